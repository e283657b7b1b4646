/*
 * Describes one selectable stream with text fields and accessors; values are stored exactly as
 * set, and nothing is checked.
 */
package com.zenbefen.android.factory.bean;

/**
 * A definition (rate) of a live channel or video and its address.
 */
public class VideoRateBean {
    /**
     * The stream address; an empty or null value is passed through unchanged.
     */
    private String m3u8;
    private String name;
    /**
     * stream_name is separate from name, so the two can differ for one entry.
     */
    private String stream_name;
    private String clarity;
    private String id;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public void setId(String id) {
        this.id = id;
    }
}
