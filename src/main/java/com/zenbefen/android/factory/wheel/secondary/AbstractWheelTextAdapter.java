/*
 * Supplies a WheelView3 with its row count and row texts, which subclasses provide; the colour
 * kept here is read each time the wheel draws its rows.
 */
package com.zenbefen.android.factory.wheel.secondary;

import android.content.Context;

/**
 * Texts of a WheelView3's rows.
 */
public abstract class AbstractWheelTextAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /**
     * sp
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    /**
     * Starts at DEFAULT_TEXT_COLOR; setTextColor does not redraw the wheel, so a change shows at
     * its next draw.
     */
    private int textColor = DEFAULT_TEXT_COLOR;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Text of row index; null draws nothing.
     */
    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
