/*
 * Checks the day list WeatherCommonUtil.getDateBeanList builds for the weather chart against a
 * Calendar taken at test time. The checks cover the count asked for, plus today's label, month and
 * day for the first entry. They also cover the week-day name and day for the second entry.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenbefen.android.factory.bean.Weather2DataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherCommonUtilTest {

    /**
     * The weather chart's columns: today first, then the following days by week day, with month
     * and day unpadded (the chart pads them itself).
     */
    @Test
    public void chartColumnsStartToday() {
        List<Weather2DataBean> days = WeatherCommonUtil.getDateBeanList(6);
        assertEquals(6, days.size());
        Calendar calendar = Calendar.getInstance();
        assertEquals("今天", days.get(0).getWeekDay());
        // Calendar.MONTH is zero-based, so 1 is added; String.valueOf gives no leading zero, e.g.
        // 3 rather than 03.
        assertEquals(String.valueOf(calendar.get(Calendar.MONTH) + 1), days.get(0).getMonth());
        assertEquals(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), days.get(0).getDay());

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
        // Sunday-first array.
        assertEquals(week[calendar.get(Calendar.DAY_OF_WEEK) - 1], days.get(1).getWeekDay());
        assertEquals(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), days.get(1).getDay());
    }
}
