/*
 * A pausable countdown that ticks on the main thread's Handler. It measures time against a
 * deadline on SystemClock.elapsedRealtime instead of adding up tick delays, so late ticks do not
 * make it drift. Subclasses override onInterval and onFinish. The counting state is held in
 * remainTime while stopped and in stopTimeInFuture while running.
 */
package com.zenbefen.android.factory.player.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused: onInterval gets the time left once a second, onFinish when it
 * reaches 0. pause keeps the time left, resume goes on from it, cancel stops without onFinish.
 */
public class DownTimer {

    private static final long INTERVAL = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long remainTime;
    private long stopTimeInFuture;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The time left is measured against the deadline each tick, so a late tick reports the
            // true remaining time.
            long remain = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                running = false;
                remainTime = 0;
                onFinish();
            } else {
                remainTime = remain;
                onInterval(remain);
                // The last delay is cut short so that onFinish lands on time; for example, 1500 ms
                // left waits 1000 ms, then 500 ms, and then finishes.
                mHandler.postDelayed(this, Math.min(INTERVAL, remain));
            }
        }
    };

    public DownTimer(long total) {
        remainTime = total;
    }

    public void start() {
        // Drops any tick already queued, so that calling start twice does not run two tick chains.
        mHandler.removeCallbacks(tick);
        running = true;
        // Counts from remainTime. After a finish this is 0, so calling start again fires onFinish
        // at once.
        stopTimeInFuture = SystemClock.elapsedRealtime() + remainTime;
        mHandler.post(tick);
    }

    public void pause() {
        if (running) {
            running = false;
            mHandler.removeCallbacks(tick);
            // Clamped at 0 in case the deadline passed before the next tick ran.
            remainTime = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        }
    }

    public void resume() {
        // Only a paused timer with time left restarts; after cancel, this also continues from the
        // last remaining time that was saved.
        if (!running && remainTime > 0) {
            start();
        }
    }

    public void cancel() {
        running = false;
        mHandler.removeCallbacks(tick);
    }

    public void onInterval(long remain) {
    }

    public void onFinish() {
    }
}
