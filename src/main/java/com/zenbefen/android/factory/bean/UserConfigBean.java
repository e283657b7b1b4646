/*
 * Carries one group of login-page settings as strings with plain getters and setters. Each getter
 * returns the last value set, or null.
 */
package com.zenbefen.android.factory.bean;

/**
 * Login or register settings of the login page: the button text, link, whether it is opened and
 * the input hints.
 */
public class UserConfigBean {
    private String type;
    /**
     * opened is a string rather than a boolean, so whether the entry is on depends on how that
     * text is read.
     */
    private String opened;
    private String url;
    /**
     * The two hint fields hold the input placeholders exactly as given to this bean.
     */
    private String member_name_hint;
    private String password_hint;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMember_name_hint() {
        return member_name_hint;
    }

    public void setMember_name_hint(String member_name_hint) {
        this.member_name_hint = member_name_hint;
    }

    public String getPassword_hint() {
        return password_hint;
    }

    public void setPassword_hint(String password_hint) {
        this.password_hint = password_hint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
