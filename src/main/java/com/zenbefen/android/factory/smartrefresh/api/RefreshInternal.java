package com.zenbefen.android.factory.smartrefresh.api;

import android.view.View;

import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;

/**
 * What the header and the footer of a SmartRefreshLayout share; InternalAbstract gives the
 * defaults.
 */
public interface RefreshInternal {

    View getView();

    /**
     * Called once the layout knows the view's height; maxDragHeight is how far it may be pulled.
     */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * Called on every change of the pulled distance; percent is offset / height.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * Called when the view has opened and the refresh or load starts.
     */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Called when the work is done.
     *
     * @return milliseconds the view stays open before the layout closes it
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void setPrimaryColors(int... colors);
}
