/*
 * Shows seven day toggles for choosing the weekdays on which an alarm repeats. Setup labels each
 * toggle from a string array and marks it selected when the alarm's day set holds its number, with
 * Monday as 1 through Sunday as 7. Each tap flips one toggle's selected state, and that state
 * holds the choice until confirm. On confirm, buildResultIntent rewrites alarm.daysOfWeek from the
 * toggles and returns a matching text as the "weeks" extra.
 */
package com.lanlera.fifaalarmclock.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.provider.Alarm;

import java.util.Set;

public class WeekRepeatWidget extends PickerDialogBase implements View.OnClickListener{
	private Context context;
	private View rootView;
	private Alarm alarm;
	private String[] dayLabels;
	private ViewGroup dayContainer;
	
	private TextView day1Toggle;
	private TextView day2Toggle;
	private TextView day3Toggle;
	private TextView day4Toggle;
	private TextView day5Toggle;
	private TextView day6Toggle;
	private TextView day7Toggle;

	public WeekRepeatWidget(Context context, Alarm alarm, String title, PickerDialogListener listener) {
		super(context, title, listener);
		rootView = LayoutInflater.from(context).inflate(R.layout.day_repeat_layout, null);
		setBody(rootView);
		this.context = context;
		this.alarm = alarm;
		dayLabels = this.context.getResources().getStringArray(R.array.entries_of_weeks);
		dayContainer = (ViewGroup)rootView.findViewById(R.id.day_repeat_container);
		bindDayToggles();
	}

	private void bindDayToggles() {
		final int num = dayContainer.getChildCount();
		// The alarm must not be null. Child i stands for day number i + 1, so the container's
		// children must be TextViews in Monday-to-Sunday order. dayLabels needs at least as many
		// entries as there are children.
		Set dayset = alarm.daysOfWeek.getSetDays();
		for (int i = 0; i < num; i++) {
			TextView v = (TextView)dayContainer.getChildAt(i);
			v.setText(dayLabels[i]);
			v.setOnClickListener(this);
			if (dayset.contains(i + 1))
				v.setSelected(true);
		}
		
		// The same toggles are fetched again by id for onClick and the result methods. The initial
		// selection only shows on them if they are the container's children.
		day1Toggle = (TextView)rootView.findViewById(R.id.monday_toggle);
		day2Toggle = (TextView)rootView.findViewById(R.id.tuesday_toggle);
		day3Toggle = (TextView)rootView.findViewById(R.id.wednesday_toggle);
		day4Toggle = (TextView)rootView.findViewById(R.id.thursday_toggle);
		day5Toggle = (TextView)rootView.findViewById(R.id.friday_toggle);
		day6Toggle = (TextView)rootView.findViewById(R.id.saturday_toggle);
		day7Toggle = (TextView)rootView.findViewById(R.id.sunday_toggle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.monday_toggle:
				day1Toggle.setSelected(!day1Toggle.isSelected());
				break;
			case R.id.tuesday_toggle:
				day2Toggle.setSelected(!day2Toggle.isSelected());
				break;
			case R.id.wednesday_toggle:
				day3Toggle.setSelected(!day3Toggle.isSelected());
				break;
			case R.id.thursday_toggle:
				day4Toggle.setSelected(!day4Toggle.isSelected());
				break;
			case R.id.friday_toggle:
				day5Toggle.setSelected(!day5Toggle.isSelected());
				break;
			case R.id.saturday_toggle:
				day6Toggle.setSelected(!day6Toggle.isSelected());
				break;
			case R.id.sunday_toggle:
				day7Toggle.setSelected(!day7Toggle.isSelected());
				break;
			default:
				// Clicks on any view other than the seven toggles go to the base class.
				super.onClick(v);
		}
	}

	@Override
	public Intent buildResultIntent() {
		Intent intent = new Intent();
		// Building the value also rewrites alarm.daysOfWeek, so this call changes the alarm passed
		// to the constructor.
		intent.putExtra("weeks", buildWeeksValue());
		return intent;
	}

	private String buildWeeksValue() {
		String weeks = null;
		// With all seven selected, the alarm gets bits 127 (binary 1111111) and the everyday text.
		// With none selected, it gets 0 and the once text. Any other mix sets each selected day
		// one at a time.
		if (day1Toggle.isSelected() && day2Toggle.isSelected() && 
				day5Toggle.isSelected() && day3Toggle.isSelected() && 
			day4Toggle.isSelected() && day6Toggle.isSelected() && 
			day7Toggle.isSelected()) {
			alarm.daysOfWeek.clear();
			alarm.daysOfWeek.setBits(127);
			weeks = context.getResources().getString(R.string.everyday);
		} else if (!day1Toggle.isSelected() && !day2Toggle.isSelected() && 
				!day5Toggle.isSelected() && !day3Toggle.isSelected() && 
				!day4Toggle.isSelected() && !day6Toggle.isSelected() && 
				!day7Toggle.isSelected()) {
			alarm.daysOfWeek.clear();
			alarm.daysOfWeek.setBits(0);
			weeks = context.getResources().getString(R.string.once);
		} else {
			weeks = buildCustomWeeksValue();
		}
		return weeks;
	}
	
	private String buildCustomWeeksValue() {
		// Clearing first drops days that were set before but are now unselected. For example, with
		// Monday and Friday selected, setDay is called for 1 and 5 only.
		alarm.daysOfWeek.clear();
		if (day1Toggle.isSelected())
			alarm.daysOfWeek.setDay(true, 1);
		if (day2Toggle.isSelected())
			alarm.daysOfWeek.setDay(true, 2);
		if (day3Toggle.isSelected())
			alarm.daysOfWeek.setDay(true, 3);
		if (day4Toggle.isSelected())
			alarm.daysOfWeek.setDay(true, 4);
		if (day5Toggle.isSelected())
			alarm.daysOfWeek.setDay(true, 5);
		if (day6Toggle.isSelected())
			alarm.daysOfWeek.setDay(true, 6);
		if (day7Toggle.isSelected())
			alarm.daysOfWeek.setDay(true, 7);
		
		// The text is built from the day set just written, so it always matches what was stored.
		return alarm.daysOfWeek.toString(context, false);
	}

}
