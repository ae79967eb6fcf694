package com.lanlera.fifaalarmclock.widget;

import android.content.Intent;

/**
 * Told what a picker dialog's OK chose: the dialog and its buildResultIntent().
 */
public interface PickerDialogListener {

    void onPicked(PickerDialogBase dialog, Intent result);

    /** The dialog closed, after OK or cancel. */
    default void onDismiss() {
    }
}
