/*
 * Column bar style built on the tab-layout base. It supplies title views that scale or bold the
 * selected tab, and a line indicator under it. The fade edges use the same images as
 * CompColumnBarStyle1. The inherited font sizes, cursor colors and line settings set the scale,
 * backgrounds and indicator geometry.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompColumnBarStyle1OfTabLayout extends CompColumnBarBaseViewOfTabLayout {
    public CompColumnBarStyle1OfTabLayout(Context context) {
        super(context);
    }

    public static CompColumnBarStyle1OfTabLayout getInstance(Context context) {
        // Unlike CompColumnBarStyle1, the context is used as passed, not swapped for the
        // application context.
        return new CompColumnBarStyle1OfTabLayout(context);
    }

    @Override
    protected void initFadeView() {
        super.initFadeView();
        // Uses the ThemeUtil overload that takes no context, after the base fade setup.
        ThemeUtil.setImageResource(mFadeLeftView,R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mFadeRightView,R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        // The selected title grows by the ratio of the selected size to the normal size; for
        // example 20 over 10 gives 2. A normal size of zero falls back to 1.1.
        float maxScale = columnFontSize == 0 ? 1.1f : selectedColumnFontSize / columnFontSize;
        SimplePagerTitleView simplePagerTitleView;
        // selectedItemIsBold picks the bold title view; otherwise the scaling one is used.
        if(selectedItemIsBold){
            simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
        }else{
            simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        }
        ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale(maxScale);
        // With no visible cursor line (height zero or less), selection is shown by swapping
        // checked and normal backgrounds instead.
        if(cursorLineHeight<=0){
            simplePagerTitleView.setmCheckedBackground(cursorBackground);
            simplePagerTitleView.setmNormalBackground(columnBackgroundColor);
        }
        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
        linePagerIndicator.setColors(cursorLineColor);
        linePagerIndicator.setLineHeight(cursorLineHeight);
        // A set line width gives an exact-width line. Otherwise is_match_width chooses between
        // fitting the title text and spanning the tab edges.
        if (columnLineWidth != 0) {
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineWidth(columnLineWidth);
        } else{
            if (!is_match_width) {
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            } else {
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            }
        }
        // The radius is only applied when nonzero, so zero leaves the indicator's default.
        if (columnLineCorner != 0) {
            linePagerIndicator.setRoundRadius(columnLineCorner);
        }
        // The indicator area behind the line takes cursorBackground.
        linePagerIndicator.setBackgroundColor(cursorBackground);
        // The line is offset vertically by columnBottomLineDistance.
        linePagerIndicator.setYOffset(columnBottomLineDistance);
        // The line's leading edge accelerates and its trailing edge decelerates with factor 2, so
        // it stretches then shrinks while moving between tabs.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return linePagerIndicator;
    }

}
