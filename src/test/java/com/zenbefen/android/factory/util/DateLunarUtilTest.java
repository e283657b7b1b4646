/*
 * Checks the lunar-calendar names DateLunarUtil.getNongLi gives for three Gregorian dates. Each
 * date is built at noon, so a small time-zone offset does not move it to another day.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateLunarUtilTest {

    @Test
    public void lunarDatesAreNamed() {
        assertEquals("农历正月初一", DateLunarUtil.getNongLi(date(2026, Calendar.FEBRUARY, 17)));
        assertEquals("农历腊月二十", DateLunarUtil.getNongLi(date(2026, Calendar.FEBRUARY, 7)));
        assertEquals("农历八月十五", DateLunarUtil.getNongLi(date(2025, Calendar.OCTOBER, 6)));
    }

    /**
     * month is a zero-based Calendar constant; clear() removes the current time's fields before
     * the date is set.
     */
    private static java.util.Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 12, 0);
        return calendar.getTime();
    }
}
