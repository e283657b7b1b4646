/*
 * Base list fragment for contributions: `loadTab` builds column tabs from cached and then network
 * data, and `onLoadMore` pages contributions filtered by the chosen column. `getModuleData` reads
 * `columnHiddenAll`; `loadTab` unboxes it, so `getModuleData` must run first. Parsing sets
 * `tagList` and `sortId`, which `onLoadMore` then turns into the `sort_id` parameter. `setTabs`
 * and `show` are empty hooks that receive the tab list and a flag telling cached results from
 * network results. When no column URL is configured, or a column response is invalid or empty, a
 * single "all" tab is used instead.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModContributeBaseFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Replaced on every successful parse of the column data; while it is non-empty, list requests
     * carry `sort_id`.
     */
    public ArrayList<ContributeTagBean> tagList = new ArrayList<>();
    /**
     * Ends up as the numeric data id of the first remaining tag; a non-numeric id makes `parseInt`
     * throw, which falls back to the default tab.
     */
    public int sortId;
    /**
     * Set to true in the finally block of every successful list response, whatever its content.
     */
    public boolean dataIsInView = false;


    protected Boolean columnHiddenAll;

    @Override
    protected void getModuleData() {
        super.getModuleData();
        columnHiddenAll = ConvertUtils.toBoolean( ConfigureUtils.getMultiValue(module_data,"attrs/columnHiddenAll",""));
    }

    /**
     * With no column URL there is no request: the default tab is set and both loading layouts are
     * hidden. Otherwise cached tags are shown with `show(true)`, and the network request always
     * follows, so tabs can be set twice.
     */
    public void loadTab() {
        final String url = ConfigureUtils.getUrl(api_data, "contribute_column");
        if (Util.isEmpty(url)){
            setDefaultTag();
            mRequestLayout.setVisibility(View.GONE);
            mLoadingFailureLayout.setVisibility(View.GONE);
        }else{
            DBListBean dbListBean = (DBListBean) Util.find(fdb,DBListBean.class,url);
            if (dbListBean != null){
            try {
                tagList = ContributeJsonUtil.getSubmitTag(dbListBean.getData());
                if (tagList != null && tagList.size() > 0){
                    // When `columnHiddenAll` is set, tags whose data id is "0" are removed before
                    // the tabs are built.
                    if(columnHiddenAll) {
                        for (int i = 0; i < tagList.size(); i++) {
                            if (TextUtils.equals(tagList.get(i).getDataId(), "0")) {
                                tagList.remove(i);
                            }
                        }
                    }
                    ArrayList<TabData> tabDatas = new ArrayList<>();
                    for (int i = 0; i < tagList.size(); i++) {
                        tabDatas.add(new TabData(tagList.get(i).getName(),tagList.get(i)));
                        sortId = Integer.parseInt( tagList.get(0).getDataId());
                    }
                    setTabs(tabDatas);
                }
                show(true);
            } catch (Exception e) {
                setDefaultTag();
            }finally {
                // Both loading layouts are hidden whether the cached parse succeeded or fell back.
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
            }
            mDataRequestUtil.request(url,new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String info) {
                    try {
                        // Unlike the refresh path in the list, this path caches the response only
                        // after it passes validation.
                        if (!ValidateHelper.isValidData(mActivity, info, false)) {
                            setDefaultTag();
                            return;
                        }
                        Util.save(fdb, DBListBean.class, info, url);
                        tagList = ContributeJsonUtil.getSubmitTag(info);
                        if (tagList == null || tagList.size() == 0) {
                            setDefaultTag();
                            return;
                        }

                        ArrayList<TabData> tabDatas = new ArrayList<>();
                        if (tagList != null && tagList.size() > 0) {
                            if(columnHiddenAll) {
                                for (int i = 0; i < tagList.size(); i++) {
                                    if (TextUtils.equals(tagList.get(i).getDataId(), "0")) {
                                        tagList.remove(i);
                                    }
                                }
                            }
                            for (int i = 0; i < tagList.size(); i++) {
                                tabDatas.add(new TabData(tagList.get(i).getName(),tagList.get(i)));
                                sortId = Integer.parseInt( tagList.get(0).getDataId());
                            }
                            setTabs(tabDatas);
                        }
                        show(false);
                    } catch (Exception e) {
                        setDefaultTag();
                        e.printStackTrace();
                    }finally {
                        mRequestLayout.setVisibility(View.GONE);
                        mLoadingFailureLayout.setVisibility(View.GONE);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // Builds the same single tab as `setDefaultTag`, and also hides the layouts,
                    // because that helper does not hide them itself.
                    ArrayList<TabData> tabDatas = new ArrayList<>();
                    // `getResources` needs the fragment to be attached, so a detached fragment
                    // gets an empty tab name.
                    tabDatas.add(new TabData("NO",isAdded()?getResources().getString(R.string.all):""));
                    setTabs(tabDatas);
                    show(false);
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Callers reach this from inside try blocks whose finally hides the loading layouts.
     */
    private void setDefaultTag() {
        ArrayList<TabData> tabDatas = new ArrayList<>();
        tabDatas.add(new TabData("NO",isAdded()?getResources().getString(R.string.all):""));
        setTabs(tabDatas);
        show(false);
    }

    public void setTabs(ArrayList<TabData> tabDatas){
    }
    /**
     * `isLocal` is true when the tabs came from the cache and false for network or default tabs.
     */
    public void show(boolean isLocal){}

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {

        final DataListAdapter adapter = xListLayout.getAdapter();
        if (adapter == null) {
            return;
        }

        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getCount();
        }
        String params = "";
        if (tagList != null && tagList.size() > 0) {
            params = "&sort_id=" + sortId;
        }
        final String url = ConfigureUtils.getUrl(api_data, "contribute_show")
                + "&offset=" + offset + params;

        // Cached entries are keyed by the full URL, including offset and `sort_id`, so each
        // column's first page is cached separately.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                final ArrayList<ContributeBean> items = ContributeJsonUtil.getSubmitList(dbListBean.getData());
                if (items != null && items.size() != 0) {
                    adapter.clearData();
                    // The refresh indicator height is 60 scaled by screen density.
                    xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                    xListLayout.setRefreshTime(dbListBean.getSave_time());
                    adapter.appendData(items);
                    xListLayout.showData(false);
                }
            }
        }

        // The network request is skipped entirely when the list layout reports it is local.
        if (!xListLayout.isLocal()) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String poi) {
                            try {
                                // An invalid reply clears the list on refresh; on load-more it
                                // toasts and stops further paging.
                                if (!ValidateHelper.isValidData(mActivity, poi)) {
                                    if (isRefresh) {
                                        adapter.clearData();
                                    }
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext, isAdded()?getResources().getString(R.string.no_more_data):"", 0);
                                        xListLayout.setPullLoadEnable(false);
                                    }
                                    return;
                                }
                                if (isRefresh) {
                                    Util.save(fdb, DBListBean.class, poi, url);
                                }
                                final ArrayList<ContributeBean> items = ContributeJsonUtil.getSubmitList(poi);
                                if (items.size() == 0) {
                                    if (isRefresh) {
                                        adapter.clearData();
                                    }
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext, isAdded()?getResources().getString(R.string.no_more_data):"", 0);
                                    }
                                } else {
                                    if (isRefresh) {
                                        adapter.clearData();
                                        xListLayout.updateRefreshTime();
                                    }
                                    adapter.appendData(items);
                                }
                                // A page of 10 or more items allows further loading; a page of 7,
                                // for example, disables it.
                                xListLayout.setPullLoadEnable(items.size() >= 10);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dataIsInView = true;
                                xListLayout.showData(true);
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String poi) {
                            xListLayout.showFailure();
                            ValidateHelper.showFailureError(mActivity,poi);
                        }
                    }
            );
        }

    }
}
