/*
 * Describes one audio entry, live or not, as a serializable row that the afinal database layer
 * maps to a table named AudioHistoryBean. Every field is a string except the boolean live flag,
 * and each getter and setter reads or writes its field directly.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

import net.tsz.afinal.db.annotation.sqlite.Id;
import net.tsz.afinal.db.annotation.sqlite.Table;

@Table(name = "AudioHistoryBean")
public class AudioHistoryBean implements Serializable {
	@Id(column = "cid")
	private String cid;
	private String audioid;
	private String url;
	private String title;
	private String indexPic;
	private String f_indexPic;// 专辑图
	/**
	 * Defaults to false. Its accessors are isLiveAudio and setLiveAudio, so bean tools see the
	 * property as liveAudio while the field keeps the is prefix.
	 */
	private boolean isLiveAudio;
	private String program;//正在直播的id
	/**
	 * program and audio_list are each held as one string, and this class does not parse either of
	 * them.
	 */
	private String audio_list;//列表
	private String module_id;//模块id
	private String content_id;
	private String content_fromid;
	private String bundle_id;
	private String column_id;

	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getAudioid() {
		return audioid;
	}
	public void setAudioid(String audioid) {
		this.audioid = audioid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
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
	public String getF_indexPic() {
		return f_indexPic;
	}
	public void setF_indexPic(String f_indexPic) {
		this.f_indexPic = f_indexPic;
	}
	public boolean isLiveAudio() {
		return isLiveAudio;
	}
	public void setLiveAudio(boolean liveAudio) {
		isLiveAudio = liveAudio;
	}
	public String getProgram() {
		return program;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public String getAudio_list() {
		return audio_list;
	}
	public void setAudio_list(String audio_list) {
		this.audio_list = audio_list;
	}

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public String getColumn_id() {
		return column_id;
	}

	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
}
