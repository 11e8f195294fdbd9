/*
 * Formats and compares dates, building a new SimpleDateFormat on each call with the default locale
 * and time zone. Callers pass one of the three pattern constants or their own pattern. A parse
 * failure produces a fallback value instead of an exception.
 */
package com.solvitor.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final String YMD = "yyyy-MM-dd";
    public static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static final String HMS = "HH:mm:ss";

    /**
     * 日期格式化为 yyyy-MM-dd
     */
    public static String getYMD(Date date) {
        // A fresh formatter on each call means no SimpleDateFormat instance, which keeps parse
        // state, is ever shared between threads.
        return new SimpleDateFormat(YMD).format(date);
    }

    /**
     * 时间格式化为 HH:mm:ss
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat(HMS).format(date);
    }

    /**
     * Today moved by the given days (0 today, -1 yesterday) as yyyy-MM-dd.
     */
    public static String getDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries the change over month and year ends, so on the first of a month -1
        // gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getYMD(calendar.getTime());
    }

    public static String getNowDateStr(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or "HH:mm:ss") to "HH:mm"; other text is returned as given.
     */
    public static String getHourMinute(String time) {
        for (String pattern : new String[]{YMD_HMS, HMS}) {
            try {
                // YMD_HMS is tried first. A full date-time string gives its HH:mm through that
                // pattern. "13:45:00" fails it at the first dash and then matches HMS, giving
                // "13:45".
                return new SimpleDateFormat("HH:mm").format(new SimpleDateFormat(pattern).parse(time));
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return time;
    }

    /**
     * True when time1 is strictly later than time2, both read with pattern; false when either
     * does not parse.
     */
    public static boolean compareTime(String time1, String time2, String pattern) {
        if (time1 == null || time2 == null) return false;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // Equal times give false. Parsing is lenient by default, so under HMS "25:00:00" still
            // parses, as 01:00 on the next day.
            return format.parse(time1).getTime() > format.parse(time2).getTime();
        } catch (ParseException e) {
            return false;
        }
    }
}
