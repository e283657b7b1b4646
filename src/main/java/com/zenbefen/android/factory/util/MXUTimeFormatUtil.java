package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time helpers of the list items and the daily counters.
 */
public class MXUTimeFormatUtil {

    /**
     * Whether the time (epoch milliseconds) falls on today's date; 0 (never stored) is not today.
     */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 把发布时间（秒）转成列表上显示的时间：一分钟内“刚刚”，一小时内“x分钟前”，一天内“x小时前”，
     * 今年内“MM-dd”，更早“yyyy-MM-dd”。空或无法解析时返回空字符串。
     */
    public static String getChangeChengTime(String publishTime) {
        if (TextUtils.isEmpty(publishTime)) {
            return "";
        }
        long timeMillis;
        try {
            timeMillis = Long.parseLong(publishTime.trim()) * 1000;
        } catch (NumberFormatException e) {
            return "";
        }
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        String pattern = now.get(Calendar.YEAR) == time.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }
}
