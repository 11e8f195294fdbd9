/*
 * Formats and parses times with Locale.CHINA in the device's default time zone. It builds a new
 * SimpleDateFormat on each call, since that class is not safe to share between threads. The
 * Chinese date labels reuse getTime, and getYmdCh(String) parses through getYMDLongTime first.
 */
package com.calratra.radiopeanut.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentAllTime() {
        return getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Milliseconds as "mm:ss" (minutes can pass 59). */
    public static String getMS(long millis) {
        // Negative input is clamped to 0. For example, 3725000 ms is 3725 s and prints "62:05".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds as "HH:mm:ss" from an hour up, else "mm:ss". */
    public static String getHMSTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        if (seconds >= 3600) {
            // For example, 3725000 ms prints "01:02:05"; below 3600 s the method falls back to
            // getMS.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return getMS(millis);
    }

    /** Unix seconds as "yyyy年MM月dd日". */
    public static String getYmdCh(long seconds) {
        return getTime(seconds * 1000, "yyyy年MM月dd日");
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") as "yyyy年MM月dd日". */
    public static String getYmdCh(String dateTime) {
        return getTime(getYMDLongTime(dateTime), "yyyy年MM月dd日");
    }

    public static int getYear(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") as milliseconds; 0 when it cannot be read. */
    public static long getYMDLongTime(String time) {
        // The full pattern is tried first, because the date-only pattern would also accept the
        // start of a full string and drop its time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
            } catch (Exception ignored) {
                // try the next pattern
            }
        }
        return 0;
    }
}
