/*
 * Closes the confirmation dialog it was built with when the button is clicked, and takes no
 * further action.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;

import com.lanlera.fifaalarmclock.widget.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener {

    final AlarmLongClickListener owner;
    final ConfirmDialog dialog;
    DialogDismissListener(AlarmLongClickListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
