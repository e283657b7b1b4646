/*
 * Holds one advert's settings as plain fields with getters and setters and no logic. Being
 * Serializable, a whole instance can be written and read back with Java serialization, which works
 * because every field is a String or an int.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One advert of the video player (start, pause, roll, insert, logo, float or end).
 */
public class AdBean implements Serializable {
    private String link;
    /**
     * type is free text; nothing here limits it to the kinds of advert named above.
     */
    private String type;
    /**
     * time, starttime, position, num and interval are plain ints, so a value never set reads as 0
     * rather than null.
     */
    private int time;
    private String material;
    private int starttime;
    private int position;
    /**
     * is_over is held as a String rather than a boolean, and its values are not checked here.
     */
    private String is_over;
    private String title;
    private int num;
    private int interval;
    private String ad_style;
    private String brief;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getAd_style() {
        return ad_style;
    }

    public void setAd_style(String ad_style) {
        this.ad_style = ad_style;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
