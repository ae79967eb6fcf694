/*
 * Routes broadcasts for the wake-up screen by action. The snooze and dismiss actions call the
 * matching method on the held WakeUpActivity, and the alarm-done action finishes it. Any other
 * action is only logged as a warning.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlera.fifaalarmclock.LogUtils;
import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;

class WakeUpReceiver extends BroadcastReceiver {
    final WakeUpActivity activity;

    WakeUpReceiver(WakeUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.info("AlarmActivity - Broadcast Receiver - " + action);
        // Actions are compared exactly. The first two are literal names, and the third comes from
        // AlarmStateManager.
        if (action.equals("com.lanlera.fifaalarmclock.ALARM_SNOOZE")) {
            activity.snoozeAlarm();
        } else if (action.equals("com.lanlera.fifaalarmclock.ALARM_DISMISS")) {
            activity.dismissAlarm();
        } else if (action.equals(AlarmStateManager.ALARM_DONE)) {
            activity.finish();
        } else {
            LogUtils.warn("Unknown broadcast in AlarmActivity: " + action);
        }
    }
}
