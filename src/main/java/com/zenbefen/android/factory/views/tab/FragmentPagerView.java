/*
 * Tab pager that shows a list of fragments through a FragmentPagerAdapter. Page selections go to
 * the superclass first and then to an optional listener. enableTabBar sets the inherited
 * isShowColumn flag and reapplies the tab visibility. This class is marked deprecated in favour of
 * the state-saving variant.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.List;
import java.util.Map;

/**
 * ViewPager 用来ViewPager+Fragment样式
 */
@Deprecated
public class FragmentPagerView extends TabPagerView {
	private List<Fragment> views;
	private OnPageSelectListener pageSelectListener;

	public FragmentPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FragmentPagerView(Context context, int tag_pager_layout, Map<String, String> params, HogeActionBar hactionBar) {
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
	 * The first call installs the adapter bound to fm; later calls only notify it, so a different
	 * FragmentManager passed later is not used. With the default getItemPosition, fragments
	 * already created for a position are kept after the notify.
	 */
	public void setViews(List<Fragment> views, FragmentManager fm) {
		this.views = views;
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(new ViewPagerAdapter(fm));
		} else {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}

	private class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the caller's fragment at this index. This is only called when the count is
			// above 0, which means the list is set.
			return views.get(position);
		}

		@Override
		public int getCount() {
			// A pager whose fragments were never set shows no pages.
			return views == null ? 0 : views.size();
		}
	}
}
