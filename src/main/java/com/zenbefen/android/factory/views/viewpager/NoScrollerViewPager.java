/*
 * A ViewPager whose finger paging can be switched off. While it is off, the pager neither
 * intercepts nor consumes touches, so children still get them and pages can still be changed from
 * code.
 */
package com.zenbefen.android.factory.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手指滑动翻页的 ViewPager
 */
public class NoScrollerViewPager extends ViewPager {

    private boolean canScroll = true;

    public NoScrollerViewPager(Context context) {
        super(context);
    }

    public NoScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: when scrolling is off the super call is skipped, so the pager
        // never starts a drag.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
