/*
 * Checks AlarmUtils.getNextAlarmTime from a fixed start of Wednesday at 10:00, for one-time alarms
 * and for alarms that repeat on given weekdays.
 */
package com.lanlera.fifaalarmclock;

import static org.junit.Assert.assertEquals;

import com.lanlera.fifaalarmclock.provider.Alarm;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmUtilsTest {

    /** Wednesday 2026-12-16, 10:00. */
    private final Calendar now = new GregorianCalendar(2026, Calendar.DECEMBER, 16, 10, 0, 0);

    private String next(int hour, int minutes, int... days) {
        Alarm alarm = new Alarm();
        alarm.hour = hour;
        alarm.minutes = minutes;
        for (int day : days) {
            alarm.daysOfWeek.setDay(true, day);
        }
        Calendar next = AlarmUtils.getNextAlarmTime(now, alarm);
        // Formats the result as day of month and 24-hour time, for example "17 09:30".
        return String.format("%1$td %1$tH:%1$tM", next);
    }

    @Test
    public void onceRingsTodayWhenStillAheadElseTomorrow() {
        assertEquals("16 11:00", next(11, 0));
        // A one-time alarm at exactly the current time rolls over to the next day.
        assertEquals("17 10:00", next(10, 0));
        assertEquals("17 09:30", next(9, 30));
    }

    @Test
    public void repeatingRingsOnTheNextSetDay() {
        assertEquals("16 11:00", next(11, 0, 3));
        // Day 3 is Wednesday, so a 09:00 alarm that has already passed today next rings a week
        // later, on the 23rd.
        assertEquals("23 09:00", next(9, 0, 3));
        assertEquals("18 07:00", next(7, 0, 1, 5));
        assertEquals("21 07:00", next(7, 0, 1));
        assertEquals("20 07:00", next(7, 0, 7));
    }
}
