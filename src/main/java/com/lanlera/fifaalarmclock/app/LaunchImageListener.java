package com.lanlera.fifaalarmclock.app;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the downloaded launch image, or the bundled startup image when it cannot be had.
 */
class LaunchImageListener implements ImageLoader.ImageListener {
    final LaunchImageFragment fragment;

    LaunchImageListener(LaunchImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate answer without a bitmap only means the download has started.
        if (response.getBitmap() != null) {
            fragment.hideLoading();
            fragment.imageView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.hideLoading();
        fragment.showPlaceholder();
    }
}
