package com.zenbefen.android.core.dialog.bean;

/**
 * One row of the "more" dialog: its title, the type handed back on a click, and whether the row is
 * left out.
 */
public class DialogItemBean {
    private boolean hide;
    private String title;
    private int type;

    public boolean isHide() {
        return hide;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
