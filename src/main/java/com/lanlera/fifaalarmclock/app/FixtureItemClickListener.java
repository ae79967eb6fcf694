package com.lanlera.fifaalarmclock.app;

import android.view.View;

import com.lanlera.fifaalarmclock.entity.Fixture;

/**
 * Opens the detail screen of the fixture bound to the row.
 */
class FixtureItemClickListener implements View.OnClickListener {
    final FixtureAdapter adapter;
    final Fixture fixture;

    FixtureItemClickListener(FixtureAdapter adapter, Fixture fixture) {
        this.adapter = adapter;
        this.fixture = fixture;
    }

    @Override
    public void onClick(View v) {
        ScheduleDetailActivity.start(adapter.owner.getActivity(), fixture);
    }
}
