/*
 * Collects the fields of one vod list item through setters. Each setter stores its argument, so
 * the bean holds whatever was last assigned, and null or 0 otherwise. Besides the text fields, it
 * keeps a share map and an integer width and height pair for the video's shape.
 */
package com.zenbefen.android.factory.bean;

import java.util.Map;

/**
 * One item of a vod (style 2) detail list, with the aspect ratio of its video.
 */
public class Vod2DetailBean {
    /**
     * The setter keeps the caller's map object itself rather than a copy, so later changes to that
     * map show up here.
     */
    private Map<String,String> shareMap;
    private String id;
    /**
     * Several ids sit side by side (id, tv_play_id, video_id, column_id, content_fromid,
     * content_id); each is stored on its own, and none is derived from another.
     */
    private String tv_play_id;
    private String video_id;
    private String column_id;
    private String content_fromid;
    private String title;
    private String name;
    private String module_id;
    /**
     * Times are kept as text, so comparing two of them as strings orders by characters, not by
     * moment, unless both use the same fixed-width format.
     */
    private String publish_time;
    private String update_time;
    private String content_url;
    private String outlink;
    /**
     * Counts are strings; adding to one means parsing it first, and a value like "1.2k" would not
     * parse as an integer.
     */
    private String share_num;
    private String click_num;
    private String comment_num;
    private String bundle_id;
    private String source;
    private String brief;
    private String typesign;
    private String app_uniqueid;
    private String mod_uniqueid;
    private String content_id;
    private String column_name;
    private String video;
    /**
     * is_audio is a text flag, not a boolean.
     */
    private String is_audio;
    private String duration;
    /**
     * Width and height of the aspect ratio are ints that start at 0. For example, 16 and 9 mean a
     * height of 9/16 of the width: 0.5625 as a float, but 0 in int division.
     */
    private int ratioWidth;
    private int ratioHeight;
    private String logo;
    private String indexpic;

    public void setShareMap(Map<String,String> shareMap) {
        this.shareMap = shareMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTv_play_id(String tv_play_id) {
        this.tv_play_id = tv_play_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setTypesign(String typesign) {
        this.typesign = typesign;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
