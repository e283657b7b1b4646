/*
 * Turns a long click on a cell into a drag when the adapter is a DragBaseAdapter. The press point
 * is saved at ACTION_DOWN, both when intercepting and when touching, so startDrag can work out
 * where the finger grabbed the cell. During the drag, each move onto another cell calls the
 * adapter's exchange and follows the item, and dispatchDraw paints a see-through copy under the
 * finger. Release or cancel clears the drag and tells the adapter to show the dropped item.
 */
package com.zenbefen.android.factory.views.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zenbefen.android.factory.ui.views.NoScrollGridView;

/**
 * 长按后可拖动排序的 GridView（适配器为 DragBaseAdapter），显示全部行
 */
public class DragGridView extends NoScrollGridView {

    /**
     * 最后一项之后的位置，由适配器加项时设置
     */
    public static int lastpoition;

    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    private float dragX;
    private float dragY;
    private float offsetX;
    private float offsetY;
    private final Paint dragPaint = new Paint();

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragPaint.setAlpha(200);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    /**
     * Refuses the long click, so no drag starts, when the adapter is not a DragBaseAdapter.
     */
    private boolean startDrag(View view, int position) {
        if (!(getAdapter() instanceof DragBaseAdapter)) {
            return false;
        }
        // Any old cache is dropped so the snapshot is fresh. It is copied before the cache is
        // turned off again.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
        view.setDrawingCacheEnabled(false);
        dragPosition = position;
        // dragX still holds the press point, because no move has been tracked before the drag.
        // Example: pressed at (130, 90) on a cell at (100, 60) gives an offset of (30, 30).
        offsetX = dragX - view.getLeft();
        offsetY = dragY - view.getTop();
        DragBaseAdapter adapter = (DragBaseAdapter) getAdapter();
        // holdPosition is set before setShowDropItem(false), whose notify makes getView hide this
        // slot.
        adapter.holdPosition = position;
        adapter.setShowDropItem(false);
        // Keeps the parent, such as a scrolling container, from taking over the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dragX = ev.getX();
            dragY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dragX = ev.getX();
            dragY = ev.getY();
        }
        // Without a drag in progress, GridView handles the event as usual.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragX = ev.getX();
                dragY = ev.getY();
                int position = pointToPosition((int) dragX, (int) dragY);
                // Example: the item held at 2 moving over 4 calls exchange(2, 4), which puts the
                // item at 4 and sets the hold there; dragPosition follows it to 4.
                if (position != INVALID_POSITION && position != dragPosition) {
                    ((DragBaseAdapter) getAdapter()).exchange(dragPosition, position);
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing dragBitmap also stops dispatchDraw from drawing the image.
                dragPosition = INVALID_POSITION;
                dragBitmap = null;
                ((DragBaseAdapter) getAdapter()).setShowDropItem(true);
                // Lets the parent intercept touches again.
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, dragX - offsetX, dragY - offsetY, dragPaint);
        }
    }
}
