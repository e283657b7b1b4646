/*
 * Gives headers and footers a RelativeLayout base whose RefreshHeader and RefreshFooter callbacks
 * do nothing by default, so a subclass overrides only the ones it needs. The only state it shares
 * is the move listener. setSmartRecycleMoveListener stores it, and onFinish passes the end of a
 * refresh or load on to it.
 */
package com.zenbefen.android.factory.smartrefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.smartrefresh.api.RefreshKernel;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;

/**
 * Base of the headers and footers: a RelativeLayout with do-nothing defaults for the calls of
 * RefreshHeader and RefreshFooter.
 */
public abstract class InternalAbstract extends RelativeLayout {

    /**
     * Null until set; onFinish skips the forward while it is null.
     */
    protected SmartRecycleMoveListener smartRecycleMoveListener;

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getView() {
        return this;
    }

    public void setSmartRecycleMoveListener(SmartRecycleMoveListener smartRecycleMoveListener) {
        this.smartRecycleMoveListener = smartRecycleMoveListener;
    }

    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * Tells the move listener the work is done; the layout may close at once.
     */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (smartRecycleMoveListener != null) {
            smartRecycleMoveListener.onFinish(refreshLayout, success);
        }
        // Zero means the layout need not keep the view open after the work ends; a subclass
        // returns a positive number of milliseconds to keep it showing.
        return 0;
    }

    public void setPrimaryColors(int... colors) {
    }

    /**
     * False tells the layout that this view does not show the no-more-data state itself.
     */
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
