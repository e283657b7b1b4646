/*
 * Serializable record of one cached video download, stored as a FinalDb row keyed by _id. Setters
 * keep derived fields in step. Setting the URL recomputes md5_url, the key DownloadDBHelper looks
 * rows up by. Setting the State copies its integer into state_int, so it can be restored when
 * State is not read back. The live HttpHandler is transient and stays out of the table, and
 * equality compares file names.
 */
package com.zenbefen.android.factory.videocache;

import android.text.TextUtils;

import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.db.annotation.sqlite.Id;
import net.tsz.afinal.db.annotation.sqlite.Transient;

public class DownloadInfo implements Serializable {

	@Id
	private int _id;
	private String indexpic;
	private String downloadUrl;
	private String md5_url;
	private String fileName;
	private String fileSavePath;
	private int progress;
	private long fileLength;
	private int finishNum;// 已经完成的视频数量
	private long itemCompleteSize;// 已经完成的数据大小
	private long itemTotalSize;// 视频总共数据大小
	private long download_rate;// 下载网速,每秒可下载多少字节
	private long last_time;// 剩余时间
	private String create_time;// 创建时间
	private long watched_time;// 看到的位置
	private long duration;// 视频长度

	private int hasExist;// 本地是否已经存在次视频
	private String is_audio;// 是否是音频
	private String periodical;// 是否为分期回看
	/**
	 * state and state_int stay in agreement only through setState, because setState_int alone
	 * leaves state unchanged.
	 */
	private HttpHandler.State state;
	private int state_int;// state 的数值
	private boolean autoResume;
	private boolean autoRename;

	@Transient
	private HttpHandler<File> handler;

	private List<String> videoList;

	private int video_id;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getVideo_id() {
		return video_id;
	}

	public void setVideo_id(int video_id) {
		this.video_id = video_id;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
		// Calls value() on the argument, so passing null throws NullPointerException before
		// state_int changes.
		setState_int(state.value());
	}

	public int getState_int() {
		return state_int;
	}

	public void setState_int(int state_int) {
		this.state_int = state_int;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
		// Changing the URL also replaces the md5_url key, so a row saved under the old URL no
		// longer matches this item.
		setMd5_url(VideoCacheUtil.md5(downloadUrl));
	}

	public String getMd5_url() {
		return md5_url;
	}

	public void setMd5_url(String md5_url) {
		this.md5_url = md5_url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	/**
	 * Two infos are equal when they are the same object, or when both are DownloadInfo and this
	 * fileName is non-empty and equals the other's. A null or empty fileName of its own never
	 * equals another object. Example: two infos named a.mp4 with _id 3 and 7 are equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (this == o)
			result = true;
		else {
			if (o instanceof DownloadInfo) {
				DownloadInfo info = (DownloadInfo) o;
				if (TextUtils.isEmpty(fileName)) {
					result = false;
				} else {
					result = this.fileName.equals(info.fileName);
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		return _id ^ (_id >>> 32);
	}

	public int getFinishNum() {
		return finishNum;
	}

	public void setFinishNum(int finishNum) {
		this.finishNum = finishNum;
	}

	public List<String> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<String> videoList) {
		this.videoList = videoList;
	}

	public int getHasExist() {
		return hasExist;
	}

	public void setHasExist(int hasExist) {
		this.hasExist = hasExist;
	}

	public long getItemCompleteSize() {
		return itemCompleteSize;
	}

	public void setItemCompleteSize(long itemCompleteSize) {
		this.itemCompleteSize = itemCompleteSize;
	}

	public long getDownload_rate() {
		return download_rate;
	}

	public void setDownload_rate(long download_rate) {
		this.download_rate = download_rate;
	}

	public long getLast_time() {
		return last_time;
	}

	public void setLast_time(long last_time) {
		this.last_time = last_time;
	}

	public long getItemTotalSize() {
		return itemTotalSize;
	}

	public void setItemTotalSize(long itemTotalSize) {
		this.itemTotalSize = itemTotalSize;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public long getWatched_time() {
		return watched_time;
	}

	public void setWatched_time(long watched_time) {
		this.watched_time = watched_time;
	}

	public String getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(String indexpic) {
		this.indexpic = indexpic;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getIs_audio() {
		return is_audio;
	}

	public void setIs_audio(String is_audio) {
		this.is_audio = is_audio;
	}

	public String getPeriodical() {
		return periodical;
	}

	public void setPeriodical(String periodical) {
		this.periodical = periodical;
	}
}
