/*
 * Tab-layout column bar style that always hides the action bar and pads its own view down by
 * barHeight. Its background can come from a configured image, and the fade edges are left without
 * images. Title views always swap checked and normal backgrounds. A line indicator is set up as in
 * CompColumnBarStyle1OfTabLayout, but without an indicator background color.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompColumnBarStyle2OfTabLayout extends CompColumnBarBaseViewOfTabLayout {
    public CompColumnBarStyle2OfTabLayout(Context context) {
        super(context);
        // Runs the inherited initStateBarHeight once, at construction.
        initStateBarHeight();
    }

    public static CompColumnBarStyle2OfTabLayout getInstance(Context context) {
        return new CompColumnBarStyle2OfTabLayout(context);
    }

    @Override
    protected void setColumnBarBg() {
        // The module's own attrs/navBarBackgroundImage is tried first, then the same key in the
        // global config, then an empty string.
        String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
        Drawable drawable = ThemeUtil.getDrawable(menuImg);
        // A resolved drawable becomes the background; otherwise the base class sets the background
        // its own way.
        if (drawable != null) {
            setBackground(drawable);
        } else {
            super.setColumnBarBg();
        }
    }

    /**
     * Left empty, so the base fade setup is skipped and no fade images are set.
     */
    @Override
    protected void initFadeView() {
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        SimplePagerTitleView simplePagerTitleView;
        // Variable.HAS_NEW_FONT selects the scaling title view; otherwise the bold one is used.
        if(Variable.HAS_NEW_FONT){
            simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        }else{
            simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
        }
        // Checked and normal backgrounds are set whatever the cursor line height, unlike the
        // Style1 tab-layout variant.
        simplePagerTitleView.setmCheckedBackground(cursorBackground);
        simplePagerTitleView.setmNormalBackground(columnBackgroundColor);
        ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale(selectedColumnFontSize / columnFontSize);
        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
        linePagerIndicator.setColors(cursorLineColor);
        linePagerIndicator.setLineHeight(cursorLineHeight);
        // A set line width gives an exact-width line. Otherwise is_match_width chooses between
        // fitting the text and spanning the tab edges.
        if (columnLineWidth != 0) {
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineWidth(columnLineWidth);
        } else {
            if (!is_match_width) {
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            } else {
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            }
        }
        if (columnLineCorner != 0) {
            linePagerIndicator.setRoundRadius(columnLineCorner);
        }
        // No background color is set here, so the indicator keeps its default behind the line.
        linePagerIndicator.setYOffset(columnBottomLineDistance);
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return linePagerIndicator;
    }

    @Override
    public boolean getActionBarVisibility(){
        // Always reports the action bar as not visible.
        return false;
    }

    @Override
    public void setActionBar(BaseActionBar actionBar) {
        // The base class handles the action bar first. Then it is flagged hidden and set to GONE,
        // and the bar's view is padded down by barHeight.
        super.setActionBar(actionBar);
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
        view.setPadding(0, barHeight, 0, 0);
    }


}
