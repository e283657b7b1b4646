/*
 * Shows the user's tasks as two swipeable list pages, pending and completed, each a ListViewLayout
 * with its own MyMissionAdapter. onCreate builds the pager and its tab bar. onStart refreshes the
 * current page, and page selection calls firstLoad on the chosen list. onLoadMore handles both
 * refresh and paging as the DataLoadListener callback. When an empty list is refreshed, a cached
 * response stored under the same request URL is shown first, then a network result replaces it and
 * is cached again. The selected page index, currentPosition, is shared state: it picks the list to
 * reload and is sent as the completion filter.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.MyMissionAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MyMisssionBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的任务
 */
public class MyMissionActivity extends BaseSimpleActivity implements DataLoadListener {
    private MyDataList pagerView;
    DataListAdapter adapter;

    private int currentPosition;
    private ArrayList<View> mViews = new ArrayList<View>();

    /**
     * Builds a two-state text color list: the selected state uses the configured colorScheme
     * color, falling back to "#3d9ac6", and every other state uses gray "#757575". Each entry in
     * states pairs with the color at the same index in colors.
     */
    public static ColorStateList getColumnTextColor() {
        int selectColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#3d9ac6");
        int defaultColor = Color.parseColor("#757575");
        int[][] states = new int[][]{new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}};
        int[] colors = new int[]{defaultColor,
                selectColor};
        return new ColorStateList(states, colors);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // The action bar must exist before this line because it is passed into the pager.
        pagerView = new MyDataList(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        pagerView.enableTabBar(true);
        setContentView(pagerView);
        // initView calls setViews on pagerView, so it must run after the pager is created.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start reloads the visible page as a refresh. The size check keeps mViews.get from
        // failing on an empty list. Since currentPosition starts at 0, the first start refreshes
        // the pending list.
        if (mViews != null && mViews.size() > 0) {
            onLoadMore((ListViewLayout) mViews.get(currentPosition), true);
        }
    }

    private void initView() {
        ArrayList<TabData> tags = new ArrayList<TabData>();
        tags.add(new TabData("待完成的任务", 0));
        tags.add(new TabData("已完成的任务", 1));
        int columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        mViews.clear();
        for (int i = 0; i < tags.size(); i++) {
            ListViewLayout listView = new ListViewLayout(this, null, Util.toDip(columnHeight), 8);
            listView.setListLoadCall(this);
            // The adapter flag is false for index 0 (pending) and true for index 1 (completed).
            // This matches the tab ids 0 and 1 above.
            listView.setAdapter(new MyMissionAdapter(mContext, sign, i != 0));
            listView.setTabData(tags.get(i));
            listView.setEmptyHeadImage(R.drawable.default_null_icon);
            listView.setEmptyText("没有相关任务");
            listView.setEmptyTextColor("#999999");
            // Pull-to-load starts disabled; the success handler in onLoadMore turns it on only
            // after a full page arrives.
            listView.getListView().setPullLoadEnable(false);
            mViews.add(listView);
        }
        pagerView.setViews(mViews);
        pagerView.getCompColumnBarBase().setTagsList(tags)
                .showColunmBar();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("任务箱");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        // Paging continues from the rows already shown: with 20 rows loaded, the next request uses
        // offset=20, and a refresh resets it to 0.
        int offset = adapter.getCount();
        if (isRefresh) {
            offset = 0;
        }
        // is_complate carries currentPosition, so it is 0 on the pending tab and 1 on the
        // completed tab. Refresh URLs always hold offset=0, so the same string serves as the cache
        // key here and when saving.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/member_task_list") + "&is_complate=" + currentPosition + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;

        // The cache is read only when refreshing an empty list, so rows already on screen are
        // never replaced by stored data.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<MyMisssionBean> localList = JsonUtil.getJsonList(dbListBean.getData(), MyMisssionBean.class);
                adapter.clearData();
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(localList);
                xListLayout.showData(false);
            }
        }


        // When the layout reports isLocal, no network request is made and only the cached rows, if
        // any, are shown.
        if (!xListLayout.isLocal()) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    try {
                        // Invalid data returns early, but the finally block still calls
                        // showData(true).
                        if (!ValidateHelper.isValidData(mActivity, result)) {
                            return;
                        }

                        if (isRefresh) {
                            // Only refresh responses are saved, under the offset-0 URL that the
                            // cache lookup above reads.
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                        ArrayList<MyMisssionBean> localList = JsonUtil.getJsonList(result, MyMisssionBean.class);

                        // An empty page on refresh clears the existing rows. An empty
                        // page on load-more only shows a toast.
                        if (localList.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            } else {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(localList);
                        }
                        // Paging stays on only after a full page: with DEFAULT_COUNT at 20, a page
                        // of 20 rows enables it and a page of 19 disables it.
                        xListLayout.setPullLoadEnable(localList.size() >= Variable.DEFAULT_COUNT);
                    } catch (Exception e) {
                    } finally {
                        // Runs on every success path, including invalid data and parse exceptions,
                        // so the list always leaves its loading state.
                        xListLayout.showData(true);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String message) {
                    xListLayout.showFailure();
                    // When offline the failure view is shown without a toast; the connection-error
                    // toast appears only while a network is available.
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                }
            });
        }
    }

    @Override
    protected void left2Right() {

    }

    /**
     * Pager subclass that records the selected page in the activity's currentPosition.
     */
    protected class MyDataList extends SimplePagerView {

        public MyDataList(Context context, int resId, Map<String, String> module_data, HogeActionBar actionBar) {
            super(context, resId, module_data, actionBar);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // currentPosition is updated before firstLoad, so any onLoadMore call that follows
            // reads the new tab's index.
            currentPosition = position;
            ((ListViewLayout) views.get(position)).firstLoad();
        }

        /**
         * True only when the first tab (pending tasks) is selected.
         */
        public boolean isNonLeftView() {
            return getCompColumnBarBase().getPosition() == 0;
        }
    }


}
