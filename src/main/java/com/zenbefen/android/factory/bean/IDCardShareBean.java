/*
 * Holds ten String properties with plain getters and setters and no other logic. It is not
 * Serializable, so Java serialization of it, or of an object that holds it, fails with
 * NotSerializableException. Here indexpic is a plain String, not an IndexPicBean, so no URL is
 * assembled from parts; the caller gets exactly the stored text.
 */
package com.zenbefen.android.factory.bean;

public class IDCardShareBean {
    private String name;
    private String qrcode;
    private String type_id;
    /**
     * site_id, sort_id and type_id are Strings, so an id of 7 is held as "7" and must be parsed
     * before any numeric use.
     */
    private String site_id;
    private String sort_id;
    private String brief;
    private String indexpic;
    private String background;
    /**
     * is_subscribe is text, not a boolean, so callers compare the stored value; null means it was
     * never set.
     */
    private String is_subscribe;
    private String content_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
