/*
 * Builds a pull-to-refresh list of spots whose header holds an optional search box and a scrolling
 * notice strip. On a first refresh it fills the adapter from database-cached responses keyed by
 * request URL. It then chains three requests: notices (show_tailer=1) feed the marquee, while live
 * items (show_tailer=2) and records (show_tailer=0, paged by offset and count) collect in
 * spotLists and reach the adapter only when the last request ends. Load-more skips the first two
 * and fetches only the next page of records. Each step calls the next from both its success and
 * error paths, so one failure does not stop the chain.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Spot7SortListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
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
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Serves as its own data-load listener for the inner RecyclerViewLayout and as the click handler
 * for the search box and the notice header.
 */
public class SpotStyle7ReyclerViewLayout extends FrameLayout implements RecyclerDataLoadListener,View.OnClickListener{
    private View mHeaderView;
    private RelativeLayout rl_spot_search_layout;
    private EditText spotSearchText;
    // 公告区域
    private MarqueeView headerMarqueeView;
    private TextView headerNoticeNum;
    private LinearLayout headerNotice;

    private RecyclerViewLayout recyclerViewLayout;
    private Spot7SortListAdapter adapter;
    private boolean isShowSearch;
    private int searchActionBarBg;
    private int searchActionBarTitleColor;
    private Context mContext;
    private FinalDb fdb;
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    private String id_2;

    /**
     * Set to false after the first scroll that reveals the search bar, so that scroll happens once
     * per instance.
     */
    private boolean isFirst = true;

    /**
     * Holds live items followed by records during a refresh; it is cleared at the start of each
     * refresh and handed to the adapter whole when the record request ends.
     */
    private ArrayList<SpotBean> spotLists;

    /**
     * Rebuilt on every load and also used as the cache keys for saved responses, so reads and
     * writes of cached data hit the same rows.
     */
    private String url01,url02,url03;
    private String sign;
    private String fid;
    /**
     * Either "&sid=" plus the id, or null when no id is given; appended to every request URL and
     * passed to the notice screen.
     */
    private String params;

    private ArrayList<SpotBean> noticeList;
    /**
     * Its size is subtracted from the adapter count to get the record paging offset.
     */
    private ArrayList<SpotBean> livingList;
    private ArrayList<SpotBean> recordList;

