/*
 * Only package-visible view fields with no logic; nothing here sets them, so whatever inflates a
 * row must fill each one.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one fixture row's child views.
 */
class FixtureViewHolder {
    View root;
    ImageView alarmSwitch;
    TextView alarmTime;
    ImageView country1;
    TextView country1Name;
    ImageView country2;
    TextView country2Name;
    ImageView scoreImages;
    TextView score;
    TextView type;
    TextView date;
}
