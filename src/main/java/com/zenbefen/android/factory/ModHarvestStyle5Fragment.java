/*
 * Hosts three child pages (hot, subscribed, apps) in a view pager, with a tab indicator placed in
 * the centre of the action bar. getContentView inflates the layout, pads it above the bottom menu,
 * builds the pages and registers for bus events; initActionBar then picks the title colour and
 * builds the indicator. initActionBar needs the viewPager that initView assigns, so it must run
 * after getContentView. Pager movement is forwarded to the indicator, tab taps move the pager, and
 * tapping the tab last tapped posts a refresh event. A video event hides the action bar and drops
 * the menu padding, and the future field is released on pause and destroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5FragmentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class ModHarvestStyle5Fragment extends BaseSimpleFragment {

    /**
     * Released and set to null in both onPause and onDestroy.
     */
    private ScheduledExecutorService future;
    /**
     * Bottom padding in dp; reapplied when the action bar is shown again after video playback.
     */
    private int menuHeight = 0;
    private String[] tabs;
    private MyViewPager viewPager;
    private int titleColor;
    /**
     * Tab 1's badge wrapper, kept in a field after the tab views are built.
     */
    private BadgePagerTitleView badgePagerTitleView;
    /**
     * Updated only by tab taps, not by swipes; it starts at 0.
     */
    private int lastIndex;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated without a parent; the base class receives the returned view.
        mContentView = inflater.inflate(R.layout.harvest5_layout, null);
        initView();
        initFragment();
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Title colour falls back in order: module firstTitleColor, module navBarTitleColor,
        // global navBarTitleColor, then "#ffffff".
        titleColor = ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor",
                ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor",
                        ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarTitleColor", "#ffffff")));
        initTabMagicIndicator();
        // The tab indicator takes the title's place, so the text title is blanked.
        actionBar.setTitle("");
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    private void initView() {
        viewPager = (MyViewPager) mContentView.findViewById(R.id.viewpager);
        // Arguments must be set before this runs; a missing MENU_HEIGHT reads as 0.
        menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        // A height of 0 outside a "more" module falls back to the global menuActualHeight, then
        // menuHeight, then 0.
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        // The height is kept in dp and converted only when applied.
        mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
    }

    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        // All three children receive this same Bundle object, holding only sign.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);

        ModHarvestStyle5HotFragment hotFragment = new ModHarvestStyle5HotFragment();
        hotFragment.setArguments(bundle);
        fragmentList.add(hotFragment);

        ModHarvestStyle5SubscribedFragment subscribedFragment = new ModHarvestStyle5SubscribedFragment();
        subscribedFragment.setArguments(bundle);
        fragmentList.add(subscribedFragment);

        ModHarvestStyle5AppsFragment appsFragment = new ModHarvestStyle5AppsFragment();
        appsFragment.setArguments(bundle);
        fragmentList.add(appsFragment);

        // The child fragment manager ties the pages to this fragment; list order sets page indexes
        // 0 hot, 1 subscribed, 2 apps, which the tab titles follow by position.
        ModHarvestStyle5FragmentAdapter fragmentAdapter = new ModHarvestStyle5FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        getPollingAction(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPollingAction(false);
    }

    private void getPollingAction(boolean ptr) {
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (future != null && !ptr) {
                return;
            }
        }
    }

    private void initTabMagicIndicator() {
        tabs = getResources().getStringArray(R.array.harvest_home_tab);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A missing title array yields no tabs rather than an exception.
                return tabs == null ? 0 : tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BlodTransitionPagerTitleView simplePagerTitleView = new BlodTransitionPagerTitleView(context);
                simplePagerTitleView.setMaxScale(1.14285714f);
                simplePagerTitleView.setText(tabs[index]);
                // Both states use one colour, so colour alone does not mark the selected tab.
                simplePagerTitleView.setNormalColor(titleColor);
                simplePagerTitleView.setSelectedColor(titleColor);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setPadding(SizeUtils.dp2px(24), 0, SizeUtils.dp2px(24), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (index == lastIndex) { //选择的项和原来的一样
                            EventUtil.getInstance().post("sign", Constants.RefreshData, null);
                        }
                        // The index is recorded before moving, so a second tap on the same tab
                        // posts the refresh.
                        lastIndex = index;
                        // Passing false jumps straight to the page without a smooth scroll.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                // Only tab 1, the subscribed page, gets the red-dot badge. The badge sits 5 dp
                // right of the text and 5 dp above its vertical centre, and starts hidden.
                if (index == 1) {
                    badgePagerTitleView = new BadgePagerTitleView(context);
                    ImageView badgeImageView = new ImageView(mContext);
                    ThemeUtil.setImageResource(badgeImageView, R.drawable.harvest5_column_red_dot);
                    badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                    badgePagerTitleView.setBadgeView(badgeImageView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, Util.dip2px(5)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -Util.dip2px(5)));
                    badgePagerTitleView.getBadgeView().setVisibility(View.GONE);
                    return badgePagerTitleView;
                } else {
                    return simplePagerTitleView;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(SizeUtils.dp2px(2));
                indicator.setLineWidth(SizeUtils.dp2px(12));
                indicator.setRoundRadius(SizeUtils.dp2px(1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        final MagicIndicator magicIndicator = new MagicIndicator(mContext);
        magicIndicator.setNavigator(commonNavigator);
        // The indicator is given no pager, so it follows the pages only through these forwarded
        // callbacks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The indicator is centred in the action bar's centre layout, which this cast assumes is a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) actionBar.getCenterLayout()).addView(magicIndicator, lp);
    }

    @Override
    public void left2Right() {//不允许跳出

    }

    @Override
    public void onEventMainThread(EventBean event) {
        // The event object must be an Integer. A value of 2 hides the action bar and drops all
        // padding, and any other value shows the bar and restores the menu padding.
        if (EventUtil.isEvent(event, sign, "video_play_action")) {
            if (((Integer) event.object) == 2) {
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
                mContentView.setPadding(0, 0, 0, 0);
            } else {
                Util.setVisibility(actionBar, View.VISIBLE);
                mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
            }
        }
        if (EventUtil.isEvent(event, sign, "update_harvest_data")) {
            getPollingAction(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
            // Nulling after release lets onDestroy skip a second release when pause already freed
            // it.
            future = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
            future = null;
        }
        // Pairs with the register call in getContentView.
        EventUtil.getInstance().unregister(this);
    }
}
