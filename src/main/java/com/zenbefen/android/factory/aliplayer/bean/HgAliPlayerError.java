package com.zenbefen.android.factory.aliplayer.bean;

/**
 * An error reported by the player: its code and message.
 */
public class HgAliPlayerError {
    private int code;
    private String message;

    public HgAliPlayerError() {
    }

    public HgAliPlayerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
