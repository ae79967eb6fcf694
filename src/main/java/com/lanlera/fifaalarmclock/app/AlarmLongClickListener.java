/*
 * On a long press of an alarm row, shows a confirmation dialog. Its positive button deletes that
 * alarm through DeleteAlarmListener, and its negative button is wired to DialogDismissListener.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;

import com.lanlera.fifaalarmclock.provider.Alarm;
import com.lanlera.fifaalarmclock.widget.ConfirmDialog;

class AlarmLongClickListener implements View.OnLongClickListener {
	final AlarmCursorAdapter adapter;
	final Alarm alarm;
	
	AlarmLongClickListener(AlarmCursorAdapter adapter, Alarm alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	}
	
	@Override
	public boolean onLongClick(View arg0) {
		ConfirmDialog confirmDialog = new ConfirmDialog(adapter.fragment.getActivity());
		confirmDialog.setTitle(2131558475);
		confirmDialog.setMessage(2131558473);
		confirmDialog.setPositiveButton(2131558474, new DeleteAlarmListener(this, confirmDialog));
		confirmDialog.setNegativeButton(2131558472, new DialogDismissListener(this, confirmDialog));
		confirmDialog.show();
		// Returning true consumes the long press, so the row's click listener does not also open
		// the settings screen.
		return true;
	}
	
}
