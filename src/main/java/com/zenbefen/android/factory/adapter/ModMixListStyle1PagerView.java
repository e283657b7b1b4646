/*
 * Builds the tabbed pager of a mixed-list module. Each tag in tagBeanList becomes a
 * ModMixListStyle1SubFragment, cached by tag id in mFragmentsMap so a later show reuses it, and
 * the resulting list backs the pager that the superclass sets up. Callers should call the setters
 * (tabs, start index, menu height, net list, sort listener, bundle) before show, because
 * getSubFragment copies those values into each new fragment's arguments once, and cached fragments
 * never pick up later changes. index is shared state: show opens that page, onPageSelected updates
 * it and posts an index_change event under sign, and canGoBack, onPause and onResume act on the
 * fragment at that position.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.ModMixListStyle1SubFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ModMixListStyle1PagerView extends FragmentStatePagerViewOfTabLayout {
    private Bundle fbundle;
    /**
     * Maps a tag id to its fragment. This class never removes entries, so a tag that leaves and
     * comes back gets its old fragment with its old arguments.
     */
    private HashMap<String, Fragment> mFragmentsMap;
    private ArrayList<Fragment> mFragments;
    private int menuHight;
    private int index;
    private FragmentManager fm;
    private FinalDb fdb;
    private List<TagBean> mNetBeanList;
    private TabSortBaseViewNew.ITabSort listener;
    private int openColumn;
    private String sign;
    private String columnBarRightOutlink;

    public ModMixListStyle1PagerView(Context context, Map<String, String> module_data, HogeActionBar actionBar, FragmentManager fm, FinalDb fdb, String sign) {
        super(context, 0, module_data, actionBar);
        this.fdb = fdb;
        this.fm = fm;
        this.sign = sign;
        columnBarRightOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBarRightOutlink", "");
        // When openColumn is 1, show pads the pager down by the column bar height, and new
        // fragments get isOpenColumn set to true.
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
        mFragmentsMap = new HashMap<>();
        // Passes the sort flag to the superclass once at build time; initColumnSort reads the same
        // key again.
        openColumnSort(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1);
    }

    public void show(boolean isChangedTab, boolean justAddData) {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<TagBean>();
        }
        // A single tab forces openColumn to 0, so no bar padding is applied, and fragments created
        // from now on get isOpenColumn false.
        if (tagBeanList.size() == 1) {
            openColumn = 0;
        }
        mFragments = new ArrayList<>();
        // With no tags, mFragments gets one untagged fragment marked as shown. None of the
        // adapter, index or sort setup below runs in that case.
        if (tagBeanList.size() == 0) {
            mFragments.add(getSubFragment(null, true));
        } else {
            Fragment fragment;
            for (int i = 0; i < tagBeanList.size(); i++) {
                TagBean tagBean = tagBeanList.get(i);
                // Fragments are reused by id, so a cached fragment's arguments, including the show
                // mark, reflect the state at its first creation.
                fragment = mFragmentsMap.get(tagBean.getId());
                if (fragment == null) {
                    // Only the tag at the start index gets the show param; for example, index 2
                    // with four tags marks the third fragment.
                    fragment = getSubFragment(tagBean, i == index);
                    mFragmentsMap.put(tagBean.getId(), fragment);
                }
                mFragments.add(fragment);
            }
            setViewPagerAdapter(mFragments, tagBeanList, justAddData, fm);
            if (openColumn == 1) {
                mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
            }
            setCurrentIndex(index);
            // Column sort is set up only when tabs were not merely switched, so a tab change does
            // not rebuild the sort view.
            if (!isChangedTab)
                initColumnSort();
            // When the start page is 0, the selection handler is run by hand after 200 ms, so
            // index_change is posted for the first page as well.
            if (index == 0) {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPageSelected(0);
                    }
                }, 200);
            }
        }
    }

    @Override
    public void enableTabBar(boolean enable) {
        super.enableTabBar(enable);
        // Top padding equal to the bar height keeps pager content below a visible column bar;
        // hiding the bar removes the padding.
        if (enable) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, 0, 0, 0);
        }
    }

    private Fragment getSubFragment(TagBean tagBean, boolean isFirst) {
        Fragment fragment = new ModMixListStyle1SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putInt(Constants.MENU_HEIGHT, menuHight);
        if (isFirst) {
            bundle.putString("params", "show");
        }
        if (tagBean != null) {
            if (!TextUtils.isEmpty(tagBean.getLinkUrl()) && !tagBean.getLinkUrl().startsWith("mxuinner://")) {
                bundle.putString("mxu_params", "mxu_outlink");
                bundle.putString("sign", "web");
                fragment.setArguments(bundle);
                return fragment;
            } else {
                // The tag's own value wins. fbundle supplies column_id and column_name only when
                // the tag's value is empty, and the key is left unset if both are empty.
                if (!TextUtils.isEmpty(tagBean.getId())) {
                    bundle.putString("column_id", tagBean.getId());
                } else if (fbundle != null && !TextUtils.isEmpty(fbundle.getString("column_id"))) {
                    bundle.putString("column_id", fbundle.getString("column_id"));
                }
                if (!TextUtils.isEmpty(tagBean.getName())) {
                    bundle.putString("column_name", tagBean.getName());
                } else if (fbundle != null && !TextUtils.isEmpty(fbundle.getString("column_name"))) {
                    bundle.putString("column_name", fbundle.getString("column_name"));
                }
                if (!TextUtils.isEmpty(tagBean.getKeyword())) {
                    bundle.putString("keywords", tagBean.getKeyword());
                }
                // Uses false as the default when converting the tag's second-column flag.
                bundle.putBoolean("SecondColumnParams", ConvertUtils.toBoolean(tagBean.getHaveSecondColumn(), false));
                bundle.putBoolean("isOpenColumn", openColumn == 1);
            }
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTabList(ArrayList<TagBean> tabs) {
        this.tagBeanList = tabs;
    }

    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return this.mCompColumnBarBase;
    }

    public void setColumnBarModule(Map<String, String> module_data, HogeActionBar actionBar) {
        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setModuleData(module_data);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The new page is stored before the event is posted, so listeners that read
        // getCurrentIndex see the new value.
        index = position;
        EventUtil.getInstance().post(sign, "index_change", Integer.valueOf(index));
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }

    public boolean canGoBack() {
        try {
            // Returns true only on the first page when that page's fragment can go back itself.
            // Any exception here, such as mFragments still being null before show, yields true.
            if (index == 0 && ((ModMixListStyle1SubFragment) mFragments.get(index)).canGoBack()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    public void onPause() {
        // The checks cover calls made before show and an index beyond the list; only the current
        // fragment receives the lifecycle call.
        if (mFragments != null && mFragments.size() > 0 && mFragments.size() > index && mFragments.get(index) != null) {
            mFragments.get(index).onPause();
        }
    }

    public void onResume() {
        if (mFragments != null && mFragments.size() > 0 && mFragments.size() > index && mFragments.get(index) != null) {
            mFragments.get(index).onResume();
        }
    }

    public void setMenuHight(int menuHight) {
        this.menuHight = menuHight;
    }

    public void setNetList(List<TagBean> net_list) {
        mNetBeanList = net_list;
    }

    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    @Override
    public void initColumnSort() {
        // There are three cases. Sort enabled in config sets up the sort bar with the current
        // tabs, the net tag list, index and fdb. Otherwise, a non-empty right outlink only builds
        // the tab sort view. Otherwise, nothing is set up.
        if (ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1) {
            super.initColumnSort();
            mCompColumnBarBase.setColumnSortParams(tagBeanList, mNetBeanList, index, fdb);
            mCompColumnBarBase.setTabSortListener(listener);
        } else if (!TextUtils.isEmpty(columnBarRightOutlink)) {
            mCompColumnBarBase.initTabSortView();
        }
    }

    public void setBundle(Bundle bundle) {
        this.fbundle = bundle;
    }
}
