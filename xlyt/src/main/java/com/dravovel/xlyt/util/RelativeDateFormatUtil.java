/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative Chinese label based on its distance from
 * now: minutes, hours, yesterday or days, or the plain date once three days have passed.
 */
package com.dravovel.xlyt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormatUtil {

    /**
     * Durations in milliseconds, matching the difference of two Date.getTime values.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";


    public static String format(String dateStr) {
        if (null == dateStr || dateStr.equals("") || dateStr.equals("NULL"))
            return "";
        String timeago;
        // Parsing uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            // An unparsable string leaves date at the current time, so delta is about zero and the
            // result is "1分钟前".
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long delta = new Date().getTime() - date.getTime();
        // Negative deltas from future timestamps also land here and give "1分钟前".
        if (delta < 1 * ONE_MINUTE) {
            timeago = "1" + ONE_MINUTE_AGO;
        } else if (delta < 45 * ONE_MINUTE) {
            long counter = toMinutes(delta);
            if (counter <= 0) {
                counter = 1;
            }
            timeago = counter + ONE_MINUTE_AGO;
        } else if (delta < 24 * ONE_HOUR) {
            // From 45 minutes on, hours are truncated and floored at 1, e.g. 50 minutes gives
            // toHours 0 and the label "1小时前", while 23h59m gives "23小时前".
            long counter = toHours(delta);
            if (counter <= 0) {
                counter = 1;
            }
            timeago = counter + ONE_HOUR_AGO;
        } else if (delta < 48 * ONE_HOUR) {
            timeago = "昨天";
        } else if (delta < 3 * 24 * ONE_HOUR) {
            // Only deltas from 48 up to 72 hours reach this branch, so toDays yields 2 and the
            // label is "2天前".
            long counter = toDays(delta);
            if (counter <= 0) {
                counter = 1;
            }
            timeago = counter + ONE_DAY_AGO;
        } else {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            // Older timestamps show only the calendar day of the parsed date.
            timeago = sd.format(date);
        }
        return timeago;
    }

    /**
     * 转秒
     */
    private static long toSeconds(long date) {
        // Each converter applies integer division to the unit below it, so every step truncates.
        return date / 1000L;
    }

    /**
     * 转分钟
     */
    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    /**
     * 转小时
     */
    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    /**
     * 转天数
     */
    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    /**
     * 转月
     */
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    /**
     * 转年
     */
    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }

}
