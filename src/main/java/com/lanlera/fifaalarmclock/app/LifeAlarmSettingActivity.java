/*
 * Opens with the alarm passed to start, or builds a new one at the current time with a random
 * ringtone. It fills the time picker, repeat text, ringtone title and label from that alarm. The
 * time picker writes straight into the alarm, while the repeat and ringtone pickers open as
 * dialogs and report back through listeners. Each change sets dataChanged. onPause checks the
 * label, then stores the alarm, drops its old instances and arms a new one when it is enabled.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanlera.fifaalarmclock.AlarmUtils;
import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.provider.Alarm;
import com.lanlera.fifaalarmclock.ringtone.RingtoneHelper;
import com.lanlera.fifaalarmclock.widget.RingtonePickerWidget;
import com.lanlera.fifaalarmclock.widget.WeekRepeatWidget;

import java.util.Calendar;

/**
 * Edits a life alarm, or a new one when none is given: time, repeat days, ringtone and label.
 * Edits are stored, and the alarm armed again, when the screen pauses.
 */
public class LifeAlarmSettingActivity extends BaseActivity implements View.OnClickListener,
        TimePicker.OnTimeChangedListener {

    TextView weeksView;
    private TextView ringtoneText;
    private EditText labelEdit;
    private Alarm alarm;
    /**
     * True once anything has been edited since the last save. onPause clears it after storing, so
     * pausing again without edits writes nothing.
     */
    private boolean dataChanged;

    public static void start(Context context, Alarm alarm) {
        Intent intent = new Intent(context, LifeAlarmSettingActivity.class);
        intent.putExtra("alarm", alarm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_alarm);
        alarm = getIntent().getParcelableExtra("alarm");
        // No alarm in the intent means a new one. onPause checks its id against -1 to choose
        // between insert and update.
        if (alarm == null) {
            Calendar now = Calendar.getInstance();
            alarm = new Alarm();
            alarm.hour = now.get(Calendar.HOUR_OF_DAY);
            alarm.minutes = now.get(Calendar.MINUTE);
            alarm.alert = RingtoneHelper.getRandomRingtoneUri();
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.repeat_option).setOnClickListener(this);
        findViewById(R.id.ringtone_option).setOnClickListener(this);

        TimePicker timePicker = (TimePicker) findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        timePicker.setHour(alarm.hour);
        timePicker.setMinute(alarm.minutes);
        // The listener is attached after the first hour and minute are set, so filling the picker
        // does not count as an edit.
        timePicker.setOnTimeChangedListener(this);

        weeksView = (TextView) findViewById(R.id.weeks_text);
        weeksView.setText(alarm.daysOfWeek.toString(this, true));
        ringtoneText = (TextView) findViewById(R.id.ringtone_text);
        ringtoneText.setText(RingtoneHelper.getRingtoneTitle(this, alarm.alert));
        labelEdit = (EditText) findViewById(R.id.label_edit);
        labelEdit.setText(alarm.label);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.repeat_option:
                new WeekRepeatWidget(this, alarm, getString(R.string.repeat), new WeeksSelectListener(this)).show();
                break;
            case R.id.ringtone_option:
                Intent dataIntent = new Intent();
                dataIntent.putExtra("title", getString(R.string.ringtone));
                dataIntent.putExtra("alarm", alarm);
                new RingtonePickerWidget(this, dataIntent, new RingtonePickerWidget.OnRingtoneSelectedListener() {
                    @Override
                    public void onRingtoneSelected(String uri) {
                        ringtoneText.setText(RingtoneHelper.getRingtoneTitle(LifeAlarmSettingActivity.this, Uri.parse(uri)));
                        // Marks a save; the dialog's callback is the only place the shown title
                        // changes.
                        dataChanged = true;
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        alarm.hour = hourOfDay;
        alarm.minutes = minute;
        dataChanged = true;
    }

    /**
     * Called from the repeat dialog's listener, and only marks the alarm for saving.
     */
    void onWeeksChanged() {
        dataChanged = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        String label = labelEdit.getText().toString();
        // A null label is compared as empty, so an untouched empty field is not treated as an
        // edit.
        if (!label.equals(alarm.label == null ? "" : alarm.label)) {
            alarm.label = label;
            dataChanged = true;
        }
        if (dataChanged) {
            dataChanged = false;
            ContentResolver resolver = getContentResolver();
            // An id of -1 marks an alarm that was never stored, and it is inserted. A stored alarm
            // first loses all its armed instances, so its old time cannot ring, and is then
            // updated.
            if (alarm.id == -1) {
                Alarm.addAlarm(resolver, alarm);
            } else {
                AlarmStateManager.deleteAllInstances(this, alarm.id);
                Alarm.updateAlarm(resolver, alarm);
            }
            // Only an enabled alarm gets a fresh instance, computed from the saved hour, minutes
            // and days.
            if (alarm.enabled) {
                AlarmUtils.setupAlarmInstance(this, alarm);
            }
        }
    }
}
