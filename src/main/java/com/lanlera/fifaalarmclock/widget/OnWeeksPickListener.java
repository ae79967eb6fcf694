/*
 * A picker listener for choosing weekdays. An OK result is passed on as onWeeksPicked, and toggle
 * changes are reported separately.
 */
package com.lanlera.fifaalarmclock.widget;

import android.content.Intent;

public interface OnWeeksPickListener extends PickerDialogListener {

    void onWeeksPicked(Intent pickedWeeks);

    void onToggleChanged(boolean selected);

    @Override
    default void onPicked(PickerDialogBase dialog, Intent result) {
        onWeeksPicked(result);
    }
}
