package com.zenbefen.android.factory.util;

/**
 * The platform's countdown: onTick every countDownInterval until millisInFuture has passed, then
 * onFinish, on the thread that created it.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
