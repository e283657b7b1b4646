/*
 * Tests DownTimer, whose ticks and finish are driven by main-looper messages. The looper runs in
 * paused mode, so time moves only when idleFor advances it. One test counts onInterval and
 * onFinish calls across start, pause and resume. The other checks that cancel right after start
 * keeps onFinish from running.
 */
package com.zenbefen.android.factory.player.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownTimerTest {

    /**
     * The advert countdown: ticks once a second, stands still while paused, goes on from where it
     * stopped and finishes once.
     */
    @Test
    public void pausedCountdownGoesOnFromWhereItStopped() {
        final List<Long> ticks = new ArrayList<>();
        final int[] finished = {0};
        DownTimer timer = new DownTimer(3000) {
            @Override
            public void onInterval(long remain) {
                ticks.add(remain);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, ticks.size());

        // While paused, 5000 ms more, longer than the whole countdown, must add no tick and no
        // finish.
        timer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, ticks.size());
        assertEquals(0, finished[0]);

        // About 1500 ms of the 3000 ms countdown remain after the earlier run, so 2000 ms after
        // resume is enough for one finish, and the last reported remaining time is at most 1000.
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, finished[0]);
        assertTrue(ticks.get(ticks.size() - 1) <= 1000);
    }

    @Test
    public void cancelledCountdownNeverFinishes() {
        final boolean[] finished = {false};
        // Only onFinish is overridden, so onInterval must be allowed to keep DownTimer's own
        // behaviour.
        DownTimer timer = new DownTimer(1000) {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        };
        timer.start();
        // Cancel happens before the looper runs any message. The 3000 ms idle is three times the
        // countdown, so onFinish would have run by then had cancel not stopped it.
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(finished[0]);
    }
}
