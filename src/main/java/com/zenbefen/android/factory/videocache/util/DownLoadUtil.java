/*
 * Starts the download manager when the stored download list still holds an unfinished task.
 */
package com.zenbefen.android.factory.videocache.util;

import android.content.Context;

import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.lidroid.xutils.http.HttpHandler;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class DownLoadUtil {

	/**
	 * 检查是否有正在下载的任务
	 * 
	 * @param mContext
	 * @param fdb
	 * @param mAppLogo
	 */
	public static void checkDownload(Context mContext, FinalDb fdb, int mAppLogo) {

		// Uses the sorted list query because it restores State from state_int, which the LOADING
		// or WAITING check below reads.
		List<DownloadInfo> list = DownloadDBHelper.getInstance(fdb, mContext).getListOfDownloadFinish();
		if (list != null && list.size() > 0) {
			int length = list.size();
			for (int i = 0; i < length; i++) {
				DownloadInfo item = list.get(i);
				if (item.getState() == HttpHandler.State.LOADING || item.getState() == HttpHandler.State.WAITING) {
					// One matching row is enough; the break stops the manager from being requested
					// again.
					DownloadService.getDownloadManager(mContext, fdb, mAppLogo);
					break;
				}
			}
		}
	}
}
