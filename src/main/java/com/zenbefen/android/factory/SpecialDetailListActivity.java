/*
 * Shows the contents of one special column as a paged list, loading the first page from the local
 * cache and then from the network. onCreate builds the list view and adapter, then starts a
 * refresh through onLoadMore, which this activity also serves as the list's load callback. Both
 * the cached and network paths parse the same JSON with SpecialListJsonUtil and append into the
 * shared adapter, whose item count sets the next page's offset.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.SpecialDetailListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modspecialbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class SpecialDetailListActivity extends BaseSimpleActivity implements DataLoadListener {

    private ListViewLayout mListView;
    private SpecialDetailListAdapter adapter;
    private String title;
    private String id;
    private String specialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is built in code and set as the whole content view rather than inflated
        // from a layout.
        mListView = new ListViewLayout(mContext, null);
        adapter = new SpecialDetailListAdapter(mContext, null, fdb, specialType);

        // Card spacing comes from module configuration with 0 as the default, converted to pixels
        // and used as symmetric padding on the list.
        int h = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_horizontal_space", 0));
        int v = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", 0));
        mListView.setPadding(h, v, h, v);
        mListView.setAdapter(adapter);
        adapter.setModuleData(module_data);
        mListView.setEmptyImage(R.drawable.favor_nodata_2x);
        mListView.setListLoadCall(this);
        setContentView(mListView);
        // Starts the first load as a refresh, so the request uses offset 0 and may show cached
        // data first.
        onLoadMore(mListView, true);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        title = bundle.getString("title");
        id = bundle.getString("id");
        specialType = bundle.getString("specialType");
        actionBar.setTitle(Util.isEmpty(title) ? "" : title);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // A refresh always asks for offset 0; a load-more uses the number of items already shown,
        // so with 20 items loaded the next request carries offset=20.
        String url = ConfigureUtils.getUrl(api_data, "special_column_content") + "&special_column_id=" + id + "&offset="
                + (isRefresh ? 0 : adapter.getCount());
        // The cache is only consulted on a refresh with an empty list, so cached rows never
        // overwrite data already on screen. The same URL string is the cache key, which is why it
        // is built before this check.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                try {
                    ArrayList<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(bean.getData());
                    adapter.clearData();
                    xListLayout.setRefreshTime(bean.getSave_time());
                    adapter.appendData(list);
                    // Cached data is shown with showData(false), and the network request below
                    // still runs and replaces it on success.
                    xListLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // The refresh indicator is stopped before validation so it ends whether or not the
                // response is usable.
                mListView.stopListRefresh(true);
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        ArrayList<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(response);
                        // A refresh replaces the list and stamps the current time; a load-more
                        // only appends.
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.setRefreshTime("" + System.currentTimeMillis());
                        }
                        adapter.appendData(list);
                        mListView.showData(true);
                        if (list != null && list.size() > 0) {
                            // A page of fewer than 10 items is taken as the last one: 7 items
                            // disable pull-to-load, 10 or more keep it on. An empty or null list
                            // leaves the setting unchanged.
                            mListView.setPullLoadEnable(list.size() < 10 ? false : true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure on a load-more stops further paging, while a failed
                        // refresh keeps the current setting.
                        if (!isRefresh) {
                            mListView.setPullLoadEnable(false);
                        }
                    }

                } else {
                    if (!isRefresh) {
                        mListView.setPullLoadEnable(false);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Network errors show the failure state for both refresh and load-more.
                mListView.showFailure();
            }
        });
    }
}
