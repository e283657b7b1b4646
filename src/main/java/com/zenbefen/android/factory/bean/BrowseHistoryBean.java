/*
 * Records one browsed content item for a history list, adding to ItemBaseBean the item's title,
 * image, tags, publish time, source ids, links and a save time. The three is_have_content flags
 * and publish_time are strings, saveTime is a long, and _id is an int kept apart from the string
 * id.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class BrowseHistoryBean extends ItemBaseBean implements Serializable{

	private String imgUrl;// 图片
	private String title;// 标题
	private String type;// 帖文标签
	private String mark;// 基础标识
	private String publish_time;// 发布时间
	private String module_id;
	private String content_fromid;
	private String content_id;
	private String outlink;
	private String id;
	private String content_url;
	/**
	 * Starts at 0 until setSaveTime is called; the class fills in no time by itself.
	 */
	private long saveTime;

	/**
	 * Each of these three flags is held as a string rather than a boolean, so its meaning rests on
	 * the text the source supplies.
	 */
	private String is_have_content_tuji;//是否有图集
	private String is_have_content_video;//是否有视频
	private String is_have_content_audio;//是否有音频

	public String getIs_have_content_tuji() {
		return is_have_content_tuji;
	}

	public void setIs_have_content_tuji(String is_have_content_tuji) {
		this.is_have_content_tuji = is_have_content_tuji;
	}

	public String getIs_have_content_video() {
		return is_have_content_video;
	}

	public void setIs_have_content_video(String is_have_content_video) {
		this.is_have_content_video = is_have_content_video;
	}

	public String getIs_have_content_audio() {
		return is_have_content_audio;
	}

	public void setIs_have_content_audio(String is_have_content_audio) {
		this.is_have_content_audio = is_have_content_audio;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	/**
	 * Declared apart from the other fields. _id and id are separate values, and no method here
	 * copies one into the other.
	 */
	private int _id;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

	/**
	 * outlink and content_url are two separate link fields; setting one leaves the other
	 * untouched.
	 */
	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
}
