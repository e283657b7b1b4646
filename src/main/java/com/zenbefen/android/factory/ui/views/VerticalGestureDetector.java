/*
 * A FrameLayout that turns flings over its area into up, down, left or right calls on an OnGesture
 * listener. Its touch events go to a GestureDetector, which claims every down so the later fling
 * arrives, then compares the fling's start and end points. A fling no longer than MIN_DISTANCE
 * along the larger axis calls nothing.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 识别在其上的上、下、左、右滑动
 */
public class VerticalGestureDetector extends FrameLayout {

    /**
     * Measured in pixels, like MotionEvent coordinates; a move must be larger than this, not just
     * equal to it.
     */
    private static final int MIN_DISTANCE = 30;

    private GestureDetector mGestureDetector;
    private OnGesture onGesture;

    public VerticalGestureDetector(Context context) {
        this(context, null);
    }

    public VerticalGestureDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // If the down event were not claimed, the view would not get the rest of the
                // gesture and onFling would never run.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // With no listener or a missing event, the fling is left unhandled.
                if (onGesture == null || e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The larger axis decides and a tie counts as vertical; for example dx 40 and dy
                // -40 calls up.
                if (Math.abs(dy) >= Math.abs(dx)) {
                    if (dy < -MIN_DISTANCE) {
                        onGesture.up();
                    } else if (dy > MIN_DISTANCE) {
                        onGesture.down();
                    }
                } else {
                    if (dx < -MIN_DISTANCE) {
                        onGesture.left();
                    } else if (dx > MIN_DISTANCE) {
                        onGesture.right();
                    }
                }
                // The fling counts as consumed even when it was too short to call anything.
                return true;
            }
        });
    }

    public void setOnGesture(OnGesture onGesture) {
        this.onGesture = onGesture;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Directions follow the finger's travel: up means the finger moved toward the top of the view.
     */
    public interface OnGesture {
        void up();

        void down();

        void left();

        void right();
    }
}
