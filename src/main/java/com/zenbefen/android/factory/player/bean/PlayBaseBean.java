/*
 * Holds the values for one playable item, which are several strings and a list of VideoRateBean
 * entries, each reached through a plain getter and setter that does no checking. A field that has
 * never been set stays null.
 */
package com.zenbefen.android.factory.player.bean;

import com.zenbefen.android.factory.bean.VideoRateBean;

import java.util.ArrayList;

/**
 * Base of PlayBean: the address to play and the ids of the item.
 */
public class PlayBaseBean {
    private String m3u8;
    private String id;
    private String url;
    private String dates;
    /**
     * The getter returns this same list object, and the setter stores the object it is given, so
     * changes made through either reference show up in the bean.
     */
    private ArrayList<VideoRateBean> channel_stream;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public ArrayList<VideoRateBean> getChannel_stream() {
        return channel_stream;
    }

    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        this.channel_stream = channel_stream;
    }
}
