/*
 * Shows a reading-history list, either from the local browse-history database or from a cloud
 * endpoint, depending on the cloudHistory config flag. Items are sorted newest first.
 * getBrowseHistoryList then records in keys the first position of each day group (today,
 * yesterday, earlier), and a floating item decoration draws those groups as section headers.
 * Whenever there is data, a clear item sits in the action bar. Confirming its dialog wipes the
 * local table, the adapter and, in cloud mode, the remote history, then shows an empty view. That
 * empty view's link posts a tab-change event and closes the screen.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModUserCenterStyle11HistoryAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.MixListFloatingItemDecoration;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing RecyclerDataLoadListener lets the list layout pass cloud loads to onLoadMore once
 * this activity is registered with setListLoadCall.
 */
public class ModUserCenterStyle11HistoryActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    /**
     * Root container that holds the list and, when there is nothing to show, the empty view added
     * on top of it.
     */
    private RelativeLayout mContentView;

    private ModUserCenterStyle11HistoryAdapter modUserCenterStyle11HistoryAdapter;
    /**
     * "1" selects cloud mode; any other value, including the default "0", reads the local
     * database.
     */
    private String cloudHistory;
    private RecyclerViewLayout xRefreshRecycleView;
    /**
     * Maps an adapter position to the header label drawn above that row; it is cleared and rebuilt
     * on each grouping pass.
     */
    private Map<Integer, String> keys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which branches on cloudHistory and may group local data into
        // keys straight away.
        initDatas();
        initViews();
        setContentView(mContentView);
    }

    private void initDatas() {
        cloudHistory = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0");
        keys = new HashMap<>();
    }

    private void initViews() {
        mContentView = new RelativeLayout(mContext);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        mContentView.addView(xRefreshRecycleView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mContentView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // fdb is the same database handle that BrowseHistoryDBUtil reads and clears and that
        // onLoadMore caches into.
        modUserCenterStyle11HistoryAdapter = new ModUserCenterStyle11HistoryAdapter(mContext, sign, fdb);
        xRefreshRecycleView.setAdapter(modUserCenterStyle11HistoryAdapter);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        xRefreshRecycleView.setListLoadCall(this);

        // Both modes turn off pull gestures. The cloud branch loads once through startRefresh and
        // the listener set above, while the local branch reads the database synchronously.
        if (TextUtils.equals("1", cloudHistory)) {
            xRefreshRecycleView.setPullLoadEnable(false);
            xRefreshRecycleView.setPullRefreshEnable(false);
            xRefreshRecycleView.startRefresh();
        } else {
            xRefreshRecycleView.setPullLoadEnable(false);
            xRefreshRecycleView.setPullRefreshEnable(false);
            getLocalHistoryData();
        }

    }

    private void getLocalHistoryData() {
        ArrayList<BrowseHistoryBean> list = (ArrayList<BrowseHistoryBean>) BrowseHistoryDBUtil.getList(fdb);
        if (null != list && list.size() > 0) {
            Collections.sort(list, new Comparator<BrowseHistoryBean>() {
                @Override
                public int compare(BrowseHistoryBean o1, BrowseHistoryBean o2) {
                    // Newest save time first, which the header grouping depends on.
                    long t1 = o1.getSaveTime();
                    long t2 = o2.getSaveTime();
                    // Compares instead of subtracting, so large long gaps cannot overflow an int
                    // result; with t1=100 and t2=200 it returns 1, putting o2 before o1.
                    return t2 > t1 ? 1 : (t2 < t1 ? -1 : 0);
                }

            });
            // Grouping runs on the sorted list, and the adapter is then refilled with that same
            // list, so the positions in keys match adapter positions.
            getBrowseHistoryList(list);
            modUserCenterStyle11HistoryAdapter.clearData();
            modUserCenterStyle11HistoryAdapter.appendData(list);
            xRefreshRecycleView.showData(true);
        } else {
            initEmptyView();
        }
    }

    private void initEmptyView() {
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setPullRefreshEnable(false);
        // No parent is given here; the layout params come from the addView call below.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.mix_usercenter_history_empty_layout, null);
        TextView jumpTV = (TextView) emptyView.findViewById(R.id.mix_uhel_tv_jump);
        jumpTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posts "event_tab_chane" to the module named by indexModuleSign (default
                // "zixun"), then finish closes this screen.
                EventUtil.getInstance().post(
                        ConfigureUtils.getMultiValue(module_data, "attrs/indexModuleSign", "zixun"), "event_tab_chane",
                        null);
                finish();
            }
        });
        mContentView.addView(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

    }

    private void getBrowseHistoryList(List list) {
        // With no items, the clear menu is not added and keys and the decoration are left as they
        // were.
        if (list == null || list.size() == 0) {
            return;
        }
        // Removing before adding keeps a single menu with id 10, which onMenuClick maps to the
        // clear dialog.
        actionBar.removeMenu(10);
        TextView tv = Util.getNewTextView(mContext);
        tv.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#DC3C38"));
        tv.setText(getResources().getString(R.string.mix_clear));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        actionBar.addMenu(10, tv);

        keys.clear();
        // Yesterday's start is today's start minus 86,400,000 ms, one day in milliseconds.
        long mToday = getDayBegin();
        long mYeasday = mToday - 24 * 60 * 60 * 1000;
        boolean isCheckToDay = false;
        boolean isCheckYeasday = false;
        // Each label is placed only at the first index of its range, which works because the list
        // is newest first. For example, items from today, today, yesterday and three days ago give
        // {0: today, 2: yesterday, 3: earlier}.
        for (int i = 0; i < list.size(); i++) {
            long time = 0;
            // Local items are grouped by save time, the same key the local sort uses.
            if (!TextUtils.equals("1", cloudHistory)) {
                BrowseHistoryBean bean = (BrowseHistoryBean) list.get(i);
                time = bean.getSaveTime();
            } else {
                try {
                    CloudHistoryBean cloudHistoryBean = (CloudHistoryBean) list.get(i);
                    // create_time holds seconds, so it is scaled to milliseconds. If parsing
                    // fails, time stays 0, and the item lands in the earlier group.
                    time = Long.parseLong(cloudHistoryBean.getCreate_time()) * 1000;
                } catch (Exception e) {
                }
            }
            // Today covers [mToday, ∞) and yesterday covers [mYeasday, mToday).
            if (time >= mToday) {
                if (!isCheckToDay) {
                    isCheckToDay = true;
                    keys.put(i, "今天");
                }
            } else if (mYeasday <= time && time < mToday) {
                if (!isCheckYeasday) {
                    isCheckYeasday = true;
                    keys.put(i, "昨天");

                }
            } else if (mYeasday > time) {
                keys.put(i, "更早");
                // Every later item is older still and needs no label, so the scan stops at the
                // first earlier item.
                break;
            }
        }
        initItemDecoration();

    }

    /**
     * Builds a new decoration over the current keys map each time the history is regrouped.
     */
    private void initItemDecoration() {
        MixListFloatingItemDecoration floatingItemDecoration = new MixListFloatingItemDecoration(mContext,
                ColorUtil.getColor("#dcdcdc"), 0, 0);
        floatingItemDecoration.setKeys(keys);
        // Header height is 30dp converted to pixels for the current display density.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics()));
        floatingItemDecoration.setmBackColor(ColorUtil.getColor("#F1F1F1"));
        floatingItemDecoration.setTextSize(13);
        floatingItemDecoration.setTextColor(Color.parseColor("#555555"));
        floatingItemDecoration.setTitlePadding(Util.toDip(16), 0);
        xRefreshRecycleView.setDivider(floatingItemDecoration);
    }

    /**
     * Returns the start of the current day in the default time zone, as epoch milliseconds.
     */
    public Long getDayBegin() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.SECOND, 00);
        cal.set(Calendar.MINUTE, 00);

        cal.set(Calendar.MILLISECOND, 01);

        return cal.getTimeInMillis();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.mix_read_history));
        actionBar.setTitleTextSize(17);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case 10:
                showDialog();
                break;
            default: {
                super.onMenuClick(mid, v);
                break;
            }
        }
    }

    private void showDialog() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(getResources().getString(R.string.mix_clear_history));
        // A null listener means the cancel button only closes the dialog.
        dialog.addButton(getResources().getString(R.string.mix_cancle), null);
        dialog.addButton(getResources().getString(R.string.mix_ok), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Order on confirm: local table, adapter contents, remote history (cloud mode
                // only), empty view, then removal of the clear menu.
                BrowseHistoryDBUtil.clear(fdb);
                modUserCenterStyle11HistoryAdapter.clearData();
                modUserCenterStyle11HistoryAdapter.notifyDataSetChanged();
                cloudHistoryClear();
                initEmptyView();
                actionBar.removeMenu(10);
            }
        });
        dialog.show();
    }

    private void cloudHistoryClear() {
        if (TextUtils.equals("1", cloudHistory)) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_del");
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String result) {
                    // The reply is a JSON array. When its first object has status "1", the
                    // copywriting text from that object is shown as a toast; any other status
                    // shows nothing.
                    if (ValidateHelper.isHogeValidData(mContext, result, true)) {
                        try {
                            JSONObject ojb = new JSONArray(result).getJSONObject(0);
                            if (TextUtils.equals("1", JsonUtil.parseJsonBykey(ojb, "status"))) {
                                CustomToast.showToast(mContext, JsonUtil.parseJsonBykey(ojb, "copywriting"), 0);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    ValidateHelper.showFailureError(mActivity, error);
                }
            });
        }
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_list");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                try {
                    if (ValidateHelper.isValidData(mActivity, result, false)) {
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                        ArrayList<CloudHistoryBean> beans = JsonUtil.getCloudHistoryList(result);
                        Collections.sort(beans, new Comparator<CloudHistoryBean>() {

                            @Override
                            public int compare(CloudHistoryBean o1, CloudHistoryBean o2) {
                                // A non-numeric create_time throws inside sort. The outer catch
                                // then skips the append, and finally still shows the list.
                                long o1_time = Long.parseLong(o1.getCreate_time());
                                long o2_time = Long.parseLong(o2.getCreate_time());
                                if (o2_time > o1_time) {
                                    return 1;
                                } else if (o2_time < o1_time) {
                                    return -1;
                                } else {
                                    return 0;
                                }

                            }
                        });

                        // An empty reply shows the empty view on refresh, and a no-more-data toast
                        // on load-more.
                        if (beans.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            } else {
                                initEmptyView();
                            }
                        } else {
                            if (isRefresh) {
                                modUserCenterStyle11HistoryAdapter.clearData();
                            }
                            modUserCenterStyle11HistoryAdapter.appendData(beans);
                        }
                        // Regroups over every adapter item, not just the new beans, so headers
                        // stay right after an append. In cloud mode the items are read as
                        // CloudHistoryBean.
                        getBrowseHistoryList(modUserCenterStyle11HistoryAdapter.getItems());
                    } else {
                        // Invalid data shows the empty view only on a refresh that leaves the
                        // adapter with no items.
                        if (isRefresh) {
                            if (modUserCenterStyle11HistoryAdapter.getAdapterItemCount() == 0) {
                                initEmptyView();
                            }
                        }
                    }
                } catch (Exception e) {
                    // the list is shown in finally
                } finally {
                    // Runs on the success path and after a caught exception, so the loading state
                    // always ends.
                    xRefreshRecycleView.showData(true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A network error switches the list to its failure state as well as showing the
                // error message.
                xRefreshRecycleView.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });

    }

}
