/*
 * Describes one vote option with getters and setters over its fields. Each getter returns the last
 * value set, or null or 0, and nothing is derived or checked. Because the class is Serializable,
 * an instance carries its picture list along when serialized, so that list must itself be
 * serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a vote.
 */
public class VoteOptionsBean implements Serializable {
    private String id;
    /**
     * total is an int that starts at 0; unlike most fields here, it needs no parsing.
     */
    private int total;
    private String describes;
    private String title;
    /**
     * pictureInfo, audioUrl, videoUrl and videoImg are independent media fields, and an option may
     * fill any mix of them.
     */
    private String pictureInfo;
    /**
     * The p_ fields form a second group of title, brief, image, module, content id and id, kept
     * apart from the option's own title and id.
     */
    private String p_title;
    private String audioUrl;
    private String videoUrl;
    /**
     * The list is held by reference: setPicArr keeps the caller's list and getPicArr returns that
     * same list, so adding to it changes the option.
     */
    private List<String> picArr;
    private String p_brief;
    private String p_imgInfo;
    private String videoImg;
    /**
     * duration is text, with no unit or format enforced here.
     */
    private String duration;
    private String p_module;
    private String p_content_fromid;
    private String p_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureInfo() {
        return pictureInfo;
    }

    public void setPictureInfo(String pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<String> getPicArr() {
        return picArr;
    }

    public void setPicArr(List<String> picArr) {
        this.picArr = picArr;
    }

    public String getP_brief() {
        return p_brief;
    }

    public void setP_brief(String p_brief) {
        this.p_brief = p_brief;
    }

    public String getP_imgInfo() {
        return p_imgInfo;
    }

    public void setP_imgInfo(String p_imgInfo) {
        this.p_imgInfo = p_imgInfo;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getP_module() {
        return p_module;
    }

    public void setP_module(String p_module) {
        this.p_module = p_module;
    }

    public String getP_content_fromid() {
        return p_content_fromid;
    }

    public void setP_content_fromid(String p_content_fromid) {
        this.p_content_fromid = p_content_fromid;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }
}
