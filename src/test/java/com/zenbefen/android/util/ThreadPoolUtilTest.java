/*
 * Runs a fixed-rate task through ThreadPoolUtil, waits for three runs, then releases the executor
 * and checks that no run happens afterwards.
 */
package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtilTest {

    /** A countdown ticks again and again, and stops for good once released. */
    @Test
    public void repeatingTaskStopsWhenReleased() throws Exception {
        final AtomicInteger ticks = new AtomicInteger();
        // Counts down on each run, so await returns true once the task has run three times.
        final CountDownLatch threeTicks = new CountDownLatch(3);
        ScheduledExecutorService service = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ticks.incrementAndGet();
                threeTicks.countDown();
            }
        }, 0, 10);
        assertTrue(threeTicks.await(5, TimeUnit.SECONDS));

        ThreadPoolUtil.releaseThreadPool(service);
        // awaitTermination returns true only once the executor has shut down and a run in progress
        // has finished, so the count read next cannot change under a late run.
        assertTrue(service.awaitTermination(5, TimeUnit.SECONDS));
        int afterRelease = ticks.get();
        // After a pause of several periods, an unchanged count shows the schedule was cancelled
        // and not just between runs.
        Thread.sleep(50);
        assertEquals(afterRelease, ticks.get());
    }
}
