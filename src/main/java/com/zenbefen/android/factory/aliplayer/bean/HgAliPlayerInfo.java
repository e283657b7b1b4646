/*
 * Carries a duration and a current position as plain ints, each written by its own setter; nothing
 * here fixes their unit.
 */
package com.zenbefen.android.factory.aliplayer.bean;

/**
 * Play progress reported by the player.
 */
public class HgAliPlayerInfo {
    private int duration;
    private int currentPosition;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
