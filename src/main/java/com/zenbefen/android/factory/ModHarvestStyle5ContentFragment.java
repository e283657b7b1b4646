/*
 * Shows a refreshable list of Harvest5 items for one column and site, loaded page by page from the
 * "contents" API using an item offset. On a refresh it first shows any copy stored in fdb under
 * the request URL. It then asks the network, saves the new response under that URL and replaces
 * the list. After each good response the subscription flag decides the list end: subscribed sites
 * get load-more, and others get a placeholder item with cssid "100" and no load-more. Bus events
 * toggle pull-to-refresh and add or remove that placeholder when this site's subscription state
 * changes.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5ContentAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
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

import org.json.JSONArray;

public class ModHarvestStyle5ContentFragment extends BaseFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private ModHarvestStyle5ContentAdapter adapter;
    private String column_id;
    private String site_id;
    /**
     * Chooses between paging and the placeholder item; set from arguments and then overwritten by
     * subscribe and login events.
     */
    private boolean is_subscribe;
    /**
     * Compared with the position carried by a subscribe event, so only the matching page loads
     * more.
     */
    private int columnPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the layout first, because that layout is the view returned here.
        initSmartRecyclerViewLayout();
        EventUtil.getInstance().register(this);
        return smartRecyclerViewLayout;
    }

    /**
     * With no arguments the ids stay null, the flag stays false and the position stays 0; the
     * empty-id checks in getContentData treat null and "" alike.
     */
    private void initSmartRecyclerViewLayout() {
        if (getArguments() != null) {
            column_id = getArguments().getString("column_id", "");
            site_id = getArguments().getString("site_id", "");
            is_subscribe = getArguments().getBoolean("is_subscribe", false);
            columnPosition = getArguments().getInt("columnPosition");
        }
        smartRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        // module_data and sign come from BaseFragment.
        adapter = new ModHarvestStyle5ContentAdapter(mContext, module_data, sign, getClass().getName());
        smartRecyclerViewLayout.setAdapter(adapter);
        // Load-more stays off until the first successful response decides whether paging or the
        // placeholder applies.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // Serves both pull-to-refresh and load-more, told apart only by isRefresh.
        getContentData(isRefresh);
    }

    private void getContentData(final boolean isRefresh) {
        // A refresh always asks from 0; load-more continues after what is already shown, e.g. 20
        // items give offset "20".
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();

        Map<String, String> params = new HashMap<>();
        // Empty ids are left out of the query rather than sent blank.
        if (!Util.isEmpty(column_id)) {
            params.put("column_id", column_id);
        }
        if (!Util.isEmpty(site_id)) {
            params.put("site_id", site_id);
        }
        params.put("offset", offset + "");
        // The URL is both the request and the cache key, so only a refresh with the same ids finds
        // its saved copy.
        final String url = ConfigureUtils.getUrl(api_data, "contents", params);
        // Shows the saved copy at once while the network call runs; a parse failure here is only
        // logged and the request below still goes out.
        if (isRefresh) {
            try {
                DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    ArrayList<Harvest5ItemBean> tempItemBeans = Harvest5JsonUtil.getItemBeanList(new JSONArray(dbListBean.getData()));
                    // An empty saved list leaves the current items in place, though the data view
                    // is still shown.
                    if (tempItemBeans != null && tempItemBeans.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(tempItemBeans);
                    }
                    smartRecyclerViewLayout.showData(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<Harvest5ItemBean> tempItemBeans = Harvest5JsonUtil.getItemBeanList(new JSONArray(response));
                    // On refresh the raw response replaces the saved copy and the list is cleared,
                    // so the new page replaces rather than extends the old one.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                        adapter.clearData();
                    }
                    if (tempItemBeans != null && tempItemBeans.size() > 0) {
                        adapter.appendData(tempItemBeans);
                        smartRecyclerViewLayout.showData(true);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            smartRecyclerViewLayout.showEmpty();
                        }
                    }
                    // Subscribed sites can page further; otherwise the placeholder goes at the end
                    // and insertSubscribe turns load-more off.
                    if (is_subscribe) {
                        smartRecyclerViewLayout.setPullLoadEnable(true);
                    } else {
                        insertSubscribe();
                    }
                } catch (Exception e) {
                    // A response that is not a JSON array still ends the refresh and shows
                    // whatever list is already there.
                    e.printStackTrace();
                    smartRecyclerViewLayout.showData(true);
                    smartRecyclerViewLayout.stopRefresh();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Any failure ends the refresh; the toast appears only when the device reports no
                // connection.
                smartRecyclerViewLayout.showData(true);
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
        // The event object must be a Boolean; enabling pull-to-refresh waits 300 ms, while
        // disabling happens at once.
        if (EventUtil.isEvent(event, "scroll_to_top_sign", "scroll_to_top_action")) {
            final boolean object = (boolean) event.object;
            if (object) {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smartRecyclerViewLayout.setPullRefreshEnable(object);
                    }
                }, 300);
            } else {
                smartRecyclerViewLayout.setPullRefreshEnable(object);
            }
        } else if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            // The event object must be a Bundle; a wrong type is caught and only logged.
            try {
                Bundle bundle = (Bundle) event.object;
                String id = bundle.getString("id", "");
                final int position = bundle.getInt("columnPosition");
                // Only the fragment whose site_id matches the event's id reacts.
                if (TextUtils.equals(id, site_id)) {
                    is_subscribe = bundle.getBoolean("isSubsbried", false);
                    boolean subscribeIsfooterRefresh = bundle.getBoolean("subscribeIsfooterRefresh", false);
                    if (is_subscribe) {
                        removeSubscribe();
                        // Once the placeholder is gone, the next page is fetched 50 ms later, but
                        // only if this fragment's columnPosition equals the event's position.
                        if (subscribeIsfooterRefresh) {
                            Util.getHandler(mContext).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (columnPosition == position) {
                                        onLoadMore(smartRecyclerViewLayout, false);
                                    }
                                }
                            }, 50);
                        }
                    } else {
                        insertSubscribe();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action)
                || TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)) {
            try {
                // A site missing from subscribeMap counts the same as not subscribed.
                Boolean isDetailSubs = SubscribeActionUtil.subscribeMap.get(site_id);
                is_subscribe = ConvertUtils.toBoolean(isDetailSubs != null && isDetailSubs ? "1" : "0");
                if (is_subscribe) {
                    removeSubscribe();
                } else {
                    insertSubscribe();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports whether the placeholder is present, judged only by the last item's cssid being
     * "100"; an empty or null list gives false. Insert and remove check it first, so the
     * placeholder is never added twice or removed when absent.
     */
    private boolean showSubscribe() {
        ArrayList<Harvest5ItemBean> itemBeans = adapter.getItems();
        if (itemBeans != null && itemBeans.size() > 0) {
            Harvest5ItemBean itemBean = itemBeans.get(itemBeans.size() - 1);
            if (TextUtils.equals(itemBean.getCssid(), "100")) {
                return true;
            }
        }
        return false;
    }

    private void insertSubscribe() {
        try {
            if (!showSubscribe()) {
                Harvest5ItemBean itemBean = new Harvest5ItemBean();
                itemBean.setCssid("100");
                // The adapter's list is changed directly, so the insertion must be reported to the
                // adapter by hand.
                adapter.getItems().add(itemBean);
                adapter.notifyItemInserted(adapter.getAdapterItemCount());
                smartRecyclerViewLayout.setPullLoadEnable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeSubscribe() {
        try {
            if (showSubscribe()) {
                ArrayList<Harvest5ItemBean> itemBeans = adapter.getItems();
                // The removal is reported for the last index before the item is taken out; e.g.
                // with 11 items the notice names position 10 and then item 10 is removed.
                adapter.notifyItemRemoved(itemBeans.size() - 1);
                itemBeans.remove(itemBeans.size() - 1);
                smartRecyclerViewLayout.setPullLoadEnable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventUtil.getInstance().unregister(this);
    }

}
