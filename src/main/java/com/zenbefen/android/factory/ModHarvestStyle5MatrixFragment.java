/*
 * Lists subscribable sites in a pull-to-refresh recycler view. The list is fetched page by page
 * with an offset, leaves out the current site and is optionally filtered by type. The layout calls
 * onLoadMore for both refresh and paging, and results either replace or extend the adapter's
 * items. The fragment is registered on the event bus from onCreateView until onDestroy. It reacts
 * to scroll-to-top toggles, subscription-change broadcasts and login or permission events,
 * updating the subscribe flags of loaded items in place instead of refetching.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeListAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModHarvestStyle5MatrixFragment extends BaseFragment implements
        SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private String site_id;
    private String type_id;
    private ModHarvestStyle5SubscribeListAdapter adapter;
    /**
     * Value of Variable.Mix12SubscribeRefreshTime last applied by refreshAllData, so the same
     * global refresh is not applied twice.
     */
    private long lastLoadTimestamp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initSmartRecyclerViewLayout();
        EventUtil.getInstance().register(this);
        return smartRecyclerViewLayout;
    }

    private void initSmartRecyclerViewLayout() {
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModHarvestStyle5SubscribeListAdapter(mContext, sign,
                false, this.getClass().getName());
        smartRecyclerViewLayout.setAdapter(adapter);
        // Paging stays off until a response shows a full page.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        // Arguments are read before startRefresh so the type and site filters are in place for the
        // first load.
        if (getArguments() != null) {
            type_id = getArguments().getString("type_id", "");
            site_id = getArguments().getString("site_id", "");
        }
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        int offset;
        // A refresh starts at offset 0; paging continues from the current item count. For example,
        // with 20 items loaded the next request sends offset=20.
        if (isRefresh) {
            offset = 0;
        } else {
            offset = adapter.getAdapterItemCount();
        }

        Map<String, String> params = new HashMap<String, String>();
        // Empty ids are left out of the query rather than sent blank. The site id is sent as
        // except_site_id, so that site is left out of the results.
        if (!Util.isEmpty(type_id)) {
            params.put("type_id", type_id);
        }
        if (!Util.isEmpty(site_id)) {
            params.put("except_site_id", site_id);
        }
        params.put("offset", offset + "");

        String url = ConfigureUtils.getUrl(api_data, "subscribe_index", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<SubscribeBean> items = Harvest5JsonUtil.getSubscribeList(response, "");
                    // On refresh the old items are cleared before appending, so the new page
                    // replaces the list instead of adding to it.
                    if (isRefresh) {
                        adapter.clearData();
                    }
                    if (items != null && items.size() > 0) {
                        adapter.appendData(items);
                    } else {
                        // A refresh with no items shows the empty list and returns early, leaving
                        // the pull-load setting as it was.
                        if (isRefresh) {
                            adapter.clearData();
                            smartRecyclerViewLayout.showData(true);
                            return;
                        }
                    }
                    // A page of 20 or more items is treated as full and enables loading more. For
                    // example, 20 items keeps paging on, while 12 turns it off.
                    smartRecyclerViewLayout.setPullLoadEnable(items.size() >= 20);
                    smartRecyclerViewLayout.showData(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the current data is shown and the refresh indicator stopped. A toast
                // appears only when the device is offline.
                smartRecyclerViewLayout.showData(true);
                smartRecyclerViewLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast
                            .showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });

    }

    @Override
    public void onEventMainThread(final EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, "scroll_to_top_sign", "scroll_to_top_action")) {
            // The event object is cast to a boolean. Turning pull-to-refresh on waits 300 ms,
            // while turning it off happens at once.
            final boolean enable = (boolean) eventBean.object;
            if (enable) {
                Util.getHandler(mContext).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        smartRecyclerViewLayout.setPullRefreshEnable(enable);
                    }
                }, 300);
            } else {
                smartRecyclerViewLayout.setPullRefreshEnable(enable);
            }
        } else if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                // The broadcast bundle carries a site id and a subscribed flag. Every loaded item
                // with that id gets "1" or "0", then all rows are redrawn with the "notifyChange"
                // payload.
                Bundle bundle = (Bundle) eventBean.object;
                String id = bundle.getString("id", "");
                boolean isSubsbried = bundle.getBoolean("isSubsbried");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        SubscribeBean subscribeBean = adapter.getItems().get(i);
                        if (TextUtils.equals(id, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubsbried ? "1" : "0");
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                // If anything in the update fails, for instance the object is not a Bundle, the
                // list is reloaded from offset 0 instead.
                e.printStackTrace();
                onLoadMore(smartRecyclerViewLayout, true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            // Both login success and permission failure resync the subscribe flags from the shared
            // map.
            refreshAllData();
        }
    }

    private void refreshAllData() {
        // Skipped when the global refresh time has not changed since the last run. The timestamp
        // is recorded only when the adapter has an item list.
        if (lastLoadTimestamp != Variable.Mix12SubscribeRefreshTime) {
            try {
                if (adapter != null && adapter.getItems() != null) {
                    lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                    final int size = adapter.getItems().size();
                    for (int i = 0; i < size; i++) {
                        SubscribeBean subscribeBean = adapter.getItems().get(i);
                        if (!TextUtils.isEmpty(subscribeBean.getSite_id())) {
                            Boolean isSubs = SubscribeActionUtil.subscribeMap.get(subscribeBean.getSite_id());
                            // A site missing from the map, or mapped to false, gets "0"; a site
                            // mapped to true gets "1". Items without a site id are left as they
                            // are.
                            subscribeBean.setIs_subscribe((isSubs == null) || !isSubs ? "0" : "1");
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreateView, so events stop reaching
        // a destroyed fragment.
        EventUtil.getInstance().unregister(this);
    }
}
