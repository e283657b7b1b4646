/*
 * Shows a paged list of subscriptions under the title 编辑精选. initViews builds the list and starts a
 * refresh, and onLoadMore handles both refreshes and page loads, told apart by isRefresh. A
 * refresh on an empty list first shows the response cached under the base URL, then replaces it
 * with the network result and caches that. A page load appends the items starting at the current
 * item count. Paging stays on only while a page returns at least Variable.DEFAULT_COUNT items.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5ChoiceAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModHarvestStyle5ChoiceActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerViewLayout;
    private ModHarvestStyle5ChoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list sets its own background color, so the window background is cleared.
        getWindow().setBackgroundDrawable(null);
        initViews();
        // initViews must run first, since it creates the layout set as content.
        setContentView(recyclerViewLayout);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("编辑精选");
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,
                "attrs/listBackground", "attrs/globalBackground", "#fff9f9f9"));
        // The adapter gets the module sign and this activity's class name.
        adapter = new ModHarvestStyle5ChoiceAdapter(mContext, sign, getClass().getName());
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.setPullRefreshEnable(false);
        // The first load comes from this refresh, not from any code in onCreate.
        recyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A load-more asks for the page after the items shown; a refresh keeps the plain URL as
        // the cache key.
        final String url = ConfigureUtils.getUrl(api_data, "subscribe_index") + (isRefresh ? "" : "&offset=" + adapter.getAdapterItemCount());
        // Show the cached list while the request is running
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            // The cache is read only when the list is empty, so a pull-to-refresh over rows
            // already shown does not swap in cached data.
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null && !Util.isEmpty(bean.getData())) {
                ArrayList<SubscribeBean> list = Harvest5JsonUtil.getSubscribeList(bean.getData(), "");
                adapter.clearData();
                adapter.appendData(list);
                // The data view is shown early only if the cached response parsed to at least one
                // item.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response clears the list on refresh; on load-more it ends paging
                    // with a no-more-data toast.
                    if (!ValidateHelper.isHogeValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are cached, under the URL without an offset.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<SubscribeBean> list = Harvest5JsonUtil.getSubscribeList(response, "");
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                        // Only a full page keeps paging on; if DEFAULT_COUNT were 20, a 20-item
                        // page leaves it on and a 15-item page turns it off.
                        recyclerViewLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        recyclerViewLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Also runs after the early return and after exceptions, so an invalid refresh
                    // that leaves no rows ends on the empty view.
                    recyclerViewLayout.showData(false);
                    if (adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Rows already shown, cached or from earlier pages, stay visible; the failure view
                // appears only for an empty list. The connection toast shows only when the device
                // is offline.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
