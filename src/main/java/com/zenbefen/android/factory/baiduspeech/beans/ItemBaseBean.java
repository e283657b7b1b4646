/*
 * Holds one content item as a mutable set of fields, each with a getter and setter, and does
 * nothing beyond storing and returning values. Most values, counts and flags included, are kept as
 * strings exactly as given, so callers must parse them. Subclasses such as NewsBean read and write
 * the protected fields directly when parcelling. The private fields can only be reached through
 * their accessors.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

import java.util.List;

/**
 * There is no explicit constructor, so every field starts as null, false or 0 unless it has an
 * initializer. Nothing checks or links fields, so any mix of set and unset values is possible.
 */
public class ItemBaseBean {
    protected String id;//moduleitem的id或内容自身的id
    protected String column_id;//栏目id
    protected String title;//标题
    protected String brief;//简短内容
    protected String module_id;//内容的模块id
    protected String content_fromid;//来源id
    protected String outlink;//外链
    protected String cssid;//ModuleItem的cssid
    /**
     * Kept apart from id. NewsBean parcels both, so each survives a round trip on its own.
     */
    protected String content_id;
    /**
     * Counts such as comment_num and click_num are strings. An empty or non-numeric value is
     * stored as is, and any arithmetic needs a parse by the caller.
     */
    protected String comment_num;
    protected String click_num;
    protected String author;
    protected String source;
    protected String keywords;
    protected String column_name;
    protected String tuji_num;

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Declared after its accessors. Java resolves fields by name, so their position in the class
     * makes no difference.
     */
    protected String imgUrl;

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this bean.
     * Returns null until setChild_datas is called.
     */
    public List<String> getChild_datas() {
        return child_datas;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    protected String praise_num;
    /**
     * NewsBean declares its own private bundle_id, which hides this one inside NewsBean.
     * NewsBean's getBundle_id and its parcel code use that field, not this one.
     */
    protected String bundle_id;

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    protected String create_user;

    protected List<String> child_datas;

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    /**
     * NewsBean also declares its own publish_time. A value set through this class's setter on a
     * NewsBean is therefore not the one NewsBean's getPublish_time returns.
     */
    protected String publish_time;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    protected String video;
    protected String duration;

    public String getIs_have_content_tuji() {
        return is_have_content_tuji;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getIs_have_content_audio() {
        return is_have_content_audio;
    }

    public void setIs_have_content_audio(String is_have_content_audio) {
        this.is_have_content_audio = is_have_content_audio;
    }

    /**
     * These three markers are strings, not booleans, so callers compare text. A null value means
     * the marker was never set.
     */
    protected String is_have_content_tuji;
    protected String is_have_content_video;
    protected String is_have_content_audio;

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    /**
     * NewsBean's parcel code does not write this flag, so an item passed that way comes back as
     * false.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * The initializer matches Java's default for a boolean field, so the item starts unread either
     * way.
     */
    protected boolean isRead = false;

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    protected String content_url;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    /**
     * Also left out of NewsBean's parcel, so a parcelled item always comes back with isAd false
     * and adPos 0.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    /**
     * Private, so subclasses can reach it only through isAd and setAd. It starts false.
     */
    private boolean isAd;

    /**
     * Returns 0 until setAdPos is called, so this getter alone cannot tell an unset position from
     * one set to 0.
     */
    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    private int adPos;//如果为广告的话，他的位置

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public String getOri_url() {
        return ori_url;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    private String card_mark;
    private String ori_url;

    public String getCard_mark_color() {
        return card_mark_color;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    private String card_mark_color;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    protected String content;

    public String getDuanzi_is_praise() {
        return duanzi_is_praise;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    protected String duanzi_is_praise;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String tag;

    public String getColumn_info_name() {
        return column_info_name;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    private String column_info_name;

    /**
     * Typed as Object, so callers must cast it back to the type they stored. A wrong cast fails at
     * the caller with ClassCastException, not here.
     */
    private Object response;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * These times and the ad fields after them are plain strings with no format check. Being
     * private, they are set and read only through the accessors.
     */
    private String start_time;
    private String end_time;
    private String ad_id;
    private String clktracker;
    private String imptracker;
    private String adv_duration;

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

    public String getAdv_duration() {
        return adv_duration;
    }

    public void setAdv_duration(String adv_duration) {
        this.adv_duration = adv_duration;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    /**
     * Stored apart from praise_num. Setting one does not change the other.
     */
    private String praise_count;

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    /**
     * Stored apart from card_mark_color, and both are plain strings with no format check.
     */
    private String tagColor;
}
