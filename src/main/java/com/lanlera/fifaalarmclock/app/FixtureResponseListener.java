/*
 * Passes a downloaded fixture list to a background task that merges it into the stored fixtures.
 */
package com.lanlera.fifaalarmclock.app;

import com.android.volley.Response;
import com.lanlera.fifaalarmclock.BackgroundExecutor;
import com.lanlera.fifaalarmclock.entity.Fixture;

import java.util.List;

final class FixtureResponseListener implements Response.Listener<List<Fixture>> {

    @Override
    public void onResponse(List<Fixture> fixtures) {

        // Missing or empty responses stop here, so nothing is written.
        if (fixtures == null || fixtures.size() == 0) {
            return;
        }

        BackgroundExecutor.execute(new FixtureSyncTask(this, fixtures));
    }
}
