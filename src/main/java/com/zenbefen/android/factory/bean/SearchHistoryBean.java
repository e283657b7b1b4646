package com.zenbefen.android.factory.bean;

/**
 * A search keyword and when it was searched, stored in FinalDb.
 */
public class SearchHistoryBean {
    private int id;
    private String keyword;
    private String savetime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
