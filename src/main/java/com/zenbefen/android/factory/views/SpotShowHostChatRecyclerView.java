/*
 * A RecyclerView that calls a listener when a touch ends within 100dp of where it began, on both
 * axes. Every event is still passed to normal RecyclerView handling, so scrolling keeps working.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * 主播页，RecyclerView(允许点击事件穿透)
 */
public class SpotShowHostChatRecyclerView extends RecyclerView {
    /**
     * Down-event coordinates in pixels, compared against the up event.
     */
    private float x, y;
    /**
     * Threshold in dp, converted to pixels on each check.
     */
    private static final float ONCLICK_OFFSET = 100;
    private OnclickClistener mOnclickClistener;

    public SpotShowHostChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = e.getX();
                y = e.getY();
                break;

            case MotionEvent.ACTION_UP:
                // The callback does not consume the event. For example, on a 3x density screen the
                // threshold is 300 px, so a 250 px horizontal drag still counts as a click.
                if (Math.abs(e.getX() - x) < dpToPx(ONCLICK_OFFSET) && Math.abs(e.getY() - y) < dpToPx(ONCLICK_OFFSET)) {
                    if (mOnclickClistener != null){
                        mOnclickClistener.onClick();
                    }
                }
                break;
        }

        // The return value is whatever RecyclerView decides for this event.
        return super.onTouchEvent(e);
    }

    /**
     * 将 dp转化为 px
     *
     * @param dp
     */
    public int dpToPx(float dp) {
        // The cast to int truncates any fractional pixel.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
        return (int) px;
    }

    public void setOnclickClistener(OnclickClistener mOnclickClistener) {
        this.mOnclickClistener = mOnclickClistener;
    }

    public interface OnclickClistener {
        void onClick();
    }
}
