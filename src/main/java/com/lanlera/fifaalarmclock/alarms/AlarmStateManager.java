/*
 * Drives each alarm instance through its life. registerInstance sets an exact wake-up alarm whose
 * broadcast comes back to onReceive, which looks up the instance, picks the fixture's or the life
 * alarm's sound, starts it looping and opens the wake-up screen. Snooze and dismiss stop that
 * sound through the one shared player, then re-arm or delete the instance and broadcast
 * ALARM_DONE. Each instance maps to one PendingIntent keyed by its URI, so arming, re-arming and
 * cancelling all act on the same system alarm.
 */
package com.lanlera.fifaalarmclock.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.lanlera.fifaalarmclock.AlarmUtils;
import com.lanlera.fifaalarmclock.LogUtils;
import com.lanlera.fifaalarmclock.app.WakeUpActivity;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.Alarm;
import com.lanlera.fifaalarmclock.provider.AlarmInstance;
import com.lanlera.fifaalarmclock.provider.FixtureDao;

/**
 * Arms, fires, snoozes and ends alarm instances. AlarmManager delivers each armed instance here,
 * with the instance's URI as data.
 */
public class AlarmStateManager extends BroadcastReceiver {

    /**
     * Sent after every snooze and every dismiss, so listeners know the ringing has ended.
     */
    public static final String ALARM_DONE = "com.android.deskclock.ALARM_DONE";
    static final int SNOOZE_MINUTES = 10;

    /**
     * The only player. Starting a new sound releases the old one first, so at most one alarm plays
     * at a time.
     */
    private static MediaPlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {
        ContentResolver resolver = context.getContentResolver();
        AlarmInstance instance = AlarmInstance.getInstance(resolver, AlarmInstance.getId(intent.getData()));
        // The instance may have been deleted after it was armed; then nothing rings and no screen
        // opens.
        if (instance == null) {
            LogUtils.warn("No alarm instance for " + intent.getData());
            return;
        }
        Intent wakeUp = new Intent(context, WakeUpActivity.class);
        wakeUp.setData(intent.getData());
        // Needed because this starts an activity from a receiver's context, which is outside any
        // task.
        wakeUp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri sound = null;
        if (instance.type == AlarmInstance.TYPE_FIXTURE) {
            Fixture fixture = FixtureDao.query(resolver, instance.fixtureId);
            if (fixture != null) {
                wakeUp.putExtra("key_fixture", fixture);
                // An empty or absent ringtone, or a missing fixture, leaves sound null, so the
                // screen opens without sound.
                sound = TextUtils.isEmpty(fixture.getRingtone()) ? null : Uri.parse(fixture.getRingtone());
            }
        } else {
            Alarm alarm = Alarm.getAlarm(resolver, instance.alarmId);
            // Life alarms use the stored alert URI; a deleted alarm also opens the screen without
            // sound.
            sound = alarm == null ? null : alarm.alert;
        }
        startRinging(context, sound);
        context.startActivity(wakeUp);
    }

    private static void startRinging(Context context, Uri sound) {
        stopRinging();
        if (sound == null) {
            return;
        }
        player = new MediaPlayer();
        // Any failure is only logged. The player stays assigned, so the next stopRinging still
        // releases it.
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            player.setDataSource(context, sound);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtils.warn("Cannot play " + sound + ": " + e);
        }
    }

    private static void stopRinging() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static PendingIntent pendingIntent(Context context, long instanceId) {
        Intent intent = new Intent(context, AlarmStateManager.class);
        intent.setData(AlarmInstance.getUri(instanceId));
        // All instances share request code 0, and the data URI tells them apart because intents
        // with different data do not match. The same id therefore gives back the same
        // PendingIntent, which lets cancel and re-arming find the earlier alarm.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static void registerInstance(Context context, AlarmInstance instance) {
        // Wakes the device at the exact wall-clock time. Arming the same id again replaces its
        // earlier time instead of adding a second alarm.
        alarmManager(context).setExact(AlarmManager.RTC_WAKEUP, instance.time, pendingIntent(context, instance.id));
    }

    private static void deleteInstance(Context context, AlarmInstance instance) {
        // The system alarm is cancelled before the row is deleted, so the instance can no longer
        // fire.
        alarmManager(context).cancel(pendingIntent(context, instance.id));
        AlarmInstance.deleteInstance(context.getContentResolver(), instance.id);
    }

    public static void deleteAllInstances(Context context, long alarmId) {
        for (AlarmInstance instance : AlarmInstance.getInstances(context.getContentResolver(),
                "type=0 AND alarm_id=?", alarmId)) {
            deleteInstance(context, instance);
        }
    }

    public static void cancelFixtureAlarm(Context context, long fixtureId) {
        for (AlarmInstance instance : AlarmInstance.getInstances(context.getContentResolver(),
                "type=1 AND fixture_id=?", fixtureId)) {
            deleteInstance(context, instance);
        }
    }

    /** Stops the sound and rings again SNOOZE_MINUTES from now. */
    public static void setSnoozeState(Context context, AlarmInstance instance) {
        stopRinging();
        // Pressed at time T, the instance next rings at T + 600,000 ms.
        instance.time = System.currentTimeMillis() + SNOOZE_MINUTES * 60 * 1000L;
        AlarmInstance.updateInstance(context.getContentResolver(), instance);
        // The row is stored first, then armed. The same PendingIntent is reused, so the old time
        // is replaced.
        registerInstance(context, instance);
        context.sendBroadcast(new Intent(ALARM_DONE));
    }

    /** Stops the sound and ends the instance; a repeating life alarm is armed for its next day. */
    public static void setDismissState(Context context, AlarmInstance instance) {
        stopRinging();
        // Deleted before any new instance is made, so the repeat set up below is not removed with
        // it.
        deleteInstance(context, instance);
        if (instance.type == AlarmInstance.TYPE_ALARM) {
            ContentResolver resolver = context.getContentResolver();
            Alarm alarm = Alarm.getAlarm(resolver, instance.alarmId);
            // A missing alarm is left alone. One without repeat days is switched off, so it no
            // longer counts as enabled.
            if (alarm != null && alarm.daysOfWeek.isRepeating()) {
                AlarmUtils.setupAlarmInstance(context, alarm);
            } else if (alarm != null) {
                alarm.enabled = false;
                Alarm.updateAlarm(resolver, alarm);
            }
        }
        context.sendBroadcast(new Intent(ALARM_DONE));
    }
}
