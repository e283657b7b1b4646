package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds built in code, so a view can take a colour from the config.
 * Sizes are in pixels, as the caller passes them.
 */
public class ViewBackGroundUtil {

    /**
     * @param roundRadius 圆角半径
     * @param fillColor   填充色
     * @param strokeWidth 边框宽度，0 为无边框
     * @param strokeColor 边框颜色
     */
    public static GradientDrawable myCustomShape(int roundRadius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(roundRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Same, with a dashed border: dashWidth is the length of each dash and of each gap.
     */
    public static GradientDrawable myCustomShape(int roundRadius, int fillColor, int strokeWidth, int dashWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(roundRadius);
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashWidth);
        return drawable;
    }
}
