/*
 * Holds one list item as a flat bean extending ItemBaseBean, made of strings plus an int viewType.
 * Many accessors carry @Override, so code working through an ItemBaseBean reference reads and
 * writes the fields declared here. Accessors store and return values unchanged, and toString
 * prints only the first twelve declared fields.
 */
package com.zenbefen.android.factory.bean;

public class SearchResultBean extends ItemBaseBean {

    private String id;
    private String title;
    /**
     * ishaveimg and ishavevideo are held as text, so callers compare strings and must handle null.
     * Nothing ties them to img_url or video_url.
     */
    private String ishaveimg;
    private String ishavevideo;
    private String img_url;
    private String video_url;
    private String column_name;
    private String outlink;
    /**
     * Plain text; no format is enforced or parsed here.
     */
    private String time;
    private String module_id;
    private String content_fromid;
    private String bundle_id;
    /**
     * The only non-String field. It defaults to 0 until setViewType is called, while the String
     * fields default to null.
     */
    private int viewType;
    private String gender;
    private String user_name;
    private String avatar;
    private String org_name;
    private String is_con;
    private String total_praise;//赞数量
    private String label;//标签名
    /**
     * duration and format_duration are set independently. Changing one never recomputes the other,
     * so both need setting to stay consistent.
     */
    private String duration;//时长
    private String format_duration;//时长格式化
    private String relation_id;
    private String catlog_content_url;
    private String recId;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Overrides the ItemBaseBean accessor, so the value comes from this class's own outlink field
     * whatever the caller's static type.
     */
    @Override
    public String getOutlink() {
        return outlink;
    }

    @Override
    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    @Override
    public String getBundle_id() {
        return bundle_id;
    }

    @Override
    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    @Override
    public String getModule_id() {
        return module_id;
    }

    @Override
    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    @Override
    public String getContent_fromid() {
        return content_fromid;
    }

    @Override
    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getIshaveimg() {
        return ishaveimg;
    }

    public void setIshaveimg(String ishaveimg) {
        this.ishaveimg = ishaveimg;
    }

    public String getIshavevideo() {
        return ishavevideo;
    }

    public void setIshavevideo(String ishavevideo) {
        this.ishavevideo = ishavevideo;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String getColumn_name() {
        return column_name;
    }

    @Override
    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    /**
     * Returns 0 for a bean whose view type was never set.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getIs_con() {
        return is_con;
    }

    public void setIs_con(String is_con) {
        this.is_con = is_con;
    }

    public String getTotal_praise() {
        return total_praise;
    }

    public void setTotal_praise(String total_praise) {
        this.total_praise = total_praise;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getDuration() {
        return duration;
    }

    @Override
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * Builds a one-line summary from id through bundle_id in declaration order; viewType and every
     * later field are left out. Null fields print as the text null, for example title='null'.
     */
    @Override
    public String toString() {
        return "SearchResultBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", ishaveimg='" + ishaveimg + '\'' +
                ", ishavevideo='" + ishavevideo + '\'' +
                ", img_url='" + img_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", column_name='" + column_name + '\'' +
                ", outlink='" + outlink + '\'' +
                ", time='" + time + '\'' +
                ", module_id='" + module_id + '\'' +
                ", content_fromid='" + content_fromid + '\'' +
                ", bundle_id='" + bundle_id + '\'' +
                '}';
    }

    public String getCatlog_content_url() {
        return catlog_content_url;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }

    /**
     * Overrides the supertype accessor and returns the stored text as is; it does not format
     * duration.
     */
    @Override
    public String getFormat_duration() {
        return format_duration;
    }

    @Override
    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }
}
