package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * XListView 下拉刷新、上拉加载更多的回调
 */
public interface IXListViewListener {

    void onRefresh();

    void onLoadMore();
}
