/*
 * Shows the current user's own spots in a paged list that loads from the configured
 * "live_spot_list" endpoint, passing offset, count and any extra parameters from the launch
 * bundle. A refresh of an empty list first shows the cached copy of that URL's response and then
 * asks the network; only refresh responses are saved back to the cache. The create button opens
 * the ModSpotCreateSpot screen. An "UpdataMySpotList" event scrolls to the top and reloads. Event
 * registration made in onCreate is undone in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.SpotStyle7SpotListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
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

public class ModSpotStyle7SpotListActivity extends BaseSimpleActivity implements View.OnClickListener,
        RecyclerDataLoadListener {

    /**
     * The list layout that calls back into onLoadMore through setListLoadCall, and whose data,
     * empty and failure views the load callbacks switch between.
     */
    private RecyclerViewLayout spot6_list;
    private SpotStyle7SpotListAdapter adapter;
    private ImageView spot6_create_spot;

    /**
     * Holds the page most recently parsed in the success callback and is read only there.
     */
    private ArrayList<SpotBean> newItems;
    private int offset;
    /**
     * Extra query text from the "mxu_params" bundle entry, appended verbatim to the end of every
     * list URL.
     */
    private String params;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.spot_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the inflater only when the base class has not already set one.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }
        setContentView(R.layout.activity_mod_spot7_spot_list);

        // Registration lets onEventMainThread receive events and must be matched by the unregister
        // in onDestroy.
        EventUtil.getInstance().register(this);

        if (bundle != null) {
            params = bundle.getString("mxu_params");
        }

        spot6_list = (RecyclerViewLayout) findViewById(R.id.spot6_list);
        spot6_list.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new SpotStyle7SpotListAdapter(mContext, sign);
        spot6_list.setAdapter(adapter);
        spot6_list.setListLoadCall(this);

        spot6_create_spot = (ImageView) findViewById(R.id.spot6_create_spot);
        spot6_create_spot.setOnClickListener(this);

        // The first refresh is started only after the adapter and load callback are attached.
        spot6_list.startRefresh();
    }

    @Override
    public void onClick(View v) {
        // Opens the spot-creation screen under this module's sign, with no extra data.
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotCreateSpot", null),
                null, "", null);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always asks from offset 0. A load-more asks from the current row count, so
        // after 40 rows the next request uses offset=40.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }

        // The full URL also serves as the cache key for Util.find and Util.save. A refresh
        // therefore always hits the entry saved for the offset=0 request with the same params.
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&self=1"+ "&offset=" + offset + "&count="
               + Variable.DEFAULT_COUNT+params;
        // Cached rows are used only for a refresh of an empty list, so they never replace data
        // already on screen. The network request below still runs either way.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            @SuppressWarnings("unchecked")
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<SpotBean> saveBeans = SpotJsonUtil.getSpotList(data);
                    if (saveBeans != null && saveBeans.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(saveBeans);
                        if (adapter.getAdapterItemCount() > 0) {
                            spot6_list.showData(true);
                        }
                    }
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    // On invalid data, a refresh clears the rows and the finally block then shows
                    // the empty view. A load-more instead shows a no-more-data toast and turns
                    // pull-load off.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            spot6_list.setPullLoadEnable(false);
                        }
                        return;
                    }
                    // Only refresh responses are cached, so the cache holds the first page for
                    // this URL.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    newItems = SpotJsonUtil.getSpotList(response);
                    if (null != newItems && newItems.size() > 0) {
                        // Rows are cleared only once a non-empty page has been parsed, so a
                        // refresh that returns nothing leaves the old rows in place.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(newItems);
                    } else {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    }

                    // Pull-load stays on only when a full page of DEFAULT_COUNT items arrives,
                    // because a shorter page marks the end. An empty page leaves the setting
                    // unchanged.
                    if (null != newItems && newItems.size() > 0) {
                        spot6_list.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Also runs after the early return and after caught exceptions, so every
                    // success ends on either the data view or the empty view.
                    if (adapter.getAdapterItemCount() > 0) {
                        spot6_list.showData(true);
                    } else {
                        spot6_list.showEmpty();
                    }
                }
            }
        },new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Rows already loaded stay visible on error, and the failure view appears only for
                // an empty list. Pull-load is switched off after any error.
                if(adapter.getAdapterItemCount() > 0) {
                    spot6_list.showData(true);
                }else{
                    spot6_list.showFailure();
                }

                spot6_list.setPullLoadEnable(false);
                // The connection toast appears only when there is no connectivity.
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
            if (TextUtils.equals(eventBean.action, "UpdataMySpotList")) {
                // Scrolling to the top first means the refreshed first page is seen from its
                // start.
                spot6_list.scrollTo(0, 0);
                spot6_list.startRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
