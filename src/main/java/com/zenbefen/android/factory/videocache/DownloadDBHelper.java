/*
 * Stores DownloadInfo rows through a FinalDb handle and removes their files from disk. The first
 * getInstance call fixes the database handle in a static field. The static save method also reads
 * that field, so getInstance must run before save. Rows are matched by md5_url, _id or video_id.
 * The sorted list query also restores each row's State from its stored integer.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class DownloadDBHelper {

	private Context mContext;
	private static DownloadDBHelper mInstance;
	private static FinalDb db;

	/**
	 * Later calls return the first instance and ignore their arguments, including a different db
	 * or context.
	 */
	public static DownloadDBHelper getInstance(FinalDb db, Context mContext) {
		if (mInstance == null) {
			mInstance = new DownloadDBHelper(db, mContext);
		}
		return mInstance;
	}

	private DownloadDBHelper(FinalDb db, Context mContext) {
		this.mContext = mContext;
		DownloadDBHelper.db = db;
	}

	/**
	 * Inserts when no row has this md5_url and updates otherwise; unlike saveOrUpdate, the insert
	 * goes through saveBindId.
	 */
	public static void save(DownloadInfo item) {
		List<DownloadInfo> cacheList = db.findAllByWhere(DownloadInfo.class, "md5_url='" + item.getMd5_url() + "'");
		if (cacheList == null || cacheList.size() == 0) {
			db.saveBindId(item);
		} else {
			db.update(item);
		}
	}

	/**
	 * 删除
	 * 
	 * @param item
	 */
	public void delete(DownloadInfo item) {
		db.delete(item);
		// The row is removed before the files; the log records whether the whole directory tree
		// was deleted.
		boolean status = deleteDir(new File(item.getFileSavePath()));
		Log.e("video_cache", "删除：" + status);
	}

	/**
	 * 删除文件夹
	 * @param childDir
	 * @return
	 */
	private static boolean deleteDir(File childDir) {
		if (childDir.isDirectory()) {
			String[] children = childDir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(childDir, children[i]));
				if(!success){
					return false;
				}
			}
		}
		return childDir.delete();
	}

	
	public void saveOrUpdate(DownloadInfo item) {
		List<DownloadInfo> cacheList = db.findAllByWhere(DownloadInfo.class, "md5_url='" + item.getMd5_url() + "'");
		if (cacheList == null || cacheList.size() == 0) {
			// 保存
			db.save(item);
		} else {
			// 更新
			db.update(item);
		}
	}
	
	/**
	 * 更新观看位置
	 * @param md5_url
	 * @param watched_time
	 * @param mContext
	 */
	public void updateWatchTime(String md5_url,long watched_time,Context mContext,String packageName) {
		if (!TextUtils.isEmpty(md5_url)) {
			// Removes the playlist file suffix and then the local server prefix plus cache path,
			// so only the part between them is left to match md5_url.
			String md5 = md5_url.replace("/m3u8File.m3u8", "");
			String md51 = md5.replace("http://localhost:12345" + VideoCacheUtil.getPath(mContext,packageName), "");
			// Single quotes are doubled so the key stays inside the SQL string literal.
			List<DownloadInfo> cacheList = db.findAllByWhere(DownloadInfo.class, "md5_url='" + md51.replace("'", "''") + "'");
			// Only the first match gets the new position; with no match nothing is written.
			if(cacheList !=null && cacheList.size() >0){
				DownloadInfo item = cacheList.get(0);
				item.setWatched_time(watched_time);
				db.update(item);
			}
		}
	}
	
	public void saveOrUpdateAll(List<DownloadInfo> items) {
		for(DownloadInfo item:items){
			
			// Matches by _id rather than md5_url, so an item whose _id has no row is inserted.
			List<DownloadInfo> cacheList = db.findAllByWhere(DownloadInfo.class, "_id=" + item.get_id());
			
			if (cacheList == null || cacheList.size() == 0) {
				// 保存
				db.save(item);
			} else {
				// 更新
				db.update(item);
			}
			
			
		}
	}

	/**
	 * 得到正在下载的数据
	 * 
	 * @return
	 */
	public List<DownloadInfo> getListOfDownloading() {

		// Despite the name, a null where clause returns every row, in no set order.
		List<DownloadInfo> cacheList = db.findAllByWhere(DownloadInfo.class, null);

		return cacheList;

	}

	/**
	 * 得到有下载完成的数据
	 * 
	 * @return
	 */
	public List<DownloadInfo> getListOfDownloadFinish() {

		// Rows come back oldest first by create_time.
		List<DownloadInfo> cacheList = db.findAllByWhere(DownloadInfo.class, null, "create_time", "asc");
		HttpHandler.State state = null;
		// The state is filled in from state_int when only state_int was persisted.
		for (DownloadInfo downloadInfo : cacheList) {
			state = downloadInfo.getState();
			if (state == null) {
				state = HttpHandler.State.valueOf(downloadInfo.getState_int());
				downloadInfo.setState(state);
			}
		}
		return cacheList;
	}

	public boolean isHaveDownload(String video_id) {
		boolean isHave = false;
		// Only a non-empty, all-digit id is queried, because the id goes into the SQL unquoted;
		// any other input returns false.
		if (!TextUtils.isEmpty(video_id) && TextUtils.isDigitsOnly(video_id)) {
			List<DownloadInfo> cacheList = db.findAllByWhere(DownloadInfo.class, "video_id=" + video_id);
			if (cacheList != null && cacheList.size() != 0) {
				isHave = true;
			}
		}
		return isHave;
	}
}
