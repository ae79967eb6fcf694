/*
 * Turns each row of an alarm cursor into a list item. newView inflates the row layout once and
 * caches its child views in a holder set as the view's tag. bindView runs for every row shown: it
 * reads an Alarm from the cursor and fills in the time, label, weekday labels and the on/off look.
 * It then attaches click, long-click and icon-click listeners, each holding that row's Alarm and
 * this adapter, whose fragment field they use to reach the activity and the delete action.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.provider.Alarm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/**
 * Covers the deprecated calls in bindView, such as the Date hour and minute setters and
 * Resources.getColor.
 */
@SuppressWarnings("deprecation")
public class AlarmCursorAdapter extends CursorAdapter {
	/**
	 * The listener classes read this to reach the hosting activity and deleteAlarm.
	 */
	final AlarmListFragment fragment;
	private LayoutInflater inflater;

	public AlarmCursorAdapter(AlarmListFragment fragment, Context context, Cursor c) {
		// Passing false leaves automatic requery off.
		super(context, c, false);
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Because no parent is passed, the root layout params from the XML are not applied.
		final View itemView = inflater.inflate(2130903055, null);
		
		ItemViewHolder viewHolder = new ItemViewHolder();
		
		// rowView is the whole row, so the click and long-click listeners below cover the full
		// item.
		viewHolder.rowView = itemView;
		viewHolder.iconView = (ImageView)itemView.findViewById(R.id.icon);
		viewHolder.subtitleText = (TextView)itemView.findViewById(R.id.subtitle);
		viewHolder.titleText = (TextView)itemView.findViewById(R.id.title);
		viewHolder.contentLayout = (LinearLayout)itemView.findViewById(R.id.content);
		
		// With the holder stored as the tag, bindView can skip findViewById on recycled rows.
		itemView.setTag(viewHolder);
		return itemView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The Alarm is built from the cursor's current row, which the adapter positions before
		// calling bindView.
		Alarm alarm = new Alarm(cursor);
		ItemViewHolder viewHolder = (ItemViewHolder)view.getTag();
		// Only the hour and minute matter. Starting from now just gives a valid Date, and seconds
		// are zeroed. For example, hour 7 and minutes 5 format as "07 : 05".
		Date date = new Date();
		date.setHours(alarm.hour);
		date.setMinutes(alarm.minutes);
		date.setSeconds(0);
		SimpleDateFormat formatter = new SimpleDateFormat("HH : mm");
		String timeText = formatter.format(date);
		viewHolder.subtitleText.setText(timeText);
		String desc = alarm.label;
		// A null or empty label uses the default label instead of a blank title.
		if (TextUtils.isEmpty(alarm.label)) {
			desc = fragment.getString(2131558522);
		}
		viewHolder.titleText.setText(desc);
		
		// daysOfWeek gives the repeat days as numbers that bindDays matches against label
		// positions.
		bindDays(alarm.daysOfWeek.getDays(), viewHolder.contentLayout);
		
		// Both branches set the icon and the time color, so a recycled row never keeps the
		// previous alarm's enabled look.
		if (alarm.enabled) {
			viewHolder.iconView.setImageResource(2130837616);
			viewHolder.subtitleText.setTextColor(fragment.getActivity().getResources().getColor(2131230792));
		} else {
			viewHolder.iconView.setImageResource(2130837615);
			viewHolder.subtitleText.setTextColor(fragment.getActivity().getResources().getColor(2131230791));
		}
		
		// Listeners are replaced on every bind because a recycled view would otherwise act on an
		// earlier row's alarm.
		viewHolder.rowView.setOnClickListener(new AlarmClickListener(this, alarm));
		viewHolder.rowView.setOnLongClickListener(new AlarmLongClickListener(this, alarm));
		viewHolder.iconView.setOnClickListener(new AlarmToggleListener(this, alarm));
	}
	
	// Highlights the day labels whose day number (1-based) is in the set
	private void bindDays(Set<Integer> daySet, LinearLayout contentLayout) {
		// The loop runs over the layout's child count, so fragment.dayNames needs at least that
		// many entries. Child i shows dayNames[i] and is highlighted when i + 1 is in the set; for
		// example, child 0 checks day 1.
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			TextView dayText = (TextView) contentLayout.getChildAt(i);
			dayText.setText(fragment.dayNames[i]);
			if (daySet.contains(i + 1)) {
				dayText.setTextColor(mContext.getResources().getColor(2131230822));
			} else {
				dayText.setTextColor(mContext.getResources().getColor(2131230821));
			}
		}
	}

}
