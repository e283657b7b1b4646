/*
 * Tab pager that shows a list of fragments through a FragmentStatePagerAdapter. Pages that scroll
 * away can be destroyed and their state saved. Page selections go to the superclass first and then
 * to an optional listener. enableTabBar sets the inherited isShowColumn flag and reapplies the tab
 * visibility. Because getItemPosition reports every page as gone, replacing the list through
 * setViews rebuilds the visible pages with the new fragments.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.List;
import java.util.Map;

/**
 * ViewPager 用来ViewPager+Fragment样式
 */
public class FragmentStatePagerView extends TabPagerView {
    private List<Fragment> views;
    private OnPageSelectListener pageSelectListener;

    public FragmentStatePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentStatePagerView(Context context, int tag_pager_layout, Map<String, String> params, HogeActionBar hactionBar) {
        super(context, tag_pager_layout, params, hactionBar);
    }

    public void setPageSelectListener(OnPageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
    }

    public void enableTabBar(boolean enable) {
        isShowColumn = enable;
        setTabVisibility();
    }

    /**
     * The first call creates the adapter with fm; later calls only notify it, so a different
     * FragmentManager passed later is not used.
     */
    public void setViews(List<Fragment> views, FragmentManager fm) {
        this.views = views;
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new ViewStatePagerAdapter(fm));
        } else {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private class ViewStatePagerAdapter extends FragmentStatePagerAdapter {

        public ViewStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The adapter reads the current list each time, so a list replaced through setViews
            // takes effect on the next notify.
            return views.get(position);
        }

        @Override
        public int getCount() {
            // With no list set, the pager shows no pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // 返回POSITION_NONE，使notifyDataSetChanged时重建页面
            return POSITION_NONE;
        }
    }
}
