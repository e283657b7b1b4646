/*
 * Plain holder for one title's outer bounds and text bounds in the title row's coordinates, filled
 * in after layout by CommonNavigator and read by indicators.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model;

/**
 * 一个标题在 navigator 中的位置：整个标题的边界和其中内容（文字）的边界
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int horizontalCenter() {
        // Integer division rounds down; a span of 100..301 gives a centre of 200.
        return mLeft + width() / 2;
    }
}
