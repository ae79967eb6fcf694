/*
 * Shows a wheel dialog for choosing how long before a fixture its notification fires, or for
 * turning the notification off. Wheel index, label and offset are tied by position: index 0 is off
 * (value -1), indexes 1 to 4 hold the four Fixture.NOTIFICATION_OFFSETS entries, and the label
 * array must follow that order. The wheel opens on the fixture's stored setting. On confirm,
 * buildResultIntent writes the enabled flag and the offset into the fixture and returns the label,
 * and the listener gets the offset value at the same index.
 */
package com.lanlera.fifaalarmclock.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.app.iconlist.HighlightWheelAdapter;
import com.lanlera.fifaalarmclock.entity.Fixture;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class TimeOffsetWidget extends PickerDialogBase {
	private View rootView;
	private Context context;
	private Fixture fixture;
	private OnWheelChangedListener wheelChangeListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
		}
	};
	private WheelView offsetWheel;
	HighlightWheelAdapter offsetAdapter;
	/** Time offset values for UI display. */
	private static List<String> timeLabels;
	/**
	 * Notification offsets by wheel index. The first item, -1,
	 * stands for the disabled notification.
	 */
	private static int[] offsetValues = new int[] { 
		-1, 
		Fixture.NOTIFICATION_OFFSETS[0],
		Fixture.NOTIFICATION_OFFSETS[1], 
		Fixture.NOTIFICATION_OFFSETS[2], 
		Fixture.NOTIFICATION_OFFSETS[3] 
		};

	public interface OnTimeOffsetSelectedListener extends PickerDialogListener {
		/** The chosen offset in minutes, -1 for off. */
		void onTimeOffsetSelected(int offset);

		void onDismiss();

		@Override
		default void onPicked(PickerDialogBase dialog, Intent result) {
			// Maps the wheel index through offsetValues: for example, index 0 reports -1 and index
			// 2 reports NOTIFICATION_OFFSETS[1].
			onTimeOffsetSelected(offsetValues[((TimeOffsetWidget) dialog).offsetWheel.getCurrentItem()]);
		}
	}

	public TimeOffsetWidget(Context context, Fixture fixture, String title, PickerDialogListener listener) {
		super(context, title, listener);
		rootView = LayoutInflater.from(context).inflate(R.layout.time_offset_picker, null);
		setBody(rootView);
		
		this.context = context;
		this.fixture = fixture;
		loadTimeLabels(context);
		offsetWheel = (WheelView) rootView.findViewById(R.id.time_offset);
		offsetAdapter = new HighlightWheelAdapter(this.context, timeLabels, selectedOffsetIndex());
		offsetWheel.setViewAdapter(offsetAdapter);
		offsetWheel.addChangingListener(wheelChangeListener);
		offsetWheel.setVisibleItems(3);
		offsetWheel.setWheelForeground(R.drawable.wheel_val);
		offsetWheel.setDrawShadows(false);
		offsetWheel.setCyclic(true);
	}

	private int selectedOffsetIndex() {
		int index = 0;
		// A disabled notification opens the wheel on off, even when the fixture still holds an
		// offset.
		if (fixture != null && fixture.isNotificationEnabled()) {
			index = indexOfOffset(fixture.getNotificationOffset());
		}
		return index;
	}

	/**
	 * Returns the index of {@code offset} in the
	 * offset values list, which is used to display
	 * offset list in our wheel view. Returns
	 * index 1 if {@code offset} is not found.
	 */
	private static int indexOfOffset(int offset) {
		// For example, with offsetValues {-1, a, b, c, d}, offset c returns 3. Falling back to 1
		// rather than 0 shows an unknown offset as the first real offset, not as off.
		if (offset == -1) {
			return 0;
		} else {
			for (int i = 0; i < offsetValues.length; i++) {
				if (offsetValues[i] == offset) {
					return i;
				}
			}
			return 1;
		}
	}
	
	private static void loadTimeLabels(Context context) {
		if (timeLabels == null) {
			String[] labels = context.getResources().getStringArray(R.array.time_offset_labels);
			timeLabels = new ArrayList<String>();
			for (int i = 0; i < labels.length; i++) {
				timeLabels.add(labels[i]);
			}
		}
	}
	
	public static String labelForOffset(Context context, int offset) {
		loadTimeLabels(context);
		final int i = indexOfOffset(offset);
		// The range check only matters if the label array is shorter than offsetValues; an index
		// past its end falls back to the label at 1.
		return (i >= 0 && i < timeLabels.size()) ? timeLabels.get(i) : timeLabels.get(1);
	}

	@Override
	public Intent buildResultIntent() {
		Intent intent = new Intent();
		final int i = offsetWheel.getCurrentItem();
		// Turning the notification off also resets the stored offset to the first listed value.
		// Without a fixture only the label is returned.
		if (i == 0) {
			if (fixture != null) {
				fixture.setNotificationEnabled(false);
				fixture.setNotificationOffset(Fixture.NOTIFICATION_OFFSETS[0]);
			}
			intent.putExtra("time", timeLabels.get(i));
		} else if (i > 0 && i < offsetValues.length) {
			if (fixture != null) {
				// Any index from 1 up to the last one turns the notification on with the offset at
				// that index.
				fixture.setNotificationEnabled(true);
				fixture.setNotificationOffset(offsetValues[i]);
			}
			intent.putExtra("time", timeLabels.get(i));
		} else {
			// Reached only for an index outside offsetValues. The enabled flag is left unchanged
			// here, and the off label is returned.
			if (fixture != null)
				fixture.setNotificationOffset(Fixture.NOTIFICATION_OFFSETS[0]);
			intent.putExtra("time", timeLabels.get(0));
		}
		return intent;
	}
	
	@Override
	public void show() {
		super.show();
		// Resets the wheel to the stored setting on every show, which drops any scroll that was
		// not confirmed.
		if (offsetWheel != null)
			offsetWheel.setCurrentItem(selectedOffsetIndex());
	}
}
