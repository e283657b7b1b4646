/*
 * Plain holder of two ints, duration and current position, each with a getter and setter; nothing
 * is checked, so any value, negative included, is stored as given.
 */
package com.zenbefen.android.factory.comptencentplayer.bean;

/**
 * Play progress reported by the live player.
 */
public class TencentLivePlayInfo {
    private int duration;
    private int currentPosition;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
