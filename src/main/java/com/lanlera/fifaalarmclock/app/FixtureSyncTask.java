/*
 * Merges a downloaded fixture list into the fixture content provider, running as a background
 * task. For each fixture it queries the stored row by id. If a row exists, the user's alarm fields
 * are copied onto the downloaded fixture and the row is updated. Otherwise the fixture is inserted
 * as a new row.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.ContentResolver;
import android.database.Cursor;

import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.FixtureContract;
import com.lanlera.fifaalarmclock.provider.FixtureDao;

import java.util.List;

class FixtureSyncTask implements Runnable {

    final FixtureResponseListener owner;
    final List fixtures;
    FixtureSyncTask(FixtureResponseListener owner, List fixtures) {
        this.owner = owner;
        this.fixtures = fixtures;
    }

    @Override
    public void run() {
        ContentResolver contentResolver = App.getContext().getContentResolver();
        // The list is held raw and cast here, so a non-Fixture element would throw
        // ClassCastException.
        for (Fixture fixture : (List<Fixture>) fixtures) {
            Cursor c = contentResolver.query(FixtureDao.getContentUri(fixture.getId()), null, null, null, null);
            if (c != null && c.getCount() > 0) {
                // Keep the alarm settings the user already stored for this fixture
                c.moveToFirst();
                // Only a stored 1 turns the alarm on. Any other stored value leaves the downloaded
                // fixture's own flag as it was.
                if (1 == c.getInt(c.getColumnIndexOrThrow("enabled"))) {
                    fixture.setAlarmEnabled(true);
                }
                // Offset and ringtone always come from the stored row, overriding the download. A
                // missing column throws.
                fixture.setOffset(c.getInt(c.getColumnIndexOrThrow("offset")));
                fixture.setRingtone(c.getString(c.getColumnIndexOrThrow("ringtone")));
                c.close();
                // The cursor is closed before the update, and continue skips the insert below.
                contentResolver.update(FixtureDao.getContentUri(fixture.getId()), FixtureDao.toContentValues(fixture), null, null);
                continue;
            }
            // A cursor with no rows still has to be closed before the fixture is inserted as new.
            if (c != null) {
                c.close();
            }
            contentResolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture));
        }
    }
}
