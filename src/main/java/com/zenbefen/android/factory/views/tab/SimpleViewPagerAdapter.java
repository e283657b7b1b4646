/*
 * PagerAdapter over a list of Views in which entries may be placeholders that an
 * InstantiateItemListener replaces when the page is first built; titles come from a parallel
 * TagBean list. Inflated views are written back into the caller's list, and POSITION_NONE makes
 * updateViews re-instantiate every page. Page objects are the Views themselves.
 */
package com.zenbefen.android.factory.views.tab;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

public class SimpleViewPagerAdapter extends PagerAdapter{
    public interface InstantiateItemListener {
        /**
         * Returns the real view for a position; a null result keeps the placeholder.
         */
        public View inflateView(int position);
    }

    protected List<View> views;
    protected List<TagBean> tagBeanList;
    SparseArray<View> list = new SparseArray<>();


    private InstantiateItemListener listener;

    public SimpleViewPagerAdapter(List<View> views, List<TagBean> tagBeanList) {
        this.views = views;
        this.tagBeanList = tagBeanList;
    }

    public void updateViews(List<View> views, List<TagBean> tagBeanList) {
        this.views = views;
        this.tagBeanList = tagBeanList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged rebuild every page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        // Placeholder views (null or without a tag) are inflated lazily
        if (listener != null && (view == null || view.getTag() == null)) {
            view = listener.inflateView(position);
            if (view != null) {
                // Stores the result in the caller's list, which must therefore be mutable; a view
                // left without a tag counts as a placeholder again and is re-inflated.
                views.set(position, view);
            }
        }

        // A view already attached is returned as is; an unattached one is added at index 0.
        if (view.getParent() == null) {
            ((ViewPager) container).addView(view, 0);
        }

        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes tagBeanList has an entry for each view position.
        return tagBeanList.get(position).getName();
    }

    public void setInstantiateItemListener(InstantiateItemListener listener) {
        this.listener = listener;
    }
}
