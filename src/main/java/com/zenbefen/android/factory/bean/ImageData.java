/*
 * Describes one image or media entry through its URL, size, title, text, links and an arbitrary
 * tag. Five fields (url, width, height, title and content) are public and also have accessors, so
 * direct writes and setter calls change the same state. The other fields are private and reached
 * only through getters and setters, which store and return values as given with no checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ImageData implements Serializable {
    public String url;
    private String duration;
    /**
     * width and height are ints that start at 0, so an entry whose size was never set reports 0 by
     * 0 rather than null.
     */
    public int width;
    public int height;
    public String title;
    public String content;
    /**
     * tag accepts any Object, so serializing an ImageData succeeds only when tag is null or its
     * runtime type is Serializable.
     */
    private Object tag;
    private String bundle_id;
    private String module_id;
    private String outLink;
    private String aid;
    /**
     * aid and aid_link are independent fields, and setting one leaves the other untouched.
     */
    private String aid_link;
    private String medium_image;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid_link() {
        return aid_link;
    }

    public void setAid_link(String aid_link) {
        this.aid_link = aid_link;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMedium_image() {
        return medium_image;
    }

    public void setMedium_image(String medium_image) {
        this.medium_image = medium_image;
    }

    @Override
    public String toString() {
        // aid_link is left out of this output. tag is printed through its own toString, and null
        // fields show as null, e.g. tag=null.
        return "ImageData{" +
                "url='" + url + '\'' +
                ", duration='" + duration + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", tag=" + tag +
                ", bundle_id='" + bundle_id + '\'' +
                ", module_id='" + module_id + '\'' +
                ", outLink='" + outLink + '\'' +
                ", aid='" + aid + '\'' +
                ", medium_image='" + medium_image + '\'' +
                '}';
    }
}
