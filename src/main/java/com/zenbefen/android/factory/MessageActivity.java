/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more. On the
 * first start the list is filled from the cached copy of the first page, if one exists, and then
 * from the network; later pages are requested with the adapter's current count as offset. A
 * refresh response that has items replaces the list and overwrites the cache under the same URL.
 * The action-bar button marks every loaded message as read and stores READALL as false, which
 * greys the button and makes later clicks do nothing.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MessageAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.WidgetJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;

/**
 * 消息列表
 */
@SuppressLint("InflateParams")
public class MessageActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Page size sent as count; a page shorter than this turns load-more off.
     */
    public static final int DETAULT_COUNT = 10;
    public static final int READALLMID = 103;
    private LinearLayout mContentView;
    private MessageAdapter adapter;
    private ListViewLayout listViewLayout;
    /**
     * Set once data is shown, from the cache or after a successful response, so onStart does not
     * reload on each return to the foreground; a network error leaves it as it was.
     */
    private boolean dataIsInView = false;
    private ArrayList<UserMessageBean> mMsgList = new ArrayList<UserMessageBean>();
    private TextView readAll;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mContentView = (LinearLayout) mLayoutInflater.inflate(R.layout.message_list, null);
        setContentView(mContentView);
        initView();
    }

    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("消息中心");
        readAll = Util.getNewTextView(mContext);
        readAll.setTextSize(Variable.DESITY * 6);
        readAll.setText("全部已读");
        readAll.setGravity(Gravity.CENTER);
        readAll.setPadding(0, 0, (int) (10f * Variable.DESITY), 0);
        readAll.setVisibility(View.GONE);
        // READALL defaults to true when never stored; true shows the button in the nav-bar title
        // color, false in the clicked-item color.
        if (SharedPreferenceService.getInstance(mContext).get("READALL", true)) {
            readAll.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/navBarTitleColor", "#ffffff"));
        } else {
            readAll.setTextColor(getResources().getColor(R.color.list_item_after_click));
        }
        actionBar.addMenu(READALLMID, readAll, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid,v);
        switch (mid) {
            case READALLMID:
                // Acts only while READALL is true; once the posted task stores false, later clicks
                // skip this block.
                if (mSharedPreferenceService.get("READALL", true)) {
                    // The work is posted to the current thread's queue and runs after this click
                    // handling returns.
                    new Handler().post(new Runnable() {
                        public void run() {
                            if (mMsgList != null && mMsgList.size() > 0) {
                                for (final UserMessageBean userMessageBean : mMsgList) {
                                    // Each message id is recorded as read under "usermessage" in
                                    // fdb, and the adapter is told to redraw.
                                    ReadedUtil.saveReaded(fdb, "usermessage", userMessageBean.getId());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            readAll.setTextColor(getResources().getColor(R.color.list_item_after_click));
                            mSharedPreferenceService.put("READALL", false);
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(10f));
        listViewLayout.setListLoadCall(this);
        adapter = new MessageAdapter(mContext, fdb, mMsgList, sign);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText("您暂时没有新的消息");
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.setBackgroundColor(Color.TRANSPARENT);
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        listViewLayout.getListView().setPullLoadEnable(true);
        listViewLayout.getListView().setDividerHeight(0);
        mContentView.addView(listViewLayout);
    }

    public void onStart() {
        super.onStart();
        // Same as !dataIsInView: the first start loads, and later starts skip unless nothing has
        // been shown yet.
        if (true != dataIsInView) {
            onLoadMore(listViewLayout, true);
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    @Override
    public void onLoadMore(DataListView xListLayout, final boolean isRefresh) {
        // Works on the adapter of the layout passed in; onStart passes listViewLayout.
        final MessageAdapter adapter = (MessageAdapter) xListLayout.getAdapter();
        int offset = 0;
        // A refresh starts at offset 0; paging uses the current item count, so with 20 items
        // loaded the URL ends in offset=20&count=10.
        if (!isRefresh) {
            offset = adapter.getCount();
        }
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/system_message") + "&offset=" + offset + "&count=" + DETAULT_COUNT;
        //首刷从缓存加载数据
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<UserMessageBean> messages = null;
                try {
                    messages = WidgetJsonUtil.getMessageList(fdb, dbListBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.clearData();
                adapter.appendData(messages);
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                xListLayout.showData(true);
                dataIsInView = true;
                listViewLayout.getListView().showRefreshProgress((int) (Variable.DESITY * 60));
            }

        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    ArrayList<UserMessageBean> list = null;
                    if (ValidateHelper.isHogeValidData(mActivity, response)) {
                        list = WidgetJsonUtil.getMessageList(fdb, response);
                        // An empty page turns load-more off; the no-more-data toast appears only
                        // when paging, not on refresh.
                        if (list.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                            listViewLayout.getListView().setPullLoadEnable(false);
                        } else {
                            // A refresh with items clears the old list first and caches the raw
                            // response under url for the next cold start.
                            if (isRefresh) {
                                adapter.clearData();
                               xListLayout.updateRefreshTime();
                                // 保存缓存数据
                                Util.save(fdb, DBListBean.class, response, url);
                            }
                            adapter.appendData(list);
                            // A short page ends paging: 7 items disables load-more, a full 10
                            // keeps it on.
                            listViewLayout.getListView().setPullLoadEnable(list.size() < DETAULT_COUNT ? false : true);
                        }
                    } else {
                        // When the response fails isHogeValidData, a refresh shows an empty list;
                        // paging leaves the list as is.
                        if (isRefresh) {
                            adapter.clearData();
                            listViewLayout.showData(true);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs even when parsing throws, since the catch is empty: every successful
                    // response marks the list as shown and makes it visible.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error a refresh empties the list, but dataIsInView is not set here,
                // so the next onStart requests again if nothing was shown before.
                ValidateHelper.showFailureError(mActivity, error);
                if (isRefresh) {
                    adapter.clearData();
                    listViewLayout.showData(true);
                }
            }
        });
    }
}
