package com.lanlera.fifaalarmclock.util;

import android.webkit.WebView;

public class WebViewHelper {

    /** Lets pages keep their scripts' storage. */
    public static void configure(WebView webView) {
        webView.getSettings().setDomStorageEnabled(true);
    }
}
