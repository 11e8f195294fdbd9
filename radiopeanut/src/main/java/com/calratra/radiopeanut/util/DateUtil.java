/*
 * Answers calendar-day questions about timestamps. isSameDay and getGaps compare local day
 * numbers, while the Begin/End getters take millisecond bounds of today and yesterday from a
 * Calendar in the default time zone.
 */
package com.calratra.radiopeanut.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Whether millis falls on today's date in the time zone. */
    public static boolean isSameDay(long millis, TimeZone timeZone) {
        long now = System.currentTimeMillis();
        return dayNumber(millis, timeZone) == dayNumber(now, timeZone);
    }

    private static long dayNumber(long millis, TimeZone timeZone) {
        // Adding the zone offset at that instant turns UTC millis into a local day index, and
        // floorDiv keeps times before 1970 on the right day. At +8 h, 20:00 UTC becomes 04:00
        // local time and counts as the next day.
        return Math.floorDiv(millis + timeZone.getOffset(millis), DAY);
    }

    /** Whole days from millis to today (0 for today, 1 for yesterday). */
    public static int getGaps(long millis) {
        TimeZone tz = TimeZone.getDefault();
        // The result is negative when millis falls on a later day than today.
        return (int) (dayNumber(System.currentTimeMillis(), tz) - dayNumber(millis, tz));
    }

    private static long startOfDay(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long getDayBeginTime() {
        return startOfDay(0);
    }

    public static long getDayEndTime() {
        // This is the start of tomorrow minus 1 ms, which is 23:59:59.999 today.
        return startOfDay(-1) - 1;
    }

    public static long getYesDayBeginTime() {
        return startOfDay(1);
    }

    public static long getYesDayEndTime() {
        return startOfDay(0) - 1;
    }
}
