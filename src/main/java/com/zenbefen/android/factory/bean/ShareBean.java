/*
 * Gathers what a share needs: a title, a brief, a picture, the link, and the mini program name,
 * path and picture. It is Serializable, so one object can be put into an Android Bundle. Every
 * field is a String, so it serializes with no extra work.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Share data sent with a detail: title, brief, picture, link and the WeChat mini program fields.
 */
public class ShareBean implements Serializable {
    private String title;
    private String brief;
    /**
     * indexpic and smallprogram_pic are separate picture strings, and setting one leaves the other
     * unchanged.
     */
    private String indexpic;
    /**
     * miniprogram_username and miniprogram_path are set separately, and the bean does not check
     * that both are present.
     */
    private String miniprogram_username;
    private String miniprogram_path;
    /**
     * content_url is the shared link, stored exactly as given.
     */
    private String content_url;
    private String smallprogram_pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getMiniprogram_username() {
        return miniprogram_username;
    }

    public void setMiniprogram_username(String miniprogram_username) {
        this.miniprogram_username = miniprogram_username;
    }

    public String getMiniprogram_path() {
        return miniprogram_path;
    }

    public void setMiniprogram_path(String miniprogram_path) {
        this.miniprogram_path = miniprogram_path;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getSmallprogram_pic() {
        return smallprogram_pic;
    }

    public void setSmallprogram_pic(String smallprogram_pic) {
        this.smallprogram_pic = smallprogram_pic;
    }
}
