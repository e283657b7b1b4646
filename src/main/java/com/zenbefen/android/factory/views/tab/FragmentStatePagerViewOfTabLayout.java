/*
 * Hosts a tab pager whose pages are fragments, feeding a fragment list and a matching TagBean list
 * into a SimpleFragmentPagerAdapter. On each page selection it may report the column, logs a
 * tab-click statistic, and then does one of three things: opens a separate activity, opens the
 * tab's link, or keeps the page and re-marks its fragment visible. Tabs that navigate away are
 * switched back to the last page that stayed in the pager after 1000 ms. Both lists are indexed by
 * the same position, so they must be set together, in the same order, before selections arrive.
 */
package com.zenbefen.android.factory.views.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ReflectUtil;

import java.util.List;
import java.util.Map;

public class FragmentStatePagerViewOfTabLayout extends TabPagerViewOfTabLayout {
    protected List<TagBean> tagBeanList;
    private List<Fragment> views;
    protected Handler handler;
    /**
     * Last page that stayed in the pager; tabs that open another screen leave it unchanged so the
     * delayed callbacks can switch back to it.
     */
    private int lastPosition = 0;
    /**
     * Starts at -1 so the very first selection, even position 0, is reported.
     */
    private int lastPositionForReport = -1;

    /**
     * Read only when setViewPagerAdapter creates the adapter, so it must be set before that first
     * call.
     */
    private boolean openColumnSort = false;

    public FragmentStatePagerViewOfTabLayout(Context context, int tagPagerLayoutId, Map<String, String> module_data, BaseActionBar actionBar) {
        super(context, module_data, actionBar);
        this.handler = Util.getHandler(mContext);
    }

