/*
 * Puts a simpler callback interface over SmartRefreshLayout. After inflation, the first child from
 * the layout file is moved into the refresh content slot. setHeaderView turns a layout resource
 * into a Header. setOnRefreshListener converts the library's header-moving, refresh and load-more
 * events into SHSOnRefreshListener calls. Only those three events are overridden, so
 * onLoadmorePullStateChange only ever gets START.
 */
package com.zenbefen.android.factory.util.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.smartrefresh.SmartRefreshLayout;
import com.zenbefen.android.factory.smartrefresh.api.RefreshHeader;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.internal.InternalAbstract;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;

/**
 * Pull-to-refresh around the one child given in the layout file, with a header made from a layout
 * resource. It runs on SmartRefreshLayout and reports through SHSOnRefreshListener.
 */
public class SHSwipeRefreshLayout extends SmartRefreshLayout {

    /**
     * States passed to the pull callbacks.
     */
    public static final int NOT_OVER_TRIGGER_POINT = 1;
    public static final int OVER_TRIGGER_POINT = 2;
    public static final int START = 3;

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        /**
         * percent is pulled distance / header height.
         */
        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    public SHSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child from the layout file becomes the pulled content.
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The view is detached from this layout before it is handed over, because an Android
            // view can have only one parent.
            removeView(content);
            setRefreshContent(content);
        }
    }

    /**
     * Each call builds a new Header from the resource, so the layout is inflated again every time.
     */
    public void setHeaderView(int layoutId) {
        setRefreshHeader(new Header(getContext(), layoutId));
    }

    public void setLoadmoreEnable(boolean enable) {
        setEnableLoadMore(enable);
    }

    public void setOnRefreshListener(final SHSOnRefreshListener listener) {
        setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The state is chosen by whether percent has reached 1. For example, 0.6 gives
                // NOT_OVER_TRIGGER_POINT, and both 1.0 and 1.3 give OVER_TRIGGER_POINT.
                listener.onRefreshPulStateChange(percent, percent >= 1 ? OVER_TRIGGER_POINT : NOT_OVER_TRIGGER_POINT);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // START is reported with percent fixed at 1 before onRefresh, so the listener sees
                // the state change before the refresh work starts.
                listener.onRefreshPulStateChange(1, START);
                listener.onRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This is the only place onLoadmorePullStateChange is called, always with percent
                // 1 and START, just before onLoading.
                listener.onLoadmorePullStateChange(1, START);
                listener.onLoading();
            }
        });
    }

    /**
     * Header showing the given layout.
     */
    private static class Header extends InternalAbstract implements RefreshHeader {

        Header(Context context, int layoutId) {
            super(context, null, 0);
            // The layout is inflated against this header but not attached, so its root is added on
            // the next line with width MATCH_PARENT and height WRAP_CONTENT in place of its own
            // parameters.
            View view = LayoutInflater.from(context).inflate(layoutId, this, false);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
