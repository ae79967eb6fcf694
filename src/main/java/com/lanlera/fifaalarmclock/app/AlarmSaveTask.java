/*
 * Saves an edited alarm on a background thread and, when asked, toasts the next alarm time on the
 * UI thread. The background step clears all existing instances of the alarm and writes the alarm
 * row. For an enabled alarm it then sets up one new instance, which onPostExecute passes to the
 * toast step. A disabled alarm yields null, so no toast appears.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.lanlera.fifaalarmclock.AlarmUtils;
import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.provider.Alarm;
import com.lanlera.fifaalarmclock.provider.AlarmInstance;

class AlarmSaveTask extends AsyncTask<Void, Void, AlarmInstance> {
    final AlarmListFragment owner;
    final Context context;
    final Alarm alarm;
    final boolean popToast;

    AlarmSaveTask(AlarmListFragment owner, Context context, Alarm alarm, boolean popToast) {
        this.owner = owner;
        this.context = context;
        this.alarm = alarm;
        this.popToast = popToast;
    }

    @Override
    protected AlarmInstance doInBackground(Void... parameters) {
        return saveAlarmInBackground(parameters);
    }

    @Override
    protected void onPostExecute(AlarmInstance result) {
        scheduleAfterSave(result);
    }

    protected AlarmInstance saveAlarmInBackground(Void... parameters) {
        // There is no null check here, so context and alarm must both be non-null when the task
        // runs.
        ContentResolver contentResolver = context.getContentResolver();

        AlarmStateManager.deleteAllInstances(context, alarm.id);

        Alarm.updateAlarm(contentResolver, alarm);

        // Only an enabled alarm gets a fresh instance. Since its old instances were just deleted,
        // a disabled alarm ends up with none.
        return alarm.enabled ? AlarmUtils
                .setupAlarmInstance(context, alarm) : null;
    }

    protected void scheduleAfterSave(AlarmInstance instance) {
        // No toast is shown when the caller passed false or when the alarm was disabled and the
        // instance is null. The toast gets the instance's alarm time in milliseconds.
        if (popToast && instance != null) {
            AlarmUtils.popAlarmSetToast(context,
                    instance.getAlarmTime()
                            .getTimeInMillis());
        }
    }

}
