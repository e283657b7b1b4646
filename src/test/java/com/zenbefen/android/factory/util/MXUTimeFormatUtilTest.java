/*
 * Plain JUnit tests for MXUTimeFormatUtil. isToday is checked on millisecond times.
 * getChangeChengTime turns a publish time in epoch seconds into relative text for recent times, a
 * yyyy-MM-dd date for old ones, and an empty string for unparseable input.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MXUTimeFormatUtilTest {

    @Test
    public void dailyCounterDayIsToday() {
        assertTrue(MXUTimeFormatUtil.isToday(System.currentTimeMillis()));
        // 0 is what the preferences hold when nothing was stored yet.
        assertFalse(MXUTimeFormatUtil.isToday(0L));
    }

    @Test
    public void publishTimeIsShownRelativeThenAsDate() {
        // The formatter takes seconds, so milliseconds are divided by 1000; each offset below is
        // subtracted from now, e.g. 5 * 60 = 300 s ago.
        long nowSeconds = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", MXUTimeFormatUtil.getChangeChengTime(String.valueOf(nowSeconds - 10)));
        assertEquals("5分钟前", MXUTimeFormatUtil.getChangeChengTime(String.valueOf(nowSeconds - 5 * 60)));
        assertEquals("3小时前", MXUTimeFormatUtil.getChangeChengTime(String.valueOf(nowSeconds - 3 * 3600)));
        long old = 946728000L; // 2000-01-01 12:00 UTC
        // The expected date is formatted in the JVM's default zone, so the assertion holds
        // wherever the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old * 1000)),
                MXUTimeFormatUtil.getChangeChengTime(String.valueOf(old)));
        assertEquals("", MXUTimeFormatUtil.getChangeChengTime("not-a-time"));
    }
}
