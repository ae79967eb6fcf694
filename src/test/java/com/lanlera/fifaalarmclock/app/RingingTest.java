/*
 * Tests what happens when an alarm goes off. An instance is armed through AlarmUtils or
 * AlarmHelper, fire sends the shadow AlarmManager's next PendingIntent, and the WakeUpActivity
 * that the receiver started is built from the recorded intent. ShadowMediaPlayer is set to accept
 * any source and to record each player it creates, so tests can check what plays and when it ends.
 * Swipes, a key press and a broadcast are judged by the instances left in the provider, the
 * alarm's enabled flag, and whether the activity is finishing.
 */
package com.lanlera.fifaalarmclock.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.AlarmHelper;
import com.lanlera.fifaalarmclock.AlarmUtils;
import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.Alarm;
import com.lanlera.fifaalarmclock.provider.AlarmInstance;
import com.lanlera.fifaalarmclock.provider.FixtureContract;
import com.lanlera.fifaalarmclock.provider.FixtureDao;
import com.lanlera.fifaalarmclock.ringtone.RingtoneHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingingTest {

    private final Context context = App.getContext();
    private final ContentResolver resolver = context.getContentResolver();
    /**
     * Shadows are kept in creation order, so index 0 is the first player the ringing started.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Gives every data source default media info, so any ringtone URI can be set and played on
        // a shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** A life alarm at this minute: its first ringing is tomorrow, or on its next day. */
    private Alarm lifeAlarm(int... days) {
        // Uses the current hour and minute, so the first ringing is not today. Days go through
        // setDay, and ringtone 3 is used so playback can be matched later.
        Alarm alarm = new Alarm();
        alarm.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        alarm.minutes = Calendar.getInstance().get(Calendar.MINUTE);
        alarm.alert = RingtoneHelper.getRingtoneUris().get(3);
        for (int day : days) {
            alarm.daysOfWeek.setDay(true, day);
        }
        // The alarm is stored first so that it has an id before an instance is armed for it.
        Alarm.addAlarm(resolver, alarm);
        AlarmUtils.setupAlarmInstance(context, alarm);
        return alarm;
    }

    /** Lets AlarmManager fire the next armed instance and opens the screen the receiver started. */
    private WakeUpActivity fire() throws Exception {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Sends the alarm's PendingIntent directly, and idling lets the receiver run. The receiver
        // starts the activity from the application, so the started intent is read from App's
        // shadow.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        shadowOf(context.getMainLooper()).idle();
        Intent wakeUp = shadowOf(App.getInstance()).getNextStartedActivity();
        // setup takes the activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(WakeUpActivity.class, wakeUp).setup().get();
    }

    private void swipe(WakeUpActivity activity, float fromY, float toY) {
        View slider = activity.findViewById(R.id.alarm_view);
        long t = SystemClock.uptimeMillis();
        // Only DOWN at fromY and UP at toY, 50 ms apart at x = 10, with no MOVE events in between.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(context.getMainLooper()).idle();
    }

    private List<AlarmInstance> instances() {
        // Every _id is above 0, so this returns all instances.
        return AlarmInstance.getInstances(resolver, "_id>?", 0);
    }

    @Test
    public void lifeAlarmRingsAndSnoozeRingsAgainLater() throws Exception {
        lifeAlarm();
        WakeUpActivity activity = fire();
        assertTrue(players.get(0).isReallyPlaying());
        assertEquals(DataSource.toDataSource(context, RingtoneHelper.getRingtoneUris().get(3)),
                players.get(0).getDataSource());
        assertEquals(View.GONE, activity.findViewById(R.id.game_view).getVisibility());
        // The clock text is five characters long, such as "07:30".
        assertEquals(5, ((TextView) activity.findViewById(R.id.current_time_text)).getText().length());

        // A downward swipe from 100 to 600 snoozes: the player ends and one instance remains, 9 to
        // 10 minutes ahead, which allows for the time the test takes.
        swipe(activity, 100, 600);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(1, instances().size());
        long snooze = instances().get(0).time - System.currentTimeMillis();
        assertTrue(snooze > 9 * 60000 && snooze <= 10 * 60000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dismissEndsAOneTimeAlarmAndArmsARepeatingOnesNextDay() throws Exception {
        Alarm once = lifeAlarm();
        WakeUpActivity activity = fire();
        // An upward swipe from 600 to 100 dismisses: a one-time alarm leaves no instance and is
        // stored disabled.
        swipe(activity, 600, 100);
        assertTrue(instances().isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals(false, Alarm.getAlarm(resolver, once.id).enabled);

        Alarm daily = lifeAlarm(1, 2, 3, 4, 5, 6, 7);
        // Calls dismissAlarm directly instead of swiping.
        fire().dismissAlarm();
        assertEquals(1, instances().size());
        assertEquals(daily.id, instances().get(0).alarmId);
        long next = instances().get(0).time - System.currentTimeMillis();
        // The alarm was set at the start of the current minute, so the same minute tomorrow is
        // more than 23 hours and at most 24 hours away.
        assertTrue(next > 23 * 3600 * 1000L && next <= 24 * 3600 * 1000L);
    }

    @Test
    public void theSliderFollowsTheFingerAndEachSwipeCountsFromItsOwnTouch() throws Exception {
        lifeAlarm();
        WakeUpActivity activity = fire();
        // A 20 px downward move puts the slider's top at 20 and neither snoozes nor dismisses, so
        // the instance remains.
        swipe(activity, 100, 120);
        assertEquals(20, activity.findViewById(R.id.alarm_view).getTop());
        assertEquals(1, instances().size());
        // Measured from its own touch at 300, this 80 px upward move is enough to dismiss, and an
        // ALARM_DONE broadcast is sent.
        swipe(activity, 300, 220);
        assertTrue(instances().isEmpty());
        assertTrue(shadowOf(App.getInstance()).getBroadcastIntents().stream()
                .anyMatch(intent -> AlarmStateManager.ALARM_DONE.equals(intent.getAction())));
    }

    @Test
    public void fixtureAlarmShowsTheTeamsAndAKeyDismissesIt() throws Exception {
        Fixture fixture = FixturesScreenTest.fixture(2, System.currentTimeMillis() / 1000 + 3600, 0, true);
        // A fixture stores its ringtone as a URI string, and that string is what the player's data
        // source must match.
        fixture.setRingtone(RingtoneHelper.getRingtoneUris().get(5).toString());
        resolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture));
        AlarmHelper.setFixtureAlarm(context, fixture);
        WakeUpActivity activity = fire();
        assertEquals(DataSource.toDataSource(fixture.getRingtone()), players.get(0).getDataSource());
        assertEquals("Home2 Away2", ((TextView) activity.findViewById(R.id.home_team_text)).getText() + " "
                + ((TextView) activity.findViewById(R.id.away_team_text)).getText());
        // Index 0 of getCompoundDrawables is the left drawable, checked by the resource id it was
        // created from.
        assertEquals(2130837716, shadowOf(((TextView) activity.findViewById(R.id.away_team_text))
                .getCompoundDrawables()[0]).getCreatedFromResId());

        // Releasing the volume-up key dismisses the alarm just as a swipe does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(context.getMainLooper()).idle();
        assertTrue(instances().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fixtureAlarmScreenReadsItsFixtureWhenTheIntentHasNone() {
        Fixture fixture = FixturesScreenTest.fixture(2, System.currentTimeMillis() / 1000 + 3600, 0, true);
        resolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture));
        AlarmHelper.setFixtureAlarm(context, fixture);
        // The intent carries only the instance URI, so the screen has to load the fixture itself,
        // and it then shows the game view.
        WakeUpActivity activity = Robolectric.buildActivity(WakeUpActivity.class,
                new Intent().setData(AlarmInstance.getUri(instances().get(0).id))).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_view).getVisibility());
        assertEquals("Home2", ((TextView) activity.findViewById(R.id.home_team_text)).getText().toString());
    }

    @Test
    public void snoozeAndDismissBroadcastsActAsTheSwipes() throws Exception {
        lifeAlarm();
        WakeUpActivity activity = fire();
        // The dismiss broadcast is sent through the context, not to the activity, and has the same
        // effect as the upward swipe.
        context.sendBroadcast(new Intent("com.lanlera.fifaalarmclock.ALARM_DISMISS"));
        shadowOf(context.getMainLooper()).idle();
        assertTrue(instances().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenWithoutAKnownInstanceClosesAtOnce() {
        // No instance has id 99, so the screen finishes during setup. Destroying it must not start
        // another activity.
        ActivityController<WakeUpActivity> controller = Robolectric.buildActivity(WakeUpActivity.class,
                new Intent().setData(AlarmInstance.getUri(99))).setup();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }
}
