/*
 * Builds one Gson-backed network request per remote feed, pairing a URL from App with a type token
 * and a success listener, and queues it through RequestManager under the caller's tag. Success
 * listeners hand parsed results on for storage, while failures never reach the caller.
 */
package com.lanlera.fifaalarmclock.app;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.network.GsonRequest;
import com.lanlera.fifaalarmclock.network.RequestManager;

/**
 * Starts the four downloads. Failures go to a listener that ignores them.
 */
@SuppressWarnings("unchecked")
public class AdLoader {


    public static void loadAds(Object tag) {
        AdListType listType = new AdListType();
        // The raw GsonRequest constructor skips generic checks between token and listener, which
        // is why the class suppresses unchecked warnings.
        GsonRequest<?> request = new GsonRequest(App.getAdsUrl(), listType, new AdResponseListener(), newErrorListener());
        submitRequest(request, tag);
    }

    public static void loadFixtures(Object tag) {
        FixtureListType type = new FixtureListType();
        GsonRequest<?> request = new GsonRequest(App.getFixturesUrl(), type, new FixtureResponseListener(), newErrorListener());
        submitRequest(request, tag);
    }

    public static void loadKnockout(Object tag) {
        KnockoutType type = new KnockoutType();
        GsonRequest<?> request = new GsonRequest(App.getKnockoutUrl(), type, new KnockoutResponseListener(), newErrorListener());
        submitRequest(request, tag);
    }

    public static void loadStats(Object tag) {
        GsonRequest<?> request = new GsonRequest(App.getStatsUrl(), new StatsListType(), new StatsResponseListener(), newErrorListener());
        submitRequest(request, tag);
    }

    /**
     * Every load method queues through here, and the tag is forwarded to RequestManager unchanged.
     */
    public static void submitRequest(Request<?> req, Object tag) {
        RequestManager.addRequest(req, tag);
    }

    /**
     * A fresh listener is made per request, though it keeps no state.
     */
    public static Response.ErrorListener newErrorListener() {
        return new SilentErrorListener();
    }
}
