package com.zenbefen.android.factory.bean;

/**
 * A video definition the player can switch to: its name and whether it is the current one.
 */
public class VideoChannelBean {
    private String streamname;
    private boolean state;

    public VideoChannelBean(String streamname, boolean state) {
        this.streamname = streamname;
        this.state = state;
    }

    public String getStreamname() {
        return streamname;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
