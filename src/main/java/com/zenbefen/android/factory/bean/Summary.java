package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A slide picture of a special, with the content it opens.
 */
public class Summary implements Serializable {
    private String title;
    private String content;
    private String id;
    private String moduleId;
    private String outLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}
