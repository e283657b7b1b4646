/*
 * Fragment state pager adapter over a caller-supplied fragment list, with a parallel TagBean list
 * for page titles. When the "attrs/hasCompColumnBarNested" setting is true, fragments of the
 * listed classes are rebuilt through their static newInstance(Bundle) from the held fragment's
 * arguments instead of being reused. Every item reports POSITION_NONE, so updateViews rebuilds all
 * pages, and pages are destroyed only while column sort is open.
 */
package com.zenbefen.android.factory.views.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 基本适配器
 */
public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {

    protected List<Fragment> fragments;
    protected List<TagBean> tagBeanList;
    private boolean openColumnSort = false;
    /**
     * Full class names whose fragments are rebuilt rather than reused when nesting is on.
     */
    private final List<String> NEW_INSTANCE_FRAGMENTS = Arrays.asList(
            "com.zenbefen.android.factory.ModListContainerStyle1Fragment"
    );
    private final String NEW_INSTANCE_METHOD = "newInstance";

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TagBean> tagBeanList) {
        super(fm);
        this.fragments = fragments;
        this.tagBeanList = tagBeanList;
    }
    public void openColumnSort(boolean openColumnSort) {
        this.openColumnSort = openColumnSort;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Read on every getItem call; the default "0" and the false fallback keep the plain path.
        String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasCompColumnBarNested", "0");
        if (ConvertUtils.toBoolean(value, false)) {
            Fragment newInstanceFragment = null;
            Fragment originFragment = fragments.get(position);
            String fragmentName = originFragment.getClass().getName();
            if (NEW_INSTANCE_FRAGMENTS.contains(fragmentName)) {
                Bundle bundle = originFragment.getArguments();
                // Calls the class's static newInstance with the held fragment's arguments; a null
                // result falls back to the held fragment.
                newInstanceFragment = (Fragment)ReflectUtil.invokeByStaticMethod(
                        fragmentName, NEW_INSTANCE_METHOD, new Class<?>[]{Bundle.class}, new Object[]{bundle}
                );
            }
            fragment = newInstanceFragment != null ? newInstanceFragment : fragments.get(position);
        } else {
            fragment = fragments.get(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated whenever notifyDataSetChanged runs.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes tagBeanList has an entry for each fragment position.
        return tagBeanList.get(position).getName();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With column sort closed this does nothing, so pages stay attached after leaving the
        // offscreen range; with it open the standard removal and state saving apply.
        if (openColumnSort){
            super.destroyItem(container, position, object);
        }
    }

    public void updateViews(List<Fragment> views,List<TagBean> tagBeanList){
        this.fragments = views;
        this.tagBeanList = tagBeanList;
        try{
            // Any exception from the refresh is swallowed, leaving the new lists in place.
            notifyDataSetChanged();
        }catch (Exception e){
        }

    }
}
