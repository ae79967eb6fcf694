/*
 * On a header tap, opens the web view screen from the fragment's activity with the knockout text
 * stored in preferences, not a fresh download.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;

import com.lanlera.fifaalarmclock.App;

/**
 * Shows the stored knockout chart.
 */
class FixturesHeaderClickListener implements View.OnClickListener {
    final FixturesFragment fragment;

    FixturesHeaderClickListener(FixturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.open(fragment.getActivity(), App.getKnockoutData());
    }
}
