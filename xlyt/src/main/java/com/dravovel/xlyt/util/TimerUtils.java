/*
 * Every method goes through parse, which tries three readings in order. Ten or more digits are
 * epoch milliseconds, a time of day is placed on today's date, and otherwise the FORMATS patterns
 * are tried. Formatting and comparing methods turn a failed parse into a fallback ("" or the text
 * itself, false, or 0) rather than an exception. A new SimpleDateFormat is made per call, and the
 * clock is read on each call, so results change as time passes.
 */
package com.dravovel.xlyt.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the app: the server's times ("yyyy-MM-dd HH:mm:ss", also without seconds or time, a
 * time of day "HH:mm[:ss]" meaning today, or milliseconds) read and shown, countdowns, and player
 * positions in seconds shown as "mm:ss" ("HH:mm:ss" from an hour on).
 */
public class TimerUtils {

    /**
     * The patterns are tried longest first because parse(String) stops at the first character it
     * cannot use. Tried first, the date-only pattern would accept a full time and silently drop
     * the clock part.
     */
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 there.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The moment a server time names; null when it names none. */
    static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        time = time.trim();
        // Ten or more digits are read as epoch milliseconds. Shorter numbers fall through and fail
        // every pattern, giving null.
        if (time.matches("\\d{10,}")) {
            return new Date(Long.parseLong(time));
        }
        // A time of day such as 9:05 or 21:30:15 is set on today's date in the default zone. The
        // lenient Calendar rolls an out-of-range value like 25:00 into the next day.
        if (time.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            String[] parts = time.split(":");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            c.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTime();
        }
        for (String format : FORMATS) {
            try {
                // The first pattern that parses wins.
                return new SimpleDateFormat(format, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                // next format
            }
        }
        return null;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The time as "yyyy-MM-dd HH:mm"; the text itself when it is no time. */
    public static String getFormatTime(String time) {
        Date date = parse(time);
        // Unparseable text comes back unchanged and null becomes "", so null is never shown.
        return date == null ? (time == null ? "" : time) : format("yyyy-MM-dd HH:mm", date);
    }

    /** Now, as "yyyy-MM-dd HH:mm". */
    public static String getFormatTime() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /** Now, as "HH:mm". */
    public static String getFormatHourMin() {
        return format("HH:mm", new Date());
    }

    /** Today, as "MM月dd日 星期X". */
    public static String getDateWeek() {
        Calendar c = Calendar.getInstance();
        return format("MM月dd日", c.getTime()) + " " + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The time of day of a server time, "HH:mm". */
    public static String getHoursMinutes(String time) {
        Date date = parse(time);
        return date == null ? "" : format("HH:mm", date);
    }

    /** A programme day: "今天", "昨天", else "MM-dd". */
    public static String formatDay(String day) {
        Date date = parse(day);
        if (date == null) {
            return day == null ? "" : day;
        }
        Calendar c = Calendar.getInstance();
        // Compares day strings rather than milliseconds, so any time on the same calendar day
        // counts as today.
        String today = format("yyyy-MM-dd", c.getTime());
        // Calendar handles month and year borders when stepping back one day.
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = format("yyyy-MM-dd", c.getTime());
        String that = format("yyyy-MM-dd", date);
        return that.equals(today) ? "今天" : that.equals(yesterday) ? "昨天" : format("MM-dd", date);
    }

    /** A time in milliseconds (as text), as "yyyy-MM-dd HH:mm". */
    public static String ms2Time(String ms) {
        return getFormatTime(ms);
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String douToTime(double seconds) {
        // Negative seconds, meaning a time already past, show as 00:00, and fractions are cut off.
        return intToTime((int) Math.max(0, seconds));
    }

    /** The time left until the given time, as douToTime(double) shows it. */
    public static String douToTime(String time) {
        // Counts down from now and stays at 00:00 once the time has passed.
        return douToTime(getTimeLeft(time));
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String intToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 seconds give h 1, m 2, s 5, shown as 01:02:05, while 125 seconds give 02:05.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Whether the time is still to come. */
    public static boolean isFuture(String time) {
        Date date = parse(time);
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /** Whether now lies between the two times. */
    public static boolean isDuringTime(String start, String end) {
        Date from = parse(start), to = parse(end);
        long now = System.currentTimeMillis();
        // The start is inclusive and the end exclusive; either time unreadable gives false.
        return from != null && to != null && from.getTime() <= now && now < to.getTime();
    }

    /** Seconds until the time (negative once it passed, 0 for no time). */
    public static double getTimeLeft(String time) {
        return getTimeLeftLong(time) / 1000.0;
    }

    /** Milliseconds until the time (negative once it passed, 0 for no time). */
    public static long getTimeLeftLong(String time) {
        Date date = parse(time);
        // An unreadable time gives 0, the same as a time that is exactly now.
        return date == null ? 0 : date.getTime() - System.currentTimeMillis();
    }

    /** Milliseconds from now until today's time of day given ("HH:mm[:ss]" or a full time). */
    public static long getTodayTimeLeft(String startTime) {
        // Relies on parse's time-of-day case, which places an HH:mm text on today's date.
        return getTimeLeftLong(startTime);
    }
}
