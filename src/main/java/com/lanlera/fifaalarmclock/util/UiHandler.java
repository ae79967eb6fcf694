package com.lanlera.fifaalarmclock.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread.
 */
public class UiHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return handler;
    }
}
