package com.zenbefen.android.factory.player;

/**
 * Description:计时器监听
 */
public interface TimerListener {
    /**
     * 计时器间隔
     */
    void onInterval(long second);

    /**
     * 计时结束
     */
    void onFinish();
}
