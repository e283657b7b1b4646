/*
 * Wrapper header that hosts another RefreshHeader as a child view and passes move, state,
 * animator, finish and color calls on to it. During a drag it records the pull percent. On
 * release, if two-level mode is on and that percent is at least mFloorRage, it asks the
 * OnTwoLevelListener whether to open the second floor and stores the answer. finishTwoLevel later
 * closes the floor by finishing the refresh on the layout saved at initialization or at the last
 * state change.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.smartrefresh.api.OnTwoLevelListener;
import com.zenbefen.android.factory.smartrefresh.api.RefreshHeader;
import com.zenbefen.android.factory.smartrefresh.api.RefreshKernel;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.smartrefresh.internal.InternalAbstract;

/**
 * 二楼头部：包着普通刷新头部，事件都交给它；开启二楼时，下拉超过 floorRage 倍头部高度再松手，
 * 问 OnTwoLevelListener 是否进入二楼
 */
public class SmartTwoLevelHeader extends InternalAbstract implements RefreshHeader {

    private RefreshHeader mRefreshHeader;
    private OnTwoLevelListener mTwoLevelListener;
    private RefreshLayout mRefreshLayout;
    private boolean mEnableTwoLevel = true;
    /**
     * 进入二楼要下拉的头部高度倍数
     */
    private float mFloorRage = 1.9f;
    /**
     * 最多可下拉的头部高度倍数
     */
    private float mMaxRage = 2.5f;
    /**
     * Drag percent from the last onMoving call made while dragging; it is reset to 0 when the
     * state returns to None.
     */
    private float mLastPercent;
    /**
     * Holds the listener's answer; finishTwoLevel clears it.
     */
    private boolean isTwoLevel;

    public SmartTwoLevelHeader(Context context) {
        this(context, null);
    }

    public SmartTwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SmartTwoLevelHeader setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            // Removes the previous wrapped header's view before the new one is attached, so only
            // one is hosted at a time.
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            View view = header.getView();
            // A view cannot be added while it has another parent, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartTwoLevelHeader setEnableTwoLevel(boolean enabled) {
        mEnableTwoLevel = enabled;
        return this;
    }

    public SmartTwoLevelHeader setFloorRage(float rage) {
        mFloorRage = rage;
        return this;
    }

    public SmartTwoLevelHeader setMaxRage(float rage) {
        mMaxRage = rage;
        return this;
    }

    public SmartTwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    /**
     * 收起二楼
     */
    public SmartTwoLevelHeader finishTwoLevel() {
        if (isTwoLevel && mRefreshLayout != null) {
            isTwoLevel = false;
            mRefreshLayout.finishRefresh();
        }
        return this;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshLayout = kernel.getRefreshLayout();
        if (mRefreshHeader != null) {
            // The wrapped header may be dragged to mMaxRage times its height instead of the given
            // maxDragHeight; with height 100 and the default 2.5 that is 250.
            mRefreshHeader.onInitialized(kernel, height, (int) (height * mMaxRage));
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            // Only user drags update mLastPercent, so the release check measures how far the
            // finger pulled, not the rebound animation.
            mLastPercent = percent;
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
        if (smartRecycleMoveListener != null) {
            // smartRecycleMoveListener, when set, receives the same move values as the wrapped
            // header.
            smartRecycleMoveListener.onHeaderMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mRefreshLayout = refreshLayout;
        // Example: with the default mFloorRage 1.9, releasing at percent 2.0 asks the listener,
        // while releasing at 1.8 leaves isTwoLevel unchanged.
        if (newState == RefreshState.RefreshReleased && mEnableTwoLevel && mLastPercent >= mFloorRage
                && mTwoLevelListener != null) {
            isTwoLevel = mTwoLevelListener.onTwoLevel(refreshLayout);
        }
        if (newState == RefreshState.None) {
            mLastPercent = 0;
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(refreshLayout, oldState, newState);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        super.onFinish(refreshLayout, success);
        // Passes on the wrapped header's return value, or 0 when no header is wrapped.
        return mRefreshHeader != null ? mRefreshHeader.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
    }
}
