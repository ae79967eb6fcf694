/*
 * Click handler for an alarm row that flips the alarm's enabled flag and asks the adapter's
 * fragment to persist it.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;

import com.lanlera.fifaalarmclock.provider.Alarm;

class AlarmToggleListener implements View.OnClickListener {

    final AlarmCursorAdapter owner;
    final Alarm alarm;
    AlarmToggleListener(AlarmCursorAdapter owner, Alarm alarm) {
        this.owner = owner;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View v) {
        // The Alarm is changed in place before the update call reads it.
        alarm.enabled = !alarm.enabled;
        owner.fragment.updateAlarm(alarm, true);
    }
}
