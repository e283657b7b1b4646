/*
 * Carries one contributed item with its author, review result, media links, counters and follow
 * state, as a Serializable bean built on BaseBean. Nearly every member is a plain getter/setter
 * pair over a String field. Values are kept exactly as set, so any number, flag or time must be
 * parsed by the caller. Only two getters do more: getModule_id returns a fixed module name, and
 * getDeviceName filters out textual "null" values. List setters keep the caller's list by
 * reference.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ContributeBean  extends BaseBean implements Serializable  {
	/**
	 * Fixed at 1. Changing it stops instances serialized under the old value from being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;	
	private String sort_id;//类型id
	private String dname;//类型
	private String name;//姓名
	/**
	 * Stored as given; no date parsing occurs in this class.
	 */
	private String create_time;//创建时间
	private String update_time;//修改时间
	private String zt_text;
	private String tel;
	private String user_id;
	private String userName;
	/**
	 * Typed as ImageData rather than a URL string, unlike indexPic and videoImgUrl.
	 */
	private ImageData avatarUrl;
	private String title;
	private String brief;
	/**
	 * Stored as the raw text set on it; this class maps it to no states and does no checking.
	 */
	private String audit;//审核状态
	private String opinion;//审核意见
	private String indexPic;
	private String text;
	/**
	 * picList, picsList and picImageDataLists are three separate fields; setting one never fills
	 * the others.
	 */
	private ArrayList<String> picList;
	private String videoUrl;
	private String videoSource;
	private String videoImgUrl;
	private String is_audio;
	private String duration;
	private String client;
	private String nickName;
	private String videolog;
	private String photolog;
	private ArrayList<String> picsList;
	private String satisfy;
	private String unsatisfy_score;
	private String satisfy_score;
	private String support_num;
	private String is_support;
	private String ifAnonymous;
	private String publish_time;
	private String color;
	/**
	 * Width and height ratios are Strings; callers must parse both before using them as numbers.
	 */
	private String ratioWidth;
	private String ratioHeight;
	private String is_follow;
	private String is_follow_text;
	private String is_follow_color;
	/**
	 * Boolean flags default to false, while is_follow, is_support and is_accept are Strings and
	 * start as null.
	 */
	private boolean isCollect;
	private String member_id;
	private String is_accept;
	private boolean isSvideo;
	private String addr;
	private String wcolor;
	private String content_url;
	private ArrayList<ImageData> picImageDataLists;
	/**
	 * Counters such as comm_num, click_num, likes and support_num are Strings, so they can hold
	 * non-numeric text and need parsing before arithmetic.
	 */
	private String comm_num;
	private String click_num;
	private String likes;
	private String comments;
	private String reply;
	private String sj_dept;
	private String pj;
	private String is_top;
	private String deviceName;
	private String module_id;
	/**
	 * Numeric _id kept separate from the String id; defaults to 0, and neither is derived from the
	 * other.
	 */
	private int _id;
	/**
	 * Leaves every field at its default: null for objects, false for the booleans and 0 for _id.
	 * The bean is filled through its setters afterwards.
	 */
	public ContributeBean(){
		
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getIs_accept() {
		return is_accept;
	}
	public void setIs_accept(String is_accept) {
		this.is_accept = is_accept;
	}
	public boolean isSvideo() {
		return isSvideo;
	}
	public void setSvideo(boolean isSvideo) {
		this.isSvideo = isSvideo;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getClick_num() {
		return click_num;
	}
	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}
	public String getComm_num() {
		return comm_num;
	}
	public void setComm_num(String comm_num) {
		this.comm_num = comm_num;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getLikes() {
		return likes;
	}
	public void setLikes(String likes) {
		this.likes = likes;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getWcolor() {
		return wcolor;
	}
	public void setWcolor(String wcolor) {
		this.wcolor = wcolor;
	}
	public String getContent_url() {
		return content_url;
	}
	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}
	
	
	
	public ArrayList<ImageData> getPicImageDataLists() {
		return picImageDataLists;
	}
	/**
	 * Stores the caller's list itself, not a copy, as do setPicList and setPicsList, so edits to
	 * the passed list show through the getters.
	 */
	public void setPicImageDataLists(ArrayList<ImageData> picImageDataLists) {
		this.picImageDataLists = picImageDataLists;
	}
	public String getIs_top() {
		return is_top;
	}
	public void setIs_top(String is_top) {
		this.is_top = is_top;
	}
	/**
	 * Static; returns the constant serialVersionUID and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getIs_follow_color() {
		return is_follow_color;
	}
	public void setIs_follow_color(String is_follow_color) {
		this.is_follow_color = is_follow_color;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getSatisfy() {
		return satisfy;
	}
	public void setSatisfy(String satisfy) {
		this.satisfy = satisfy;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getSatisfy_score() {
		return satisfy_score;
	}
	public void setSatisfy_score(String satisfy_score) {
		this.satisfy_score = satisfy_score;
	}
	public String getUnsatisfy_score() {
		return unsatisfy_score;
	}
	public void setUnsatisfy_score(String unsatisfy_score) {
		this.unsatisfy_score = unsatisfy_score;
	}
	public String getIs_follow_text() {
		return is_follow_text;
	}
	public void setIs_follow_text(String is_follow_text) {
		this.is_follow_text = is_follow_text;
	}
	public String getIs_follow() {
		return is_follow;
	}
	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}
	public String getRatioWidth() {
		return ratioWidth;
	}
	public void setRatioWidth(String ratioWidth) {
		this.ratioWidth = ratioWidth;
	}
	public String getRatioHeight() {
		return ratioHeight;
	}
	public void setRatioHeight(String ratioHeight) {
		this.ratioHeight = ratioHeight;
	}
	public String getSj_dept() {
		return sj_dept;
	}
	public void setSj_dept(String sj_dept) {
		this.sj_dept = sj_dept;
	}
	public String getPj() {
		return pj;
	}
	public void setPj(String pj) {
		this.pj = pj;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	/**
	 * Always returns "contribute", whatever was stored; the module_id field is written by the
	 * setter but not read by this getter.
	 */
	public String getModule_id() {
		return "contribute";
	}
	/**
	 * The stored value has no effect on what getModule_id returns.
	 */
	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDname() {
		return dname;
	}
	public void setDname(String dname) {
		this.dname = dname;
	}
	public String getZt_text() {
		return zt_text;
	}
	public void setZt_text(String zt_text) {
		this.zt_text = zt_text;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getSort_id() {
		return sort_id;
	}
	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}
	/**
	 * Returns the ImageData object as stored, or null if it was never set.
	 */
	public ImageData getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(ImageData avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getIndexPic() {
		return indexPic;
	}
	public void setIndexPic(String indexPic) {
		this.indexPic = indexPic;
	}
	public String getAudit() {
		return audit;
	}
	public void setAudit(String audit) {
		this.audit = audit;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getOpinion() {
		return opinion;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public ArrayList<String> getPicList() {
		return picList;
	}
	public void setPicList(ArrayList<String> picList) {
		this.picList = picList;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoSource() {
		return videoSource;
	}
	public void setVideoSource(String videoSource) {
		this.videoSource = videoSource;
	}
	public String getVideoImgUrl() {
		return videoImgUrl;
	}
	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}
	public String getIs_audio() {
		return is_audio;
	}
	public void setIs_audio(String is_audio) {
		this.is_audio = is_audio;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getClient() {
		return client;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public String getVideolog() {
		return videolog;
	}
	public void setVideolog(String videolog) {
		this.videolog = videolog;
	}
	public String getPhotolog() {
		return photolog;
	}
	public void setPhotolog(String photolog) {
		this.photolog = photolog;
	}
	public ArrayList<String> getPicsList() {
		return picsList;
	}
	public void setPicsList(ArrayList<String> picsList) {
		this.picsList = picsList;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSupport_num() {
		return support_num;
	}
	public void setSupport_num(String support_num) {
		this.support_num = support_num;
	}
	public String getIs_support() {
		return is_support;
	}
	public void setIs_support(String is_support) {
		this.is_support = is_support;
	}
	public String getIfAnonymous() {
		return ifAnonymous;
	}
	public void setIfAnonymous(String ifAnonymous) {
		this.ifAnonymous = ifAnonymous;
	}
	public String getPublish_time() {
		return publish_time;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	
	public boolean isCollect() {
		return isCollect;
	}
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	/**
	 * Maps the literal strings "null" and "Null" to an empty string and returns anything else
	 * unchanged. TextUtils.equals matches case-sensitively, so "NULL" passes through as is. An
	 * unset field comes back as null, because comparing null with "null" is false.
	 */
	public String getDeviceName() {
		if(!TextUtils.equals(deviceName,"null") && !TextUtils.equals(deviceName,"Null")){
			return deviceName;
		}
		return "";
	}
	/**
	 * Stores the raw value; the filtering happens only on read, so the field itself can still hold
	 * "null".
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

}
