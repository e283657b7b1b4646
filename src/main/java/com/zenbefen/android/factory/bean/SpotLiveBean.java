/*
 * Describes one live entry as a Serializable bean of string fields, each with a getter and setter.
 * The fields cover title, brief, picture, status, type, a total, a sort name and a creation time.
 * Every value, including ones that look numeric or like times, is kept as a String, so parsing and
 * null checks fall to whoever reads it. Since all fields are strings, default serialization puts
 * no extra demands on their types.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotLiveBean implements Serializable {
    private String brief;
    /**
     * Status text is stored verbatim; no values are checked or mapped here.
     */
    private String status;
    private String id;
    private String title;
    /**
     * A plain string, unlike the ImageData-typed indexPic in SliderDataBean.
     */
    private String indexPic;
    /**
     * Kept as a String; convert it before any arithmetic and expect null when unset.
     */
    private String total;
    /**
     * Paired with live_type below; the two are set independently and this class does not keep them
     * consistent.
     */
    private String live_type_zh;
    /**
     * Stays in whatever string form was supplied; no date format is assumed.
     */
    private String create_time;
    private String sort_name;

    private String module_id;
    private String outlink;
    private String live_type;
    private String column_name;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLive_type_zh() {
        return live_type_zh;
    }

    public void setLive_type_zh(String live_type_zh) {
        this.live_type_zh = live_type_zh;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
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

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }
}
