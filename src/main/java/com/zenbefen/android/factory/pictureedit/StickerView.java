package com.zenbefen.android.factory.pictureedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Layer over the photo holding stickers; each is added in the middle and can be dragged. getBank
 * gives them (by the order added) for drawing into the saved photo.
 */
public class StickerView extends View {

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<Integer, StickerItem>();
    private int nextId = 0;
    private StickerItem currentItem;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitImage(Bitmap bitmap) {
        bank.put(++nextId, new StickerItem(bitmap, getWidth(), getHeight()));
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
    }

    /**
     * A touch on a sticker drags the topmost one under the finger; touches elsewhere pass on to
     * the photo below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentItem = null;
                for (StickerItem item : bank.values()) {
                    if (item.contains(event.getX(), event.getY())) {
                        currentItem = item;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return currentItem != null;
            case MotionEvent.ACTION_MOVE:
                if (currentItem != null) {
                    currentItem.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return currentItem != null;
            default:
                boolean handled = currentItem != null;
                currentItem = null;
                return handled;
        }
    }
}
