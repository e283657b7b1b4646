/*
 * Shows spot categories from the configured "get_tuwenol_sort" endpoint in a list built in code.
 * The cached response appears first on an empty refresh, and fresh refresh responses are saved
 * back to the cache. When a "SPOT_TYPE" event carries a SpotTypeBean, the bean is reposted as
 * "CREATE_SPOT_TYPE" under this module's sign and the screen closes, handing the chosen category
 * to whatever listens for that event.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;

import com.zenbefen.android.factory.adapter.SpotTypeListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * @说明:分类列表
 *
 */

public class ModSpotTypeListActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    /**
     * Built in initViews rather than inflated, and used directly as the content view.
     */
    private RecyclerViewLayout spot_type_list;
    private SpotTypeListAdapter adapter;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.spot_type_list));
        actionBar.setDividerVisible(true);
        actionBar.setDividerColor(mContext.getResources().getColor(R.color.divider_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
        initViews();
        // initViews must run before this call, since it creates the view passed here.
        setContentView(spot_type_list);
    }

    private void initViews() {
        spot_type_list = new RecyclerViewLayout(mContext);
        spot_type_list.setBackgroundColor(Color.WHITE);
        adapter = new SpotTypeListAdapter(mContext, sign);
        spot_type_list.setAdapter(adapter);
        spot_type_list.setListLoadCall(this);
        spot_type_list.startRefresh();
        // Load-more starts off. The success callback turns it back on only when a response holds
        // at least DEFAULT_COUNT items.
        spot_type_list.setPullLoadEnable(false);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // The same URL is used for every call, with no offset, and is also the cache key for find
        // and save.
        final String url = ConfigureUtils.getUrl(api_data, "get_tuwenol_sort");
        // The cache is read only when refreshing an empty adapter, so visible rows are never
        // overwritten by cached ones.
        if (isRefresh && spot_type_list.getAdapter().isEmpty()) {
            @SuppressWarnings("unchecked")
            DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (bean != null) {
                ArrayList<SpotTypeBean> cachedItems = SpotJsonUtil.getSpotSortList(bean.getData());
                if (cachedItems != null && cachedItems.size() > 0) {
                    adapter.clearData();
                    adapter.appendData(cachedItems);
                    spot_type_list.showData(true);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    // Invalid data on refresh clears the rows and shows the empty view. On
                    // load-more it only shows the no-more-data toast.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            adapter.clearData();
                            spot_type_list.showEmpty();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        return;
                    }
                    // Stores the raw refresh response under the URL so the next empty refresh can
                    // show it before the network answers.
                    if (isRefresh) {
                        Util.save(fdb, DBDetailBean.class, response, url);
                    }

                    ArrayList<SpotTypeBean> newItems = SpotJsonUtil.getSpotSortList(response);
                    if (newItems.size() != 0) {
                        // Existing rows are cleared only when the refresh brought items, so an
                        // empty reply keeps the current list.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(newItems);
                    } else {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    }
                    spot_type_list.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                    spot_type_list.showSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every success path, including the early return and caught
                    // exceptions.
                    spot_type_list.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Any request error shows the failure view, whether or not cached rows are
                // displayed.
                spot_type_list.showFailure();
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }


    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (null != eventBean) {
            if (eventBean.action.equals("SPOT_TYPE")) {
                // The event's payload is cast to SpotTypeBean. Only a non-null bean is forwarded
                // and closes the screen; otherwise the list stays open.
                SpotTypeBean bean = (SpotTypeBean) eventBean.object;
                if (null != bean) {
                    EventUtil.getInstance().post(sign, "CREATE_SPOT_TYPE", bean);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
