/*
 * Holds the texts and links shown for a shake prize (tip, start tip, win text, win URL and icon)
 * as a Serializable bean of strings, each with a getter and setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotShakePrize implements Serializable {
    /**
     * tip and start_tip are separate fields; the caller decides which one is shown and when.
     */
    private String tip;
    private String win_text;
    /**
     * Stored as given; no URL validation happens here.
     */
    private String win_url;
    private String icon;
    private String start_tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getWin_text() {
        return win_text;
    }

    public void setWin_text(String win_text) {
        this.win_text = win_text;
    }

    public String getWin_url() {
        return win_url;
    }

    public void setWin_url(String win_url) {
        this.win_url = win_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStart_tip() {
        return start_tip;
    }

    public void setStart_tip(String start_tip) {
        this.start_tip = start_tip;
    }
}
