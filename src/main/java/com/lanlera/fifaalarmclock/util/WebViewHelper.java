package com.lanlera.fifaalarmclock.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHelper {

    /** Lets pages keep their scripts' storage and shows cached pages when offline. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
