package com.zenbefen.android.factory.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that may sit inside another one (the related-pictures pager on the last page of the
 * photo pager): while a horizontal swipe can still move this pager, the outer pager is kept from
 * taking the touch; at its first or last page the swipe goes to the outer pager.
 */
public class NestViewPager extends ViewPager {

    private float mLastX;

    public NestViewPager(Context context) {
        super(context);
    }

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastX;
                mLastX = ev.getX();
                // A swipe to the right shows the previous page, one to the left the next page.
                boolean canMove = dx > 0 ? canScrollHorizontally(-1) : canScrollHorizontally(1);
                getParent().requestDisallowInterceptTouchEvent(dx == 0 || canMove);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
