package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the server sends them (epoch seconds, epoch milliseconds or
 * "yyyy-MM-dd HH:mm:ss" strings) turned into the texts the screens show. Timestamps passed in
 * and returned are in milliseconds unless a method says otherwise.
 */
public final class DataConvertUtil {

    /** The server's date-time format. */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DataConvertUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String timestampToString(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 0 when the text does not fit the pattern.
     */
    public static long stringToTimestamp(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Milliseconds from a server time: a number of up to 10 digits is epoch seconds, a longer one
     * is already milliseconds, anything else is read as "yyyy-MM-dd HH:mm:ss". 0 when nothing fits.
     */
    public static long timestampToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        time = time.trim();
        if (TextUtils.isDigitsOnly(time)) {
            long value = Long.parseLong(time);
            return time.length() <= 10 ? value * 1000 : value;
        }
        return stringToTimestamp(time, DEFAULT_PATTERN);
    }

    public static String getNowTime(String pattern) {
        return timestampToString(System.currentTimeMillis(), pattern);
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" time; a time in another form is given back unchanged.
     */
    public static String formatTime(String time, String outPattern) {
        return formatTime(time, DEFAULT_PATTERN, outPattern);
    }

    public static String formatTime(String time, String inPattern, String outPattern) {
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * True when time1 is later than time2, both read with the pattern.
     */
    public static boolean compareTime(String time1, String time2, String pattern) {
        return stringToTimestamp(time1, pattern) > stringToTimestamp(time2, pattern);
    }

    /**
     * Negative, zero or positive as time1 is earlier than, equal to or later than time2.
     */
    public static int compare2Time(String time1, String time2, String pattern) {
        long t1 = stringToTimestamp(time1, pattern);
        long t2 = stringToTimestamp(time2, pattern);
        return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
    }

    /**
     * True when timestamp1 is later than timestamp2.
     */
    public static boolean compareTimestamp(long timestamp1, long timestamp2) {
        return timestamp1 > timestamp2;
    }

    public static String getRefrshTime(long timestamp) {
        return getRefrshTime(timestamp, "yyyy-MM-dd HH:mm");
    }

    public static String getRefrshTime(long timestamp, String pattern) {
        return timestampToString(timestamp, pattern);
    }

    public static String getRefrshTime(String time, String inPattern, String outPattern) {
        return formatTime(time, inPattern, outPattern);
    }

    /**
     * True when the timestamp falls on today's date.
     */
    public static boolean isRefrshToday(long timestamp) {
        return TextUtils.equals(timestampToString(timestamp, "yyyyMMdd"), getNowTime("yyyyMMdd"));
    }

    /**
     * "今天 HH:mm" for a time today, the pattern otherwise.
     */
    public static String getTimeSpecialToday(long timestamp, String pattern) {
        if (isRefrshToday(timestamp)) {
            return "今天 " + timestampToString(timestamp, "HH:mm");
        }
        return timestampToString(timestamp, pattern);
    }

    /**
     * The date in a list row: "MM-dd" this year, "yyyy-MM-dd" for earlier years.
     */
    public static String standard_MixList(String time, String pattern) {
        long timestamp = stringToTimestamp(time, pattern);
        if (timestamp == 0) {
            return time;
        }
        return timestampToString(timestamp, isThisYear(timestamp) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * The date on a detail screen: "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" for earlier years.
     */
    public static String standard_MixListDetail(String time, String pattern) {
        long timestamp = stringToTimestamp(time, pattern);
        if (timestamp == 0) {
            return time;
        }
        return timestampToString(timestamp, isThisYear(timestamp) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    private static boolean isThisYear(long timestamp) {
        return TextUtils.equals(timestampToString(timestamp, "yyyy"), getNowTime("yyyy"));
    }

    /**
     * The weekday of the date, e.g. "星期一".
     */
    public static String dayForWeek(String time, String pattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(time));
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getNowWeek() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A play length in seconds as "mm:ss", e.g. 65 gives "01:05"; an hour or more as "HH:mm:ss".
     */
    public static String getAudioTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /**
     * A countdown in milliseconds as "HH:mm:ss".
     */
    public static String getTimeByLong(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
