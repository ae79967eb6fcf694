/*
 * Keeps link navigation inside the same WebView: every URL the page tries to open is loaded into
 * this view. Returning true tells the WebView the load was handled here.
 */
package com.lanlera.fifaalarmclock.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
