package com.zenbefen.android.factory.videocache;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.ref.WeakReference;

/**
 * Callback a list row hangs on a running download: every state change redraws the row whose
 * holder the list put in the user tag (as a weak reference, so a recycled row is not kept).
 */
public class DownloadRequestCallBack<T> extends RequestCallBack<T> {

    @SuppressWarnings("unchecked")
    private void refreshListItem() {
        if (getUserTag() == null) {
            return;
        }
        WeakReference<BaseDownloadHolder> tag = (WeakReference<BaseDownloadHolder>) getUserTag();
        BaseDownloadHolder holder = tag.get();
        if (holder != null) {
            holder.refresh();
        }
    }

    @Override
    public void onStart() {
        refreshListItem();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        refreshListItem();
    }

    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {
        refreshListItem();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        refreshListItem();
    }

    @Override
    public void onCancelled() {
        refreshListItem();
    }
}
