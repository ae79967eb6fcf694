/*
 * Takes the downloaded stats list and, on the background executor, deletes every stored stats row
 * and bulk-inserts the new ones.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.ContentResolver;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.BackgroundExecutor;
import com.lanlera.fifaalarmclock.entity.Bulk;
import com.lanlera.fifaalarmclock.provider.DataProvider;

import java.util.List;

/**
 * Replaces the stored stats with a non-empty download, off the main thread, as the ads are.
 */
final class StatsResponseListener implements Response.Listener<List<JsonObject>> {

    @Override
    public void onResponse(final List<JsonObject> stats) {
        // A null or empty download keeps the old rows instead of clearing the table.
        if (stats == null || stats.isEmpty()) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ContentResolver contentResolver = App.getContext().getContentResolver();
                // The delete runs before the insert within one task, so the rows are replaced, not
                // doubled.
                contentResolver.delete(DataProvider.uri("stats"), null, null);
                contentResolver.bulkInsert(DataProvider.uri("stats"), Bulk.toContentValues(stats));
            }
        });
    }
}
