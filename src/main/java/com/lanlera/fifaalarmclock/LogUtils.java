/*
 * Writes info and warning messages to the system log under Logger's tag.
 */
package com.lanlera.fifaalarmclock;

import android.util.Log;

public class LogUtils {

    public static void info(String message) {
        Log.i(Logger.TAG, message);
    }

    public static void warn(String message) {
        Log.w(Logger.TAG, message);
    }
}
