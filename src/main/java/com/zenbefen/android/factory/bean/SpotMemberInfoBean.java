/*
 * Holds a member's profile: an avatar image and seven strings. Each field has a getter and setter
 * that pass the value through unchanged, so unset fields read as null.
 */
package com.zenbefen.android.factory.bean;

/**
 * The home page data of a live member.
 */
public class SpotMemberInfoBean {
    private ImageData avatar;
    /**
     * is_reporter is a String flag, not a boolean, and this class gives it no fixed meaning.
     */
    private String is_reporter;
    private String nick_name;
    private String groupname;
    private String digital;
    /**
     * digital, topic_num, thread_num and comment_num are kept as Strings, so callers that treat
     * them as numbers must parse them and handle null.
     */
    private String topic_num;
    private String thread_num;
    private String comment_num;

    /**
     * Returns the stored ImageData reference itself, so changes to it affect this bean.
     */
    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getIs_reporter() {
        return is_reporter;
    }

    public void setIs_reporter(String is_reporter) {
        this.is_reporter = is_reporter;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getDigital() {
        return digital;
    }

    public void setDigital(String digital) {
        this.digital = digital;
    }

    public String getTopic_num() {
        return topic_num;
    }

    public void setTopic_num(String topic_num) {
        this.topic_num = topic_num;
    }

    public String getThread_num() {
        return thread_num;
    }

    public void setThread_num(String thread_num) {
        this.thread_num = thread_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }
}
