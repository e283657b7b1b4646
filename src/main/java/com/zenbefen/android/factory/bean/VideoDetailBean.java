/*
 * Carries the video-specific fields of a detail item on top of what NewsDetailBean already holds.
 * It adds counts, tag labels, a play flag, a resume position, a list of stream variants and a
 * clarity string. Every member is a plain field with a matching getter and setter, so no value is
 * checked, parsed or copied on the way in or out.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class VideoDetailBean extends NewsDetailBean {
    /**
     * The counts are kept as text, so any arithmetic on them first needs a parse to a number.
     */
    private String praise_count;
    private String share_num;
    private String _extend_vtype;
    private String _extend_tag_lt;
    private String _extend_tag_rb;
    /**
     * This defaults to false. The accessors are named isCurrentPlay and setCurrentPlay, so
     * bean-style property lookup sees the name currentPlay rather than the field name.
     */
    private boolean isCurrentPlay;
    private String _ext_total;
    private String css_type_title;
    /**
     * This defaults to 0 until a setter call stores another position.
     */
    private int lastProgramePosition;
    /**
     * The setter keeps the list reference it is given and the getter returns that same reference,
     * so changes made through either side alter the list this bean holds. It stays null until set.
     */
    private ArrayList<VideoRateBean> channel_stream;
    private String clarity;

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String get_extend_vtype() {
        return _extend_vtype;
    }

    public void set_extend_vtype(String _extend_vtype) {
        this._extend_vtype = _extend_vtype;
    }

    public String get_extend_tag_lt() {
        return _extend_tag_lt;
    }

    public void set_extend_tag_lt(String _extend_tag_lt) {
        this._extend_tag_lt = _extend_tag_lt;
    }

    public String get_extend_tag_rb() {
        return _extend_tag_rb;
    }

    public void set_extend_tag_rb(String _extend_tag_rb) {
        this._extend_tag_rb = _extend_tag_rb;
    }

    public boolean isCurrentPlay() {
        return isCurrentPlay;
    }

    public void setCurrentPlay(boolean currentPlay) {
        isCurrentPlay = currentPlay;
    }

    public String get_ext_total() {
        return _ext_total;
    }

    public void set_ext_total(String _ext_total) {
        this._ext_total = _ext_total;
    }

    public String getCss_type_title() {
        return css_type_title;
    }

    public void setCss_type_title(String css_type_title) {
        this.css_type_title = css_type_title;
    }

    public int getLastProgramePosition() {
        return lastProgramePosition;
    }

    public void setLastProgramePosition(int lastProgramePosition) {
        this.lastProgramePosition = lastProgramePosition;
    }

    public ArrayList<VideoRateBean> getChannel_stream() {
        return channel_stream;
    }

    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        this.channel_stream = channel_stream;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }
}
