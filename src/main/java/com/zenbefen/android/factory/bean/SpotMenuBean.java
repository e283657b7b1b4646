/*
 * Describes two sections, live and chat, each with a menu label and an open flag, as a
 * Serializable bean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotMenuBean implements Serializable {

    /**
     * Labels start null and flags start true, so a fresh instance has both sections open with no
     * label until the setters change them.
     */
    private String live_menu = null;
    private boolean live_open = true;

    private String chat_menu = null;
    private boolean chat_open = true;

    public String getLive_menu() {
        return live_menu;
    }

    public void setLive_menu(String live_menu) {
        this.live_menu = live_menu;
    }

    public boolean isLive_open() {
        return live_open;
    }

    public void setLive_open(boolean live_open) {
        this.live_open = live_open;
    }

    public String getChat_menu() {
        return chat_menu;
    }

    public void setChat_menu(String chat_menu) {
        this.chat_menu = chat_menu;
    }

    public boolean isChat_open() {
        return chat_open;
    }

    public void setChat_open(boolean chat_open) {
        this.chat_open = chat_open;
    }


}
