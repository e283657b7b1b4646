/*
 * Turns a long press on any cell except the last into a drag that reports cell swaps to a
 * listener. A press starts an 800 ms timer in dispatchTouchEvent, and moving past the touch slop
 * before it fires cancels it. When it fires, the pressed cell is copied to a bitmap and hidden,
 * and isDrag is set, so onTouchEvent takes over from the normal GridView handling. While dragging,
 * onSwapItem reports each new cell under the finger and moves the hidden slot there, and
 * dispatchDraw paints the copy under the finger. Release or cancel ends the drag and shows the
 * cell at the final position.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * 城市格子：按住不动一会儿后可拖动，拖到别的城市上时交换（最后一格为添加按钮，不参与）
 */
public class WeatherDragGridView extends GridView {

    /**
     * Hold time in milliseconds before a drag starts; the finger must stay within touchSlop for
     * all of it.
     */
    private static final long DRAG_RESPONSE_MS = 800;

    /**
     * Bound to the main looper, so the drag-start runnable runs on the UI thread, where it changes
     * views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The drag image is drawn with this paint; alpha 200 of 255 leaves it slightly see-through.
     */
    private final Paint mPaint = new Paint();
    private OnChanageListener onChanageListener;

    /**
     * Position of the hidden cell; onSwapItem moves it to each new cell the finger reaches.
     */
    private int mDragPosition = INVALID_POSITION;
    private boolean isDrag;
    private View mStartDragItemView;
    private Bitmap mDragBitmap;
    private int mDownX;
    private int mDownY;
    private int moveX;
    private int moveY;
    /**
     * Where the finger grabbed the cell, relative to the cell's top-left. Example: down at (130,
     * 90) on a cell at left 100, top 60 gives (30, 30), so a finger at (200, 150) draws the image
     * at (170, 120).
     */
    private int mOffsetX;
    private int mOffsetY;
    private int touchSlop;

    /**
     * Runs once the hold time passes. It relies on mStartDragItemView and the offsets that
     * ACTION_DOWN set before posting it.
     */
    private final Runnable mLongClickRunnable = new Runnable() {
        @Override
        public void run() {
            isDrag = true;
            mStartDragItemView.setDrawingCacheEnabled(true);
            Bitmap cache = mStartDragItemView.getDrawingCache();
            // The cache is copied so the image outlives the cache destroyed on the next line. A
            // null cache still starts the drag, just with nothing drawn.
            mDragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
            mStartDragItemView.destroyDrawingCache();
            // Only the floating copy should show, so the real cell is hidden until release or a
            // swap.
            mStartDragItemView.setVisibility(INVISIBLE);
            invalidate();
        }
    };

    public WeatherDragGridView(Context context) {
        this(context, null);
    }

    public WeatherDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setAlpha(200);
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.onChanageListener = onChanageListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                mDragPosition = pointToPosition(mDownX, mDownY);
                // No drag can start on an empty spot or on the last cell. Such a press gets no
                // timer and goes straight to GridView.
                if (mDragPosition == INVALID_POSITION || mDragPosition >= getCount() - 1) {
                    return super.dispatchTouchEvent(ev);
                }
                // getChildAt counts only the children on screen, so the adapter position is
                // shifted by the first visible position.
                mStartDragItemView = getChildAt(mDragPosition - getFirstVisiblePosition());
                mOffsetX = mDownX - mStartDragItemView.getLeft();
                mOffsetY = mDownY - mStartDragItemView.getTop();
                mHandler.postDelayed(mLongClickRunnable, DRAG_RESPONSE_MS);
                break;
            case MotionEvent.ACTION_MOVE:
                // The slot check applies only before the drag starts; once isDrag is set, movement
                // moves the drag image instead.
                if (!isDrag && (Math.abs(ev.getX() - mDownX) > touchSlop || Math.abs(ev.getY() - mDownY) > touchSlop)) {
                    mHandler.removeCallbacks(mLongClickRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting before 800 ms removes the timer, so the press stays an ordinary click.
                mHandler.removeCallbacks(mLongClickRunnable);
                break;
            default:
                break;
        }
        // Every event still reaches GridView here; the drag takes over only in onTouchEvent once
        // isDrag is true.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDrag) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                onSwapItem(moveX, moveY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag and shows the cell at mDragPosition, which swaps may have moved
                // from the start cell. The view is null if that cell has scrolled off screen.
                isDrag = false;
                mDragBitmap = null;
                View view = getChildAt(mDragPosition - getFirstVisiblePosition());
                if (view != null) {
                    view.setVisibility(VISIBLE);
                }
                invalidate();
                break;
            default:
                break;
        }
        // During a drag every event is consumed, so GridView does not scroll or click.
        return true;
    }

    /**
     * A target counts only if it is a real cell, not the current one and not the last. Example:
     * dragging from 2 over 5 calls onChange(2, 5), hides cell 5 and sets mDragPosition to 5;
     * moving on to 4 then calls onChange(5, 4).
     */
    private void onSwapItem(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || position == mDragPosition || position >= getCount() - 1) {
            return;
        }
        if (onChanageListener != null) {
            onChanageListener.onChange(mDragPosition, position);
        }
        View from = getChildAt(mDragPosition - getFirstVisiblePosition());
        View to = getChildAt(position - getFirstVisiblePosition());
        if (from != null) {
            from.setVisibility(VISIBLE);
        }
        if (to != null) {
            to.setVisibility(INVISIBLE);
        }
        mDragPosition = position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the image sits above every cell.
        if (isDrag && mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, moveX - mOffsetX, moveY - mOffsetY, mPaint);
        }
    }

    public interface OnChanageListener {
        /**
         * 位置 from 的城市被拖到了 to 上
         */
        void onChange(int from, int to);
    }
}
