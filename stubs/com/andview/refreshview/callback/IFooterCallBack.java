/* Replacement for XRefreshView's footer callback (not served), written from its implementers: what XRefreshView tells its load-more footer. */
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {

    /** Lets the footer start loading more itself, by calling xRefreshView.notifyLoadMore(). */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    void onStateRefreshing();

    void onReleaseToLoadMore();

    void onStateFinish(boolean hideFooter);

    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
