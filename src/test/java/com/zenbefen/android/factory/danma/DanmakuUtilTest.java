/*
 * Checks that DanmakuUtil's position clock stays where seekto put it until start, then advances
 * with SystemClock, and stops again on pause.
 */
package com.zenbefen.android.factory.danma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DanmakuUtilTest {

    @Test
    public void clockRunsOnlyWhileStartedAndNotPaused() {
        DanmakuUtil danmakuUtil = new DanmakuUtil(RuntimeEnvironment.getApplication());
        // Worked numbers: seek to 5000 ms and one second later it is still 5000; after start one
        // second gives 6000; after pause a further second still gives 6000.
        danmakuUtil.seekto(5000);
        SystemClock.sleep(1000);
        assertEquals(5000, danmakuUtil.getCurrentPosition());

        danmakuUtil.start();
        SystemClock.sleep(1000);
        assertEquals(6000, danmakuUtil.getCurrentPosition());

        danmakuUtil.pause();
        assertTrue(danmakuUtil.isPaused());
        SystemClock.sleep(1000);
        assertEquals(6000, danmakuUtil.getCurrentPosition());
    }
}
