/*
 * Computes when a life alarm next rings, then stores and arms an instance for that moment. It also
 * shows how long is left until a given ring time.
 */
package com.lanlera.fifaalarmclock;

import android.content.Context;
import android.widget.Toast;

import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.provider.Alarm;
import com.lanlera.fifaalarmclock.provider.AlarmInstance;

import java.util.Calendar;

public class AlarmUtils {

    /** Stores and arms the alarm's next ringing. */
    public static AlarmInstance setupAlarmInstance(Context context, Alarm alarm) {
        AlarmInstance instance = new AlarmInstance(AlarmInstance.TYPE_ALARM,
                getNextAlarmTime(Calendar.getInstance(), alarm).getTimeInMillis());
        instance.alarmId = alarm.id;
        AlarmInstance.addInstance(context.getContentResolver(), instance);
        AlarmStateManager.registerInstance(context, instance);
        return instance;
    }

    /** The first time after now at the alarm's hour and minutes on one of its days (any day if none). */
    static Calendar getNextAlarmTime(Calendar now, Alarm alarm) {
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, alarm.hour);
        next.set(Calendar.MINUTE, alarm.minutes);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed. At 08:30 an alarm for 07:00 moves to 07:00
        // tomorrow, and so does one checked at exactly 07:00:00.000.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The day count is worked out from the already moved time and added only when positive, so
        // zero or a negative answer keeps the day found above.
        int days = alarm.daysOfWeek.calculateDaysToNextAlarm(next);
        if (days > 0) {
            next.add(Calendar.DAY_OF_YEAR, days);
        }
        return next;
    }

    public static void popAlarmSetToast(Context context, long timeInMillis) {
        // Rounds the gap up to whole minutes: 90.5 minutes (5,430,000 ms) gives 5,489,999 / 60000
        // = 91, shown as 1 hour and 31 minutes.
        long minutes = (timeInMillis - System.currentTimeMillis() + 59999) / 60000;
        String text = context.getString(R.string.alarm_set_format, minutes / 60, minutes % 60);
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
