/*
 * Builds rounded, stroked and state-dependent backgrounds in code, plus a tab text ColorStateList.
 * The five- and six-int methods take corner radii as top-left, bottom-left, top-right,
 * bottom-right, and getRoundDrawable reorders them for GradientDrawable. The getDrawable overloads
 * differ only by argument count and order: the three-int one is (strokeColor, strokeWidth,
 * radius), the others start with radius. Swapped arguments still compile, so check the order when
 * calling.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成的背景形状
 * 四个角的半径依次为：左上、左下、右上、右下
 */
public class ShapeUtil {

    /**
     * 纯色圆角背景
     */
    public static GradientDrawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 透明底、带边框的圆角背景
     */
    public static GradientDrawable getDrawable(int strokeColor, int strokeWidth, int radius) {
        // Reorders the arguments into the four-int overload with a transparent fill.
        return getDrawable(radius, Color.TRANSPARENT, strokeWidth, strokeColor);
    }

    /**
     * 带边框的圆角背景
     */
    public static GradientDrawable getDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = getDrawable(radius, color);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 选中时以 checkedColor 填充，未选中时以 normalColor 填充、checkedColor 描边
     */
    public static StateListDrawable getDrawable(int normalColor, int checkedColor, int topLeft, int bottomLeft, int topRight, int bottomRight) {
        GradientDrawable checked = getRoundDrawable(checkedColor, topLeft, bottomLeft, topRight, bottomRight);
        GradientDrawable normal = getRoundDrawable(normalColor, topLeft, bottomLeft, topRight, bottomRight);
        // The unchecked shape gets a 1 px outline in checkedColor so it stays visible against its
        // fill.
        normal.setStroke(1, checkedColor);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches and the empty set matches
        // everything, so checked must be added before normal or it never shows.
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static GradientDrawable getRoundDrawable(int color, int topLeft, int bottomLeft, int topRight, int bottomRight) {
        GradientDrawable drawable = new GradientDrawable();
        // setCornerRadii wants x,y pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. For example, (8, 0, 8, 0) rounds only the two top corners.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable getShapeBg(int color, int radius) {
        return getDrawable(radius, color);
    }

    public static Drawable getShapeBg(int color, int topLeft, int bottomLeft, int topRight, int bottomRight) {
        return getRoundDrawable(color, topLeft, bottomLeft, topRight, bottomRight);
    }

    /**
     * 选中时为 checkedColor 的文字颜色
     */
    public static ColorStateList getTabTextColor(int normalColor, int checkedColor) {
        // Checked or selected both give checkedColor; the empty state set is last as the fallback.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}},
                new int[]{checkedColor, checkedColor, normalColor});
    }
}
