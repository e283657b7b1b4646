/*
 * Shows the same paged category vote list as ModVoteStyle1ListActivity, but as an embeddable
 * fragment. The category comes from the fragment arguments, either as an id or as a raw
 * "mxu_params" query string. getParams must run before the adapter is built because the adapter
 * takes the title. onLoadMore shows the cached first page on refresh, fetches from the network,
 * and stops paging after a short page.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.VoteListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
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

public class ModVoteStyle1ListFragment extends BaseSimpleFragment implements DataLoadListener{

    private ListViewLayout mListView;
    /**
     * Gates left2Right. While it is true, the base class behaviour runs.
     */
    private boolean         mCanScroll2Left = true;
    private String          url;
    private String          id;
    private String          title;
    private ArrayList<VoteBean> list = new ArrayList<>();
    private VoteListAdapter adapter;
    private String params;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mListView = new ListViewLayout(mContext, null);
        getParams();
        adapter = new VoteListAdapter(mContext, title,sign);
        adapter.setModuleData(module_data);
        mListView.setAdapter(adapter);
        // When no title argument exists, the module's configured name is shown instead.
        actionBar.setTitle(TextUtils.isEmpty(title)?module_data.get("name"):title);

        mListView.setListLoadCall(this);
        mListView.setEmptyImage(R.drawable.favor_nodata_2x);
        mListView.firstLoad();
        LoginUtil.getInstance(mContext).register(this);
        return mListView;
    }

    private void getParams() {
        // Without arguments, id, title and params all stay null, and the URL then ends in
        // "&sortid=null".
        if(getArguments()!=null) {
            id = getArguments().getString("id");
            title = getArguments().getString("title");
            params = getArguments().getString("mxu_params");
        }
    }

    @Override
    public void left2Right() {
        if (mCanScroll2Left) {
            super.left2Right();
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        url = ConfigureUtils.getUrl(api_data,"vote_list");

        if(!TextUtils.isEmpty(params)){
            // Params that use "id=" but not "sortid=" have every "id=" replaced. For example,
            // "&id=5" becomes "&sortid=5". Params that already contain "sortid=", or contain no id
            // at all, are appended unchanged.
            if(!params.contains("sortid=") && params.contains("id=")){
                url+=params.replace("id=","sortid=");
            }else{
                url+=params;
            }
        }else{
            url+="&sortid=" + id;
        }

        // Load-more adds the current row count as the offset, for example "&offset=20" after one
        // page of 20.
        if (!isRefresh) {
            url += "&offset=" + adapter.getCount();
        }

        DBDetailBean dbBean = Util.find(fdb, DBDetailBean.class, url.toString());
        // A cached response is shown only for a refresh, and only for this exact URL.
        if (isRefresh && dbBean != null) {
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

        mDataRequestUtil.request(url.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // Invalid data shows the empty state and is not saved.
                if (!ValidateHelper.isValidData(mContext, t)) {
                    mListView.showEmpty();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, t, url.toString());

                try {

                    list = VoteJsonUtil.getVoteList(t);
                    if (isRefresh) adapter.clearData();
                    adapter.appendData(list);
                    // A page of 20 rows or fewer is treated as the last page and disables
                    // pull-load.
                    if (list.size() <= 20) {
                        mListView.setPullLoadEnable(false);
                    }
                    // An empty page also shows the base failure layout.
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
                // A toast explains the failure, then the failure view is shown.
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getContentView.
        LoginUtil.getInstance(mContext).unregister(this);
    }

}
