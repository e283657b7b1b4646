/*
 * Extends BridgeWebView so that a touch gesture stays with this view or goes to its ancestors,
 * depending on the first clear direction of the gesture. On ACTION_DOWN, every ancestor up the
 * parent chain is told not to intercept. The first ACTION_MOVE that drifts more than 5 pixels from
 * the down point locks scrollDirection. A vertical lock keeps the ancestors blocked, and a
 * horizontal lock releases them. ACTION_UP or ACTION_CANCEL clears the lock, and every event is
 * still passed on to the superclass afterwards.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class MyBridgeWebView extends BridgeWebView {
    public int scrollDirection = 0;//滑动方向， 0不判断  1垂直方向  2水平方向
    public float mLastMotionY;//记录Y值
    public float mLastMotionX;//记录x值
    public RelativeLayout mParentLayout;//父类控件
    String TAG = "@";

    public MyBridgeWebView(Context context) {
        super(context);
    }

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout getParentLayout() {
        return mParentLayout;
    }

    public void setParentLayout(RelativeLayout parentLayout) {
        mParentLayout = parentLayout;
    }

    /**
     * 控制父类及其父类及父类的父类的滑动事件
     */
    private void InterceptTouchEvent(ViewParent parent, boolean disallowIntercept) {
        // Recursion ends when getParent returns null past the root of the view hierarchy.
        if (parent == null) return;
        parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        InterceptTouchEvent(parent.getParent(), disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        float x = ev.getX();
        ViewParent parent = getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                InterceptTouchEvent(parent, true);
                mLastMotionY = y;
                mLastMotionX = x;

                break;

            case MotionEvent.ACTION_MOVE://滑动，判断滑动的方向，确定这次滑动事件下 ，哪个控件拦截
                //首先判断有没有滑动的轴向
                if (scrollDirection == 0) {
                    if (Math.abs(y - mLastMotionY) > 5) {//垂直方向
                        scrollDirection = 1;
                    }
                    // This test runs after the vertical one, so a move past 5 px on both axes
                    // locks horizontal; for example, dy = 8 and dx = 6 gives scrollDirection 2.
                    if (Math.abs(x - mLastMotionX) > 5) {//水平方向

                        scrollDirection = 2;
                    }
                }
                // 垂直方向则父类不拦截，水平方向则父类拦截
                if (scrollDirection == 1) {//垂直方向
                    // Vertical: ancestors stay blocked.
                    InterceptTouchEvent(parent, true);
                }
                if (scrollDirection == 2) {//水平方向
                    // Ancestors may intercept again, so a horizontally scrolling parent can take
                    // over the rest of the gesture.
                    InterceptTouchEvent(parent, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_DOWN does not clear the lock, so without this reset the previous
                // gesture's direction would carry into the next one.
                scrollDirection = 0;
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


}
