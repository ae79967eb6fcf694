/*
 * A click listener that finishes the web view activity it holds, closing that screen.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    CloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
