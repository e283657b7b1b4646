/*
 * Decides for each single-finger gesture whether it belongs to this list, for sideways movement,
 * or to the parent, for vertical movement, by comparing raw screen positions of the down and move
 * events. Once a gesture is judged sideways, parent interception is blocked and each move is
 * reported to HorScrollListener. Once it is judged vertical, the rest of its moves are consumed
 * without reaching the list. Events with two or more pointers return false, and nested scrolling
 * is turned off in every constructor.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 继承RecyclerView
 * 重写dispatchTouchEvent方法禁掉滑动时父容器上下滑动的响应事件
 *
 */
public class CrossRecyclerView extends RecyclerView {
	private static final String TAG = "CrossRecyclerView";

	private float   xDown;             //滑动时按下点的X坐标
	private float   yDown;             //滑动时按下点的Y坐标
	private float   xMove;             //滑动时手指所在位置X坐标
	private float   yMove;            //滑动时手指所在位置Y坐标
	/**
	 * The sideways lock lasts until an up or cancel event; the parent lock is reset by each down.
	 */
	private boolean viewPagerScrolling = false;
	private boolean fatherScrolling    = false;

	HorScrollListener scrollListener;

	public CrossRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
		setNestedScrollingEnabled (false);
	}

	public CrossRecyclerView(Context context) {
		this (context, null);
		setNestedScrollingEnabled (false);
	}

	public CrossRecyclerView(Context context, AttributeSet attrs) {
		this (context, attrs, 0);
		setNestedScrollingEnabled (false);
	}

	public void setScrollListener(HorScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With two or more pointers, the event is neither handled nor passed to the RecyclerView.
		if(ev.getPointerCount()<2) {
			switch (ev.getAction () & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
				// A new down event resets the parent lock. The horizontal lock is only cleared on
				// an up or cancel event.
				case MotionEvent.ACTION_POINTER_DOWN:
					xDown = ev.getRawX ();
					yDown = ev.getRawY ();
					fatherScrolling = false;
					break;
				case MotionEvent.ACTION_MOVE:
					xMove = ev.getRawX ();
					yMove = ev.getRawY ();
					if (fatherScrolling) {
						//当事件已经向父容器转移则子容器全权忽略该事件
						return true;
					}
					//已判定为横向滑动时直接交给自身处理
					if (viewPagerScrolling) {
						if (scrollListener != null) {
							scrollListener.onViewScrolling ();
						}
						return super.dispatchTouchEvent (ev);
					}
					// For a down at (100,200), a move to (105,204) gives dy 4 and dx 5, which
					// locks sideways. A move to (101,215) gives dy 15, which locks to the parent.
					// A move to (102,205) gives dy 5 and dx 2, so the move is consumed and nothing
					// is decided yet.
					if (Math.abs (yMove - yDown) < 10 && Math.abs (xMove - xDown) > 3) {
						getParent ().requestDisallowInterceptTouchEvent (true);
						viewPagerScrolling = true;
					} else if (Math.abs (yMove - yDown) >= 10) {
						fatherScrolling = true;
						return true;
					} else {
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					// Each up or cancel notifies onViewScrollEnd, even when no sideways scroll
					// took place.
					viewPagerScrolling = false;
					if (scrollListener != null) {
						scrollListener.onViewScrollEnd ();
					}
					// Parent interception is allowed again only when the up or cancel event has a
					// single pointer.
					if (ev.getPointerCount () == 1) {
						getParent ().requestDisallowInterceptTouchEvent (false);
					}
					break;
				default:
					break;
			}
			return super.dispatchTouchEvent (ev);
		} else {
			return false;
		}
	}

	/**
	 * onViewScrolling fires on each move once the sideways lock is set; onViewScrollEnd fires on
	 * each up, pointer up or cancel.
	 */
	public interface HorScrollListener {
		void onViewScrolling();

		void onViewScrollEnd();
	}
}
