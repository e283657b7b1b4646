/*
 * Carries one live comment as a Serializable record, so it can be written to an ObjectOutputStream
 * or placed in a Bundle. The first group of fields covers the message and its sender, with media
 * links, location and praise state. The second group, prefixed reply_, holds the matching reply
 * values. Every field is a String except imgs, an ArrayList of strings, and because both types are
 * Serializable the whole object serializes without extra code.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 直播评论对应的bean
 *
 */
public class MixMediaMessageBean implements Serializable {
    private String id;
    private String session_id;
    private String send_uid;
    private String send_uname;
    private String send_uavatar;
    private String message;
    /**
     * Image links for the message, held as a list. The reply side keeps reply_imgs as a single
     * string, so the two must be read differently.
     */
    private ArrayList<String> imgs;
    private String audio_url;
    private String send_time;
    /**
     * Coordinates held as text; nothing here parses them or checks their range.
     */
    private String longitude;
    private String latitude;
    /**
     * Duration kept as text with no stated unit.
     */
    private String audio_duration;
    /**
     * An ownership flag kept as a string; this class does not turn it into a boolean.
     */
    private String is_my;
    private String tag_url;// 标签图标
    private String video_url;
    /**
     * Location text is stored separately from the coordinates, and nothing keeps the two in step.
     */
    private String location;
    private String video_pic_url;
    /**
     * The praise flag and praise_num are both strings, so a change in praise state means rewriting
     * both as text.
     */
    private String isPraise;
    private String praise_num;

    /**
     * Each reply field starts null and stays null until its setter runs.
     */
    private String reply_time;
    private String reply_uid;
    private String reply_uname;
    private String reply_message;
    /**
     * The type is kept as text, and nothing here limits its values.
     */
    private String reply_utype;
    /**
     * Reply media fields are single strings rather than lists, so any splitting into several links
     * happens outside this class.
     */
    private String reply_imgs;
    private String reply_videos;
    private String reply_audios;
    private String reply_video_img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public String getSend_uname() {
        return send_uname;
    }

    public void setSend_uname(String send_uname) {
        this.send_uname = send_uname;
    }

    public String getSend_uavatar() {
        return send_uavatar;
    }

    public void setSend_uavatar(String send_uavatar) {
        this.send_uavatar = send_uavatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<String> getImgs() {
        // Returns the stored list itself, so callers that add or remove links change this message.
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        // Keeps the caller's list without copying it; passing null leaves imgs null.
        this.imgs = imgs;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    public String getIs_my() {
        return is_my;
    }

    public void setIs_my(String is_my) {
        this.is_my = is_my;
    }

    public String getTag_url() {
        return tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_pic_url() {
        return video_pic_url;
    }

    public void setVideo_pic_url(String video_pic_url) {
        this.video_pic_url = video_pic_url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getReply_uname() {
        return reply_uname;
    }

    public void setReply_uname(String reply_uname) {
        this.reply_uname = reply_uname;
    }

    public String getReply_message() {
        return reply_message;
    }

    public void setReply_message(String reply_message) {
        this.reply_message = reply_message;
    }

    public String getReply_utype() {
        return reply_utype;
    }

    public void setReply_utype(String reply_utype) {
        this.reply_utype = reply_utype;
    }

    public String getReply_imgs() {
        return reply_imgs;
    }

    public void setReply_imgs(String reply_imgs) {
        this.reply_imgs = reply_imgs;
    }

    public String getReply_videos() {
        return reply_videos;
    }

    public void setReply_videos(String reply_videos) {
        this.reply_videos = reply_videos;
    }

    public String getReply_audios() {
        return reply_audios;
    }

    public void setReply_audios(String reply_audios) {
        this.reply_audios = reply_audios;
    }

    public String getReply_video_img_url() {
        return reply_video_img_url;
    }

    public void setReply_video_img_url(String reply_video_img_url) {
        this.reply_video_img_url = reply_video_img_url;
    }
}
