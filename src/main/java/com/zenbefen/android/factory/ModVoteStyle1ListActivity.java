/*
 * Lists the vote items of one category in a standalone screen. onCreate reads the category id and
 * title from the bundle, sets up the adapter and action bar, and calls firstLoad. onLoadMore then
 * builds a paged URL, shows the cached first page on refresh and fetches from the network.
 * Registration with LoginUtil in onCreate is undone in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.adapter.VoteListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VoteJsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModVoteStyle1ListActivity extends BaseSimpleActivity implements DataLoadListener{

    private ListViewLayout mListView;
    /**
     * Gates left2Right. While it is true, the swipe-back behaviour of the base class runs.
     */
    private boolean         mCanScroll2Left = true;
    private String          url;
    private String          id;
    private String          title;
    /**
     * Holds only the most recently parsed page. The adapter keeps the accumulated rows.
     */
    private ArrayList<VoteBean> list = new ArrayList<>();
    private VoteListAdapter adapter;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mListView = new ListViewLayout(mContext, null);
        setContentView(mListView);
        id = bundle.getString("id");
        title = bundle.getString("title");
        adapter = new VoteListAdapter(mContext, title,sign);
        adapter.setModuleData(module_data);
        mListView.setAdapter(adapter);
        // Title priority: bundle title, then the module's configured name, then an empty string.
        if (!Util.isEmpty(title)) {
            actionBar.setTitle(title);
        }else if(module_data!=null) {
            actionBar.setTitle(module_data.get("name"));
        }else{
            actionBar.setTitle("");
        }

        mListView.setListLoadCall(this);
        mListView.setEmptyImage(R.drawable.favor_nodata_2x);
        mListView.firstLoad();

        LoginUtil.getInstance(mContext).register(this);
    }

    @Override
    public void left2Right() {
        if (mCanScroll2Left) {
            super.left2Right();
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {

        // For example, base + "&sortid=7" on refresh. On load-more with 40 rows already shown,
        // "&offset=40" is added, so each page has its own URL and cache key.
        url = ConfigureUtils.getUrl(api_data,"vote_list") + "&sortid=" + id;
        if (!isRefresh) {
            url = url + "&offset=" + adapter.getCount();
        }
        DBDetailBean dbBean = Util.find(fdb, DBDetailBean.class, url.toString());
        // The cache is used only on refresh. Cached later pages are never shown, so offsets cannot
        // get out of step.
        if (dbBean != null && isRefresh) {
            try {
                list = VoteJsonUtil.getVoteList(dbBean.getData());
                if (isRefresh) adapter.clearData();
                adapter.appendData(list);
                mListView.updateRefreshTime(dbBean.getSave_time());
                mListView.showData(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // Invalid data shows the empty state and is neither cached nor parsed.
                if (!ValidateHelper.isValidData(mContext, t)) {
                    mListView.showEmpty();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, t, url.toString());

                try {

                    list = VoteJsonUtil.getVoteList(t);
                    if (isRefresh) adapter.clearData();
                    adapter.appendData(list);
                    // A page of 20 rows or fewer disables further loading. This means a final page
                    // of exactly 20 also stops paging.
                    if (list.size() <= 20) {
                        mListView.setPullLoadEnable(false);
                    }
                    // An empty page shows the base class's failure layout in addition to the
                    // list's own data view.
                    if (list.size() <= 0) {
                        mLoadingFailureLayout.setVisibility(View.VISIBLE);
                    }
                    mListView.updateRefreshTime();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mListView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast tells a missing connection apart from a server or request error.
                // Either way the list switches to its failure view.
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
                mListView.showFailure();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        LoginUtil.getInstance(mContext).unregister(this);
    }

}
