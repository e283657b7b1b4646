/*
 * Lets the user drag the view sideways in one allowed direction, then on release either slides it
 * off-screen or springs it back. onInterceptTouchEvent leaves touches to the children until a
 * horizontal move passes the touch slop; after that, onTouchEvent moves the view by translation. A
 * release past a third of the width animates the view fully out and then calls OnCloseEndListener.
 * A shorter drag animates it back to 0.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 主播端的打赏提示条：可向一侧滑走，滑走后通知 OnCloseEndListener
 */
public class SpotRewardSwipeMenuLayout extends FrameLayout {

    private static final int ANIM_DURATION = 200;

    /**
     * true 向左滑走，false 向右滑走
     */
    private boolean isLeftSwipe = true;
    private OnCloseEndListener onCloseEndListener;
    /**
     * Raw screen X of the last down event; raw coordinates are not shifted by this view's own
     * translation.
     */
    private float downX;
    private boolean dragging;
    private int touchSlop;

    public SpotRewardSwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SpotRewardSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Distance in pixels a finger must move before the gesture counts as a drag, taken from
        // the device's view configuration.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSwipe(boolean leftSwipe) {
        isLeftSwipe = leftSwipe;
    }

    public void setOnCloseEndListener(OnCloseEndListener onCloseEndListener) {
        this.onCloseEndListener = onCloseEndListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which then receives a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                // Claims the gesture when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                // 只能往允许的一侧滑
                setTranslationX(isLeftSwipe ? Math.min(0, dx) : Math.max(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 300 px width, a 120 px drag closes the view and an 80 px drag springs it
                // back.
                if (Math.abs(getTranslationX()) > getWidth() / 3f) {
                    animate().translationX(isLeftSwipe ? -getWidth() : getWidth()).setDuration(ANIM_DURATION)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The view's property animator is shared, so the listener is
                                    // cleared to keep it from firing for later animations.
                                    animate().setListener(null);
                                    if (onCloseEndListener != null) {
                                        onCloseEndListener.onCloseEnd();
                                    }
                                }
                            }).start();
                } else {
                    animate().translationX(0).setDuration(ANIM_DURATION).setListener(null).start();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public interface OnCloseEndListener {
        void onCloseEnd();
    }
}
