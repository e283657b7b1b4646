/*
 * Holds one carousel entry as a plain mutable bean with a getter and setter per field and no logic
 * of its own. The entry carries title, picture, publish and column data, plus optional
 * advertisement styling, tracking and video-status values. Because it implements Serializable,
 * default Java serialization writes every non-transient field. The objects placed in indexPic and
 * response must therefore be serializable themselves, or writing the bean fails with
 * NotSerializableException. Nothing here parses numbers, colours or times; callers decide how to
 * read the strings.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 头条的大图日期与标题
 *
 */
public class SliderDataBean implements Serializable {
    private String title;
    private String subTitle;

    /**
     * Flag kept as text, not boolean; which values count as live is decided by whoever reads it.
     */
    private String is_live;
    private String publish_time;
    private String brief;
    /**
     * Picture held as an ImageData object, unlike the plain imgUrl string further down; the two
     * are set independently and neither is derived from the other.
     */
    private ImageData indexPic;
    private String site_id;
    private String bundle_id;
    private String column_id;
    private String column_name;
    /**
     * Untyped slot for an arbitrary payload; readers must cast it, and for serialization its
     * runtime type must be serializable.
     */
    private Object response;
    private String id;
    private String module_id;
    private String outlink;


    /**
     * Defaults to false, so an entry counts as an ad only after setAd(true) is called.
     */
    private boolean isAd;
    /**
     * ad attr
     */
    private String ad_id;
    /**
     * Impression and click tracking values are stored exactly as given; nothing in this class
     * sends or expands them.
     */
    private String imptracker;
    private String clktracker;
    private String ad_text;
    /**
     * Style values such as background colour, corner, text colour and font size are raw strings;
     * converting them, and handling null or malformed text, is left to the caller.
     */
    private String ad_bgColor;

    private String ad_bgCorner;
    private String ad_textColor;
    private String ad_textFontSize;
    private String adv_duration;//当前的广告展示时间
    private String num_comment;//初始评论数
    private String num_picture;//初始点赞数
    private String video_status_text;//视频状态文字 ：直播中 / 预告 / 回顾
    /**
     * Starts at -1 rather than Java's default 0, so a bean whose status is never set falls into
     * the non-video case instead of an undefined 0.
     */
    private int video_status = -1;//视频状态：-1 非视频； 1 预告； 2 直播中； 3 回顾



    /**
     * Plain int that stays 0 until setAdPosition is called; no range is enforced here.
     */
    private int adPosition;//当前广告所处位置

    private String content_id;
    private String content_fromid;


    private String imgUrl;

    /**
     * Independent of isAd: each flag has its own setter and neither setter changes the other.
     */
    private boolean isCDSPAd; //是否是CDSP广告

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public String getVideo_status_text() {
        return video_status_text;
    }

    public void setVideo_status_text(String video_status_text) {
        this.video_status_text = video_status_text;
    }

    public String getNum_comment() {
        return num_comment;
    }

    public void setNum_comment(String num_comment) {
        this.num_comment = num_comment;
    }

    public String getNum_picture() {
        return num_picture;
    }

    public void setNum_picture(String num_picture) {
        this.num_picture = num_picture;
    }

    public String getAdv_duration() {
        return adv_duration;
    }

    public void setAdv_duration(String adv_duration) {
        this.adv_duration = adv_duration;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }


    /**
     * Under JavaBeans naming this is/set pair exposes a property called ad, not isAd; the CDSP
     * pair below likewise maps to CDSPAd.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }


    public String getAd_text() {
        return ad_text;
    }

    public void setAd_text(String ad_text) {
        this.ad_text = ad_text;
    }

    public String getAd_textFontSize() {
        return ad_textFontSize;
    }

    public void setAd_textFontSize(String ad_textFontSize) {
        this.ad_textFontSize = ad_textFontSize;
    }

    public String getAd_bgColor() {
        return ad_bgColor;
    }

    public void setAd_bgColor(String ad_bgColor) {
        this.ad_bgColor = ad_bgColor;
    }

    public String getAd_textColor() {
        return ad_textColor;
    }

    public void setAd_textColor(String ad_textColor) {
        this.ad_textColor = ad_textColor;
    }

    public String getAd_bgCorner() {
        return ad_bgCorner;
    }

    public void setAd_bgCorner(String ad_bgCorner) {
        this.ad_bgCorner = ad_bgCorner;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isCDSPAd() {
        return isCDSPAd;
    }

    public void setCDSPAd(boolean CDSPAd) {
        isCDSPAd = CDSPAd;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }
}
