/*
 * Scales a title between 1 and mMaxScale on top of the color transition: full size when selected,
 * 1 when deselected, and a blend while scrolling.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * 选中的标题放大到 maxScale，翻页时渐变
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * 1.0 means no scaling until setMaxScale is called.
     */
    private float mMaxScale = 1.0f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScale(mMaxScale);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScale(1.0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // With max 1.2 at leavePercent 0.25, the leaving title gets 1.2 - 0.2 * 0.25 = 1.15 and
        // the entering one gets 1 + 0.2 * 0.25 = 1.05.
        setScale(mMaxScale + (1.0f - mMaxScale) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScale(1.0f + (mMaxScale - 1.0f) * enterPercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }
}
