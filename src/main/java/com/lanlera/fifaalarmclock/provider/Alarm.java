/*
 * Models a repeating or one-time alarm and moves it between three forms: a row of the alarms table
 * read through a Cursor, ContentValues for writes, and a Parcel for passing between components.
 * The static helpers send every read and write through the ContentResolver to DataProvider. A
 * single row is addressed by appending its id to CONTENT_URI, and a CursorLoader serves the list
 * sorted by time of day.
 */
package com.lanlera.fifaalarmclock.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.CursorLoader;

/**
 * A life alarm: a time of day, the days it repeats on, a label and a ringtone.
 */
public final class Alarm implements Parcelable {

    public static final Uri CONTENT_URI = DataProvider.uri("alarms");

    /**
     * The value -1 marks an alarm that is not stored yet; addAlarm replaces it with the row id the
     * provider returns.
     */
    public long id = -1;
    public boolean enabled = true;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek = new DaysOfWeek(0);
    public String label = "";
    public Uri alert;

    public Alarm() {
    }

    public Alarm(Cursor c) {
        id = c.getLong(c.getColumnIndexOrThrow("_id"));
        // Booleans are stored as 0 or 1, matching createContentValues.
        enabled = c.getInt(c.getColumnIndexOrThrow("enabled")) == 1;
        hour = c.getInt(c.getColumnIndexOrThrow("hour"));
        minutes = c.getInt(c.getColumnIndexOrThrow("minutes"));
        daysOfWeek = new DaysOfWeek(c.getInt(c.getColumnIndexOrThrow("daysofweek")));
        label = c.getString(c.getColumnIndexOrThrow("label"));
        String uri = c.getString(c.getColumnIndexOrThrow("alert"));
        // A null alert column stays a null Uri rather than being parsed.
        alert = uri == null ? null : Uri.parse(uri);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other mixes up the values.
     */
    private Alarm(Parcel in) {
        id = in.readLong();
        enabled = in.readInt() == 1;
        hour = in.readInt();
        minutes = in.readInt();
        daysOfWeek = new DaysOfWeek(in.readInt());
        label = in.readString();
        alert = in.readParcelable(null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(hour);
        out.writeInt(minutes);
        // Days of the week travel as their raw bit mask.
        out.writeInt(daysOfWeek.getBits());
        out.writeString(label);
        out.writeParcelable(alert, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    private static ContentValues createContentValues(Alarm alarm) {
        // The id is left out. Inserts therefore get a fresh autoincrement id, and updates take the
        // id from the row URI.
        ContentValues values = new ContentValues();
        values.put("enabled", alarm.enabled ? 1 : 0);
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minutes);
        values.put("daysofweek", alarm.daysOfWeek.getBits());
        values.put("label", alarm.label);
        values.put("alert", alarm.alert == null ? null : alarm.alert.toString());
        return values;
    }

    public static CursorLoader getAlarmsCursorLoader(Context context) {
        // Orders the list by time of day alone, for example 07:30 before 08:05, whatever the
        // enabled state or days.
        return new CursorLoader(context, CONTENT_URI, null, null, null, "hour ASC, minutes ASC");
    }

    public static Alarm getAlarm(ContentResolver resolver, long id) {
        Cursor c = resolver.query(ContentUris.withAppendedId(CONTENT_URI, id), null, null, null, null);
        try {
            // Returns null when no row has this id; the cursor is closed in every case.
            return c.moveToFirst() ? new Alarm(c) : null;
        } finally {
            c.close();
        }
    }

    /** Stores a new alarm and gives it its id. */
    public static Alarm addAlarm(ContentResolver resolver, Alarm alarm) {
        alarm.id = ContentUris.parseId(resolver.insert(CONTENT_URI, createContentValues(alarm)));
        return alarm;
    }

    public static boolean updateAlarm(ContentResolver resolver, Alarm alarm) {
        // True only when exactly one row matched the id.
        return resolver.update(ContentUris.withAppendedId(CONTENT_URI, alarm.id),
                createContentValues(alarm), null, null) == 1;
    }

    public static boolean deleteAlarm(ContentResolver resolver, long id) {
        return resolver.delete(ContentUris.withAppendedId(CONTENT_URI, id), null, null) == 1;
    }
}
