/*
 * Shows a launch image with a loading indicator. When the app supplies no launch image URL, the
 * indicator is hidden and the bundled startup drawable is shown at once. Otherwise the image
 * loader fetches the URL and delivers the result to a LaunchImageListener. That listener is given
 * this fragment and its two package-level helpers.
 */
package com.lanlera.fifaalarmclock.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.widget.LoadingView;

public class LaunchImageFragment extends BaseFragment {

    ImageView imageView;
    private LoadingView loadingView;

    public static Fragment newInstance() {
        return new LaunchImageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_launch, null);
        imageView = (ImageView) view.findViewById(R.id.image_view);
        loadingView = (LoadingView) view.findViewById(R.id.progress);
        ImageLoader imageLoader = App.getImageLoader();
        String url = App.getLaunchImageUrl();
        if (TextUtils.isEmpty(url)) {
            hideLoading();
            showPlaceholder();
        } else {
            imageLoader.get(url, new LaunchImageListener(this));
        }
        return view;
    }

    /**
     * Both helpers do nothing while their view is null, for example before onCreateView has
     * assigned it.
     */
    final void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    final void showPlaceholder() {
        if (imageView != null) imageView.setImageDrawable(getResources().getDrawable(R.drawable.img_startup));
    }

}
