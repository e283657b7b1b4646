/*
 * Shows a two-column grid of related videos for one detail item, loaded page by page from the
 * module's "related_video" API. getModuleData resolves the module configuration from the "sign"
 * argument, and initViews builds the grid once and registers this fragment as the grid's load
 * listener. updateVideoList stores the detail id and, once the views exist, forces a refresh
 * through onLoadMore. On a refresh, a cached response for the same URL is shown at once; the
 * network result then replaces it and is cached again. The adapter, the recycler layout and
 * detailId are shared between the UI setup and the network callbacks.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.Spot7RelatedListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.GridSpacingItemDecoration;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 详情-相关视频
 */
public class ModSpotStyle7DetailRelatedFragment extends BaseSimpleFragment
        implements RecyclerDataLoadListener {

    private Spot7RelatedListAdapter adapter;
    private RecyclerViewLayout recyclerViewLayout;
    private String detailId;

    /**
     * The sign passed here is stored in the arguments, and getModuleData reads it back to look up
     * the module configuration.
     */
    public static ModSpotStyle7DetailRelatedFragment newInstance(String sign) {
        ModSpotStyle7DetailRelatedFragment fragment = new ModSpotStyle7DetailRelatedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * If this is called before the views are built, only the id is stored. The refresh is skipped
     * and the later initial load uses the stored id.
     */
    public void updateVideoList(String detailId) {
        this.detailId = detailId;
        if (recyclerViewLayout != null && adapter != null) {
            onLoadMore(recyclerViewLayout, true);
        }
    }

    @Override
    protected void getModuleData() {
        Bundle bundle = getArguments();
        // Without arguments no module configuration can be resolved, so the hosting activity is
        // closed instead.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data stays null when no module data exists for the sign.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data
                .get("api")) : null;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The content view is built once and reused whenever the fragment's view is recreated.
        if (mContentView == null) {
            initViews();
        }
        // An Android view can have only one parent. Re-adding the cached view while it is still
        // attached to the old container would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewLayout.setLayoutManager(manager);
        int padding = Util.dip2px(10);
        recyclerViewLayout.setPadding(padding, padding, padding,
                padding);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(Util.toDip(10), Util.toDip(10));
        recyclerViewLayout.getRecyclerview().addItemDecoration(itemDecoration);
        recyclerViewLayout.getRecyclerview().setHasFixedSize(true);
        recyclerViewLayout.setPullRefreshEnable(true);
        // The background comes from attrs/listBackground in the module config and falls back to
        // white.
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));

        adapter = new Spot7RelatedListAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        // Registers this fragment as the loader, so refreshes and load-more requests from the
        // layout arrive in onLoadMore.
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.startRefresh();
        mContentView = recyclerViewLayout;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always asks from offset 0. Loading more continues after the items already
        // shown: with 20 loaded, offset is 20 and the request covers items 20 to 39.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        // The offset is part of the URL, so each page has its own cache key. Only refreshes, which
        // always use offset 0, read or write the cache.
        final String url = ConfigureUtils.getUrl(api_data, "related_video") + "&bundle_id=livmedia&relationid=" + detailId + "&offset=" + offset + "&count=20";

        if (isRefresh) {
            // Shows the cached first page immediately so the grid is not blank while the network
            // request runs.
            DBListBean cache = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (cache != null) {
                String result = cache
                        .getData();
                if (!Util.isEmpty(result)) {
                    ArrayList<SpotBean> datas = SpotJsonUtil
                            .getSpotList(result);
                    if (datas != null && datas.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(datas);
                        if (adapter.getAdapterItemCount() > 0) {
                            recyclerViewLayout
                                    .showData(true);
                        }
                    }
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response empties the list on a refresh. When loading more it only
                // reports that there is no more data.
                if (!ValidateHelper.isValidData(mContext,
                        response, false)) {
                    if (isRefresh) {
                        adapter.clearData();
                        recyclerLayout.showEmpty();
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                } else {
                    if (isRefresh) {
                        // Caches the fresh first page under the same URL that is looked up on the
                        // next refresh.
                        Util.save(fdb, DBListBean.class, response, url);
                        adapter.clearData();
                    }
                    ArrayList<SpotBean> datas = SpotJsonUtil
                            .getSpotList(response);
                    if (datas != null && datas.size() > 0) {
                        adapter.appendData(datas);
                        // Loading more stays enabled only when this page held at least
                        // Variable.DEFAULT_COUNT items. A shorter page is taken as the end of the
                        // list.
                        recyclerLayout
                                .setPullLoadEnable(datas.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            recyclerLayout.showData(false);
                            // Returns early so the showData(true) at the end is not reached for an
                            // empty refresh.
                            return;
                        } else {
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                            recyclerLayout.setPullLoadEnable(false);
                        }
                    }
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is on screen, cached items included.
                // A list that is already shown is kept.
                if (isRefresh && adapter.getAdapterItemCount() == 0) {
                    recyclerLayout.showFailure();
                }
                recyclerLayout.stopRefresh();
                // The connection toast is shown only when the device is offline.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }
}
