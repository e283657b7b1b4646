package com.zenbefen.android.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds made in code. Radii and widths are in pixels.
 */
public final class ShapeUtil {

    private ShapeUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Filled with the color, all four corners rounded.
     */
    public static GradientDrawable getDrawable(int radius, int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        return drawable;
    }

    public static GradientDrawable getDrawable(int radius, int solidColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = getDrawable(radius, solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
