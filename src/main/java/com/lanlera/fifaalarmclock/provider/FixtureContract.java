/*
 * Gives the content URI of the fixtures table that DataProvider serves.
 */
package com.lanlera.fifaalarmclock.provider;

import android.net.Uri;

public class FixtureContract {
    public static final Uri CONTENT_URI = DataProvider.uri("fixtures");
}
