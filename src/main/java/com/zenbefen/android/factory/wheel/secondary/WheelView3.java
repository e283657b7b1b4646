/*
 * Draws an adapter's texts as the rows of a vertical wheel and turns them by touch. Drag moves go
 * straight to doScroll; on release a Scroller fling starts, and computeScroll feeds its steps into
 * doScroll frame by frame until it ends, then justify snaps to a row. currentItem and
 * scrollingOffset are the shared state: doScroll moves whole rows from the offset into currentItem
 * and reports each change to the listeners, and onDraw places every row from both values.
 */
package com.zenbefen.android.factory.wheel.secondary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zenbefen.android.factory.views.wheelview.R;
import com.zenbefen.android.factory.wheel.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the adapter's texts in rows, the current row in the middle band. Dragging
 * or flinging turns it; when it stops it snaps to the nearest row, which becomes the current item
 * and is reported to the changing listeners.
 */
public class WheelView3 extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Row height in dp.
     */
    private static final int ITEM_HEIGHT = 40;

    /**
     * Null means no items: getItemsCount returns 0, onDraw shows only the centre band and touches
     * are swallowed.
     */
    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Kept below the item count by setViewAdapter, setCurrentItem and doScroll; it is 0 when there
     * are no items.
     */
    private int currentItem = 0;
    /**
     * Pixels the rows are moved away from currentItem while turning; positive shows later rows.
     */
    private int scrollingOffset = 0;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable centerDrawable;
    private Scroller scroller;
    /**
     * Created on the first touch and recycled on release or cancel; computeScroll reads a non-null
     * tracker as a finger still down and does not snap meanwhile.
     */
    private android.view.VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * Scroller position already applied; reset to 0 before each fling so computeScroll passes
     * doScroll only the change since the last frame.
     */
    private int lastScrollY;

    public WheelView3(Context context) {
        this(context, null);
    }

    public WheelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE, context.getResources().getDisplayMetrics()));
        centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
        setBackgroundResource(R.drawable.wheel_bg);
        scroller = new Scroller(context);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The old offset belongs to the previous items, so it is dropped, and an index past the
        // new count falls back to the first row.
        scrollingOffset = 0;
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index at once; an index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        scrollingOffset = 0;
        // Listeners hear jumps made in code as well as turns made by touch.
        notifyChangingListeners(old, currentItem);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            // this is a WheelView3, so the WheelView3 overload of onChanged is the one called.
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // 40 dp times density, truncated; for example density 2.5 gives 100 px rows.
        return (int) (ITEM_HEIGHT * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows plus padding, e.g. 5 rows of 100 px plus 20 px padding asks
        // 520 px; resolveSize lets an exact or smaller parent limit win.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        // The band is one row high around the vertical centre and is drawn before the texts so
        // they sit on top of it.
        centerDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
        centerDrawable.draw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        textPaint.setColor(viewAdapter.getTextColor());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so each text's glyphs are centred on y instead of resting on it.
        float textOffset = -(metrics.ascent + metrics.descent) / 2;
        // One extra row on each side so rows sliding in while turning get drawn; with 5 visible
        // items half is 3 and rows currentItem-3 to currentItem+3 are tried.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(i);
            if (text == null) {
                continue;
            }
            // Row i sits (i - currentItem) rows from the centre, shifted up by the offset; with
            // 100 px rows and offset 30 the next row is 70 px below the centre.
            float y = centerY + (i - currentItem) * itemHeight - scrollingOffset;
            // Rows fade towards the edges of the wheel.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            // Alpha runs from 255 at the centre down to 255 * 0.3 = 76.5, truncated to 76, at the
            // edge and beyond.
            textPaint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            canvas.drawText(text.toString(), getWidth() / 2f, y + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true, so a disabled or empty wheel keeps consuming the touches it
        // receives.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the finger takes over at once.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, which shows later rows.
                doScroll((int) (lastTouchY - event.getY()));
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Pixels per second, negated so an upward fling is positive like doScroll's delta.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollY = 0;
                int max = getItemHeight() * getItemsCount();
                // Bounds allow the whole list height either way; doScroll stops the scroller
                // sooner when it reaches the first or last row.
                scroller.fling(0, 0, 0, velocity, 0, 0, -max, max);
                // Starts the computeScroll loop; each frame posts the next while the scroller
                // still runs.
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // When the fling ends, or doScroll stopped it at an edge, snap to the nearest row.
                justify();
            }
            postInvalidateOnAnimation();
        } else if (scrollingOffset != 0 && velocityTracker == null) {
            // Snaps any offset left while no fling runs and no finger is down.
            justify();
        }
    }

    /**
     * Turns the wheel by delta pixels, stepping the current item each time a row passes the
     * middle; the wheel stops at its first and last rows.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // Division truncates toward zero, so steps counts whole rows passed either way; offset 250
        // with 100 px rows gives 2 steps and leaves 50.
        int steps = scrollingOffset / itemHeight;
        int target = currentItem + steps;
        int count = getItemsCount();
        if (target < 0) {
            target = 0;
            // At the first row the offset may overshoot by at most half a row, e.g. -250 becomes
            // -50, and the fling stops.
            scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2) % itemHeight;
            scroller.forceFinished(true);
        } else if (target >= count) {
            target = count - 1;
            // Same at the last row: at most half a row past it, e.g. 250 becomes 50.
            scrollingOffset = Math.min(scrollingOffset, itemHeight / 2) % itemHeight;
            scroller.forceFinished(true);
        } else {
            scrollingOffset -= steps * itemHeight;
        }
        // One listener call per doScroll even when several rows pass, with the indexes before and
        // after.
        if (target != currentItem) {
            int old = currentItem;
            currentItem = target;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /**
     * Snaps to the nearest row.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        // Beyond half a row, turn on to the next row, else back to this one: with 100 px rows,
        // offset 70 scrolls 30 more to reach 100 and steps one row, offset -30 scrolls back to 0.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        } else {
            doScroll(-scrollingOffset);
        }
    }
}
