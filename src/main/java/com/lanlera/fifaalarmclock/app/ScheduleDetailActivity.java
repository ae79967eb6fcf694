/*
 * Shows one fixture taken from the launching intent and lets the user change its alarm offset and
 * ringtone, share it, or open a video link. onCreate fills the team, date, round, alarm and
 * ringtone views from the fixture. The alarm and ringtone rows open managed dialogs 1 and 2, whose
 * callbacks update both the label and the fixture and set dataChanged. onPause writes the edited
 * fixture back only when dataChanged is set. It cancels the fixture's old alarm first and
 * schedules a new one if the alarm is on.
 */
package com.lanlera.fifaalarmclock.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanlera.fifaalarmclock.AlarmHelper;
import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.entity.Images;
import com.lanlera.fifaalarmclock.provider.FixtureDao;
import com.lanlera.fifaalarmclock.util.DisplayUtil;
import com.lanlera.fifaalarmclock.ringtone.RingtoneHelper;
import com.lanlera.fifaalarmclock.widget.RingtonePickerWidget;
import com.lanlera.fifaalarmclock.widget.TimeOffsetWidget;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from start()'s intent extra. The dialogs edit it in place, and onPause saves it.
     */
    private Fixture fixture;

    private TextView homeTeamText;
    private TextView awayTeamText;

    private TextView infoText;

    private TextView dateText;
    private TextView timeText;
    private View alarmOption;
    /**
     * Offset label, rewritten whenever dialog 1 reports a choice.
     */
    TextView alarmTypeText;
    private View reminderOption;
    /**
     * Ringtone title or silent label, rewritten by dialog 2's callback.
     */
    TextView ringtoneText;
    /**
     * Set by either dialog callback. onPause saves and reschedules only when it is true, so just
     * viewing a fixture writes nothing.
     */
    boolean dataChanged;
    private TextView backButton;
    private TextView saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The key must match the one start() uses when putting the fixture into the intent.
        fixture = getIntent().getParcelableExtra("key_fixture");
        dataChanged = false;

        backButton = (TextView) findViewById(R.id.back);
        saveButton = (TextView) findViewById(R.id.save);
        backButton.setText(R.string.back);

        videoOption = findViewById(R.id.video_option);
        alarmOption = findViewById(R.id.option_alarm);
        reminderOption = findViewById(R.id.reminder_option);
        alarmOption.setOnClickListener(this);
        reminderOption.setOnClickListener(this);
        videoOption.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The toolbar button with id save is shown as a share button, with its icon to the right
        // of the text and 10 dp between them, and it triggers share().
        saveButton.setText(R.string.share);
        saveButton.setCompoundDrawablePadding(DisplayUtil.dpToPx(10));
        saveButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.white_share_icon_normal, 0);
        saveButton.setOnClickListener(this);

        homeTeamText = (TextView) findViewById(R.id.home_team_text);
        awayTeamText = (TextView) findViewById(R.id.away_team_text);
        homeTeamText.setText(fixture.getHomeTeam());
        awayTeamText.setText(fixture.getAwayTeam());
        // Flags are set only when both team codes map to a positive icon resource, so this screen
        // shows both flags or neither.
        if (Images.getIconRes(fixture.getHomeTeamCode()) > 0 && Images.getIconRes(fixture.getAwayTeamCode()) > 0) {
            // The home flag goes right of the home name and the away flag left of the away name.
            homeTeamText.setCompoundDrawablesWithIntrinsicBounds(0, 0, Images.getIconRes(fixture.getHomeTeamCode()), 0);
            awayTeamText.setCompoundDrawablesWithIntrinsicBounds(Images.getIconRes(fixture.getAwayTeamCode()), 0, 0, 0);
        }

        infoText = (TextView) findViewById(R.id.info_text);
        infoText.setText(getString(R.string.fifa_world_cup, fixture.getInfo()));

        dateText = (TextView) findViewById(R.id.date_text);
        timeText = (TextView) findViewById(R.id.time_text);

        // Start time is in seconds, so it is multiplied by 1000 for Date, e.g. 1400000000 becomes
        // 1400000000000 ms. The 1000L keeps the product a long even if getStartTime returns an
        // int.
        Date date = new Date(fixture.getStartTime() * 1000L);
        // Both patterns use the device's default locale and time zone. The time shows with spaced
        // colon, e.g. "20 : 05", and the date line is a leading space, short weekday name, then
        // year-month-day.
        SimpleDateFormat formatter = new SimpleDateFormat("HH : mm");
        String dateString = formatter.format(date);
        timeText.setText(dateString);

        formatter = new SimpleDateFormat(" E yyyy-MM-dd");
        dateString = formatter.format(date);

        dateText.setText(dateString);
        alarmTypeText = (TextView) findViewById(R.id.alarm_type_text);
        ringtoneText = (TextView) findViewById(R.id.ringtone_text);
        roundText = (TextView) findViewById(R.id.schedule_type_text);
        String[] rounds = getResources().getStringArray(R.array.rounds);
        // Round 0 is the group stage: rounds[0] is a format string filled with the group. Any
        // other round indexes the array directly, e.g. round 3 shows rounds[3], so getRound must
        // stay within the array's length.
        String roundStr = fixture.getRound() == 0 ? String.format(rounds[0], fixture.getGroup()) : rounds[fixture.getRound()];
        roundText.setText(roundStr);
        // A disabled alarm is passed as offset -1, the same value the offset dialog reports for
        // off.
        String labelText = TimeOffsetWidget.labelForOffset(this, fixture.isAlarmEnabled() ? fixture.getOffset() : -1);
        alarmTypeText.setText(labelText);
        String ringtoneTitle;
        // A stored URI shows its title, and an enabled alarm with no URI means silent was chosen.
        // A disabled alarm with no URI gets the first entry of RingtoneHelper's list as a default.
        // That default changes the fixture without setting dataChanged, so it is saved only if the
        // user edits something else.
        if (fixture != null && !TextUtils.isEmpty(fixture.getRingtone())) {
            ringtoneTitle = RingtoneHelper.getRingtoneTitle(this, Uri.parse(fixture.getRingtone()));
        } else {
            if (fixture != null && fixture.isAlarmEnabled() && TextUtils.isEmpty(fixture.getRingtone())) {
                ringtoneTitle = getResources().getString(R.string.silent_ringtone);
            } else {
                fixture.setRingtone(RingtoneHelper.getRingtoneUris().get(0).toString());
                ringtoneTitle = RingtoneHelper.getRingtoneName(0);
            }
        }

        ringtoneText.setText(ringtoneTitle);

    }

    private TextView roundText;
    private View videoOption;

    /**
     * Entry point for other screens. It puts the fixture under the key onCreate reads, which needs
     * Fixture to be Parcelable.
     */
    public static void start(Context context, Fixture fixture) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtra("key_fixture", fixture);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Ids 1 and 2 are the ones onCreateDialog builds. A managed dialog is created on the first
        // showDialog and reused afterwards.
        switch (view.getId()) {
            case R.id.option_alarm:
                showDialog(1);
                break;
            case R.id.reminder_option:
                showDialog(2);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Interactive share: no silent mode and no preset platform, so the user picks the
                // target.
                share(false, null);
                break;
            case R.id.video_option:

                // Opens the URL from the string resources in whatever app handles ACTION_VIEW for
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.youtube_source_url)));
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the share content. Title and links all use the app store URL resource, and the text
     * combines both teams, the formatted kickoff time and the info, then appends the same URL.
     * platform is applied only when non-null.
     */
    private void share(boolean silent, String platform){
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl(getResources().getString(R.string.app_store_url));

        Date date = new Date(fixture.getStartTime() * 1000L);
        // Unlike the on-screen date, this pattern puts literal year, month and day characters
        // between the numbers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH : mm");
        String dateString = formatter.format(date);
        oks.setText(getString(R.string.share_fixture_format, fixture.getHomeTeam(), fixture.getAwayTeam(), dateString, fixture.getInfo()) + getString(R.string.app_store_url));
        oks.setUrl(getResources().getString(R.string.app_store_url));
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(getResources().getString(R.string.app_store_url));

        oks.setSilent(silent);
        if(platform != null){
            oks.setPlatform(platform);
        }

        oks.show(this);
    }

    @Override
    protected Dialog onCreateDialog(int id, final Bundle bundle) {
        Dialog dialog;
        if (1 == id) {
            dialog = new TimeOffsetWidget(this, fixture, getString(R.string.set_alarm_time),new TimeOffsetWidget.OnTimeOffsetSelectedListener() {
                @Override
                public void onTimeOffsetSelected(int offset) {

                    // -1 is the dialog's off value: the label shows the off text and the alarm is
                    // disabled. The offset is still stored as -1 below.
                    if (offset == -1) {
                        alarmTypeText.setText(getResources().getString(R.string.turn_off_alarm));
                        fixture.setAlarmEnabled(false);
                    } else {
                        alarmTypeText.setText(TimeOffsetWidget.labelForOffset(ScheduleDetailActivity.this, offset));
                        fixture.setAlarmEnabled(true);
                    }

                    fixture.setOffset(offset);
                    dataChanged = true;

                }

                @Override
                public void onDismiss() {

                }
            });
        } else if (2 == id) {
            // The picker gets its title and the current fixture through this intent and not as
            // constructor arguments.
            Intent dataIntent = new Intent();
            dataIntent.putExtra("title", getString(R.string.ringtone));
            dataIntent.putExtra("fixture", fixture);
            dialog = new RingtonePickerWidget(this, dataIntent, new RingtonePickerWidget.OnRingtoneSelectedListener() {
                @Override
                public void onRingtoneSelected(String uri) {
                    // An empty URI means silent. The silent label is shown and the empty value is
                    // stored, matching how onCreate reads an enabled alarm with no ringtone.
                    if (!TextUtils.isEmpty(uri)) {
                        ringtoneText.setText(RingtoneHelper.getRingtoneTitle(ScheduleDetailActivity.this, Uri.parse(uri)));
                    } else {
                        ringtoneText.setText(R.string.silent_ringtone);
                    }
                    fixture.setRingtone(uri);
                    dataChanged = true;
                }
            });
        } else {
            // Any other id is left to the base class.
            dialog = super.onCreateDialog(id, bundle);
        }
        return dialog;
    }

    /**
     * Some hosts (Robolectric among them) create managed dialogs through this one-argument form
     * only, so ids 1 and 2 are handed on to the form above.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return id == 1 || id == 2 ? onCreateDialog(id, null) : super.onCreateDialog(id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause after an edit, not only when leaving. dataChanged stays true
        // afterwards, so each later pause repeats the save and reschedule.
        if (dataChanged && fixture != null) {
            // The old alarm is cancelled before saving, so a changed offset or a disabled alarm
            // leaves no stale alarm. A new one is set only while enabled.
            AlarmStateManager.cancelFixtureAlarm(this, fixture.getId());
            FixtureDao.update(getContentResolver(), fixture);
            if (fixture.isAlarmEnabled()) {
                AlarmHelper.setFixtureAlarm(this, fixture);
            }
        }
    }
}
