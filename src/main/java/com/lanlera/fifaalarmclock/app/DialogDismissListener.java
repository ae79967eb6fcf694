package com.lanlera.fifaalarmclock.app;

import android.view.View;

/**
 * Closes the given confirm dialog. The owner is kept but not used here.
 */
class DialogDismissListener implements View.OnClickListener {

    final AlarmLongClickListener owner;
    final com.lanlera.fifaalarmclock.widget.ConfirmDialog dialog;
    DialogDismissListener(AlarmLongClickListener owner, com.lanlera.fifaalarmclock.widget.ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
