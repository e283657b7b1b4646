/*
 * Holds one comment record as plain fields plus a few client-side flags. Its replies are further
 * instances of the same type, so a thread forms a tree. It is Serializable, so a whole comment and
 * its reply list can go through Java serialization; the list and every element in it must then be
 * serializable too, or serialization fails. Nothing here parses or checks values: counts and times
 * stay as the text they were set to.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable{

	/**
	 * Fixed at 1. Changing it makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String cmid;
	private String app_uniqueid;
	private String mod_uniqueid;
	private String title;
	private String content;
	private String ori_content;
	/**
	 * Stored as given; no date parsing or format check is done anywhere in this class, and the
	 * same holds for ori_release_time.
	 */
	private String pubTime;
	private String ori_release_time;
	/**
	 * Kept as a String like the other values from the record, so any numeric use needs parsing by
	 * the caller.
	 */
	private String useful;
	private String address;
	private String userName;
	private String nickName;
	private String memberId;
	private String userID;
	private String ori_useful ;
	private String tablename ;
	private String floor ;
	private String ori_title ;
	private String ori_username ;
	private String replyNum ;
	private String state ;
	private String contentID ;
	private String fid ;
	private String client_url ;
	/**
	 * String form kept apart from the boolean isPraise; setting one never updates the other.
	 */
	private String is_praise ;
	private String avatar ;
	private String author;
	/**
	 * Client-side flag read through isPraise() and written through setPraise(); defaults to false.
	 */
	private boolean isPraise;
	/**
	 * Defaults to false and is only read and flipped through its two accessors, with no other
	 * logic attached.
	 */
	private boolean isExpendComment;
	/**
	 * Defaults to 0 until setTotal is called.
	 */
	private int total;


	/**
	 * Replies are instances of this class, so nesting can go to any depth; null until setReplies
	 * is called.
	 */
	private List<CommentBean> replies;

	public boolean isExpendComment() {
		return isExpendComment;
	}
	public void setExpendComment(boolean isExpendComment) {
		this.isExpendComment = isExpendComment;
	}
	public List<CommentBean>  getReplies() {
		return replies;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up through
	 * getReplies.
	 */
	public void setReplies(List<CommentBean>  replies) {
		this.replies = replies;
	}
	public String getOri_release_time() {
		return ori_release_time;
	}
	public void setOri_release_time(String ori_release_time) {
		this.ori_release_time = ori_release_time;
	}
	public String getCmid() {
		return cmid;
	}
	public void setCmid(String cmid) {
		this.cmid = cmid;
	}
	public String getApp_uniqueid() {
		return app_uniqueid;
	}
	public void setApp_uniqueid(String app_uniqueid) {
		this.app_uniqueid = app_uniqueid;
	}
	public String getMod_uniqueid() {
		return mod_uniqueid;
	}
	public void setMod_uniqueid(String mod_uniqueid) {
		this.mod_uniqueid = mod_uniqueid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getReplyNum() {
		return replyNum;
	}
	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}
	public String getUseful() {
		return useful;
	}
	public void setUseful(String useful) {
		this.useful = useful;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}


	public String getAuthor() {
		return author;
	}
	public String getContent() {
		return content;
	}
	public String getContentID() {
		return contentID;
	}
	public String getId() {
		return id;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getPubTime() {
		return pubTime;
	}
	public String getTitle() {
		return title;
	}
	public String getUserID() {
		return userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * @return the ori_title
	 */
	public String getOri_title() {
		return ori_title;
	}
	/**
	 * @param ori_title the ori_title to set
	 */
	public void setOri_title(String ori_title) {
		this.ori_title = ori_title;
	}
	/**
	 * @return the ori_content
	 */
	public String getOri_content() {
		return ori_content;
	}
	/**
	 * @param ori_content the ori_content to set
	 */
	public void setOri_content(String ori_content) {
		this.ori_content = ori_content;
	}
	/**
	 * @return the ori_username
	 */
	public String getOri_username() {
		return ori_username;
	}
	/**
	 * @param ori_username the ori_username to set
	 */
	public void setOri_username(String ori_username) {
		this.ori_username = ori_username;
	}
	/**
	 * @return the tablename
	 */
	public String getTablename() {
		return tablename;
	}
	/**
	 * @param tablename the tablename to set
	 */
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	/**
	 * @return the ori_useful
	 */
	public String getOri_useful() {
		return ori_useful;
	}
	/**
	 * @param ori_useful the ori_useful to set
	 */
	public void setOri_useful(String ori_useful) {
		this.ori_useful = ori_useful;
	}
	/**
	 * @return the floor
	 */
	public String getFloor() {
		return floor;
	}
	/**
	 * @param floor the floor to set
	 */
	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getClient_url() {
		return client_url;
	}
	public void setClient_url(String client_url) {
		this.client_url = client_url;
	}
	public String getIs_praise() {
		return is_praise;
	}
	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}
	public boolean isPraise() {
		return isPraise;
	}
	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	/**
	 * Static accessor for the fixed serialization version; it reads the constant and touches no
	 * instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
