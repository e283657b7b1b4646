package com.zenbefen.android.factory.bean;

/**
 * A picture and its size.
 */
public class PicBean {
    private String url;
    private String imgheight;
    private String imgwidth;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }
}
