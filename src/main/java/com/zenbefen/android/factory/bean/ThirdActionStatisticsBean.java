/*
 * Collects the fields of one statistics action through setters only. Each setter stores its
 * argument as given, so a field holds the last string set, or null.
 */
package com.zenbefen.android.factory.bean;

/**
 * An action sent to the third-party statistics.
 */
public class ThirdActionStatisticsBean {
    private String article_id;
    private String title;
    private String column;
    private String author;
    /**
     * The issue date is kept as text, with no format enforced here.
     */
    private String issue_date;
    private String video_url;
    private String name;
    /**
     * article_url and video_url are separate fields, so one action can carry both links.
     */
    private String article_url;
    private String source;
    /**
     * Four generic text slots, each stored exactly as given, with no meaning fixed by this class.
     */
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String actionName;

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
