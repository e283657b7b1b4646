/*
 * TabLayout pager that shows Views through a SimpleViewPagerAdapter, with titles from a TagBean
 * list. setViewPagerAdapter builds the adapter on its first call and hands it the instantiate
 * listener stored so far; later calls refresh the base and swap the adapter's lists.
 * setInstantiateItemListener must therefore run before the first setViewPagerAdapter call to have
 * any effect. Page selections go to an optional listener after the base has handled them.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.List;
import java.util.Map;

public class SimplePagerViewOfTabLayout extends TabPagerViewOfTabLayout {

    protected List<View> views;
    protected List<TagBean> tagBeanList;
    private SimpleViewPagerAdapter.InstantiateItemListener listener;
    protected Handler handler;
    private OnPageSelectListener pageSelectListener;

    public SimplePagerViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = Util.getHandler(context);
    }

    public SimplePagerViewOfTabLayout(Context context, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, module_data);
        this.handler = Util.getHandler(mContext);
    }

    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void setViewPagerAdapter(List<View> pagerViews, List<TagBean> tagBeanList, boolean addData) {
        this.views = pagerViews;
        this.tagBeanList = tagBeanList;
        setTagBeans(tagBeanList);
        if (mPagerAdapter == null) {
            // The listener is passed to the adapter only here, at creation.
            mPagerAdapter = new SimpleViewPagerAdapter(this.views, tagBeanList);
            ((SimpleViewPagerAdapter)mPagerAdapter).setInstantiateItemListener(listener);
            setViewPagerAdapter(mPagerAdapter);
        } else {
            updateViewPagerAdapter(addData);
            ((SimpleViewPagerAdapter)mPagerAdapter).updateViews(pagerViews, tagBeanList);
        }
    }

    /**
     * Changing it after the adapter exists does not reach the adapter.
     */
    public void setInstantiateItemListener(SimpleViewPagerAdapter.InstantiateItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // The base handles the selection before the listener hears of it.
        super.onPageSelected(position);
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
    }

    /**
     * Leaves the tab bar's visibility as it is.
     */
    @Override
    public void enableTabBar(boolean isShow) {

    }

    /**
     * Replaces only this field; the adapter keeps its own list until setViewPagerAdapter passes a
     * new one.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }
}
