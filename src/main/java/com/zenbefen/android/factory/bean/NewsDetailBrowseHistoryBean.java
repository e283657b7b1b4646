package com.zenbefen.android.factory.bean;

/**
 * A browsed detail, stored in FinalDb under _id; id and content_id are the content's own ids.
 */
public class NewsDetailBrowseHistoryBean {
    private int _id;
    private String id;
    private String content_id;

    public String getId() {
        return id;
    }

    public String getContent_id() {
        return content_id;
    }
}
