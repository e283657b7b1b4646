/*
 * Decides once per gesture whether a drag belongs to this pager or to its vertically scrolling
 * parent, measured in screen coordinates from the down point. A vertical shift of 10 px or more
 * hands the rest of the gesture to the parent and withholds it from the pager. A horizontal shift
 * above 3 px with less vertical shift claims the gesture and blocks parent interception until the
 * finger lifts. Events carrying two or more pointers are discarded, and an optional listener hears
 * each down and up.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 父容器可上下滑动，内部可左右滑动页面
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean viewPagerScrolling = false; // 记录ViewPager是否在滚动
    private boolean fatherScrolling = false;// 记录父亲是不是在滑动
    private float xMove;
    private float xDown;
    private float yMove;
    private float yDown;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() < 2) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                // ACTION_POINTER_DOWN resets the start point like a new down.
                case MotionEvent.ACTION_POINTER_DOWN:// 多点触摸
                    if (onDispatchTouchEventListener != null) {
                        onDispatchTouchEventListener.onTouchDown();
                    }
                    // Raw screen coordinates keep the measured distance independent of the pager's
                    // own scrolling.
                    xDown = ev.getRawX();
                    yDown = ev.getRawY();
                    fatherScrolling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    xMove = ev.getRawX();
                    yMove = ev.getRawY();
                    // Returning false skips super.dispatchTouchEvent, so the pager receives none
                    // of the remaining moves.
                    if (fatherScrolling) { // 父亲在移动，自己不移动
                        return false;
                    } else if (viewPagerScrolling) { // ViewPager自己在移动
                        break;
                    } else if (Math.abs(yMove - yDown) < 10) { // 垂直移动 < 10
                        if (Math.abs(xMove - xDown) > 3) { // 垂直移动< 10且水平移动>3
                            viewPagerScrolling = true;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            return false;
                        }
                    } else if (Math.abs(yMove - yDown) >= 10) {
                        fatherScrolling = true;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    if (onDispatchTouchEventListener != null) {
                        onDispatchTouchEventListener.onTouchUp();
                    }
                    // viewPagerScrolling is cleared only on up or cancel, not on down, so each
                    // gesture must end with an up or a cancel.
                    viewPagerScrolling = false;
                    // Parent interception is allowed again only when a single pointer remains.
                    if (ev.getPointerCount() == 1) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener onDispatchTouchEventListener) {
        this.onDispatchTouchEventListener = onDispatchTouchEventListener;
    }

    private OnDispatchTouchEventListener onDispatchTouchEventListener;

    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }

}
