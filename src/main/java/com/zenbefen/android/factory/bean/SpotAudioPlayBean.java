package com.zenbefen.android.factory.bean;

/**
 * Whether an audio of a live post is playing.
 */
public class SpotAudioPlayBean {
    private boolean play_state;

    public boolean isPlay_state() {
        return play_state;
    }

    public void setPlay_state(boolean play_state) {
        this.play_state = play_state;
    }
}
