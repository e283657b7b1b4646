/*
 * Carries ten String properties with plain getters and setters. It implements Serializable, which
 * lets a FavorBean that holds one in its extra field be serialized as a whole.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ExtraBean implements Serializable {
    private String module_id;
    private String tuji_Count;

    /**
     * This getter sits above the declaration of item_php_url. Java resolves fields anywhere in the
     * class, so it reads the field declared further down.
     */
    public String getItem_php_url() {
        return item_php_url;
    }

    public void setItem_php_url(String item_php_url) {
        this.item_php_url = item_php_url;
    }

    public String getTuji_Count() {
        return tuji_Count;
    }

    public void setTuji_Count(String tuji_Count) {
        this.tuji_Count = tuji_Count;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * The field is spelled outLink with a capital L, while FavorBean spells its own field outlink.
     * The two are separate properties, and nothing copies one into the other.
     */
    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    private String outLink;
    private String brief;
    private String content_url;
    private String m3u8;
    private String title;
    private String special_outlink;
    private String imgUrl;
    private String item_php_url;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecial_outlink() {
        return special_outlink;
    }

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
