/*
 * Groups one day's points records: a dateline string and the list of MyJiFenItemBean records that
 * belong to it.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The points records of one day.
 */
public class MyJiFenBean {
    private String dateline;
    private ArrayList<MyJiFenItemBean> lists;

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setLists has been called.
     */
    public ArrayList<MyJiFenItemBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<MyJiFenItemBean> lists) {
        this.lists = lists;
    }
}
