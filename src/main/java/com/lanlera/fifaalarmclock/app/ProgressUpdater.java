/*
 * Pushes the web view activity's last reported load progress into its progress bar, hiding the bar
 * once progress reaches 100. WebViewChromeClient posts it as a task.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;

class ProgressUpdater implements Runnable {
    final WebViewActivity activity;

    ProgressUpdater(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setProgress(activity.progress);
        if (activity.progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
