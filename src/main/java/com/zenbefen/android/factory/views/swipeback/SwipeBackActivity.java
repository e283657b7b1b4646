/*
 * Lets an activity be closed by dragging from its left edge. After creation it wraps the window
 * content in a SwipeBackLayout, which is created on first use, and passes enable and finish
 * requests on to that layout.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.os.Bundle;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/**
 * 可从左边缘滑动返回的 Activity
 */
public class SwipeBackActivity extends BaseSimpleActivity implements SwipeBackActivityBase {

    protected SwipeBackActivityBase mHelper = this;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the decor view's first child already holds the content set there
        // when the layout moves it.
        getSwipeBackLayout().attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
