/*
 * A ViewPager for layouts where neighbouring pages stay visible and scaled. It settles touch
 * conflicts with its parent and lets a tap on a side page select that page. dispatchTouchEvent
 * records the down point and blocks parent interception while a drag is mostly horizontal. On a
 * short tap it finds the page under the finger with viewOfClickOnScreen, whose hit boxes are
 * shifted using ScalePageTransformer's scale limits. Every child page must carry its integer
 * position as its tag.
 */
package com.zenbefen.android.factory.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可控制上下滑动的ViewPager  处理冲突事件
 */
public class ClipViewPager extends ViewPager {
    /**
     * The most an up event may move on either axis, in pixels, and still count as a tap.
     */
    private static final float DISTANCE = 10;

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The parent is blocked from intercepting at down, so the pager keeps the gesture
                // until a move shows its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float thisX, thisY;
                thisX = ev.getX();
                thisY = ev.getY();
                // For example, dx 30 and dy 12 keep the gesture horizontal; dx 5 and dy 20 let the
                // parent intercept and scroll vertically.
                if (Math.abs(thisX - downX) > Math.abs(thisY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                thisX = ev.getX();
                thisY = ev.getY();
                // Moving more than 10 pixels on either axis counts as a swipe, which is passed
                // straight to super without tap handling.
                if (Math.abs(thisX - downX) > DISTANCE || Math.abs(thisY - downY) > DISTANCE) {
                    return super.dispatchTouchEvent(ev);
                }

                View view = viewOfClickOnScreen(ev);

                if (view != null) {
                    // The tag is cast to int, so a page without an Integer tag throws here.
                    int fromPosition = (int) view.getTag();
                    int currPosition = getCurrentItem();
                    if (currPosition != fromPosition) {
                        setCurrentItem(fromPosition);
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point's raw screen coordinates with each child's on-screen bounds,
     * adjusted for page scaling, and returns the first child that contains it or null.
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();
        int currPosition = getCurrentItem();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int position = (int) child.getTag();
            child.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = location[0] + child.getWidth();
            int bottom = location[1] + child.getHeight();
            //处理非平级视图的情况
            if (position < currPosition) {
                // Pages left of the current one have both edges moved left. For example, with
                // width 1000, MIN_SCALE 0.92 and MAX_SCALE 1, the shift is 1000*0.08*0.5 + 0 = 40
                // pixels.
                right -= (child.getWidth() * (1 - ScalePageTransformer.MIN_SCALE) * 0.5 + child.getWidth() * Math.abs(1 - ScalePageTransformer.MAX_SCALE) * 0.5);
                left -= (child.getWidth() * (1 - ScalePageTransformer.MIN_SCALE) * 0.5 + child.getWidth() * Math.abs(1 - ScalePageTransformer.MAX_SCALE) * 0.5);
            } else if (position == currPosition) {
                // With MAX_SCALE 1 this adds nothing; it only has an effect when setScale changes
                // the maximum.
                left += child.getWidth() * Math.abs(1 - ScalePageTransformer.MAX_SCALE);
            } else if (position > currPosition) {
                // Pages right of the current one are shifted only by the MAX_SCALE term, which is
                // 0 when MAX_SCALE is 1.
                right -= child.getWidth() * Math.abs(1 - ScalePageTransformer.MAX_SCALE) * 0.5;
                left -= child.getWidth() * Math.abs(1 - ScalePageTransformer.MAX_SCALE) * 0.5;
            }

            float touchX = ev.getRawX();
            float touchY = ev.getRawY();

            // The bounds are strict, so a touch exactly on an edge does not hit that child.
            if (touchX > left && touchX < right && touchY > top && touchY < bottom) {
                return child;
            }
        }
        return null;
    }
}
