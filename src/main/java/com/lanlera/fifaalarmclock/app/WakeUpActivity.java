/*
 * Full-screen alarm display for a firing alarm instance. onCreate looks up the instance from the
 * intent's data URI and shows the fixture's teams when there is one. It also sets window flags so
 * the screen turns on over the lock screen, and listens for done, snooze and dismiss broadcasts.
 * Dragging the alarm view moves it. A release far enough below the touch-down snoozes, and one far
 * enough above dismisses. Listed hardware keys dismiss, and back is ignored. Snooze and dismiss
 * only change state through AlarmStateManager, and this activity does not finish itself on either.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.Logger;
import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.entity.Images;
import com.lanlera.fifaalarmclock.provider.AlarmInstance;
import com.lanlera.fifaalarmclock.provider.FixtureDao;
import com.lanlera.fifaalarmclock.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WakeUpActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Built with the activity and registered in onCreate for the three actions added to the filter
     * there.
     */
    private BroadcastReceiver alarmReceiver = new WakeUpReceiver(this);
    private FrameLayout.LayoutParams slideParams;
    private Fixture fixture;
    private TextView awayTeamText;
    private TextView homeTeamText;
    private View containerView;
    private View alarmView;
    /**
     * The finger's y inside the alarm view at touch-down. moveSlider subtracts it so the view does
     * not jump and the touch point stays under the finger.
     */
    private float touchOffsetY;
    /**
     * Computed once when the class loads. A release must move further than this from touch-down to
     * count as a swipe.
     */
    private static final int swipeThreshold = DisplayUtil.dpToPx(50);
    private TextView timeText;
    private float startRawY;
    private AlarmInstance alarmInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_view);
        // The instance id comes from the intent's data URI. If no instance matches, the else
        // branch logs and finishes.
        long alarmId = AlarmInstance.getId(getIntent().getData());
        alarmInstance = AlarmInstance.getInstance(getContentResolver(), alarmId);

        if (alarmInstance != null) {
            Logger.log("Displaying alarm for instance: " + alarmInstance);
            // Only fixture-type instances look up a fixture from the database.
            if (alarmInstance.type == AlarmInstance.TYPE_FIXTURE) {
                fixture = FixtureDao.query(getContentResolver(), alarmInstance.fixtureId);
            }
            // The intent's fixture is used only when none was read from the database.
            if (fixture == null) fixture = getIntent().getParcelableExtra("key_fixture");
            if (fixture != null) {
                // The game view and team names are made visible only when a fixture exists.
                // Otherwise they keep whatever visibility the layout gives them.
                findViewById(R.id.game_view).setVisibility(View.VISIBLE);
                homeTeamText = (TextView) findViewById(R.id.home_team_text);
                homeTeamText.setVisibility(View.VISIBLE);
                awayTeamText = (TextView) findViewById(R.id.away_team_text);
                awayTeamText.setVisibility(View.VISIBLE);

                homeTeamText.setText(fixture.getHomeTeam());
                awayTeamText.setText(fixture.getAwayTeam());
                homeTeamText.setCompoundDrawablesWithIntrinsicBounds(0, 0, Images.getIconRes(fixture.getHomeTeamCode()), 0);
                awayTeamText.setCompoundDrawablesWithIntrinsicBounds(Images.getIconRes(fixture.getAwayTeamCode()), 0, 0, 0);
            }

            containerView = findViewById(R.id.container_view);
            updateTime();
            alarmView = findViewById(R.id.alarm_view);
            alarmView.setOnTouchListener(this);
            // Kept so moveSlider can change topMargin directly. The cast requires the alarm view's
            // parent to be a FrameLayout.
            slideParams = (FrameLayout.LayoutParams) alarmView.getLayoutParams();

            // Turns the screen on, shows this window over the lock screen, dismisses a non-secure
            // keyguard and keeps the screen on while the alarm is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            // Listens for ALARM_DONE plus the snooze and dismiss actions. onDestroy unregisters
            // under the same instance check.
            IntentFilter filter = new IntentFilter(AlarmStateManager.ALARM_DONE);
            filter.addAction("com.lanlera.fifaalarmclock.ALARM_SNOOZE");
            filter.addAction("com.lanlera.fifaalarmclock.ALARM_DISMISS");
            registerReceiver(alarmReceiver, filter);
        } else {
            Logger.log("Error displaying alarm for intent: " + getIntent());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is registered only when an instance was found.
        if (alarmInstance != null) unregisterReceiver(alarmReceiver);
    }

    /**
     * Empty override, so the back key cannot close the alarm. The user has to swipe or use one of
     * the keys handled below.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Events for these keys are consumed, both down and up. Only the up event dismisses, so one
     * press dismisses once. Other keys follow normal handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.log("AlarmActivity - dispatchKeyEvent - " + event.getKeyCode());
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismissAlarm();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Called only from onCreate, so the time shows when the screen opens and is not refreshed.
     */
    private void updateTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        timeText = ((TextView) findViewById(R.id.current_time_text));
        timeText.setText(format.format(date));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetY = event.getY();
                // Swipe distance is measured from this swipe's own touch. touchOffsetY keeps the
                // finger's position inside the view.
                startRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveSlider(event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                moveSlider(event.getRawY());
                // Distance runs from touch-down to release in raw screen pixels. For example,
                // pressing at 400 and releasing at 470 moves 70 down and snoozes if that exceeds
                // the threshold. A move within the threshold either way does nothing, and the view
                // stays where it was dropped.
                if (event.getRawY() - startRawY > swipeThreshold) {
                    onSwipeDown();
                } else if (startRawY - event.getRawY() > swipeThreshold) {
                    onSwipeUp();
                }
                break;
            default:
                break;
        }
        // Returning true from touch-down keeps the move and up events of the gesture coming to
        // this listener.
        return true;
    }

    private void onSwipeDown() {
        snoozeAlarm();
    }

    private void onSwipeUp() {
        dismissAlarm();
    }

    /**
     * For example, raw y 600 with an inner offset of 40 puts the view's top margin at 560. Raw y
     * is measured on the screen, not in the parent.
     */
    private void moveSlider(float y) {
        slideParams.topMargin = (int) (y - touchOffsetY);
        containerView.requestLayout();
    }

    /**
     * Only asks AlarmStateManager to change the instance's state. The screen stays until something
     * else closes it.
     */
    final void snoozeAlarm() {
        AlarmStateManager.setSnoozeState(this, alarmInstance);
    }

    final void dismissAlarm() {
        AlarmStateManager.setDismissState(this, alarmInstance);
    }


}
