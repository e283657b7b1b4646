/*
 * Holds five strings with matching getters and setters; since fastjson fills it through the
 * setters, each JSON key must match a setter name, as download_addr matches setDownload_addr.
 */
package com.zenbefen.android.factory.bean;

/**
 * Update information of the app, read by JsonUtil.getJsonBean (fastjson fills it through the
 * setters).
 */
public class AppUpdateBean {
    private String download_addr;
    /**
     * force_update is text, not a boolean, and the bean does not interpret it.
     */
    private String force_update;
    /**
     * version is a string, so any comparison with the installed version is left to the reader.
     */
    private String version;
    private String title;
    private String content;

    public String getDownload_addr() {
        return download_addr;
    }

    public void setDownload_addr(String download_addr) {
        this.download_addr = download_addr;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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
}
