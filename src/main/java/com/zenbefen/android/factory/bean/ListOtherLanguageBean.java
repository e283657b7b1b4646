package com.zenbefen.android.factory.bean;

/**
 * A language version of the list container, and the link it opens.
 */
public class ListOtherLanguageBean {
    private String type;
    private String name;
    private String link;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
