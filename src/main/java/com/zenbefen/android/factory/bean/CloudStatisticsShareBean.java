/*
 * Collects the values a statistics or share report needs about one piece of content: site, content
 * and source ids, title, publish time, column, module and bundle, page data, the previous action,
 * praise count, share link, comment text and two more ids. All nineteen fields are strings with
 * direct accessors, and no method checks or combines them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class CloudStatisticsShareBean implements Serializable{
	private String site_id;
	private String content_id;// 内容ID
	/**
	 * The rule that content_id and content_fromid cannot both be empty is not checked here; the
	 * setters accept null for both, so whoever fills the bean must keep it.
	 */
	private String content_fromid;// 视频id(content_id)和content_fromid不能同时为空，如同时提交用content_fromid
	private String title;// 标题
	private String publish_time;// 发布时间
	private String column_id;// 栏目ID
	private String column_name;// 栏目名称
	private String module_id;// 模块名
	private String bundle_id;// 非必填 模块选项id
	private String stsatis_sign;// 模块标识
	private String id;// 一级页 这个是当前页面所属频道ID 或者模块id
	private String data_num;// 列表页/一级页：翻页页码，非翻页页面，值为null
	private String content_type;// 三级页：数据来源，如视频/乐播
	private String statiticsPreAction;// 三级页：上一页action
	/**
	 * praise_num is held as text, so adding to it means parsing it first, and a null or
	 * non-numeric value would make that parse fail.
	 */
	private String praise_num;//赞的数量
	private String shareUrl;
	/**
	 * commentContent carries free text as given; this bean neither trims it nor limits its length.
	 */
	private String commentContent;
	/**
	 * rid and trsThirdId are separate ids kept alongside content_id and content_fromid; nothing
	 * here relates them.
	 */
	private String rid;
	private String trsThirdId;//原文id


	/**
	 * Each accessor below reads or writes its field directly, so a value stays as set until it is
	 * set again.
	 */
	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getColumn_id() {
		return column_id;
	}

	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public String getStsatis_sign() {
		return stsatis_sign;
	}

	public void setStsatis_sign(String stsatis_sign) {
		this.stsatis_sign = stsatis_sign;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getData_num() {
		return data_num;
	}

	public void setData_num(String data_num) {
		this.data_num = data_num;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getStatiticsPreAction() {
		return statiticsPreAction;
	}

	public void setStatiticsPreAction(String statiticsPreAction) {
		this.statiticsPreAction = statiticsPreAction;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTrsThirdId() {
		return trsThirdId;
	}

	public void setTrsThirdId(String trsThirdId) {
		this.trsThirdId = trsThirdId;
	}
}
