/*
 * Holds one search filter: the bundle id it targets, a day range, a title to show and an order_by
 * value.
 */
package com.zenbefen.android.factory.bean;

/**
 * A filter of the search result.
 */
public class SearchFliterBean {
    private String bundle_id;
    /**
     * day is text rather than a number, and callers pass it on as given.
     */
    private String day;
    private String title;
    /**
     * order_by is stored as given, with no check against known sort keys.
     */
    private String order_by;

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }
}
