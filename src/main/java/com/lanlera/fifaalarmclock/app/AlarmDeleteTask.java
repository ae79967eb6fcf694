/*
 * Deletes one alarm off the UI thread. The background step first removes every scheduled instance
 * of the alarm, then deletes the alarm row through the content resolver. It always returns null
 * and defines no post-execute step, so the caller gets no signal when it finishes.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.provider.Alarm;

class AlarmDeleteTask extends AsyncTask<Void, Void, Void> {
    final AlarmListFragment owner;
    final Context context;
    final Alarm alarm;

    AlarmDeleteTask(AlarmListFragment owner, Context context, Alarm alarm) {
        this.owner = owner;
        this.context = context;
        this.alarm = alarm;
    }

    @Override
    protected Void doInBackground(Void... parameters) {
        return deleteAlarmInBackground(parameters);
    }

    protected Void deleteAlarmInBackground(Void... parameters) {
        // A null context or alarm makes the task do nothing. A null context happens when the
        // fragment had no activity at the time.
        if (context != null && alarm != null) {
            ContentResolver contentResolver = context.getContentResolver();

            // Instances are removed before the alarm row, and both steps use the same alarm id.
            AlarmStateManager.deleteAllInstances(context, alarm.id);

            Alarm.deleteAlarm(contentResolver, alarm.id);

        }

        return null;
    }
}
