/*
 * Pager built on TabPagerView that shows a list of ready-made Views through an inner adapter.
 * setViews attaches the adapter on its first call and only notifies it afterwards; because every
 * item reports POSITION_NONE, each notify re-instantiates all pages from the current list. Page
 * selections reach an optional OnPageSelectListener after the base class has handled them.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;

import java.util.List;
import java.util.Map;

public class SimplePagerView extends TabPagerView {

    protected List<View> views;
    protected ViewPagerAdapter adapter;
    protected Handler handler;
    private OnPageSelectListener pageSelectListener;

    public SimplePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = Util.getHandler(mContext);
    }

    public SimplePagerView(Context context, int tagPagerLayoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, tagPagerLayoutId, module_data, actionBar);
        this.handler = Util.getHandler(mContext);
    }

    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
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
     * Replaces module data and action bar, then has the base apply them to the view.
     */
    public void setModule_data(Map<String, String> module_data, HogeActionBar actionBar) {
        this.module_data = module_data;
        this.actionBar = actionBar;
        setModuleDataToView();
    }

    /**
     * Stores the flag, then the base applies it to the tab bar.
     */
    public void enableTabBar(boolean isShow) {
        this.isShowColumn = isShow;
        setTabVisibility();
    }

    /**
     * The inner adapter reads this field directly, so a later list is seen on the next notify.
     */
    public void setViews(List<View> views) {
        this.views = views;
        if (adapter == null) {
            this.adapter = new ViewPagerAdapter();
            viewPager.setAdapter(adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public MyViewPager getViewPager() {
        return viewPager;
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The list must be set before the pager asks for a count.
            return views.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Page objects are the Views themselves.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adding only unparented views avoids the IllegalStateException ViewGroup throws for a
            // child that already has a parent.
            View view = views.get(position);
            if (view.getParent() == null) {
                ((ViewPager) container).addView(view, 0);
            }
            return view;
        }

    }

}
