/*
 * Package-visible fields with no logic; whatever creates a row assigns them and binding reads
 * them.
 */
package com.lanlera.fifaalarmclock.app;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one stats row's child views.
 */
class StatsViewHolder {
    TextView shotTimes;
    ImageView face;
    TextView playerName;
    TextView playTime;
    TextView score;
    TextView assist;
    TextView foulTimes;
    TextView offsideTimes;
    TextView cardA;
    TextView cardB;
}
