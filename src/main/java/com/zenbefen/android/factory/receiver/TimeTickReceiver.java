/*
 * Tells a listener about each minute tick the system sends. The receiver only filters the action,
 * and whoever registers it must do so with ACTION_TIME_TICK.
 */
package com.zenbefen.android.factory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the system's minute tick (ACTION_TIME_TICK, registered by the page) to the page.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    public interface TimeTickListener {
        void isTimeTick();
    }

    private final TimeTickListener mTimeTickListener;

    public TimeTickReceiver(TimeTickListener timeTickListener) {
        mTimeTickListener = timeTickListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null listener, is ignored.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) && mTimeTickListener != null) {
            mTimeTickListener.isTimeTick();
        }
    }
}
