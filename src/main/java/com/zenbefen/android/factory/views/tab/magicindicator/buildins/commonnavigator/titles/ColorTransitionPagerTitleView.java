/*
 * Blends the text color between mNormalColor and mSelectedColor while the pager scrolls; the
 * selected and deselected colors themselves come from SimplePagerTitleView.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * 翻页时文字颜色在未选中色和选中色之间渐变
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 keeps the selected color and 1 gives the normal one; onEnter runs the
        // other way, so the two titles cross-fade.
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }
}
