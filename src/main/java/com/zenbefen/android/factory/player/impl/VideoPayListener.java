/*
 * Callback contract of four no-argument click handlers that an implementing class supplies.
 */
package com.zenbefen.android.factory.player.impl;

public interface VideoPayListener {

    void goLoginOnClick();

    void vipOnClick();

    void movieOnClick();

    void replayClick();
}