    public FragmentStatePagerViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = Util.getHandler(context);
    }

    public FragmentStatePagerViewOfTabLayout(Context context, Map<String, String> module_data) {
        super(context, module_data);
        this.handler = Util.getHandler(mContext);
    }

    public void openColumnSort(boolean openColumnSort) {
        this.openColumnSort = openColumnSort;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Without both lists there is nothing to look up; a non-empty pair is assumed to share
        // indexes.
        if (views == null || tagBeanList == null || views.size() == 0 || tagBeanList.size() == 0) {
            return;
        }
        final Fragment fragment = views.get(position);
        final TagBean bean = tagBeanList.get(position);
        try {
            String column_id = null;
            // Pulls column_id out of the link's query, for example "list?a=1&column_id=5" gives
            // "5"; only queries holding an "&" are scanned.
            if (!Util.isEmpty(bean.getLinkUrl()) && bean.getLinkUrl().contains("column_id") && bean.getLinkUrl().contains("?")) {
                String[] link = bean.getLinkUrl().split("\\?");
                if (link != null && link.length > 1 && link[1].contains("&")) {
                    String[] param = link[1].split("&");
                    for (int i = 0; i < param.length; i++) {
                        if (param[i].contains("column_id")) {
                            String[] columnparam = param[i].split("=");
                            if (columnparam != null && columnparam.length > 1) {
                                column_id = columnparam[1];
                                break;
                            }
                        }
                    }
                }
            }
            // The column report is sent only when the position differs from the last one reported.
            if (lastPositionForReport != position) {
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getColumnParams(mContext, bean.getId(), bean.getName(), bean.getTitle()));
                lastPositionForReport = position;
            }
            ThirdStatisticsUtil.onColumnTabAction(mContext, bean.getName(), "", "", "按钮", "上导航点击");
            // True only when MAGENT_RECOMMENT_ID is non-empty and equals the tab's own id.
            boolean is_tag_id = !Util.isEmpty(Variable.MAGENT_RECOMMENT_ID) &&
                    !Util.isEmpty(tagBeanList.get(position).getId());
            if (position < tagBeanList.size() && TextUtils.equals(Variable.MAGENT_RECOMMENT_ID, tagBeanList.get(position).getId()) && is_tag_id) {
                is_tag_id = true;
            } else {
                is_tag_id = false;
            }
            // Same test against the column_id taken from the link.
            boolean is_column_id = !Util.isEmpty(Variable.MAGENT_RECOMMENT_ID) &&
                    !Util.isEmpty(column_id);
            if (TextUtils.equals(Variable.MAGENT_RECOMMENT_ID, column_id) && is_column_id) {
                is_column_id = true;
            } else {
                is_column_id = false;
            }
            // A match opens the activity named for "MAgent" with the tab name as "title" inside an
            // "extra" bundle, then switches back after 1000 ms; it returns even if the class can't
            // be resolved, so lastPosition is kept.
            if (is_tag_id || is_column_id) {
                Class<? extends Activity> clazz = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getActivityName("MAgent"));
                if (clazz != null) {
                    Intent intent = new Intent(mContext, clazz);
                    final Bundle bundle = new Bundle();
                    bundle.putString("title", tagBeanList.get(position).getName());
                    intent.putExtra("extra", bundle);
                    mContext.startActivity(intent);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentIndex(lastPosition);
                        }
                    }, 1000);
                }
                return;
            }
        } catch (Exception e) {
            // Errors while reporting or matching are only printed, and selection goes on to the
            // link handling below.
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(bean.getLinkUrl()) && !bean.getLinkUrl().startsWith("mxuinner://")) {

            String linkUrl = bean.getLinkUrl();

            if (linkUrl.contains("?") && !linkUrl.endsWith("?")) {
                Bundle bundle = getLinkBundle(linkUrl);
                String params = bundle.getString("mxu_params");
                boolean isInner = false;
                if (!Util.isEmpty(params) && params.contains("mxuinner=1")) {
                    isInner = true;
                }
                if (!isInner) {
                    goToLink(bean.getLinkUrl());
                    return;
                }
                // Sets the hint to true again only on a fragment that already reports itself
                // visible.
                if (fragment != null && fragment.getUserVisibleHint()) {
                    fragment.setUserVisibleHint(true);
                }

            } else {
                goToLink(bean.getLinkUrl());
                return;
            }
        } else if (fragment != null && fragment.getUserVisibleHint()) {
            fragment.setUserVisibleHint(true);
        }
        // Reached only when the tab stays in the pager.
        lastPosition = position;
    }

    /**
     * Opens the link through Go2Util and, after 1000 ms, reselects lastPosition, which this tab
     * did not update.
     */
    private void goToLink(String link) {
        Go2Util.goTo(mContext, "", link, "", null);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setCurrentIndex(lastPosition);
            }
        }, 1000);
    }

    /**
     * Splits on the first "?": "sign?a=1&b=2" gives sign "sign" and mxu_params "a=1&b=2", while a
     * URL with no "?" gives an empty sign and no mxu_params; HIDE_ACTIONBAR is always "1".
     */
    public Bundle getLinkBundle(String url) {
        Bundle bundle = new Bundle();
        String sign = "";
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            String array[] = url.split("\\?");
            if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                String mxu_params = array[1];
                bundle.putString("mxu_params", mxu_params);
            }
            sign = array[0];
        }
        bundle.putString("HIDE_ACTIONBAR", "1");
        bundle.putString("sign", sign);
        return bundle;
    }

    @Override
    public void enableTabBar(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden bar frees its space.
        mCompColumnBarBase.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setCanScroll(boolean canScroll) {
        mViewPager.setCanScroll(canScroll);
    }

    public void setViews(List<Fragment> views) {
        this.views = views;
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /**
     * The first call builds the adapter with fragmentManager and the current openColumnSort value;
     * later calls ignore fragmentManager, refresh the base through updateViewPagerAdapter, then
     * hand the new lists to the existing adapter.
     */
    public void setViewPagerAdapter(List<Fragment> pagerViews, List<TagBean> tagBeanList, boolean addData, FragmentManager fragmentManager) {
        this.views = pagerViews;
        this.tagBeanList = tagBeanList;
        setTagBeans(tagBeanList);

        if (mPagerAdapter == null) {
            mPagerAdapter = new SimpleFragmentPagerAdapter(fragmentManager, this.views, tagBeanList);
            ((SimpleFragmentPagerAdapter) mPagerAdapter).openColumnSort(openColumnSort);
            setViewPagerAdapter(mPagerAdapter);
        } else {
            updateViewPagerAdapter(addData);
            ((SimpleFragmentPagerAdapter) mPagerAdapter).updateViews(pagerViews, tagBeanList);
        }
    }

}
