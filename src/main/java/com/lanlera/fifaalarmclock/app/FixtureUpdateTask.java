/*
 * In doInBackground, stores the new alarm flag on the fixture, cancels any armed instance for it
 * and saves the fixture row. When the flag is on, it then arms a fresh instance.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.Context;
import android.os.AsyncTask;

import com.lanlera.fifaalarmclock.AlarmHelper;
import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.FixtureDao;

/**
 * Turns a fixture's alarm on or off off the UI thread, with the same steps as
 * ScheduleDetailActivity.onPause.
 */
class FixtureUpdateTask extends AsyncTask<Void, Void, Void> {
    final FixturesFragment owner;
    final Context context;
    final Fixture fixture;
    final boolean enabled;

    FixtureUpdateTask(FixturesFragment owner, Context context, Fixture fixture, boolean enabled) {
        this.owner = owner;
        this.context = context;
        this.fixture = fixture;
        this.enabled = enabled;
    }

    @Override
    protected Void doInBackground(Void... parameters) {
        fixture.setAlarmEnabled(enabled);
        // Cancelling first means that turning the alarm on twice leaves exactly one armed
        // instance, and turning it off leaves none.
        AlarmStateManager.cancelFixtureAlarm(context, fixture.getId());
        FixtureDao.update(context.getContentResolver(), fixture);
        if (enabled) {
            // Armed after the row is saved, using the fixture's current time and offset.
            AlarmHelper.setFixtureAlarm(context, fixture);
        }
        return null;
    }
}
