package com.zenbefen.android.factory.interfaces;

/**
 * Asked by a list page for data: isRefresh is true for a pull-to-refresh (load from the start)
 * and false for loading the next page.
 */
public interface DataLoadListener {

    void onLoadMore(DataListView dataListView, boolean isRefresh);
}
