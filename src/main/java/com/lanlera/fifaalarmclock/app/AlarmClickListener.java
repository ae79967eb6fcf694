/*
 * Opens the alarm settings screen for one row's alarm. AlarmCursorAdapter creates a new instance
 * on every bind, so each row keeps its own alarm.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;

import com.lanlera.fifaalarmclock.provider.Alarm;

class AlarmClickListener implements View.OnClickListener {
	final AlarmCursorAdapter adapter;
	final Alarm alarm;
	
	AlarmClickListener(AlarmCursorAdapter adapter, Alarm alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	}
	
	@Override
	public void onClick(View arg0) {
		LifeAlarmSettingActivity.start(adapter.fragment.getActivity(), alarm);
	}
	
}
