/*
 * Describes one advertisement entry with its title, link, media fields and two tracker strings, as
 * a Serializable bean. All accessors pass values through unchanged except getAd_content_fromid,
 * which falls back to the ad id.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any member
 * change makes older serialized forms unreadable.
 */
public class CustomAdBean implements Serializable {

    /**
     * Defaults to false until setAD is called.
     */
    private boolean isAD;
    private String mtype;
    private String m3u8;
    private String ad_title;
    private String ad_id;
    private String ad_brief;
    private String ad_outlink;

    private String ad_pos_id;
    private String ad_name;
    private String ad_publish_time;

    private String ad_content_fromid;
    private String ad_material;

    private String youdao_ad_id;
    /**
     * clktracker and imptracker are single Strings, not lists; the bean keeps whatever text was
     * set.
     */
    private String clktracker;
    private String imptracker;

    public boolean isAD() {
        return isAD;
    }

    public void setAD(boolean isAD) {
        this.isAD = isAD;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getAd_brief() {
        return ad_brief;
    }

    public void setAd_brief(String ad_brief) {
        this.ad_brief = ad_brief;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }

    public String getYoudao_ad_id() {
        return youdao_ad_id;
    }

    public void setYoudao_ad_id(String youdao_ad_id) {
        this.youdao_ad_id = youdao_ad_id;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getAd_pos_id() {
        return ad_pos_id;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_publish_time() {
        return ad_publish_time;
    }

    public void setAd_publish_time(String ad_publish_time) {
        this.ad_publish_time = ad_publish_time;
    }

    /**
     * Returns ad_content_fromid unless it is null or empty, in which case ad_id is used. With
     * ad_content_fromid "" and ad_id "42" the result is "42"; if both are unset it returns null.
     */
    public String getAd_content_fromid() {
        return TextUtils.isEmpty(ad_content_fromid) ? ad_id : ad_content_fromid;
    }

    /**
     * Setting null or "" does not clear what the getter reports; it makes the getter fall back to
     * ad_id.
     */
    public void setAd_content_fromid(String ad_content_fromid) {
        this.ad_content_fromid = ad_content_fromid;
    }

    public String getAd_material() {
        return ad_material;
    }

    public void setAd_material(String ad_material) {
        this.ad_material = ad_material;
    }
}
