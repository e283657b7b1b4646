/*
 * Shows a scrollable list of spots under a header that holds an optional search bar and a
 * scrolling strip of notices. onLoadMore builds three request URLs from the same "live_spot_list"
 * endpoint that differ only in show_tailer (1 for notices, 2 for live items, 0 for past records,
 * which alone carry offset and count). On a fresh refresh it first fills the list from cached
 * DBListBean rows keyed by those URLs, then chains network calls notice → living → record; each
 * step moves on to the next on success, invalid data, exception or error. spotLists collects live
 * items then records across the chain, and only the record step pushes it into the adapter. A
 * load-more skips straight to the record step.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Spot7SortListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 分类列表
 */
public class ModSpotStyle7SortFragment extends BaseSimpleFragment implements RecyclerDataLoadListener, View.OnClickListener {
    /**
     * Root view returned by getContentView; the header, adapter and load listener are all attached
     * to it.
     */
    private RecyclerViewLayout recyclerViewLayout;
    private View mHeaderView;
    private TextView headerNoticeNum;

    private Spot7SortListAdapter adapter;

    /**
     * Set to false after the first completed load so the one-time 44dp scroll happens only once
     * per fragment instance.
     */
    private boolean isFirst = true;

    private RelativeLayout rl_spot_search_layout;
    private EditText spotSearchText;

    private String id_2;
    private String url01;//公告
    private String url02;//正在直播
    private String url03;//往期回顾
    /**
     * Accumulator shared by the request chain: cleared at the start of a refresh, filled with live
     * items then records, and handed to the adapter in the record step.
     */
    private ArrayList<SpotBean> spotLists;
    private ArrayList<SpotBean> noticeList;//公告列表
    /**
     * Its size is subtracted from the adapter count to get the record offset for load-more, so it
     * must reflect the live items currently shown.
     */
    private ArrayList<SpotBean> livingList;//正在直播列表
    /**
     * Holds only the most recent record page; load-more appends just this list, and its size
     * decides whether further paging is enabled.
     */
    private ArrayList<SpotBean> recordList;//往期回顾列表

    private boolean isShowSearch;// 是否显示搜索

    private int searchActionBarBg;//搜索页面状态栏背景色
    private int searchActionBarTitleColor;//搜索页面状态栏字体颜色

    private String fid;
    /**
     * Either "&sid=" plus the id, or null when the id is empty; it is appended to all three URLs
     * and passed to the notice page.
     */
    private String params;

    private LinearLayout headerNotice;
    private MarqueeView headerMarqueeView;

    public ModSpotStyle7SortFragment() {
    }

    /**
     * params is set only for a non-empty id, so it stays null otherwise and
     * TextUtils.isEmpty(null) makes the URL builders append nothing.
     */
    public ModSpotStyle7SortFragment(String sign, Map<String, String> api_data, Map<String, String> module_data,
                                     String id, String fid, boolean isShowSearch, int searchActionBarBg, int searchActionBarTitleColor) {
        this.sign = sign;
        this.api_data = api_data;
        this.module_data = module_data;
        this.id_2 = id;
        this.fid = fid;
        this.isShowSearch = isShowSearch;
        this.searchActionBarBg = searchActionBarBg;
        this.searchActionBarTitleColor = searchActionBarTitleColor;
        if (!Util.isEmpty(id)) {
            this.params = "&sid=" + id;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This screen draws its own header, so the base class's action bar is both flagged hidden and
     * removed from layout.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh view tree on every call; detaching from any existing parent avoids the
     * IllegalStateException Android throws when a view that already has a parent is added
     * elsewhere.
     */
    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        initViews();
        ViewGroup parent1 = (ViewGroup) recyclerViewLayout.getParent();
        if (parent1 != null) {
            parent1.removeView(recyclerViewLayout);
        }
        return recyclerViewLayout;
    }

    /**
     * Order matters: header, adapter and load listener are attached before startRefresh so the
     * first load finds everything in place.
     */
    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);

        mHeaderView = mLayoutInflater.inflate(R.layout.spot7_sort_header_layout, null);
        rl_spot_search_layout = (RelativeLayout) mHeaderView.findViewById(R.id.rl_spot7_search_layout);

        if (isShowSearch) {
            spotSearchText = (EditText) mHeaderView.findViewById(R.id.spot7_search_text);

            // This looks up the same EditText as the field; making it non-focusable means a tap
            // triggers the click listener that opens the search page instead of raising the
            // keyboard.
            EditText spotSearchText = (EditText) mHeaderView.findViewById(R.id.spot7_search_text);
            rl_spot_search_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            spotSearchText.setFocusable(false);

            this.spotSearchText.setOnClickListener(this);
            this.spotSearchText.setFocusable(false);

            rl_spot_search_layout.setVisibility(View.VISIBLE);
        } else {
            rl_spot_search_layout.setVisibility(View.GONE);
        }

