package com.zenbefen.android.factory.videocache;

/**
 * Row holder of a download list: keeps the row's DownloadInfo, and refresh redraws the row from
 * it (also called by DownloadRequestCallBack as the download runs).
 */
public abstract class BaseDownloadHolder {

    protected DownloadInfo downloadInfo;

    public BaseDownloadHolder(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /**
     * A recycled row takes its new download and is redrawn.
     */
    public void update(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        refresh();
    }

    public abstract void refresh();
}
