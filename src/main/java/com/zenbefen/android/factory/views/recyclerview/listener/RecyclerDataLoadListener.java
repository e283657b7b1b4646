/*
 * Callback asked to load list data, given the RecyclerListener to report into and the isReresh
 * flag.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

public interface RecyclerDataLoadListener {

    void onLoadMore(RecyclerListener recyclerListener, boolean isReresh);

}
