package com.zenbefen.android.factory.listeners;

import android.content.Context;
import android.widget.AbsListView;

import com.zenbefen.android.util.HGLImageLoader;

/**
 * List scroll listener that holds back image loading while the list is flung and lets it go on
 * once the list slows down to a touch scroll or stops.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final Context mContext;

    public PauseOnScrollListener(Context context) {
        mContext = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            HGLImageLoader.pauseRequests(mContext);
        } else {
            HGLImageLoader.resumeRequests(mContext);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
