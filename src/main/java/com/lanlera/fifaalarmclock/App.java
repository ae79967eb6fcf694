/*
 * Keeps the application object in a static field when it is created, so static helpers can reach
 * its context, preferences and resources. It builds the feed URLs from a stored base and keeps the
 * launch image URL and the knockout text in preferences. It also creates, on first use, one image
 * loader over the shared request queue with an in-memory bitmap cache.
 */
package com.lanlera.fifaalarmclock;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.lanlera.fifaalarmclock.network.RequestManager;

/**
 * The application: settings, stored knockout data and the shared image loader.
 */
public class App extends Application {

    /** SharedPreferences file and keys of the settings. */
    public static final String PREFS = "settings";
    public static final String KEY_BASE_URL = "base_url";
    public static final String KEY_LAUNCH_IMAGE_URL = "launch_image_url";
    private static final String KEY_KNOCKOUT_DATA = "knockout_data";

    /**
     * Set only in onCreate. getContext, prefs and url all read it, so before the application is
     * created they return null or fail.
     */
    private static App instance;
    private static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static ImageLoader getImageLoader() {
        // Created on the first call and reused after that, so every caller shares one cache.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(RequestManager.getQueue(), new BitmapCache());
        }
        return imageLoader;
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String url(String path) {
        String base = prefs().getString(KEY_BASE_URL, instance.getString(R.string.default_base_url));
        // Adds a slash only when the base lacks one, so bases ending in "api" and in "api/" both
        // give "api/stats.json".
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    public static String getAdsUrl() {
        return url("ads.json");
    }

    public static String getFixturesUrl() {
        return url("fixtures.json");
    }

    public static String getKnockoutUrl() {
        return url("knockout.json");
    }

    public static String getStatsUrl() {
        return url("stats.json");
    }

    public static String getLaunchImageUrl() {
        return prefs().getString(KEY_LAUNCH_IMAGE_URL, "");
    }

    public static String getKnockoutData() {
        return prefs().getString(KEY_KNOCKOUT_DATA, "");
    }

    public static void setKnockoutData(String data) {
        // apply writes to disk in the background, while the new value can be read back at once.
        prefs().edit().putString(KEY_KNOCKOUT_DATA, data).apply();
    }

    /** Keeps decoded images in memory, up to 4 MB. */
    static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        BitmapCache() {
            // The limit is in bytes because sizeOf reports each bitmap's byte count. Least
            // recently used images are dropped once the total would pass it.
            super(4 * 1024 * 1024);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
