/*
 * Serves the app's SQLite tables through a ContentProvider. The first path segment of a URI names
 * the table, and an optional second segment names a row id. For row URIs, where and args put an
 * _id=? condition and its value ahead of any selection the caller passed. Queries register their
 * URI for change notifications, and successful inserts and every update and delete send one, so
 * cursors and loaders watching a URI learn of changes. DatabaseHelper creates all five tables in
 * one step.
 */
package com.lanlera.fifaalarmclock.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's tables, one path a table: content://com.lanlera.fifaalarmclock/TABLE[/ID].
 * Every write notifies, so the loaders reload.
 */
public class DataProvider extends ContentProvider {

    public static final String AUTHORITY = "com.lanlera.fifaalarmclock";

    private SQLiteOpenHelper helper;

    public static Uri uri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        // Watching the requested URI lets a loader on it reload when notifyChange later fires for
        // that URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLite reports a failed insert as -1; the caller then gets null and no notification is
        // sent.
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        // The returned URI is built from the table alone, so an insert through a row URI still
        // yields table/newId.
        return ContentUris.withAppendedId(uri(table(uri)), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                args(uri, selectionArgs));
        // Notifies even when no row changed.
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static String table(Uri uri) {
        // Only the first segment counts as the table; where and args read a second segment as the
        // row id.
        return uri.getPathSegments().get(0);
    }

    /** A row's URI adds its id to the selection. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // The caller's selection is bracketed so that an OR inside it cannot escape the id
        // condition. For example, "a=1 OR b=2" on alarms/4 becomes _id=? AND (a=1 OR b=2).
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // The id goes first to line up with the _id=? that where puts before the caller's
        // condition. For example, args ["x"] on alarms/4 become ["4", "x"].
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // This is version 1, and onUpgrade does nothing, so raising the number leaves existing
            // tables as they are.
            super(context, "alarmclock.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Unlike the other tables, fixtures uses a plain INTEGER PRIMARY KEY for _id, so a row
            // keeps the _id supplied in its values.
            db.execSQL("CREATE TABLE fixtures (_id INTEGER PRIMARY KEY, country_a TEXT, country_b TEXT,"
                    + " country_a_code INTEGER, country_b_code INTEGER, time INTEGER, a_score INTEGER,"
                    + " b_score INTEGER, group_name TEXT, type INTEGER, enabled INTEGER, ringtone TEXT,"
                    + " offset INTEGER, place TEXT)");
            db.execSQL("CREATE TABLE ads (_id INTEGER PRIMARY KEY AUTOINCREMENT, pic_url TEXT, target_url TEXT)");
            db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, minutes INTEGER,"
                    + " daysofweek INTEGER, enabled INTEGER, label TEXT, alert TEXT)");
            db.execSQL("CREATE TABLE alarm_instances (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                    + " alarm_id INTEGER, fixture_id INTEGER, time INTEGER)");
            db.execSQL("CREATE TABLE stats (_id INTEGER PRIMARY KEY AUTOINCREMENT, section TEXT, icon_code INTEGER,"
                    + " player_name TEXT, play_time INTEGER, score INTEGER, assist INTEGER, foul_times INTEGER,"
                    + " offside INTEGER, offside_total INTEGER, card_a INTEGER, card_b INTEGER, shot_times INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
