/*
 * Adds fake bold to the scale and color transitions, turned on when a title is selected and off
 * when it is deselected; invalidate is needed because changing the paint alone does not redraw.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * 选中的标题放大并加粗
 */
public class BlodTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
