package com.zenbefen.android.factory.pictureedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Layer over the photo holding text labels; each is added in the middle in the current text
 * colour and can be dragged. getBank gives them (by the order added) for drawing into the saved
 * photo.
 */
public class LabelTextView extends View {

    /**
     * sp
     */
    private static final int TEXT_SIZE = 18;

    private final LinkedHashMap<Integer, TextItem> bank = new LinkedHashMap<Integer, TextItem>();
    private int nextId = 0;
    private int textColor = Color.WHITE;
    private TextItem currentItem;
    private float lastX, lastY;

    public LabelTextView(Context context) {
        super(context);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colour of the labels added from now on.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void addText(Typeface typeface, String text) {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, getResources().getDisplayMetrics());
        bank.put(++nextId, new TextItem(text, typeface, textColor, size, getWidth() / 2f, getHeight() / 2f));
        invalidate();
    }

    public LinkedHashMap<Integer, TextItem> getBank() {
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TextItem item : bank.values()) {
            item.draw(canvas);
        }
    }

    /**
     * A touch on a label drags the topmost one under the finger; touches elsewhere pass on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentItem = null;
                for (TextItem item : bank.values()) {
                    if (item.contains(event.getX(), event.getY())) {
                        currentItem = item;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return currentItem != null;
            case MotionEvent.ACTION_MOVE:
                if (currentItem != null) {
                    currentItem.x += event.getX() - lastX;
                    currentItem.y += event.getY() - lastY;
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
