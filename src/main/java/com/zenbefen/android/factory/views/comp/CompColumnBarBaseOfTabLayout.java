/*
 * Abstract RelativeLayout contract for a tab bar built on MagicIndicator and CommonNavigator, with
 * column sorting, ViewPager wiring and styling hooks. Unlike CompColumnBarBase, almost every
 * method returns void; only initNavigatorData returns the bar. CompUtil.getColumnBarOfTabLayout
 * creates subclasses by reflection through a static getInstance(Context). A few members have
 * default bodies, so subclasses override them only when they need to.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {

    /**
     * Taking an AttributeSet lets subclasses be inflated from XML as well as built in code.
     */
    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }

    /**
     * Takes the current tag list, a cached list, the position and a FinalDb, so the subclass can
     * keep the sort order in that database.
     */
    public abstract void setColumnSortParams(List<TagBean> tagBeanList, List<TagBean> cachList, int position, FinalDb db);

    public abstract void refreshSortLogo();

    public abstract void openColumnSort(boolean isOpen, int position);

    public abstract void closeColumnSort();

    public abstract void setPagerSelectedListener(IPagerSelectedListener mIPagerSelectedListener);

    public abstract void setTabSortListener(TabSortBaseViewNew.ITabSort tabSortListener);

    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String catId, IColumnNavigatorListener iColumnNavigatorListener);

    /**
     * This is a separate type from CompColumnBarBase.IColumnNavigatorListener, even though the
     * methods match, so a listener written for one bar does not fit the other.
     */
    public interface IColumnNavigatorListener {
        void success(NavBean navBean, String catId);

        void error();
    }

    /**
     * Hands the bar both the ViewPager and the page-change listener it should report page changes
     * to.
     */
    public abstract void setCompBar(ViewPager mViewPager, ViewPager.OnPageChangeListener onPageChangeListener);

    public abstract int getColumnBarHeight();

    public abstract void setModuleData(Map<String, String> module_data);

    public abstract void updateViewPager(boolean isMoreApp);

    /**
     * Passes the slider image and the two text colours in one call, for the case with or without a
     * slider.
     */
    public abstract void changeCompBarBg(boolean hasSlipper, String sliderImage, int TextNormalColor, int TextSelectColor);

    public abstract void setFadeView(boolean isFade, boolean isDarkMode);

    public abstract CommonNavigator getCommonNavigator();

    public abstract boolean getTabSortVibility();

    public abstract void setTagBeanList(List<TagBean> tagList);

    public abstract int getPosition();

    public abstract MagicIndicator getTabLayout();

    public abstract void setActionBar(BaseActionBar actionBar);

    public abstract void updateTitleText(String titleName);

    public abstract boolean isOutLinkTag();

    public abstract void initColumnSortLayout(RelativeLayout mColumnSortLayout);

    public abstract void initTabSortView();

    /**
     * Defaults to true; subclasses override it when their bar hides the action bar.
     */
    public boolean getActionBarVisibility() {
        return true;
    }

    public interface IPagerSelectedListener {
        void setOnPagerSelectListener(int index);
    }

    /**
     * These notification hooks do nothing by default, so bars without notifications can ignore
     * them.
     */
    public void hideNotifications() {
    }

    public void requestNotification() {
    }

    /**
     * The callback is only ever invoked by a subclass that overrides this method; the base version
     * never calls it.
     */
    public void requestNotification(ShowButtonCallback showButtonCallback) {
    }

    public interface ShowButtonCallback {
        /**
         * The bean is annotated as non-null, so implementations of show may use it without
         * checking.
         */
        void show(@NonNull ContentNotifyBean bean);
    }
}
