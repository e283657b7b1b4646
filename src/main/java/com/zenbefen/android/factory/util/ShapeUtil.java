package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds of the segmented tab buttons (RadioButtons side by side): an outline in the
 * foreground colour, filled with it when the button is checked and with the background colour
 * otherwise, so the checked tab's text can take the background colour.
 */
public class ShapeUtil {

    private static final int DEFAULT_RADIUS = 5;

    /**
     * All four corners rounded.
     */
    public static Drawable getDrawable(int backgroundColor, int foregroundColor) {
        return getDrawable(backgroundColor, foregroundColor, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS);
    }

    /**
     * Corner radii in dp: the first tab rounds its left corners (5,5,0,0), the last its right
     * corners (0,0,5,5).
     */
    public static Drawable getDrawable(int backgroundColor, int foregroundColor, int leftTop, int leftBottom, int rightTop, int rightBottom) {
        float[] radii = new float[]{
                Util.toDip(leftTop), Util.toDip(leftTop),
                Util.toDip(rightTop), Util.toDip(rightTop),
                Util.toDip(rightBottom), Util.toDip(rightBottom),
                Util.toDip(leftBottom), Util.toDip(leftBottom)};
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, getShape(foregroundColor, foregroundColor, radii));
        drawable.addState(new int[]{}, getShape(backgroundColor, foregroundColor, radii));
        return drawable;
    }

    private static GradientDrawable getShape(int fillColor, int strokeColor, float[] radii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setStroke(Util.toDip(1), strokeColor);
        shape.setCornerRadii(radii);
        return shape;
    }
}
