/*
 * Holds four account fields filled only through setters; each keeps the last string set, or null.
 */
package com.zenbefen.android.factory.bean;

/**
 * The account a detail belongs to.
 */
public class SubscribeInfo {
    private String seekhelp_quiz_link;
    private String brief;
    /**
     * Subscription state is stored as text, not a boolean.
     */
    private String is_subscribe;
    private String avatar;

    public void setSeekhelp_quiz_link(String seekhelp_quiz_link) {
        this.seekhelp_quiz_link = seekhelp_quiz_link;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
