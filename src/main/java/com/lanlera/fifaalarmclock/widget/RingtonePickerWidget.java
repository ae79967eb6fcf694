/*
 * Shows a wheel dialog for picking the ringtone of an alarm or a fixture, and plays a preview of
 * the tone under the wheel. Two parallel lists are filled: names for the wheel, and URIs for
 * playback and saving. The app's own tones come first and the system tones follow. The wheel opens
 * on the stored tone, and the tone at the wheel position plays each time scrolling stops and each
 * time the dialog is shown. One MediaPlayer plays every preview, and dismiss releases it. On
 * confirm, buildResultIntent writes the chosen URI into the alarm or fixture from the intent, and
 * the listener reads the URI at the same wheel position.
 */
package com.lanlera.fifaalarmclock.widget;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.app.iconlist.HighlightWheelAdapter;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.Alarm;
import com.lanlera.fifaalarmclock.ringtone.RingtoneHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class RingtonePickerWidget extends PickerDialogBase {
	private View rootView;
	private Context context;
	private Alarm alarm;
	private Fixture fixture;
	/**
	 * Null after dismiss, which makes playPreview do nothing until show creates a new player.
	 */
	private MediaPlayer previewPlayer;
	private OnWheelChangedListener wheelChangeListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
		}
	};
	private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// The wheel's names were loaded in the same order as ringtoneUris, so the wheel
			// position is also a valid index into the URIs.
			playPreview(ringtoneUris.get(wheel.getCurrentItem()));
		}
	};
	private WheelView ringtoneWheel;
	HighlightWheelAdapter ringtoneAdapter;
	private List<String> ringtoneNames;
	/**
	 * Parallel to ringtoneNames: one index gives one ringtone's name and its URI, so both lists
	 * must be filled in the same order and to the same length.
	 */
	List<Uri> ringtoneUris;

	public interface OnRingtoneSelectedListener extends PickerDialogListener {
		void onRingtoneSelected(String uri);

		@Override
		default void onPicked(PickerDialogBase dialog, Intent result) {
			RingtonePickerWidget picker = (RingtonePickerWidget) dialog;
			onRingtoneSelected(picker.ringtoneUris.get(picker.ringtoneWheel.getCurrentItem()).toString());
		}
	}

	public RingtonePickerWidget(Context context, Intent intent, PickerDialogListener listener) {
		super(context, intent.getStringExtra("title"), listener);
		rootView = LayoutInflater.from(context).inflate(R.layout.ringtone_picker_layout, null);
		setBody(rootView);
		
		this.context = context;
		// Either extra may be absent. Where both are present, the alarm is used and the fixture is
		// ignored.
		alarm = intent.getParcelableExtra("alarm");
		fixture = intent.getParcelableExtra("fixture");
		previewPlayer = new MediaPlayer();
		ringtoneWheel = (WheelView) rootView.findViewById(R.id.ringtone_wheel);
		// Must run before the adapter is built, because the adapter takes ringtoneNames and its
		// highlighted index is looked up in ringtoneUris.
		loadRingtones(RingtoneManager.TYPE_ALL);
		ringtoneAdapter = new HighlightWheelAdapter(this.context, ringtoneNames, selectedRingtoneIndex());
		ringtoneWheel.setViewAdapter(ringtoneAdapter);
		ringtoneWheel.addChangingListener(wheelChangeListener);
		ringtoneWheel.addScrollingListener(scrollListener);
		ringtoneWheel.setWheelForeground(R.drawable.wheel_val);
		ringtoneWheel.setCyclic(true);
	}
	
	private int selectedRingtoneIndex() {
		int index = 0;
		// An alarm whose alert is not in the list still gives 0, the first built-in tone, and the
		// fixture is not checked. For a fixture, an empty stored URI or an unknown one also gives
		// 0.
		if (alarm != null) {
			final int i = ringtoneUris.indexOf(alarm.alert);
			index = (i != -1)?i:index;
		} else if (fixture != null && !TextUtils.isEmpty(fixture.getRingtoneUri())) {
			final int i = ringtoneUris.indexOf(Uri.parse(fixture.getRingtoneUri()));
			index = (i != -1)?i:index;
		}
		return index;
	}
	
	final void stopPreview() {
		if (previewPlayer != null) {
			// The player is released when the dialog closes; show() makes a new one if it opens again.
			previewPlayer.release();
			previewPlayer = null;
		}
	}

	private void playPreview(Uri uri) {
		try {
			if (previewPlayer != null) {
				// reset puts the player back in the idle state that setDataSource needs after a
				// tone was already loaded. prepare blocks until the tone is ready, so start can
				// follow at once.
				previewPlayer.reset();
				previewPlayer.setDataSource(context, uri);
				previewPlayer.prepare();
				previewPlayer.start();
			}
		} catch (IOException e) {
			// A tone that cannot be opened is only logged, and the dialog keeps working without
			// sound.
			e.printStackTrace();
		}
	}

	// The app's own ringtones come first, then the system ones of the given type.
	private void loadRingtones(int type) {
		ringtoneNames = new ArrayList<String>();
		ringtoneUris = new ArrayList<Uri>();
		List<Uri> builtInUris = RingtoneHelper.getRingtoneUris();
		for (int i = 0; i < builtInUris.size(); i++) {
			ringtoneUris.add(builtInUris.get(i));
			ringtoneNames.add(RingtoneHelper.getRingtoneName(i));
		}

		RingtoneManager manager = new RingtoneManager(context);
		manager.setType(type);
		Cursor cursor = manager.getCursor();
		if (cursor != null) {
			// URIs are taken by cursor position and names by walking the same rows (column 1), so
			// both appended runs follow the cursor's row order.
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				ringtoneUris.add(manager.getRingtoneUri(i));
			}
			if (cursor.moveToFirst()) {
				do {
					ringtoneNames.add(cursor.getString(1));
				} while (cursor.moveToNext());
			}
			// Without an activity the manager does not manage the cursor, so it is closed here.
			cursor.close();
		}
	}

	@Override
	public Intent buildResultIntent() {
		Intent intent = new Intent();
		final int index = ringtoneWheel.getCurrentItem();
		// Only the name goes into the result intent; the URI is written into the alarm or fixture
		// held by this dialog.
		intent.putExtra("ring", ringtoneNames.get(index));
		if (alarm != null) {
			alarm.alert = ringtoneUris.get(index);
		} else if (fixture != null) {
			fixture.setRingtoneUri(ringtoneUris.get(index).toString());
		}
		return intent;
	}
	
	@Override
	public void show() {
		super.show();
		// Moves the wheel back to the stored tone on every show, which drops any scroll that was
		// not confirmed, and replays that tone. If an earlier dismiss released the player, a new
		// one is made first.
		if (ringtoneUris != null && ringtoneWheel != null) {
			if (previewPlayer == null)
				previewPlayer = new MediaPlayer();
			ringtoneWheel.setCurrentItem(selectedRingtoneIndex());
			playPreview(ringtoneUris.get(selectedRingtoneIndex()));
		}
	}
	
	@Override
	public void dismiss() {
		// Releasing the player before the base dismiss stops any tone still playing when the
		// dialog closes.
		stopPreview();
		super.dismiss();
	}
}
