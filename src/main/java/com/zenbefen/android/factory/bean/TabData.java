package com.zenbefen.android.factory.bean;

/**
 * One tab of a tab bar: the title shown and the object the tab stands for.
 */
public class TabData {
    private Object tag;
    private String title;

    public TabData() {
    }

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
