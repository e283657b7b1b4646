/*
 * Replacement for the SlidingMenu library's view (not served), written from its callers: the content
 * lies above a left menu and a right (secondary) menu; showMenu/showSecondaryMenu slide the content
 * aside, leaving the behind offset of it in view, showContent slides it back, and a horizontal drag
 * moves it. The open listener hears when a menu opens, the closed listener when the content is back.
 */
package com.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A single float, position, ties the class together: the show, toggle and drag paths write it
 * through setPosition, onSizeChanged rescales it, and updateViews and dispatchDraw read it to
 * shift the frames, choose the visible menu, and draw the fade and shadows.
 */
public class SlidingMenu extends RelativeLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private static final int DURATION = 250;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout secondaryFrame;
    private final FrameLayout contentFrame;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int secondaryBehindOffset;
    private float scrollScale;
    private Drawable shadow;
    private Drawable secondaryShadow;
    private int shadowWidth;
    private boolean fadeEnabled;
    private float fadeDegree;
    private OnOpenListener openListener;
    private OnClosedListener closedListener;

    /** Where the content is: &gt; 0 left menu showing, &lt; 0 right menu showing. */
    private float position;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging, decided;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        menuFrame = new FrameLayout(context);
        secondaryFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        updateViews();
    }

    /** Puts this menu round the activity's content view (SLIDING_CONTENT) or its whole window (SLIDING_WINDOW). */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Any slideStyle other than SLIDING_WINDOW is treated as SLIDING_CONTENT, and there is no
        // first check for an existing parent; the library throws IllegalArgumentException for an
        // unknown style and IllegalStateException when the menu is already attached.
        ViewGroup parent;
        View content;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        content = parent.getChildAt(0);
        if (content != null) {
            parent.removeView(content);
            setContent(content);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view);
    }

    public void setMenu(int res) {
        setMenu(LayoutInflater.from(getContext()).inflate(res, menuFrame, false));
    }

    public void setMenu(View view) {
        menuFrame.removeAllViews();
        menuFrame.addView(view);
        updateViews();
    }

    public void setSecondaryMenu(int res) {
        secondaryFrame.removeAllViews();
        secondaryFrame.addView(LayoutInflater.from(getContext()).inflate(res, secondaryFrame, false));
        updateViews();
    }

    public void setMode(int mode) {
        // Any int is stored, while the library throws IllegalStateException for values other than
        // LEFT, RIGHT or LEFT_RIGHT; here an unknown value passes both the mode != RIGHT and mode
        // != LEFT tests, so it acts like LEFT_RIGHT in showMenu, showSecondaryMenu and the drag
        // limits.
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        // Any int is stored, while the library throws IllegalStateException for an unknown touch
        // mode; here such a value is neither TOUCHMODE_NONE nor TOUCHMODE_MARGIN, so canDrag
        // treats it like TOUCHMODE_FULLSCREEN.
        touchModeAbove = touchMode;
    }

    /** Width of the content left in view while the left menu shows. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        updateViews();
        requestLayout();
    }

    public void setBehindSecondaryOffset(int offset) {
        secondaryBehindOffset = offset;
        updateViews();
        requestLayout();
    }

    /** How far a menu moves along with the content, 0 (stays) to 1 (moves with it). */
    public void setBehindScrollScale(float scale) {
        // The value is kept as given, while the library throws IllegalStateException for a scale
        // outside 0 to 1.
        scrollScale = scale;
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getResources().getDrawable(resId);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow = getContext().getResources().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    /** How dark a menu is when it starts to show, 0 to 1. */
    public void setFadeDegree(float degree) {
        // The value is kept as given, while the library throws IllegalStateException for a degree
        // outside 0 to 1.
        fadeDegree = degree;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return position != 0;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        if (mode != RIGHT) {
            moveTo(menuWidth(), animate);
        }
    }

    public void showSecondaryMenu() {
        if (mode != LEFT) {
            moveTo(-secondaryWidth(), true);
        }
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        moveTo(0, animate);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private int secondaryWidth() {
        return Math.max(0, getWidth() - secondaryBehindOffset);
    }

    private void moveTo(final float target, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        final boolean opening = target != 0 && position != target;
        if (opening && openListener != null) {
            openListener.onOpen();
        }
        if (!animate) {
            setPosition(target);
            closedIfBack(target);
            return;
        }
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPosition((Float) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() >= 1f) {
                    closedIfBack(target);
                }
            }
        });
        animator.start();
    }

    private void closedIfBack(float target) {
        if (target == 0 && closedListener != null) {
            closedListener.onClosed();
        }
    }

    private void setPosition(float newPosition) {
        position = newPosition;
        updateViews();
    }

    private void updateViews() {
        contentFrame.setTranslationX(position);
        menuFrame.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        secondaryFrame.setVisibility(position < 0 ? VISIBLE : INVISIBLE);
        if (menuFrame.getChildCount() > 0) {
            menuFrame.getChildAt(0).getLayoutParams().width = menuWidth();
            menuFrame.getChildAt(0).requestLayout();
            menuFrame.setTranslationX((position - menuWidth()) * scrollScale);
        }
        if (secondaryFrame.getChildCount() > 0) {
            View child = secondaryFrame.getChildAt(0);
            ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity = android.view.Gravity.RIGHT;
            child.getLayoutParams().width = secondaryWidth();
            child.requestLayout();
            secondaryFrame.setTranslationX((position + secondaryWidth()) * scrollScale);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (position > 0) {
            position = menuWidth();
        } else if (position < 0) {
            position = -secondaryWidth();
        }
        updateViews();
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (position == 0) {
            return;
        }
        if (fadeEnabled) {
            float open = position > 0 ? position / Math.max(1, menuWidth()) : -position / Math.max(1, secondaryWidth());
            int alpha = (int) (fadeDegree * 255 * (1 - Math.min(1f, open)));
            canvas.save();
            if (position > 0) {
                canvas.clipRect(0, 0, position, getHeight());
            } else {
                canvas.clipRect(getWidth() + position, 0, getWidth(), getHeight());
            }
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restore();
        }
        if (position > 0 && shadow != null) {
            shadow.setBounds((int) position - shadowWidth, 0, (int) position, getHeight());
            shadow.draw(canvas);
        } else if (position < 0 && secondaryShadow != null) {
            int left = getWidth() + (int) position;
            secondaryShadow.setBounds(left, 0, left + shadowWidth, getHeight());
            secondaryShadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                decided = false;
                dragging = false;
                // A tap on the content while a menu shows closes it.
                return isMenuShowing() && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (!decided && touchModeAbove != TOUCHMODE_NONE) {
                    float dx = ev.getX() - downX, dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        decided = true;
                        // A view under the finger that scrolls that way (a pager, a list) keeps the drag.
                        dragging = canDrag(downX, dx) && (isMenuShowing() || !childCanScroll(contentFrame, dx, downX, downY));
                        lastX = ev.getX();
                    } else if (Math.abs(dy) > touchSlop) {
                        decided = true;
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && canDrag(downX, ev.getX() - downX)) {
                    dragging = true;
                    lastX = ev.getX();
                }
                if (dragging) {
                    float next = position + ev.getX() - lastX;
                    lastX = ev.getX();
                    float max = mode == RIGHT ? 0 : menuWidth();
                    float min = mode == LEFT ? 0 : -secondaryWidth();
                    setPosition(Math.max(min, Math.min(max, next)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (position > menuWidth() / 2f) {
                        moveTo(menuWidth(), true);
                    } else if (position < -secondaryWidth() / 2f) {
                        moveTo(-secondaryWidth(), true);
                    } else {
                        moveTo(0, true);
                    }
                } else if (isMenuShowing() && onContent(ev.getX())) {
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }

    private static boolean childCanScroll(View view, float dx, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float left = x - view.getLeft() - view.getTranslationX() + view.getScrollX();
            float top = y - view.getTop() - view.getTranslationY() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && left >= child.getLeft() && left < child.getRight()
                        && top >= child.getTop() && top < child.getBottom()
                        && (child.canScrollHorizontally(dx > 0 ? -1 : 1) || childCanScroll(child, dx, left, top))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onContent(float x) {
        return position > 0 ? x >= position : x <= getWidth() + position;
    }

    private boolean canDrag(float startX, float dx) {
        if (isMenuShowing()) {
            return onContent(startX);
        }
        if (touchModeAbove == TOUCHMODE_MARGIN) {
            int margin = (int) (48 * getResources().getDisplayMetrics().density);
            return dx > 0 ? startX < margin : startX > getWidth() - margin;
        }
        return dx > 0 ? mode != RIGHT : mode != LEFT;
    }
}
