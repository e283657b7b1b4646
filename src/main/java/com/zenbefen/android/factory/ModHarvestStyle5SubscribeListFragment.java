/*
 * Shows a subscription list as a pull-to-refresh recycler view, built in code and optionally laid
 * out as a five- or three-column grid. Fragment arguments choose between the user's own
 * subscriptions and a listing filtered by a sort id, and that choice picks the API endpoint that
 * onLoadMore pages through. Two event paths keep each item's subscribe flag current without
 * reloading: one applies a single site's new state, the other copies state from
 * SubscribeActionUtil.subscribeMap after a login or permission change.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Harvest5SpacingItemDecoration;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订阅列表
 */
public class ModHarvestStyle5SubscribeListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private String sort_id;
    private boolean isMy;
    private boolean isFromListContainer;
    private ModHarvestStyle5SubscribeListAdapter adapter;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private String subscribeListStyle; // 2 五列网格  3 三列网格
    /**
     * Holds the last Variable.Mix12SubscribeRefreshTime that refreshAllData synced against; it
     * starts at 0, so the first sync runs unless that variable is also 0.
     */
    private long lastLoadTimestamp;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (getArguments() != null) {
            // The "id" argument is the default sort id; an "id" inside mxu_params, when present,
            // replaces it below.
            sort_id = getArguments().getString("id", "");
            // isMy comes in as a string argument and is turned into a boolean by ConvertUtils.
            isMy = ConvertUtils.toBoolean(getArguments().getString("isMy", ""));
            if (!TextUtils.isEmpty(getArguments().getString("mxu_params", ""))) {
                Map<String, String> params = Go2Util.parseParams(getArguments().getString("mxu_params", ""));
                if (params.containsKey("id")) {
                    sort_id = params.get("id");
                }
            }
        }
        initSmartRecyclerViewLayout();
        // Registration here is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed fragment.
        EventUtil.getInstance().register(this);
        return smartRecyclerViewLayout;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // initSmartRecyclerViewLayout reads this value, so the grid style and page size only take
        // effect if this runs before the layout is built.
        subscribeListStyle = ConfigureUtils.getMultiValue(module_data, "attrs/subscribeListStyle", "");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The int argument is passed to ConvertUtils.toBoolean through its string form; when it is
        // false, a back button is shown.
        isFromListContainer = ConvertUtils.toBoolean(String.valueOf(getArguments().getInt("isFromListContainer")));
        if (!isFromListContainer) {
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
        actionBar.setTitle(getArguments().getString("title",""));
    }

    private void initSmartRecyclerViewLayout() {
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        // Any style other than "2" or "3" adds no layout manager, spacing or padding here, so the
        // view's own default layout is used.
        if (TextUtils.equals("2", subscribeListStyle)) {
            smartRecyclerViewLayout.setLayoutManager(new GridLayoutManager(mContext, 5));
            // The five-column grid gets 15dp horizontal spacing and no vertical spacing; the
            // three-column grid below uses 15dp both ways.
            smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new Harvest5SpacingItemDecoration(5, Util.dip2px(15), 0, false));
            smartRecyclerViewLayout.getRecyclerView().setPadding(Util.dip2px(15), 0, Util.dip2px(15), Util.dip2px(15));
        } else if (TextUtils.equals("3", subscribeListStyle)) {
            smartRecyclerViewLayout.setLayoutManager(new GridLayoutManager(mContext, 3));
            smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new Harvest5SpacingItemDecoration(3, Util.dip2px(15), Util.dip2px(15), false));
            smartRecyclerViewLayout.getRecyclerView().setPadding(Util.dip2px(15), 0, Util.dip2px(15), Util.dip2px(15));
        }
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModHarvestStyle5SubscribeListAdapter(mContext, sign, isMy, subscribeListStyle, getClass().getName());
        smartRecyclerViewLayout.setAdapter(adapter);
        // Paging stays off until a loaded page shows there may be more; onLoadMore turns it on.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        // The refresh starts only after the listener and adapter are attached, so its results have
        // a place to go.
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh starts again at offset 0; a later page starts after the items already shown,
        // so with 25 loaded the next request uses offset 25.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        if (TextUtils.equals("2", subscribeListStyle)) {
            // Only the five-column style asks for 25 items, five full rows; other styles take the
            // server's default count.
            params.put("count", "25");
        }
        String url;
        if (isMy) { //我的订阅
            url = ConfigureUtils.getUrl(api_data, "har_mySubscribe", params);
        } else {
            // sort_id only filters the general listing; the "my subscriptions" request never sends
            // it.
            if (!Util.isEmpty(sort_id)) {
                params.put("sort_id", sort_id);
            }
            url = ConfigureUtils.getUrl(api_data, "subscribe_index", params);
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<SubscribeBean> data = Harvest5JsonUtil.getSubscribeList(response, "");
                    // Clearing inside the success callback keeps the old items on screen while a
                    // refresh is still running and after a failed one.
                    if (isRefresh) {
                        adapter.clearData();
                    }

                    if (data != null && data.size() > 0) {
                        adapter.appendData(data);
                    } else {
                        // An empty refresh shows the empty list and returns early, so the paging
                        // switch is left as it was.
                        if (isRefresh) {
                            adapter.clearData();
                            smartRecyclerViewLayout.showData(false);
                            return;
                        } else {
                            showToast(ResourceUtils.getString(mContext,R.string.no_more_data));
                        }
                    }
                    // Paging stays on only when at least 20 items came back: a page of 25 keeps it
                    // on, and a page of 12 is taken as the last one.
                    smartRecyclerViewLayout.setPullLoadEnable(data != null && data.size() >= 20);
                    smartRecyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view replaces the list only when nothing is loaded, so a failed
                // later page keeps the items already shown.
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecyclerViewLayout.showFailure();
                }
                smartRecyclerViewLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Applies one site's new subscribe state, sent as a Bundle, to every matching item without
        // a network reload.
        if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle bundle = (Bundle) event.object;
                String id = bundle.getString("id", "");
                // The key must match exactly what the sender puts in the Bundle; a missing key
                // reads as false, which marks the site unsubscribed.
                boolean isSubscribe = bundle.getBoolean("isSubsbried");

                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        SubscribeBean bean = adapter.getItems().get(i);
                        if (TextUtils.equals(id, bean.getSite_id())) {
                            bean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    // The "notifyChange" payload lets the adapter update each row in place instead
                    // of rebinding it fully.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the payload is not a Bundle or updating fails, the list is reloaded from
                // offset 0 instead.
                onLoadMore(smartRecyclerViewLayout, true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)) {
            refreshAllData();
        }
    }

    // 按 SubscribeActionUtil.subscribeMap 同步列表中的订阅状态
    private void refreshAllData() {
        // This runs only when the shared refresh time has changed since the last sync, so repeated
        // login or permission events with the same time do no work.
        if (lastLoadTimestamp != Variable.Mix12SubscribeRefreshTime) {
            try {
                if (adapter != null && adapter.getItems() != null) {
                    // The time is stored before the loop, so if the loop throws, that time is
                    // still counted as synced.
                    lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                    for (int i = 0, isize = adapter.getItems().size(); i < isize; ++i) {
                        SubscribeBean bean = adapter.getItems().get(i);
                        if (!TextUtils.isEmpty(bean.getSite_id())) {
                            Boolean subscribed = SubscribeActionUtil.subscribeMap.get(bean.getSite_id());
                            // Sites missing from the map, or mapped to false, become "0"; items
                            // with an empty site id keep their current value.
                            bean.setIs_subscribe(subscribed != null && subscribed.booleanValue() ? "1" : "0");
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
        EventUtil.getInstance().unregister(this);
    }
}
