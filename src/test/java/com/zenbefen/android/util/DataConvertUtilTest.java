package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataConvertUtilTest {

    /** Server times come as seconds, milliseconds or "yyyy-MM-dd HH:mm:ss"; all give milliseconds. */
    @Test
    public void serverTimesInEveryFormGiveMilliseconds() {
        long millis = DataConvertUtil.stringToTimestamp("2020-01-02 10:00:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals(millis, DataConvertUtil.timestampToLong(String.valueOf(millis / 1000)));
        assertEquals(millis, DataConvertUtil.timestampToLong(String.valueOf(millis)));
        assertEquals(millis, DataConvertUtil.timestampToLong("2020-01-02 10:00:00"));
        assertEquals(0, DataConvertUtil.timestampToLong("soon"));
    }

    /** A publish time is shown in the row's pattern; a time in another form is shown as it came. */
    @Test
    public void formatTimeKeepsTimesItCannotRead() {
        assertEquals("2020-01-02", DataConvertUtil.formatTime("2020-01-02 10:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        assertEquals("01月02日", DataConvertUtil.formatTime("2020-01-02 10:00:00", "MM月dd日"));
        assertEquals("2020-05-01 08:00", DataConvertUtil.formatTime("2020-05-01 08:00", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void audioLengthInSeconds() {
        assertEquals("01:05", DataConvertUtil.getAudioTime(65));
        assertEquals("01:00:01", DataConvertUtil.getAudioTime(3601));
    }
}
