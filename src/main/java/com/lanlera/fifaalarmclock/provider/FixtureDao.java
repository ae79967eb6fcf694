/*
 * Reads and writes single fixtures through the ContentResolver, addressing each one by its row URI
 * under the fixtures table. Writing relies on Bulk to turn a Fixture into ContentValues. Reading
 * maps each column of a cursor row back onto a new Fixture by hand, so the column names here must
 * stay in step with the fixtures table in DataProvider.
 */
package com.lanlera.fifaalarmclock.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lanlera.fifaalarmclock.entity.Bulk;
import com.lanlera.fifaalarmclock.entity.Fixture;

public class FixtureDao {

    public static Uri getContentUri(long id) {
        return ContentUris.withAppendedId(FixtureContract.CONTENT_URI, id);
    }

    public static ContentValues toContentValues(Fixture fixture) {
        return Bulk.toContentValues(fixture);
    }

    public static int update(ContentResolver resolver, Fixture fixture) {
        // Returns the number of rows changed: 1 when the fixture is stored, 0 when no row has its
        // id.
        return resolver.update(getContentUri(fixture.getId()), toContentValues(fixture), null, null);
    }

    /** Returns the stored fixture, or null when there is none with this id. */
    public static Fixture query(ContentResolver resolver, long id) {
        Cursor c = resolver.query(getContentUri(id), null, null, null, null);
        // A resolver returns null from query when no provider answers the URI, and that case is
        // treated like a missing fixture.
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            Fixture fixture = new Fixture();
            fixture.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
            fixture.setCountryA(c.getString(c.getColumnIndexOrThrow("country_a")));
            fixture.setCountryB(c.getString(c.getColumnIndexOrThrow("country_b")));
            fixture.setCountryACode(c.getInt(c.getColumnIndexOrThrow("country_a_code")));
            fixture.setCountryBCode(c.getInt(c.getColumnIndexOrThrow("country_b_code")));
            fixture.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
            fixture.setAScore(c.getInt(c.getColumnIndexOrThrow("a_score")));
            fixture.setBScore(c.getInt(c.getColumnIndexOrThrow("b_score")));
            fixture.setGroupName(c.getString(c.getColumnIndexOrThrow("group_name")));
            fixture.setType(c.getInt(c.getColumnIndexOrThrow("type")));
            // Stored as 0 or 1; any value other than 1 reads as disabled.
            fixture.setEnabled(c.getInt(c.getColumnIndexOrThrow("enabled")) == 1);
            fixture.setRingtone(c.getString(c.getColumnIndexOrThrow("ringtone")));
            fixture.setOffset(c.getInt(c.getColumnIndexOrThrow("offset")));
            fixture.setPlace(c.getString(c.getColumnIndexOrThrow("place")));
            return fixture;
        } finally {
            c.close();
        }
    }
}
