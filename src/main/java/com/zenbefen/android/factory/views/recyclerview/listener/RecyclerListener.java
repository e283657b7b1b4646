/*
 * Contract for a refreshable list view. A loader uses it to switch the view between success,
 * failure, data and empty states, some of them search and comment variants. It can also start or
 * stop a refresh, toggle pull refresh and load more, and manage one header view. The list exposes
 * its BaseSimpleRecycleAdapter.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

public interface RecyclerListener {

    void showSuccess();

    void showFailure();


    void showData(boolean showLoadMore);

    void showData(boolean showLoadMore, boolean isReresh, boolean flag);

    void showDataSearch(boolean showLoadMore);

    void showDataComment(boolean showLoadMore);

    void showEmpty(boolean showLoadMore, boolean isReresh);

    void showCommentEmpty();

    void showSearchEmpty();

    void showEmpty();

    void stopRefresh();

    void startRefresh();

    void setHeaderView(View view);

    void removeHeaderView();

    /**
     * 设置是否可以下拉刷新
     */
    void setPullRefreshEnable(boolean enable);
    //是否可以上拉加载
    void setPullLoadEnable(boolean enable);

    /**
     * RecyclerDataLoadListener.onLoadMore receives a RecyclerListener back, so the registered
     * loader can call the show methods on this list.
     */
    void setListLoadCall(RecyclerDataLoadListener listLoadCall);

    /**
     * 使用此base adapter
     */
    BaseSimpleRecycleAdapter getAdapter();
}
