/*
 * Shows a vertical list of app groups, each drawn as a title, two separator lines and a grid of
 * module icons. While no data has been shown, onStart starts a refresh on the
 * SmartRecyclerViewLayout, and the refresh is handled by onLoadMore. That method first fills the
 * adapter from the response cached under the request URL. It then requests the list from the
 * network, caches a refresh response and replaces the rows. The dataIsInView flag is set once a
 * response has been handled and stops later starts from refreshing again.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5AppsGridAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Harvest5ModuleBean;
import com.zenbefen.android.factory.bean.Harvest5ModuleItemBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Harvest5SpacingItemDecoration;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class ModHarvestStyle5AppsFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private RelativeLayout mContentView;
    private SmartRecyclerViewLayout listViewLayout;
    private AppsListAdapter adapter;
    /**
     * Set in the success handler whether or not the response was valid; an error response leaves
     * it false, so the next onStart retries the load.
     */
    private boolean dataIsInView = false;
    /**
     * Bottom padding for a menu bar, taken from the arguments or from configuration; 0 adds no
     * padding.
     */
    private int menuHight = 0;
    /**
     * Column count of every group's grid, and also the divisor used for icon width.
     */
    private int appLines = 4;
    /**
     * Share of one column's width used for an icon; if Variable.WIDTH were 1080, with 4 columns an
     * icon is (1080 / 4) * 0.42 = 113.4, truncated to 113.
     */
    private float moduleIconPercent = 0.42f;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(Color.parseColor("#fff9f9f9"));
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);
        try {
            // A positive height from the arguments wins. The configured value is read only in the
            // tabbed main UI and when isMoreModule(sign) is false, trying menuActualHeight, then
            // menuHeight, then 0. Any exception is swallowed and keeps the value read so far.
            if (getArguments() != null) {
                menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
            }
            if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils
                        .getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        } catch (Exception e) {
        }
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
        initListView();
        GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_apps");
        return mContentView;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the request layout and hides the failure layout before the refresh, which arrives
        // in onLoadMore.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.startRefresh();
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }


    private void initListView() {
        listViewLayout = new SmartRecyclerViewLayout(mContext);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        listViewLayout.setLayoutManager(mLinearLayoutManager);
        listViewLayout.setPullRefreshEnable(true);
        // The list loads only by refresh; the success handler turns load-more off again after each
        // response.
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new AppsListAdapter(mContext);
        listViewLayout.setAdapter(adapter);
        // Index 0 places the list before the children already in the content layout, so
        // RelativeLayout draws those on top of it.
        mContentView.addView(listViewLayout, 0);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        mRequestLayout.setVisibility(View.GONE);
        // The same URL is used as the key for reading and saving the cached response.
        final String url = ConfigureUtils.getUrl(api_data, "subscribe_apps_list");
        // Show the cached list while the request is running
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            // The cache is read only when a refresh finds the adapter empty. A parse error in the
            // cached data is swallowed, and the network request below still runs.
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<Harvest5ModuleBean> items = null;
                try {
                    items = Harvest5JsonUtil.getAppsModuleList(bean.getData(), mContext);
                } catch (Exception e) {
                }
                adapter.clearData();
                adapter.appendData(items);
            }
        }
        // The request uses the application instance, not the fragment's context.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid response empties the list, but the finally block still marks data
                    // as shown.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                        return;
                    }
                    // Only refresh responses are cached, so the cache always holds a first load.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<Harvest5ModuleBean> items = Harvest5JsonUtil.getAppsModuleList(response, mContext);
                    // An empty result keeps whatever rows are shown, including cached ones; the
                    // toast is for a load-more, which stays disabled here.
                    if (items.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        // A refresh replaces the cached or earlier rows instead of appending to
                        // them.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(items);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs after invalid and unparsable responses too, so onStart will not refresh
                    // again.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                    listViewLayout.setPullLoadEnable(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // dataIsInView stays false here, so the next onStart starts another refresh.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Binds one Harvest5ModuleBean per row; a group with no modules has its whole row content
     * hidden.
     */
    private class AppsListAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest5ModuleBean, RVBaseViewHolder> {
        /**
         * Recomputed on every bind from the screen width and the current column count.
         */
        private int imgWidth;
        /**
         * Keyed by row position; getItemDecorationAt reads it to decide whether a spacing
         * decoration is added.
         */
        private SparseArray<RecyclerView.ItemDecoration> mItemDecorations = new SparseArray<>();

        public AppsListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_app_list_item, null);
            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            super.onBindViewHolder(holder, position, isItem);
            RecyclerView mList = holder.retrieveView(R.id.item_list);
            TextView mName = holder.retrieveView(R.id.item_name);
            View mLine1 = holder.retrieveView(R.id.item_list_line1);
            View mLine2 = holder.retrieveView(R.id.item_list_line2);
            // A new GridLayoutManager on every bind keeps the column count in step with appLines,
            // even for recycled rows.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, appLines);
            mList.setLayoutManager(mGridLayoutManager);
            imgWidth = (int) ((Variable.WIDTH / appLines) * moduleIconPercent);
            Harvest5ModuleBean bean = items.get(position);
            mName.setText(bean.getName());
            List<Harvest5ModuleItemBean> subs = bean.getModules();
            if (subs != null && subs.size() > 0) {
                mList.setVisibility(View.VISIBLE);
                mName.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.VISIBLE);
                // A new grid adapter is built on every bind from the module sign, the group's
                // modules, the icon width and module_data.
                ModHarvestStyle5AppsGridAdapter gridAdapter = new ModHarvestStyle5AppsGridAdapter(mContext, sign,
                        subs, imgWidth, module_data);
                // A spacing decoration (appLines columns, two 1 dp values) is added only when
                // getItemDecorationAt returns null for this position.
                RecyclerView.ItemDecoration itemDecoration = getItemDecorationAt(position);
                if (itemDecoration == null) {
                    mItemDecorations.put(position, new Harvest5SpacingItemDecoration(appLines, Util.toDip(1.0f), Util.toDip(1.0f), true));
                    mList.addItemDecoration(new Harvest5SpacingItemDecoration(appLines, Util.toDip(1.0f), Util.toDip(1.0f), true));
                }
                mList.setAdapter(gridAdapter);
            } else {
                mList.setVisibility(View.GONE);
                // The title and separators hidden here are shown again by the branch above when a
                // recycled view is bound to a group with modules.
                mName.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
            }
        }

        /**
         * Returns null for a negative index or one not below the number of stored entries, and
         * otherwise the entry stored at that key. For example, with entries at keys 0 and 1, index
         * 2 gives null.
         */
        public RecyclerView.ItemDecoration getItemDecorationAt(int index) {
            return index >= 0 && index < mItemDecorations.size() ? mItemDecorations.get(index) : null;
        }

    }
}
