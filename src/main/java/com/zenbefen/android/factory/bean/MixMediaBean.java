/*
 * Holds the fields of one parsed live stream entry in private fields, each with a getter and
 * setter. Every value is a string except the two ratio ints, so numbers, times and flags arrive as
 * text and any parsing is left to callers. The class implements neither Serializable nor
 * Parcelable, so it cannot be put into an Intent extra as it stands.
 */
package com.zenbefen.android.factory.bean;

/**
 * 直播视频解析对应bean
 *
 */
public class MixMediaBean {

    private String id;
    private String module_id;
    /**
     * An audio-only flag kept as text; nothing here turns it into a boolean or checks its values.
     */
    private String audio_only;
    private String program;
    /**
     * time and nexttime are stored unparsed, and nothing here checks their format or that nexttime
     * comes later.
     */
    private String time;
    private String name;
    private String logo;
    private String outlink;
    private String nexttime;
    private String nextprogram;
    private String content_url;
    /**
     * Counters such as click_num, like_num and praise_num are strings. Arithmetic on them needs
     * parsing that copes with null or non-numeric text.
     */
    private String click_num;
    /**
     * Names of the current and next anchor, kept as separate strings with no link between them.
     */
    private String curanchor;
    private String nextanchor;
    /**
     * The stream address is held as a plain string with no validation.
     */
    private String m3u8;
    private String like_num;
    /**
     * Stored as text, like the other time fields, and may be null until it is set.
     */
    private String save_time;
    private String origin_id;
    private String praise_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public String getNextprogram() {
        return nextprogram;
    }

    public void setNextprogram(String nextprogram) {
        this.nextprogram = nextprogram;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getCuranchor() {
        return curanchor;
    }

    public void setCuranchor(String curanchor) {
        this.curanchor = curanchor;
    }

    public String getNextanchor() {
        return nextanchor;
    }

    public void setNextanchor(String nextanchor) {
        this.nextanchor = nextanchor;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    /**
     * Returns 0 until setRatioWidth is called, because the field is an int with no initializer.
     * The same holds for getRatioHeight.
     */
    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    /**
     * These fields are declared after the accessors that use them. Field placement in the class
     * body has no effect in Java.
     */
    private String site_id;
    private int ratioWidth;
    private int ratioHeight;

}
