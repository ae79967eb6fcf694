package com.lanlera.fifaalarmclock.app;

import android.view.View;

import com.lanlera.fifaalarmclock.entity.Fixture;

/**
 * Turns the alarm of the fixture bound to the row off, or on.
 */
class FixtureSwitchClickListener implements View.OnClickListener {
    final FixtureAdapter adapter;
    final Fixture fixture;

    FixtureSwitchClickListener(FixtureAdapter adapter, Fixture fixture) {
        this.adapter = adapter;
        this.fixture = fixture;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.runFixtureTask(fixture, !fixture.isAlarmEnabled());
    }
}
