/*
 * Holds one upcoming-show notice as plain strings, each written through a setter that stores its
 * argument with no checks, so any field never set stays null.
 */
package com.zenbefen.android.factory.bean;

/**
 * A notice of a coming live show.
 */
public class SpotAnnounceBean {
    private String id;
    private String title;
    /**
     * formatStartTime and start_time are stored independently, and setting one does not derive or
     * update the other.
     */
    private String formatStartTime;
    private String start_time;
    private String total;
    private String date;
    private String date_name;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFormatStartTime(String formatStartTime) {
        this.formatStartTime = formatStartTime;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate_name(String date_name) {
        this.date_name = date_name;
    }
}
