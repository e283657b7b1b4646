/*
 * Holds one vod item or column as a wide set of fields, most of them strings. Some fields have
 * getters and setters and the rest have only setters. Nothing is computed, converted or checked,
 * so each getter returns the last value stored, or null or 0 if none was. The class implements
 * Serializable, so serializing an instance also serializes the nested IndexPicBean, ImageData,
 * AdBaseBean and share map it references. Each of those must then be serializable too, or writing
 * fails with NotSerializableException.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * An on-demand (vod) item or column.
 */
public class VodBean implements Serializable {
    /**
     * Identity fields (id, column_id, module_id, content_id, content_fromid, site_id) are separate
     * strings; each is set on its own, and none is derived from another.
     */
    private String id;
    /**
     * is_audio is a text flag; compare it as a string, since no boolean form is kept.
     */
    private String is_audio;
    private String title;
    private String video;
    /**
     * indexpic holds a plain string, while indexpicBean and pic hold structured image objects. The
     * three are independent, and setting one leaves the others unchanged.
     */
    private String indexpic;
    private String bundle_id;
    /**
     * ratioWidth and ratioHeight are ints starting at 0. For a 4:3 video they would be 4 and 3,
     * and width * 3 / 4 turns a width of 400 into a height of 300.
     */
    private int ratioWidth;
    private int ratioHeight;
    private String logo;
    private String column_id;
    private String column_name;
    private String module_id;
    private String content_id;
    private String content_fromid;
    /**
     * Counts such as click_num, comment_num, share_num and praise_count are strings, so arithmetic
     * needs parsing first. Compared as text, "99" sorts after "100".
     */
    private String click_num;
    private String brief;
    private String site_id;
    private String keywords;
    private String author;
    /**
     * publish_time and the two *_time_stamp fields are separate strings; nothing here keeps them
     * consistent with each other.
     */
    private String publish_time;
    private String content_url;
    private IndexPicBean indexpicBean;
    /**
     * content_update_time, update_time, create_time and updated_at are four separate text times,
     * with no link between them in this class.
     */
    private String content_update_time;
    private String name;
    private String outlink;
    /**
     * duration and durationFormat are both set from outside; durationFormat is not computed from
     * duration here.
     */
    private String duration;
    private String icon;
    /**
     * Several link fields (content_url, outlink, linkurl, column_url, link) are stored side by
     * side; none falls back to another inside this class.
     */
    private String linkurl;
    private String create_time_stamp;
    private String publish_time_stamp;
    private String comment_num;
    private String father_id;
    private String update_time;
    private String create_time;
    private String updated_at;
    private String column_url;
    private String link;
    private String share_num;
    private String source;
    private String user_name;
    private String site_name;
    private String durationFormat;
    private String trsThirdId;
    private String infoType;
    private ImageData pic;
    /**
     * shareMap is held by reference: the setter keeps the caller's map and the getter hands the
     * same object back. Edits through either side change what this bean sees.
     */
    private Map<String,String> shareMap;
    /**
     * is_subscrible and is_praise are text flags, stored exactly as given.
     */
    private String is_subscrible;
    private String mmid;
    private String praise_count;
    private String is_praise;
    private String belong;
    /**
     * fatherName and father_id are set independently; nothing here checks that they match.
     */
    private String fatherName;
    private String fid;
    private String rid;
    /**
     * A nested ad object; when an instance is serialized, this object goes with it.
     */
    private AdBaseBean ad_basebean;
    /**
     * Playback position, an int that stays 0 until setWatchedPosition stores another value.
     */
    private int watchedPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    /**
     * Accepts any int, including 0 or negative values; no range is checked.
     */
    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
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

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    /**
     * Returns the same IndexPicBean object that was set, not a copy.
     */
    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getContent_update_time() {
        return content_update_time;
    }

    public void setContent_update_time(String content_update_time) {
        this.content_update_time = content_update_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getCreate_time_stamp() {
        return create_time_stamp;
    }

    public void setCreate_time_stamp(String create_time_stamp) {
        this.create_time_stamp = create_time_stamp;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setColumn_url(String column_url) {
        this.column_url = column_url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setPic(ImageData pic) {
        this.pic = pic;
    }

    /**
     * Returns the stored map itself, or null if none was set.
     */
    public Map<String,String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String,String> shareMap) {
        this.shareMap = shareMap;
    }

    public void setIs_subscrible(String is_subscrible) {
        this.is_subscrible = is_subscrible;
    }

    public void setMmid(String mmid) {
        this.mmid = mmid;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Stores the ad object reference as given; passing null clears it.
     */
    public void setAd_basebean(AdBaseBean ad_basebean) {
        this.ad_basebean = ad_basebean;
    }

    public void setWatchedPosition(int watchedPosition) {
        this.watchedPosition = watchedPosition;
    }
}