        headerNotice = (LinearLayout) mHeaderView.findViewById(R.id.spot7_sort_header_notice);
        headerNoticeNum = (TextView) mHeaderView.findViewById(R.id.spot7_sort_header_notice_num);
        headerMarqueeView = (MarqueeView) mHeaderView.findViewById(R.id.spot7_sort_header_marqueeView);
        headerNotice.setOnClickListener(this);
        // 通告隐藏
        headerNotice.setVisibility(View.GONE);

        recyclerViewLayout.setHeaderView(mHeaderView);
        spotLists = new ArrayList<>();
        adapter = new Spot7SortListAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.startRefresh();
    }

    @Override
    public void left2Right() {

    }

    /**
     * 公告数据
     */
    public void initMarqueeData(final List<SpotBean> list) {
        headerNotice.setVisibility(View.VISIBLE);
        headerNoticeNum.setText(String.valueOf(list.size()));

        headerMarqueeView.setNewsList(list);
        headerMarqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object object) {
                SpotBean model = (SpotBean) object;
                TextView textView = Util.getNewTextView(mContext);
                if (model != null) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.live_color_4D4D4D));

                    textView.setTextSize(12);
                    textView.setSingleLine();
                    textView.setText(model.getTitle());
                }
                return textView;
            }
        });
        headerMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View object) {
                Bundle bundle = new Bundle();
                bundle.putInt("SearchActionBarBg", searchActionBarBg);
                bundle.putInt("SearchActionBarTitleColor", searchActionBarTitleColor);
                bundle.putString("params", params);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle7Notice", null), "", "", bundle);
            }
        });

        headerMarqueeView.start();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isNewRefresh) {
        // For load-more the adapter holds live items plus records, but record paging counts
        // records only; e.g. 3 live items and 20 records give 23 − 3 = 20 as the next offset. A
        // refresh always uses offset 0.
        int offset = 0;
        if (!isNewRefresh) {
            offset = adapter.getAdapterItemCount() - getLivingCount();
        }

        // URLs are rebuilt on every call so url03 carries the current offset; on refresh offset is
        // 0, which keeps url03 identical to the key the cache was saved under.
        url01 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=" + 1 + (TextUtils.isEmpty(params) ? "" : params);// 公告地址
        url02 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=" + 2 + (TextUtils.isEmpty(params) ? "" : params);// 正在直播地址
        url03 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&show_tailer=" + 0 + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + (TextUtils.isEmpty(params) ? "" : params);// 往期回顾地址

        // 首次刷新时先展示缓存数据
        if (isNewRefresh && adapter.getAdapterItemCount() == 0) {
            if (spotLists != null) {
                spotLists.clear();
            }
            DBListBean dbListBean01 = (DBListBean) Util.find(fdb, DBListBean.class, url01);
            DBListBean dbListBean02 = (DBListBean) Util.find(fdb, DBListBean.class, url02);
            DBListBean dbListBean03 = (DBListBean) Util.find(fdb, DBListBean.class, url03);
            String data_01 = "";
            String data_02 = "";
            String data_03 = "";

            if (dbListBean01 != null) {
                data_01 = dbListBean01.getData();
                if (!Util.isEmpty(data_01)) {
                    ArrayList<SpotBean> newItems = SpotJsonUtil.getSpotList(data_01);
                    if (newItems != null && newItems.size() > 0) {
                        initMarqueeData(newItems);
                    }
                }
            }

            if (dbListBean02 != null) {
                data_02 = dbListBean02.getData();
                if (!Util.isEmpty(data_02)) {
                    ArrayList<SpotBean> newItems = SpotJsonUtil.getSpotList(data_02);
                    if (newItems != null && newItems.size() > 0) {
                        spotLists.addAll(newItems);
                    }
                }
            }
            if (dbListBean03 != null) {
                data_03 = dbListBean03.getData();
                if (!Util.isEmpty(data_03)) {
                    ArrayList<SpotBean> newItems = SpotJsonUtil.getSpotList(data_03);
                    if (newItems != null && newItems.size() > 0) {
                        spotLists.addAll(newItems);
                    }
                }
            }

            adapter.clearData();
            adapter.appendData(spotLists);
            if (adapter.getAdapterItemCount() > 0) {
                recyclerViewLayout.showData(true);
            }
        }
        // Emptied again whether or not the cache was used, so the network chain starts from an
        // empty accumulator.
        if (isNewRefresh) {
            if (spotLists != null) {
                spotLists.clear();
            }
        }
        // A refresh runs the whole three-step chain; a load-more only fetches the next record
        // page.
        if (isNewRefresh) {
            getNoticeData(isNewRefresh);
        } else {
            getRecordData(isNewRefresh);
        }
    }

    /**
     * Returns 0 when no live list has been parsed yet, so the offset then equals the adapter
     * count.
     */
    public int getLivingCount() {
        return livingList == null ? 0 : livingList.size();
    }

    /**
     * 获取公告数据
     */
    private void getNoticeData(final boolean isNewRefresh) {
        mDataRequestUtil.request(url01, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (isNewRefresh) {
                        Util.save(fdb, DBListBean.class, response, url01);
                    }

                    // On invalid data the notice list is cleared, but a marquee already filled
                    // from cache is left as it is.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isNewRefresh) {
                            if (noticeList != null) {
                                noticeList.clear();
                            }
                        }
                        return;
                    }

                    noticeList = SpotJsonUtil.getSpotList(response);
                    if (isNewRefresh) {
                        if (noticeList != null && noticeList.size() > 0) {
                            initMarqueeData(noticeList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getLivingData(isNewRefresh);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getLivingData(isNewRefresh);
            }
        });
    }

    /**
     * 正在直播
     */
    private void getLivingData(final boolean isNewRefresh) {
        mDataRequestUtil.request(url02, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (isNewRefresh) {
                        Util.save(fdb, DBListBean.class, response, url02);
                    }

                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (isNewRefresh) {
                            if (livingList != null) {
                                livingList.clear();
                            }
                        }
                        return;
                    }

                    // livingList is reassigned even on load-more, although this method is reached
                    // only from the refresh chain.
                    livingList = SpotJsonUtil.getSpotList(response);
                    if (isNewRefresh) {
                        if (livingList != null && livingList.size() > 0) {
                            spotLists.addAll(livingList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    getRecordData(isNewRefresh);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getRecordData(isNewRefresh);
            }
        });
    }

    /**
     * 往期回顾
     */
    private void getRecordData(final boolean isNewRefresh) {
        mDataRequestUtil.request(url03, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (isNewRefresh) {
                        Util.save(fdb, DBListBean.class, response, url03);
                    }
                    // An invalid record response on load-more means the end of the list: the user
                    // gets a toast and further paging is turned off. On refresh it simply ends
                    // with whatever live items were gathered.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (recordList != null) {
                            recordList.clear();
                        }
                        if (!isNewRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }

                    recordList = SpotJsonUtil.getSpotList(response);
                    if (isNewRefresh) {
                        if (recordList != null && recordList.size() > 0) {
                            spotLists.addAll(recordList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A refresh replaces all rows with spotLists (live items then records); a
                    // load-more appends only the new record page after the existing rows.
                    if (isNewRefresh) {
                        adapter.clearData();
                        adapter.appendData(spotLists);
                    } else {
                        adapter.appendData(recordList);
                    }
                    if (recordList != null && recordList.size() > 0) {
                        // Paging stays on only when a full page came back; a page shorter than
                        // DEFAULT_COUNT means no more records. An empty or null page leaves the
                        // current setting unchanged.
                        recyclerViewLayout.setPullLoadEnable(recordList.size() >= Variable.DEFAULT_COUNT);
                    }
                    recyclerViewLayout.showData(true);
                    if (isShowSearch) {
                        rl_spot_search_layout.setVisibility(View.VISIBLE);
                        // Scrolls the list 44dp once, on the first completed load only, so later
                        // refreshes keep the user's position.
                        if (isFirst) {
                            isFirst = false;
                            recyclerViewLayout.getRecyclerview().scrollBy(0, Util.dip2px(44));
                        }
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // A failed record request keeps any rows already shown, for example from cache, and
            // shows the failure view only when the list is empty. Paging is disabled either way,
            // and the connection toast appears only when the device is offline.
            @Override
            public void errorResponse(String error) {
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                    if (isShowSearch) {
                        rl_spot_search_layout.setVisibility(View.VISIBLE);
                        if (isFirst) {
                            isFirst = false;
                            recyclerViewLayout.getRecyclerview().scrollBy(0, Util.dip2px(44));
                        }
                    }
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.spot7_search_text) {
            Bundle bundle = new Bundle();
            bundle.putInt("SearchActionBarBg", searchActionBarBg);
            bundle.putInt("SearchActionBarTitleColor", searchActionBarTitleColor);

            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle7Search", null), "", "", bundle);
        } else if (viewId == R.id.spot7_sort_header_notice) {
            Bundle bundle = new Bundle();
            bundle.putInt("SearchActionBarBg", searchActionBarBg);
            bundle.putInt("SearchActionBarTitleColor", searchActionBarTitleColor);
            bundle.putString("params", params);
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle7Notice", null), "", "", bundle);
        }
    }

}
