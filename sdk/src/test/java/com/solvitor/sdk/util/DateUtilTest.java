/*
 * Pins down DateUtil.compareTime with times in two patterns: a strictly later first time gives
 * true, an earlier or equal one gives false, a yy-MM-dd date is ordered correctly across a year
 * end, and an empty first time gives false.
 */
package com.solvitor.sdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * compareTime(a, b) is "a is later than b": the radio list tells live, waiting and replay by it.
 */
public class DateUtilTest {

    @Test
    public void compareTimeIsFirstLaterThanSecond() {
        assertTrue(DateUtil.compareTime("12:00:01", "12:00:00", "HH:mm:ss"));
        assertFalse(DateUtil.compareTime("12:00:00", "12:00:01", "HH:mm:ss"));
        assertFalse(DateUtil.compareTime("12:00:00", "12:00:00", "HH:mm:ss"));
        assertTrue(DateUtil.compareTime("24-01-02 00:00:00", "23-12-31 23:59:59", "yy-MM-dd HH:mm:ss"));
        assertFalse(DateUtil.compareTime("", "12:00:00", "HH:mm:ss"));
    }
}
