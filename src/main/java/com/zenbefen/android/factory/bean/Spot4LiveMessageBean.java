/*
 * Holds one live chat message as a flat set of fields covering the sender, the text, an optional
 * gift, a reply, the topic it belongs to, and status and location details. Which groups are filled
 * depends on the message, and the type field is what tells them apart. The bean itself enforces no
 * combination. Because it is Serializable, a message can be passed whole in an Android Bundle,
 * which works only if every field type, ImageData included, is serializable too.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One message of a live chat: a comment, a reply or a gift.
 */
public class Spot4LiveMessageBean implements Serializable {
    /**
     * is_reporter is the only int field, so it reads 0 when never set, while the string flags
     * below read null.
     */
    private int is_reporter;
    private String id;
    /**
     * goods_id, goods_title, goods_value and goods_num describe the gift part of a message.
     * goods_num and goods_value are text, so counting or totaling gifts needs parsing and a null
     * check.
     */
    private String goods_id;
    private String goods_title;
    private String goods_value;
    private String goods_num;
    /**
     * user_id and user_name identify who sent the message.
     */
    private String user_id;
    private String user_name;
    /**
     * zan is a count kept as text, so adding to it means parsing first and allowing for null.
     */
    private String zan;
    private String content;
    /**
     * avatar is an ImageData rather than a URL string, so it is read through ImageData's own
     * fields.
     */
    private ImageData avatar;
    /**
     * create_time holds raw time text, and create_time_format further down holds a second,
     * separately set form; setting one does not update the other.
     */
    private String create_time;
    /**
     * type is the value a reader checks to decide which other groups of fields apply, and it is
     * kept as plain text.
     */
    private String type;
    /**
     * reply_user_id, reply_user_name, reply_create_time and reply_content describe the reply side
     * of a message. reply_goods_id, reply_goods_num and reply_goods_img further down mirror the
     * gift fields for that reply.
     */
    private String reply_user_id;
    private String reply_user_name;
    private String reply_create_time;
    private String reply_content;
    /**
     * goods_img is the gift's picture, held as ImageData.
     */
    private ImageData goods_img;
    private String tid;
    private String thid;
    /**
     * status and status_text are separate fields; status_text is not derived from status here.
     */
    private String status;
    /**
     * is_top, is_flag, is_rank and is_admin are flags held as strings, so callers compare text and
     * must handle null.
     */
    private String is_top;
    private String tag_id;
    private String is_flag;
    private String is_rank;
    private String reply_id;
    private String belong_to;
    /**
     * ip, the two Baidu coordinates and address are location details. The coordinates are strings,
     * so map use needs parsing.
     */
    private String ip;
    private String baidu_longitude;
    private String baidu_latitude;
    private String address;
    private String is_admin;
    private String site_id;
    private String maryane_total;
    /**
     * topic_title, topic_prefix and topic_indexpic describe the topic the message belongs to.
     */
    private String topic_title;
    private String reply_goods_id;
    private String reply_goods_num;
    private String topic_prefix;
    private String status_text;
    private String create_time_format;
    private ImageData topic_indexpic;
    private ImageData reply_goods_img;

    public void setIs_reporter(int is_reporter) {
        this.is_reporter = is_reporter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored ImageData itself, not a copy, so changes made through it affect this
     * message.
     */
    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public String getReply_create_time() {
        return reply_create_time;
    }

    public void setReply_create_time(String reply_create_time) {
        this.reply_create_time = reply_create_time;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public ImageData getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(ImageData goods_img) {
        this.goods_img = goods_img;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setThid(String thid) {
        this.thid = thid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setIs_flag(String is_flag) {
        this.is_flag = is_flag;
    }

    public void setIs_rank(String is_rank) {
        this.is_rank = is_rank;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setBelong_to(String belong_to) {
        this.belong_to = belong_to;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setBaidu_longitude(String baidu_longitude) {
        this.baidu_longitude = baidu_longitude;
    }

    public void setBaidu_latitude(String baidu_latitude) {
        this.baidu_latitude = baidu_latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setMaryane_total(String maryane_total) {
        this.maryane_total = maryane_total;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setReply_goods_id(String reply_goods_id) {
        this.reply_goods_id = reply_goods_id;
    }

    public void setReply_goods_num(String reply_goods_num) {
        this.reply_goods_num = reply_goods_num;
    }

    public void setTopic_prefix(String topic_prefix) {
        this.topic_prefix = topic_prefix;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public void setTopic_indexpic(ImageData topic_indexpic) {
        this.topic_indexpic = topic_indexpic;
    }

    public void setReply_goods_img(ImageData reply_goods_img) {
        this.reply_goods_img = reply_goods_img;
    }
}
