/*
 * Callbacks a data loader uses to drive a refreshable list. They report data, empty, failure and
 * success states, including search and comment variants. They also toggle pull-refresh and
 * load-more, start or stop a refresh, and hand out the list's adapter.
 */
package com.zenbefen.android.factory.views.smartrefresh.listener;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public interface SmartRecyclerListener {

    void showData(boolean isLoadMore);

    void showData(boolean isLoadMore, boolean isRefresh, boolean hasMore);

    void showEmpty();

    void showEmpty(boolean isLoadMore, boolean hasMore);

    void showFailure();

    void showSuccess();

    void setPullRefreshEnable(boolean enable);

    void setPullLoadEnable(boolean enable);

    void stopRefresh();

    void startRefresh();

    void showSearchEmpty();

    void showDataSearch(boolean isLoadMore);

    void showCommentEmpty();

    void showDataComment(boolean isLoadMore);

    BaseSimpleSmartRecyclerAdapter getAdapter();

}
