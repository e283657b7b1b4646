package com.zenbefen.android.factory.videocache;

import android.content.Context;

import net.tsz.afinal.db.FinalDb;

/**
 * Keeps the one DownloadManager of the app: the first call builds it from the stored tasks
 * (resuming unfinished ones), later calls hand back the same manager. applogo is the icon of the
 * download notifications.
 */
public class DownloadService {

    public static int applogo;

    private static DownloadManager DOWNLOAD_MANAGER;

    public static synchronized DownloadManager getDownloadManager(Context appContext, FinalDb fdb, int appLogo) {
        applogo = appLogo;
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager(fdb, appContext.getApplicationContext());
        }
        return DOWNLOAD_MANAGER;
    }

    /**
     * On leaving the app: running downloads stop, every task's state is saved so the next start
     * can resume it, and the manager is let go.
     */
    public static synchronized void stopService() {
        if (DOWNLOAD_MANAGER != null) {
            DOWNLOAD_MANAGER.stopAllDownload();
            DOWNLOAD_MANAGER.backupDownloadInfoList();
            DOWNLOAD_MANAGER = null;
        }
    }
}
