/*
 * Activity that shows the user's comments in two tabs, sent and received, each a ListViewLayout
 * inside a pager. Both lists call back into onLoadMore, which builds a paged URL and shows a
 * cached page from the local database on the first refresh of an empty list. It then requests the
 * page from the network and either replaces or appends the items. currentPosition, updated when
 * the pager changes page, decides which tab's query is used and which list onStart refreshes.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModUserCenterDefaultMyCommentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

public class ModUserCenterDefaultMyCommentActivity extends BaseSimpleActivity implements DataLoadListener {
    private ArrayList<View> mViews = new ArrayList<>();

    /**
     * The starting tab comes from the bundle's "index" string, default "0"; a non-numeric value
     * makes Integer.valueOf throw.
     */
    private int index;
    /**
     * Starts at 0 and changes only in onPageSelected; onLoadMore reads it to choose the sent or
     * received query.
     */
    private int currentPosition = 0;
    private MyDataList pagerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        index = Integer.valueOf(bundle.getString("index", "0"));
        pagerView = new MyDataList(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        pagerView.enableTabBar(true);
        setContentView(pagerView);
        initView();
        actionBar.setDividerVisible(true);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.my_comment));
    }

    @Override
    protected void left2Right() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The current tab reloads from the start each time the activity starts.
        if (mViews != null && mViews.size() > 0) {
            onLoadMore((ListViewLayout) mViews.get(currentPosition), true);
        }
    }

    private void initView() {
        ArrayList<TabData> tags = new ArrayList<>();
        // The tab ids 0 and 1 match the view order, and position 1 is the one that adds reply_my
        // to the query.
        tags.add(new TabData(getResources().getString(R.string.user_send_comments), Integer.valueOf(0)));
        tags.add(new TabData(getResources().getString(R.string.user_receive_comments), Integer.valueOf(1)));
        int columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        mViews.clear();
        for (int i = 0, l = tags.size(); i < l; i++) {
            ListViewLayout listView = new ListViewLayout(this, null, Util.toDip(columnHeight), 8);
            listView.setListLoadCall(this);
            listView.setAdapter(new ModUserCenterDefaultMyCommentAdapter(mContext, sign));
            listView.setTabData(tags.get(i));
            listView.setEmptyHeadImage(R.drawable.default_null_icon);
            listView.setEmptyText(getResources().getString(R.string.no_data));
            listView.setEmptyTextColor("#999999");
            // Paging starts off; the success callback turns it on only when a full page arrives.
            listView.getListView().setPullLoadEnable(false);
            mViews.add(listView);
        }
        pagerView.setViews(mViews);
        pagerView.getCompColumnBarBase().setTagsList(tags).showColunmBar();
        pagerView.getCompColumnBarBase().setCurrentIndex(index);
    }


    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        DataListAdapter adapter = xListLayout.getAdapter();
        int offset = 0;
        if (!isRefresh) {
            // When paging, the offset is the number of items already shown, so with 20 loaded the
            // next request asks from offset 20; a refresh starts at 0.
            offset = adapter.getCount();
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/comment") + "&my_comment=1&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        // The query follows the selected page, not the list that asked, so the two stay in step
        // only while they agree.
        if (currentPosition == 1) {
            url += "&reply_my=1";
        }
        // The cache is read only on a refresh of an empty list; the full URL, including the
        // offset, is the cache key.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<MyCommentBean> list = JsonUtil.getJsonList(bean.getData(), MyCommentBean.class);
                adapter.clearData();
                xListLayout.setRefreshTime(bean.getSave_time());
                adapter.appendData(list);
                xListLayout.showData(false);
            }
        }


        // A list marked local makes no network request.
        if (!xListLayout.isLocal()) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    // Items are cleared only when the response arrives, so old items stay visible
                    // during the request.
                    if (isRefresh) {
                        xListLayout.getAdapter().clearData();
                        xListLayout.setRefreshTime("" + System.currentTimeMillis());
                    }

                    // Invalid data leaves the list as it is, shows it, and stops.
                    if (!ValidateHelper.isHogeValidData(mContext, t, false)) {
                        xListLayout.showData(true);
                        return;
                    }
                    ArrayList<MyCommentBean> list = JsonUtil.getJsonList(t, MyCommentBean.class);
                    if (list != null && list.size() > 0) {
                        xListLayout.getAdapter().appendData(list);
                        // Twenty or more items turns paging on and fewer turns it off; an empty
                        // page leaves the setting unchanged.
                        xListLayout.setPullLoadEnable(list.size() >= 20);
                    }
                    xListLayout.showData(true);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    ValidateHelper.showFailureError(mActivity, error);
                    xListLayout.showData(true);
                }
            });
        }
    }

    /**
     * Pager that records the selected page so onLoadMore and onStart use the matching list and
     * query.
     */
    protected class MyDataList extends SimplePagerView {
        public MyDataList(Context context, int tagPagerLayoutId, Map<String, String> module_data,
                          HogeActionBar actionBar) {
            super(context, tagPagerLayoutId, module_data, actionBar);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Set before firstLoad, so any load that firstLoad starts reads the new position.
            currentPosition = position;
            ((ListViewLayout) views.get(position)).firstLoad();
        }

        /**
         * True when the first tab is selected.
         */
        public boolean isNonLeftView() {
            return getCompColumnBarBase().getPosition() == 0;
        }
    }

}
