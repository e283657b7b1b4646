/*
 * Shows a pull-to-refresh list of spot notices. onCreate wires a RecyclerViewLayout to a
 * Spot7SortNoticeListAdapter, registers this activity as the load listener and starts a refresh,
 * so every page arrives through onLoadMore. Each load builds an offset-based URL. On a refresh
 * with an empty list, the cached copy is shown first; then the network result replaces the list on
 * refresh or extends it on load-more.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;

import com.zenbefen.android.factory.adapter.Spot7SortNoticeListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSpotStyle7NoticeActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private Spot7SortNoticeListAdapter adapter;
    private String params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // Appended as-is after the count parameter in every list URL; the empty default adds
        // nothing.
        params = bundle.getString("params", "");
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(Color.parseColor("#EEF1F6"));
        adapter = new Spot7SortNoticeListAdapter(mContext, sign, api_data);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.startRefresh();
        setContentView(recyclerViewLayout);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // getInt returns 0 for a missing key, so without a supplied background the action bar
        // keeps its default colours, and the title colour is applied only together with the
        // background.
        int bg = bundle.getInt("SearchActionBarBg");
        int titleColor = bundle.getInt("SearchActionBarTitleColor");
        if (bg != 0) {
            actionBar.setBackgroundColor(bg);
            actionBar.setTitleColor(titleColor);
        }
        actionBar.setTitle(mContext.getResources().getString(R.string.spot7_notice_title));
    }
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            // The offset equals the number of items already loaded; with 20 items shown, the next
            // request asks from offset=20.
            offset = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=1&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + params;
        // The cache is read only for a refresh into an empty list, giving an immediate display
        // before the network answers.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (listBean != null) {
                ArrayList<SpotBean> beans = SpotJsonUtil.getSpotList(listBean.getData());
                adapter.clearData();
                adapter.appendData(beans);
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, result)) {
                        if (isRefresh) {
                            recyclerLayout.showFailure();
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are saved, and they are keyed by this exact URL,
                        // so the cache lookup above finds them on the next cold start.
                        Util.save(fdb, DBListBean.class, result, url);
                    }
                    ArrayList<SpotBean> beans = SpotJsonUtil.getSpotList(result);
                    // An empty page on refresh leaves the current items, such as cached ones, in
                    // place; on load-more it tells the user there is nothing more.
                    if (beans.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(beans);
                    }

                    // A page shorter than DEFAULT_COUNT is taken as the last one and disables
                    // further loading.
                    recyclerLayout.setPullLoadEnable(beans.size() >= Variable.DEFAULT_COUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block ends the loading state on every path, including a parse
                    // exception and the early return after showFailure.
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                // The failure view is shown for both refresh and load-more errors, and the
                // connection toast appears only when the device is offline.
                recyclerLayout.showFailure();
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
}
