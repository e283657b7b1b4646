/*
 * Holds one comment record as mutable, serializable state: several id fields, a user name, publish
 * time, content, ori_content and ori_username, flags held as text, and a nested MemberInfo that
 * carries an avatar picture. The accessors only store and return values without checks.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class MyCommentBean implements Serializable {
    private String id;
    private String cmid;
    private String mod_uniqueid;
    private String username;
    private MemberInfo member_info;
    private String pub_time;
    private String content;
    private String ori_content;
    private String ori_username;
    /**
     * The flag is text rather than a boolean, so its meaning is left to the comparing code.
     */
    private String is_my;
    private String content_title;
    private String contentid;
    /**
     * Despite the name, this field holds a String, and null is possible until setAudio is called.
     */
    private String isAudio;

    /**
     * The nested class must be Serializable because MyCommentBean holds it in a field. Without
     * that, serializing a comment whose member_info is non-null would throw
     * NotSerializableException. Its IndexPicBean avatar must be serializable for the same reason.
     */
    public static class MemberInfo implements Serializable {
        private IndexPicBean avatar;

        public IndexPicBean getAvatar() {
            return avatar;
        }

        public void setAvatar(IndexPicBean avatar) {
            this.avatar = avatar;
        }
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOri_content() {
        return ori_content;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public String getOri_username() {
        return ori_username;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }

    public String getIs_my() {
        return is_my;
    }

    public void setIs_my(String is_my) {
        this.is_my = is_my;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public MemberInfo getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberInfo member_info) {
        this.member_info = member_info;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * The getter returns a String, so JavaBeans introspection does not treat it as an is-getter;
     * that form requires a boolean return.
     */
    public String isAudio() {
        return isAudio;
    }

    public void setAudio(String audio) {
        isAudio = audio;
    }
}
