/*
 * Plain field holder for one list row's views, with no logic of its own.
 */
package com.lanlera.fifaalarmclock.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {

	TextView titleText;

	LinearLayout contentLayout;

	TextView subtitleText;

	ImageView iconView;

	View rowView;

}
