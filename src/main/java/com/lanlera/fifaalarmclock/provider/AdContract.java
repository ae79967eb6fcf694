/*
 * Gives the content URI of the ads table that DataProvider serves.
 */
package com.lanlera.fifaalarmclock.provider;

import android.net.Uri;

/**
 * The banners' table.
 */
public class AdContract {
    public static final Uri CONTENT_URI = DataProvider.uri("ads");
}
