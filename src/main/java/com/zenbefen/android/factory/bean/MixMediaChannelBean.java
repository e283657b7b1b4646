/*
 * Describes one live channel: its identity, logos, stream address, program schedule, display
 * ratio, alternative streams and two ads, each behind a getter and setter. It extends BaseBean and
 * adds only fields and accessors, so nothing here computes or validates a value. Lists and nested
 * ads are stored by reference: setters keep the caller's object and getters return that same
 * object.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class MixMediaChannelBean extends BaseBean {
    private String id;//直播id
    private String name;//直播名
    private String logo;//直播logo
    private String logo_square;//直播图片
    private String m3u8;//直播地址
    private String save_time;//播放开始时间
    /**
     * brief and audio_only carry no note. Both are plain text, and audio_only is not turned into a
     * boolean here.
     */
    private String brief;
    private String audio_only;
    /**
     * The current and next program names and times are four separate strings. Nothing here checks
     * that the next program comes after the current one.
     */
    private String cur_program_time;
    private String cur_program_name;
    private String next_program_name;
    private String next_program_time;
    /**
     * Credit text is stored as given and may be null until it is set.
     */
    private String copywriting_credit;
    private String content_url;

    /**
     * The count is held as text, so callers must parse it and expect null before it is set.
     */
    private String click_num;
    /**
     * Both ratio ints start at 0 until they are set, so any code dividing by them must allow for
     * an unset bean.
     */
    private int ratioHeight;
    private int ratioWidth;
    /**
     * List of stream variants. It may be null until set, and the list object is shared with
     * whoever set it.
     */
    private ArrayList<VideoRateBean> channel_stream;
    /**
     * start_ad and pause_ad are independent AdBean references, and either may be null.
     */
    private AdBean start_ad;
    private AdBean pause_ad;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getLogo_square() {
        return logo_square;
    }

    public void setLogo_square(String logo_square) {
        this.logo_square = logo_square;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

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

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getCur_program_time() {
        return cur_program_time;
    }

    public void setCur_program_time(String cur_program_time) {
        this.cur_program_time = cur_program_time;
    }

    public String getCur_program_name() {
        return cur_program_name;
    }

    public void setCur_program_name(String cur_program_name) {
        this.cur_program_name = cur_program_name;
    }

    public String getNext_program_time() {
        return next_program_time;
    }

    public void setNext_program_time(String next_program_time) {
        this.next_program_time = next_program_time;
    }

    public String getNext_program_name() {
        return next_program_name;
    }

    public void setNext_program_name(String next_program_name) {
        this.next_program_name = next_program_name;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public ArrayList<VideoRateBean> getChannel_stream() {
        // Returns the stored list itself, so adding or removing entries through it changes this
        // bean.
        return channel_stream;
    }

    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        // Stores the given list without copying it, so later changes made by the caller show up
        // here.
        this.channel_stream = channel_stream;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public AdBean getPause_ad() {
        // Returns the stored AdBean itself, so changes made through it affect this channel.
        return pause_ad;
    }

    public void setPause_ad(AdBean pause_ad) {
        this.pause_ad = pause_ad;
    }

    public AdBean getStart_ad() {
        return start_ad;
    }

    public void setStart_ad(AdBean start_ad) {
        this.start_ad = start_ad;
    }
}
