/*
 * On touch down the pager asks its parent not to intercept. During a move it lifts that block when
 * the user drags right on the first page or left on the last one, so the parent can take the
 * gesture. Up or cancel always lifts the block. After setCanScroll(false) this handling is
 * skipped, and the pager neither intercepts nor consumes touches itself.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 轮播图用的ViewPager：在第一页继续右滑或在最后一页继续左滑时，把事件交还给父ViewPager
 */

public class MyViewPager extends ViewPager {

	public int handlesSwipe = 1; // 可以滑动，0 交给上级处理
	/**
	 * X of the down event; moves do not update it, so the 5-pixel threshold is measured from where
	 * the touch started.
	 */
	public float mLastMotionX;
	public RelativeLayout mParentLayout;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPager(Context context) {
		super(context);
	}

	protected boolean interfereTouchEvent() {
		return isCanScroll;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!interfereTouchEvent()) {
			return super.dispatchTouchEvent(ev);
		}
		boolean result = false;
		float x = ev.getX();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Release the drag.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (handlesSwipe == 1) {
				// For example, down at x=100 and a move to x=106 on page 0 gives +6, so
				// handlesSwipe drops to 0 and neither check runs again until the next down.
				if ((x - mLastMotionX) > 5 && getCurrentItem() == 0) {
					// 允许父Parent拦截
					handlesSwipe = 0;
					if (getParent() != null)
						getParent().requestDisallowInterceptTouchEvent(false);
				}

				if ((x - mLastMotionX) < -5 && getCurrentItem() == getAdapter().getCount() - 1) {
					handlesSwipe = 0;
					if (getParent() != null)
						getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;

		case MotionEvent.ACTION_DOWN:
			// Remember location of down touch.
			// Don't allow parent to pull this touch event.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			handlesSwipe = 1;
			mLastMotionX = x;
			break;

		default:
			break;
		}
		// Every event still reaches the normal dispatch, so the pager itself keeps tracking the
		// drag.
		result = super.dispatchTouchEvent(ev);
		return result;
	}

	private boolean isCanScroll = true;

	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isCanScroll) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isCanScroll) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

}
