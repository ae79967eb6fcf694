package com.lanlera.fifaalarmclock.provider;

import android.content.Context;

import com.lanlera.fifaalarmclock.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * The days an alarm repeats on, one bit a day: day 1 is Monday (bit 0) ... day 7 is Sunday (bit 6).
 * No day set means the alarm rings once.
 */
public final class DaysOfWeek {

    private int bits;

    public DaysOfWeek(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    public void clear() {
        bits = 0;
    }

    public void setDay(boolean set, int day) {
        if (set) {
            bits |= 1 << (day - 1);
        } else {
            bits &= ~(1 << (day - 1));
        }
    }

    public boolean isRepeating() {
        return bits != 0;
    }

    /** The set days, 1 = Monday ... 7 = Sunday. */
    public Set<Integer> getSetDays() {
        Set<Integer> days = new HashSet<Integer>();
        for (int day = 1; day <= 7; day++) {
            if ((bits & (1 << (day - 1))) != 0) {
                days.add(day);
            }
        }
        return days;
    }

    public Set<Integer> getDays() {
        return getSetDays();
    }

    /** Days from the given day to the next set day (0 when it is set), or -1 with no day set. */
    public int calculateDaysToNextAlarm(Calendar from) {
        if (bits == 0) {
            return -1;
        }
        // Calendar counts Sunday = 1 ... Saturday = 7; here Monday = 0 ... Sunday = 6.
        int today = (from.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int days = 0;
        while ((bits & (1 << ((today + days) % 7))) == 0) {
            days++;
        }
        return days;
    }

    public String toString(Context context, boolean showNever) {
        if (bits == 0) {
            return showNever ? context.getString(R.string.once) : "";
        }
        if (bits == 0x7f) {
            return context.getString(R.string.everyday);
        }
        String[] names = context.getResources().getStringArray(R.array.days_of_week);
        StringBuilder text = new StringBuilder();
        for (int day : getSetDays()) {
            text.append(text.length() == 0 ? "" : ", ").append(names[day - 1]);
        }
        return text.toString();
    }
}
