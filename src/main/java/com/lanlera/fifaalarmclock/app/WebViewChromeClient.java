/*
 * Feeds web page events back into the web view activity. Each received title becomes the back
 * button's text. Each progress change is stored in the activity before its progress task is posted
 * through the UI handler, which applies the value to the bar.
 */
package com.lanlera.fifaalarmclock.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanlera.fifaalarmclock.util.UiHandler;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.backButton.setText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progress = newProgress;
        UiHandler.get().post(activity.progressTask);
    }
}
