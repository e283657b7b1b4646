/*
 * Holds three read-only strings, about, title and content; the bean does no formatting of the
 * text.
 */
package com.zenbefen.android.factory.bean;

/**
 * The privacy text of the app.
 */
public class PrivacyBean {
    private String about;
    private String title;
    private String content;

    public String getAbout() {
        return about;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
