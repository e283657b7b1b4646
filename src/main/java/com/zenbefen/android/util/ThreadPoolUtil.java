package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background work. One-off tasks share a cached pool and a scheduled pool; each repeating task gets
 * a scheduler of its own, which the caller stops with releaseThreadPool. All times are in ms.
 */
public final class ThreadPoolUtil {

    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private static final ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(4);

    private ThreadPoolUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Runs the task now on the cached pool; the Future lets the caller cancel it.
     */
    @SuppressWarnings("unchecked")
    public static Future<String> executeCachedThread(Runnable runnable) {
        return (Future<String>) cachedThreadPool.submit(runnable);
    }

    /**
     * Runs the task once after delay ms.
     */
    @SuppressWarnings("unchecked")
    public static Future<String> executeScheduledThread(Runnable runnable, long delay) {
        return (Future<String>) scheduledThreadPool.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the task at once and then every period ms.
     */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long period) {
        return executeScheduleAtFixedRate(runnable, 0, period);
    }

    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long initialDelay, long period) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        service.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
        return service;
    }

    /**
     * Cancels the task, interrupting it if it is running.
     */
    public static void releaseThreadPool(Future<?> future) {
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * Stops a scheduler from executeScheduleAtFixedRate; no further runs take place.
     */
    public static void releaseThreadPool(ScheduledExecutorService service) {
        if (service != null) {
            service.shutdownNow();
        }
    }
}