    public SpotStyle7ReyclerViewLayout(Context context, String sign, String id, String fid, boolean isShowSearch, int searchActionBarBg, int searchActionBarTitleColor) {
        super(context);
        mContext = context;
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
        // Stays null when the module has no config; initViews then skips the automatic refresh,
        // because every URL is built from it.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        fdb = Util.getFinalDb();
        this.id_2 = id;
        this.fid = fid;
        this.isShowSearch = isShowSearch;
        this.searchActionBarBg = searchActionBarBg;
        this.searchActionBarTitleColor = searchActionBarTitleColor;
        if (!Util.isEmpty(id)) {
            params = "&sid=" + id;
        }
        initViews();
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        // Inflated without a parent because it is handed to the recycler layout as its header, not
        // attached here.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.spot7_sort_header_layout, null);
        rl_spot_search_layout = (RelativeLayout) mHeaderView.findViewById(R.id.rl_spot7_search_layout);
        // The search field is made non-focusable so a tap reaches onClick and opens the search
        // screen instead of raising a keyboard.
        if (isShowSearch) {
            spotSearchText = (EditText) mHeaderView.findViewById(R.id.spot7_search_text);
            EditText spot_search_text = (EditText) mHeaderView.findViewById(R.id.spot7_search_text);
            rl_spot_search_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            spot_search_text.setFocusable(false);
            spotSearchText.setOnClickListener(this);
            spotSearchText.setFocusable(false);
            rl_spot_search_layout.setVisibility(View.VISIBLE);
        } else {
            rl_spot_search_layout.setVisibility(View.GONE);
        }
        headerNotice = (LinearLayout) mHeaderView.findViewById(R.id.spot7_sort_header_notice);
        headerNoticeNum = (TextView) mHeaderView.findViewById(R.id.spot7_sort_header_notice_num);
        headerMarqueeView = (MarqueeView) mHeaderView.findViewById(R.id.spot7_sort_header_marqueeView);
        headerNotice.setOnClickListener(this);
        // Hidden until initMarqueeData receives a non-empty notice list.
        headerNotice.setVisibility(View.GONE);
        recyclerViewLayout.setHeaderView(mHeaderView);
        spotLists = new ArrayList<>();
        adapter = new Spot7SortListAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        addView(recyclerViewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (api_data != null) {
            recyclerViewLayout.startRefresh();
        }
    }

    /**
     * Can run twice in one refresh, once with cached notices and once with fresh ones; each call
     * replaces the list, re-registers both callbacks and calls start again.
     */
    public void initMarqueeData(List<SpotBean> list) {
        headerNotice.setVisibility(View.VISIBLE);
        headerNoticeNum.setText(String.valueOf(list.size()));
        headerMarqueeView.setNewsList(list);
        headerMarqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object data) {
                SpotBean bean = (SpotBean) data;
                // A null item still gets a blank TextView, so the marquee always receives a view.
                TextView title = Util.getNewTextView(mContext);
                if (bean != null) {
                    title.setTextColor(mContext.getResources().getColor(R.color.live_color_4D4D4D));
                    title.setTextSize(12.0F);
                    title.setSingleLine();
                    title.setText(bean.getTitle());
                }
                return title;
            }
        });
        headerMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View item) {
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
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // Load-more offset counts only records: with 3 live items and 20 records in the adapter,
        // offset is 23 - 3 = 20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount() - getLivingCount();
        }
        url01 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&" + "show_tailer=" + 1 + (TextUtils.isEmpty(params) ? "" : params);
        url02 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&" + "show_tailer=" + 2 + (TextUtils.isEmpty(params) ? "" : params);
        // On refresh the offset is 0, so the cache key for records is always the first page.
        url03 = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&" + "show_tailer=" + 0 + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + (TextUtils.isEmpty(params) ? "" : params);

        //先显示缓存内容
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            if (spotLists != null) {
                spotLists.clear();
            }
            DBListBean bean01 = (DBListBean) Util.find(fdb, DBListBean.class, url01);
            DBListBean bean02 = (DBListBean) Util.find(fdb, DBListBean.class, url02);
            DBListBean bean03 = (DBListBean) Util.find(fdb, DBListBean.class, url03);
            if (bean01 != null) {
                String data01 = bean01.getData();
                if (!Util.isEmpty(data01)) {
                    ArrayList<SpotBean> newItems01 = SpotJsonUtil.getSpotList(data01);
                    if (newItems01 != null && newItems01.size() > 0) {
                        initMarqueeData(newItems01);
                    }
                }
            }

            if (bean02 != null) {
                String data02 = bean02.getData();
                if (!Util.isEmpty(data02)) {
                    ArrayList<SpotBean> newItems02 = SpotJsonUtil.getSpotList(data02);
                    if (newItems02 != null && newItems02.size() > 0) {
                        spotLists.addAll(newItems02);
                    }
                }
            }

            if (bean03 != null) {
                String data03 = bean03.getData();
                if (!Util.isEmpty(data03)) {
                    ArrayList<SpotBean> newItems03 = SpotJsonUtil.getSpotList(data03);
                    if (newItems03 != null && newItems03.size() > 0) {
                        spotLists.addAll(newItems03);
                    }
                }
            }

            adapter.clearData();
            adapter.appendData(spotLists);
            // The list is shown early only if the cache produced items; otherwise the layout waits
            // for the network.
            if (adapter.getAdapterItemCount() > 0) {
                recyclerViewLayout.showData(true);
            }
        }
        // Cleared again so network results replace cached items instead of being appended after
        // them.
        if (isRefresh && spotLists != null) {
            spotLists.clear();
        }

        // A refresh runs the full notice, live, record chain; load-more requests only records.
        if (isRefresh) {
            getNoticeData(isRefresh);
        } else {
            getRecordData(isRefresh);
        }

    }

    /**
     * 统计直播列表的数目
     */
    public int getLivingCount() {
        return livingList == null ? 0 : livingList.size();
    }

    private void getNoticeData(final boolean isRefresh){
        // First link of the refresh chain.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url01, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (isRefresh) {
                        // The raw response is saved before validation, so an invalid reply also
                        // overwrites the cached notices.
                        Util.save(fdb, DBListBean.class, response, url01);
                    }
                    if(!ValidateHelper.isValidData(mContext, response, false)){
                        // On invalid data the list is cleared, but the marquee keeps whatever it
                        // was already showing.
                        if(isRefresh && noticeList !=null){
                            noticeList.clear();
                        }
                        return;
                    }
                    noticeList = SpotJsonUtil.getSpotList(response);
                    if (isRefresh && noticeList != null && noticeList.size() > 0) {
                        initMarqueeData(noticeList);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after the early return or an exception, so the chain always moves
                    // on to live items.
                    getLivingData(isRefresh);
                }
            }
        },new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getLivingData(isRefresh);
            }
        });
    }

    private void getLivingData(final boolean isRefresh){
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url02, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url02);
                    }
                    if(!ValidateHelper.isValidData(mContext, response, false)){
                        if(isRefresh && livingList !=null){
                            livingList.clear();
                        }
                        return;
                    }
                    livingList = SpotJsonUtil.getSpotList(response);
                    if (isRefresh && livingList != null && livingList.size() > 0) {
                        // spotLists was emptied in onLoadMore, so live items always come first,
                        // ahead of records.
                        spotLists.addAll(livingList);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after the early return too, so records are always requested and the
                    // adapter is always updated.
                    getRecordData(isRefresh);
                }
            }
        },new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getRecordData(isRefresh);
            }
        });
    }

    private void getRecordData(final boolean isRefresh){
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url03, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url03);
                    }

                    // An invalid reply during load-more means the end of the list: a toast is
                    // shown and paging is turned off. During a refresh the finally block still
                    // shows whatever spotLists holds.
                    if(!ValidateHelper.isValidData(mContext, response, false)){
                        if (recordList != null) {
                            recordList.clear();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        return;
                    }

                    recordList = SpotJsonUtil.getSpotList(response);
                    if (isRefresh && recordList != null && recordList.size() > 0) {
                        spotLists.addAll(recordList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A refresh replaces the adapter contents with the combined list; load-more
                    // appends only the new page.
                    if (isRefresh) {
                        adapter.clearData();
                        adapter.appendData(spotLists);
                    } else {
                        adapter.appendData(recordList);
                    }
                    if (recordList != null && recordList.size() > 0) {
                        // A full page (at least DEFAULT_COUNT items) keeps load-more on, a shorter
                        // one turns it off, and an empty page leaves the setting unchanged.
                        recyclerViewLayout.setPullLoadEnable(recordList.size() >= Variable.DEFAULT_COUNT);
                    }
                    recyclerViewLayout.showData(true);
                    if (isShowSearch) {
                        rl_spot_search_layout.setVisibility(VISIBLE);
                        //移动一下recyclerview的位置，露出来
                        if (isFirst) {
                            isFirst = false;
                            // The scroll offset is 44dp.
                            recyclerViewLayout.getRecyclerview().scrollBy(0, Util.dip2px(44));
                        }
                    }

                }
            }
        },new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Items already shown, for example from the cache, are kept; the failure view
                // appears only when the list is empty.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                    if (isShowSearch) {
                        rl_spot_search_layout.setVisibility(VISIBLE);
                        //移动一下recyclerview的位置，露出来
                        if (isFirst) {
                            isFirst = false;
                            recyclerViewLayout.getRecyclerview().scrollBy(0, Util.dip2px(44));
                        }
                    }
                } else {
                    recyclerViewLayout.showFailure();
                }

                // Paging is turned off on any error, so a failed page is not requested again
                // automatically.
                recyclerViewLayout.setPullLoadEnable(false);
                // The connection toast appears only when the device is offline, not on server
                // errors.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the search field opens the search screen, and the notice header
        // opens the notice screen with params.
        int id = view.getId();
        if(id==R.id.spot7_search_text){
            Bundle bundle=new Bundle();
            bundle.putInt("SearchActionBarBg",searchActionBarBg);
            bundle.putInt("SearchActionBarTitleColor",searchActionBarTitleColor);
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle7Search", null), "", "", bundle);
        }else if(id == R.id.spot7_sort_header_notice){
            Bundle bundle = new Bundle();
            bundle.putInt("SearchActionBarBg", searchActionBarBg);
            bundle.putInt("SearchActionBarTitleColor", searchActionBarTitleColor);
            bundle.putString("params", params);
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle7Notice", null), "", "", bundle);
        }
    }
}
