/*
 * Holds one report as string fields plus an avatar image. Each setter stores its argument as
 * given, with no checks and no conversion between fields.
 */
package com.zenbefen.android.factory.bean;

/**
 * A report of a live scene.
 */
public class SpotDataBean {
    private String content;
    private String id;
    private String title;
    /**
     * order_id is stored apart from id, and neither is derived from the other.
     */
    private String order_id;
    private String brief;
    private String aid;
    private String sid;
    private String status;
    private String comment;
    /**
     * total, comment, favorite, ding and forward hold counts as Strings, so arithmetic needs
     * parsing, and an unset count is null rather than 0.
     */
    private String total;
    private String favorite;
    private String ding;
    private String forward;
    private String user_id;
    private String user_name;
    private String distanc;
    /**
     * avatar is held by reference: the setter keeps the caller's ImageData object rather than a
     * copy.
     */
    private ImageData avatar;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setDing(String ding) {
        this.ding = ding;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setDistanc(String distanc) {
        this.distanc = distanc;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }
}
