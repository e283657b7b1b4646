/*
 * Carries one content item as mutable, serializable state: text fields for ids, titles, counts,
 * times, coordinates, links and tags, plus nested ModHarvestIndexPicBean pictures and an optional
 * ModHarvestDetailBean head. The accessors only store and return references, so the list and
 * nested beans are shared with whoever set them, and nothing here parses or validates a value.
 * Writing an instance with Java serialization also writes every non-null nested bean, and each of
 * those must be serializable too or the write throws NotSerializableException.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a member changes that value, and previously serialized instances then fail to read
 * with InvalidClassException.
 */
public class ModHarvestDataBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private String duration;
    private String content_fromid;
    private ModHarvestIndexPicBean indexpic;
    /**
     * The list sits beside the single indexpic and neither is derived from the other. Setting one
     * leaves the other unchanged, and the list is null until set.
     */
    private List<ModHarvestIndexPicBean> indexpicList;
    /**
     * The counts on this line and the next few lines are held as text. A caller that adds or
     * compares them must parse each one and handle a null or non-numeric value itself.
     */
    private String click_num;
    private String comment_num;
    private String pics_num;
    private String pub_time;
    private String praise_num;
    /**
     * The flag is a String rather than a boolean, so which text counts as true is decided by the
     * code that reads it.
     */
    private String is_have_video;
    /**
     * The coordinates are kept as text in two separate fields. They must be parsed before any
     * distance or map use, and a missing value stays null rather than zero.
     */
    private String baidu_longitude;
    private String baidu_latitude;
    private String sub_name;
    /**
     * This picture belongs to the sub entry and is independent of indexpic; either may be null
     * while the other is set.
     */
    private ModHarvestIndexPicBean sub_indexpic;
    private String outlink;
    private String sub_id;
    private String name;
    /**
     * The latest time is stored both here and as latest_content_time_text. Setting one never
     * updates the other, so a caller changing the time must set both if both are shown.
     */
    private String latest_content_time;
    private String latest_content_title;
    private String latest_content_recommend;
    private String latest_content_time_text;
    private String css_id;
    private String module_id;
    /**
     * Nests a full detail bean, so serializing this item also serializes that bean together with
     * its slider and module lists.
     */
    private ModHarvestDetailBean head_data;
    private String video_url;
    private String has_live;
    private String tag;
    private String tag_color;
    private String column_name;
    /**
     * The column avatar uses the same picture type as indexpic, but it is a separate reference
     * with its own null state.
     */
    private ModHarvestIndexPicBean column_avatar;

    public ModHarvestIndexPicBean getColumn_avatar() {
        return column_avatar;
    }

    public void setColumn_avatar(ModHarvestIndexPicBean column_avatar) {
        this.column_avatar = column_avatar;
    }

    /**
     * Returns the stored reference itself, so any change made through it is visible in this item
     * as well.
     */
    public ModHarvestDetailBean getHead_data() {
        return head_data;
    }

    public void setHead_data(ModHarvestDetailBean head_data) {
        this.head_data = head_data;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getCss_id() {
        return css_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public String getLatest_content_time_text() {
        return latest_content_time_text;
    }

    public void setLatest_content_time_text(String latest_content_time_text) {
        this.latest_content_time_text = latest_content_time_text;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatest_content_title() {
        return latest_content_title;
    }

    public void setLatest_content_title(String latest_content_title) {
        this.latest_content_title = latest_content_title;
    }

    public String getLatest_content_recommend() {
        return latest_content_recommend;
    }

    public void setLatest_content_recommend(String latest_content_recommend) {
        this.latest_content_recommend = latest_content_recommend;
    }

    public String getLatest_content_time() {
        return latest_content_time;
    }

    public void setLatest_content_time(String latest_content_time) {
        this.latest_content_time = latest_content_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public ModHarvestIndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ModHarvestIndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getPics_num() {
        return pics_num;
    }

    public void setPics_num(String pics_num) {
        this.pics_num = pics_num;
    }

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

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public ModHarvestIndexPicBean getSub_indexpic() {
        return sub_indexpic;
    }

    public void setSub_indexpic(ModHarvestIndexPicBean sub_indexpic) {
        this.sub_indexpic = sub_indexpic;
    }

    public String getBaidu_latitude() {
        return baidu_latitude;
    }

    public void setBaidu_latitude(String baidu_latitude) {
        this.baidu_latitude = baidu_latitude;
    }

    public String getBaidu_longitude() {
        return baidu_longitude;
    }

    public void setBaidu_longitude(String baidu_longitude) {
        this.baidu_longitude = baidu_longitude;
    }

    public String getIs_have_video() {
        return is_have_video;
    }

    public void setIs_have_video(String is_have_video) {
        this.is_have_video = is_have_video;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * Returns the live list rather than a copy: adding to or removing from it changes this item's
     * state. The result is null if the list was never set.
     */
    public List<ModHarvestIndexPicBean> getIndexpicList() {
        return indexpicList;
    }

    /**
     * Keeps the caller's list object as is, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setIndexpicList(List<ModHarvestIndexPicBean> indexpicList) {
        this.indexpicList = indexpicList;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getHas_live() {
        return has_live;
    }

    public void setHas_live(String has_live) {
        this.has_live = has_live;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }
}
