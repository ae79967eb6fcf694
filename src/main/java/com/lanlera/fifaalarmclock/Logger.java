/*
 * Writes debug messages to the system log under the shared tag.
 */
package com.lanlera.fifaalarmclock;

import android.util.Log;

public class Logger {
    static final String TAG = "AlarmClock";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
