/*
 * Keeps one Volley RequestQueue for the whole app, built lazily from the application context, and
 * adds requests to it, optionally tagged so that requests can be found later by tag.
 */
package com.lanlera.fifaalarmclock.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanlera.fifaalarmclock.App;

/**
 * Holds the app's one Volley queue.
 */
public class RequestManager {

    private static RequestQueue queue;

    /**
     * Synchronized so that two threads calling at once do not each build a queue.
     */
    public static synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(App.getContext());
        }
        return queue;
    }

    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        getQueue().add(request);
    }
}
