/*
 * Handles the positive button of the delete confirmation. It reaches the fragment through the
 * long-click listener's adapter, deletes that listener's alarm, then closes the dialog.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;

import com.lanlera.fifaalarmclock.widget.ConfirmDialog;

class DeleteAlarmListener implements View.OnClickListener {
	final AlarmLongClickListener parentListener;
	final ConfirmDialog dialog;
	
	DeleteAlarmListener(AlarmLongClickListener parentListener, ConfirmDialog dialog) {
		this.parentListener = parentListener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View arg0) {
		parentListener.adapter.fragment.deleteAlarm(parentListener.alarm);
		dialog.dismiss();
	}
	
}
