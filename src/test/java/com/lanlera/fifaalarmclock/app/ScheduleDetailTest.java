/*
 * Tests ScheduleDetailActivity for one stored fixture. setUp stores fixture 2 with kick-off two
 * hours ahead, reads it back from the provider, and opens the detail screen with it as the
 * "key_fixture" extra. The offset and ringtone pickers are driven through their dialogs: a wheel
 * is turned and OK is pressed. Pausing the controller is what stores the choices and arms or drops
 * the alarm instance, which tests check through FixtureDao and AlarmInstance. Other tests cover
 * the offset picker alone and the share, video and back buttons.
 */
package com.lanlera.fifaalarmclock.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.provider.AlarmInstance;
import com.lanlera.fifaalarmclock.provider.FixtureContract;
import com.lanlera.fifaalarmclock.provider.FixtureDao;
import com.lanlera.fifaalarmclock.ringtone.RingtoneHelper;
import com.lanlera.fifaalarmclock.widget.TimeOffsetWidget;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest {

    /**
     * In seconds, two hours ahead, so a 60-minute offset still lands in the future.
     */
    private final long kickOff = System.currentTimeMillis() / 1000 + 7200;
    private ContentResolver resolver;
    private ActivityController<ScheduleDetailActivity> controller;
    private ScheduleDetailActivity activity;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        resolver = App.getContext().getContentResolver();
        resolver.insert(FixtureContract.CONTENT_URI,
                FixtureDao.toContentValues(FixturesScreenTest.fixture(2, kickOff, 0, true)));
        // The fixture is read back from the provider so the extra holds the stored columns.
        Intent intent = new Intent().putExtra("key_fixture", FixtureDao.query(resolver, 2));
        controller = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the picker behind an option, turns its wheel to the item and presses OK. */
    private void pick(int option, int wheel, int item) {
        activity.findViewById(option).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel)).setCurrentItem(item);
        dialog.findViewById(R.id.ok_button).performClick();
    }

    private List<AlarmInstance> armed() {
        return AlarmInstance.getInstances(resolver, "fixture_id=?", 2);
    }

    @Test
    public void showsTheFixture() {
        assertEquals("Home2 Away2", text(R.id.home_team_text) + " " + text(R.id.away_team_text));
        assertEquals(2130837715, shadowOf(((TextView) activity.findViewById(R.id.home_team_text))
                .getCompoundDrawables()[2]).getCreatedFromResId());
        assertTrue(text(R.id.info_text).contains("Arena2"));
        assertEquals("Group A", text(R.id.schedule_type_text));
        // Offset 15 comes from FixturesScreenTest.fixture, and a fixture with no ringtone shows
        // the silent name.
        assertEquals("15 minutes before", text(R.id.alarm_type_text));
        assertEquals(activity.getString(R.string.silent_ringtone), text(R.id.ringtone_text));
    }

    @Test
    public void chosenOffsetAndRingtoneAreStoredWithOneAlarmWhenLeaving() {
        // Wheel item 4 gives "1 hour before", stored as offset 60. Ringtone item 2 maps to index 2
        // of getRingtoneUris.
        pick(R.id.option_alarm, R.id.time_offset, 4);
        pick(R.id.reminder_option, R.id.ringtone_wheel, 2);
        assertEquals("1 hour before", text(R.id.alarm_type_text));
        assertEquals(RingtoneHelper.getRingtoneName(2), text(R.id.ringtone_text));
        // Nothing is saved until pause. Then the single instance rings at (kickOff - 3600) * 1000
        // ms.
        controller.pause();

        assertEquals(60, FixtureDao.query(resolver, 2).getOffset());
        assertEquals(RingtoneHelper.getRingtoneUris().get(2).toString(), FixtureDao.query(resolver, 2).getRingtone());
        assertEquals(1, armed().size());
        assertEquals((kickOff - 3600) * 1000, armed().get(0).time);
    }

    @Test
    public void offsetPickerWithoutAFixtureStillHandsOnTheChoice() {
        int[] picked = {0};
        // The picker also works with null in place of a fixture and an empty string. Wheel item 4
        // reaches the listener as 60, the same mapping the detail screen uses.
        TimeOffsetWidget picker = new TimeOffsetWidget(activity, null, "", new TimeOffsetWidget.OnTimeOffsetSelectedListener() {
            public void onTimeOffsetSelected(int offset) {
                picked[0] = offset;
            }

            public void onDismiss() {
            }
        });
        picker.show();
        ((WheelView) picker.findViewById(R.id.time_offset)).setCurrentItem(4);
        picker.findViewById(R.id.ok_button).performClick();
        assertEquals(60, picked[0]);
    }

    @Test
    public void offLeavesNoAlarm() {
        // Wheel item 0 turns the alarm off, so after pause the fixture is disabled and no instance
        // is armed.
        pick(R.id.option_alarm, R.id.time_offset, 0);
        controller.pause();
        assertFalse(FixtureDao.query(resolver, 2).isAlarmEnabled());
        assertTrue(armed().isEmpty());
    }

    @Test
    public void shareHandsTheFixtureToTheShareSheetAndVideoOpensTheVideoUrl() {
        // Opens a share chooser whose inner intent's text holds both teams and the place.
        activity.findViewById(R.id.save).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Home2") && text.contains("Away2") && text.contains("Arena2"));

        activity.findViewById(R.id.video_option).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video option opens the youtube_source_url string as an ACTION_VIEW intent, and back
        // finishes the screen.
        assertEquals(activity.getString(R.string.youtube_source_url), video.getDataString());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
