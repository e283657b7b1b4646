/*
 * Holds one host reminder as nine string fields. The setters store values unchanged, and the
 * getters for some fields return them the same way.
 */
package com.zenbefen.android.factory.bean;

/**
 * A reminder shown to the host of a live show.
 */
public class SpotHintBean {
    private String user_name;
    private String content;
    private String id;
    /**
     * duration is a String, so turning it into a time span is left to the caller, and it is null
     * if never set.
     */
    private String duration;
    private String topic_id;
    private String user_id;
    private String create_time;
    /**
     * expire_time is stored separately from create_time and duration, and the class does not check
     * that they agree.
     */
    private String expire_time;
    private String site_id;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }
}
