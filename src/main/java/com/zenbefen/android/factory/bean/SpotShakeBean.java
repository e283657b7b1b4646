/*
 * Holds one shake activity as seven strings, with getters and setters that pass values through
 * unchanged; unset fields are null.
 */
package com.zenbefen.android.factory.bean;

/**
 * A shake activity of a live show.
 */
public class SpotShakeBean {
    private String action;
    private String link;
    private String image;
    /**
     * time_out is a String, so any timer built from it must parse it and handle null or
     * non-numeric text.
     */
    private String time_out;
    /**
     * sort_id and activity_id are separate fields, and neither is derived from the other.
     */
    private String sort_id;
    private String name;
    private String activity_id;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTime_out() {
        return time_out;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
}
