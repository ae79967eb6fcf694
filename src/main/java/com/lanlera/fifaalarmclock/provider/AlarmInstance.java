/*
 * Stores the scheduled firings of alarms and fixtures as rows of alarm_instances, each with an
 * absolute time in epoch milliseconds. A row points back to its source through alarmId or
 * fixtureId, depending on type, and the unused link keeps -1. Reads go through getInstances, which
 * binds one long argument into a selection the caller supplies. Single-row writes address the row
 * by its id URI.
 */
package com.lanlera.fifaalarmclock.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One armed ringing: of a life alarm (type 0, alarmId) or of a fixture (type 1, fixtureId), at
 * time in milliseconds.
 */
public final class AlarmInstance {

    public static final Uri CONTENT_URI = DataProvider.uri("alarm_instances");
    public static final int TYPE_ALARM = 0;
    public static final int TYPE_FIXTURE = 1;

    public long id = -1;
    public int type;
    public long alarmId = -1;
    public long fixtureId = -1;
    public long time;

    public AlarmInstance(int type, long time) {
        this.type = type;
        this.time = time;
    }

    private AlarmInstance(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow("_id"));
        type = c.getInt(c.getColumnIndexOrThrow("type"));
        alarmId = c.getLong(c.getColumnIndexOrThrow("alarm_id"));
        fixtureId = c.getLong(c.getColumnIndexOrThrow("fixture_id"));
        time = c.getLong(c.getColumnIndexOrThrow("time"));
    }

    public static Uri getUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /** The instance id in a URI from getUri, or -1 without one. */
    public static long getId(Uri uri) {
        // Reads the id from the last path segment of the URI.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public Calendar getAlarmTime() {
        // Uses the device's default time zone, so the same stored time shows as a different clock
        // time in another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("type", type);
        // Both links are written every time; the one that does not match type holds -1.
        values.put("alarm_id", alarmId);
        values.put("fixture_id", fixtureId);
        values.put("time", time);
        return values;
    }

    public static AlarmInstance getInstance(ContentResolver resolver, long id) {
        // Looks the id up through a selection instead of a row URI, and returns null when nothing
        // matches.
        List<AlarmInstance> instances = getInstances(resolver, "_id=?", id);
        return instances.isEmpty() ? null : instances.get(0);
    }

    /**
     * The selection takes exactly one ? placeholder, which receives arg as a string. For example,
     * "alarm_id=?" with 5 finds every instance of alarm 5.
     */
    public static List<AlarmInstance> getInstances(ContentResolver resolver, String selection, long arg) {
        List<AlarmInstance> instances = new ArrayList<AlarmInstance>();
        Cursor c = resolver.query(CONTENT_URI, null, selection, new String[]{String.valueOf(arg)}, null);
        while (c.moveToNext()) {
            instances.add(new AlarmInstance(c));
        }
        c.close();
        return instances;
    }

    public static AlarmInstance addInstance(ContentResolver resolver, AlarmInstance instance) {
        instance.id = ContentUris.parseId(resolver.insert(CONTENT_URI, instance.toContentValues()));
        return instance;
    }

    public static void updateInstance(ContentResolver resolver, AlarmInstance instance) {
        // Writes every column of the instance to the row with its id; an id of -1 matches no row.
        resolver.update(getUri(instance.id), instance.toContentValues(), null, null);
    }

    public static void deleteInstance(ContentResolver resolver, long id) {
        resolver.delete(getUri(id), null, null);
    }

    @Override
    public String toString() {
        return "AlarmInstance{id=" + id + ", type=" + type + ", alarmId=" + alarmId + ", fixtureId="
                + fixtureId + ", time=" + time + "}";
    }
}
