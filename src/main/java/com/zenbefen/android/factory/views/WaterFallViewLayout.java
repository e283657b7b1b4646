/*
 * Hosts a multi-column pull-to-refresh list and switches among four panels: a loading indicator,
 * the list, an empty panel and a failure panel with a retry link. Only the loading panel shows at
 * first. Loading is handed to the DataLoadListener set through setListLoadCall, which receives
 * this view and true for a fresh load or false for the next page. The listener answers through
 * showData or showFailure, which pick the visible panel from the adapter's item count and the
 * header's visibility, then stop the list's refresh and load-more indicators 200 ms later. Several
 * DataListView methods are empty here or return null.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.PauseOnScrollListener;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.XMListView;

import java.util.List;
import java.util.Map;

public class WaterFallViewLayout extends LinearLayout implements IXListViewListener, DataListView {

    private Context mContext;

    /**
     * Created on the constructing thread; it runs the delayed indicator stop in showData and the
     * delayed scroll in setSelection.
     */
    private Handler mHandler = new Handler();
    private View view;
    private TabData tabData;
    private XMListView listView;
    public DataListAdapter adapter;
    /**
     * Set by the first non-local firstLoad; after that firstLoad only checks whether the list is
     * stale and needs a refresh.
     */
    private boolean isLoad = false;
    private RelativeLayout mEmptyLayout;
    private TextView mEmptyText;
    private DataLoadListener listLoadCall;
    private LinearLayout mFailureLayout;
    private LinearLayout mRequestLayout;
    private TextView mFailureRetryText;
    private View headerView;
    private View secondHeaderView;
    private View columnView;
    private boolean hasnewmsg;
    /**
     * While true, firstLoad never sets isLoad, so every firstLoad call starts a full fresh load.
     */
    private boolean isLocal;
    private int index;

    /**
     * The layout is inflated with no parent and then added as this view's only child; the two
     * sizes go straight to the list's init.
     */
    public WaterFallViewLayout(Context context, AttributeSet attrs, int listBottomEmptyHeight, int loadingImgMarginTop) {
        super(context, attrs);
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.x_multicolumnlist_layout, null);
        initLayout(listBottomEmptyHeight, loadingImgMarginTop);
        addView(view);
    }


    private void initLayout(int listBottomEmptyHeight, int loadingImgMarginTop) {
        listView = (XMListView) view.findViewById(R.id.list_view);
        listView.init(listBottomEmptyHeight, loadingImgMarginTop);
        listView.setXListViewListener(this);
        // Pull-to-refresh is on from the start, but pull-to-load must be turned on separately
        // through setPullLoadEnable.
        listView.setPullRefreshEnable(true);
        mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
        mFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
        mFailureRetryText = (TextView) mFailureLayout.findViewById(R.id.failure_retry_text);
        mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_layout_text);
        // Initial state: only the loading panel is visible until showData, showEmpty or
        // showFailure picks another panel.
        Util.setVisibility(mEmptyLayout, View.GONE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(listView, View.GONE);
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        setListener();
    }

    private void setListener() {
        mFailureRetryText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry puts the view back into the loading state, then asks for a fresh load 500
                // ms later; with no listener set, the loading panel stays on screen.
                Util.setVisibility(mEmptyLayout, View.GONE);
                Util.setVisibility(mFailureLayout, View.GONE);
                Util.setVisibility(listView, View.GONE);
                Util.setVisibility(mRequestLayout, View.VISIBLE);
                Util.getHandler(mContext).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (listLoadCall != null) {
                            listLoadCall.onLoadMore(WaterFallViewLayout.this, true);
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    public void setColumnCount(int num) {
        listView.setColumnNum(num);
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    @Override
    public void setEmptyImage(int img) {

    }

    /**
     * 设置空页面文字说明
     */
    @Override
    public void setEmptyText(String text) {
        // Null and empty text both clear the label, so earlier text never stays behind.
        if (TextUtils.isEmpty(text))
            mEmptyText.setText("");
        else
            mEmptyText.setText(text);
    }

    public void setScrollListener(PauseOnScrollListener listener) {

    }

    @Override
    public XMListView getListView() {
        return listView;
    }

    public LinearLayout getmRequestLayout() {
        return mRequestLayout;
    }

    public LinearLayout getmFailureLayout() {
        return mFailureLayout;
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(DataListAdapter adapter) {
        // showData and showFailure read this adapter, so it must be set before any load result
        // arrives. The adapter also gets a reference back to this layout.
        this.adapter = adapter;
        listView.setAdapter(adapter);
        adapter.setListView(this);
    }

    @Override
    public void setListLoadCall(DataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    @Override
    public void firstLoad() {
        // Nothing happens without a listener. With isLocal false, the first call sets isLoad and
        // requests a fresh load, and later calls only run checkToRefreshList. With isLocal true,
        // every call requests a fresh load.
        if (listLoadCall != null) {
            if (!isLoad) {
                if (!isLocal) {
                    isLoad = true;
                }
                listLoadCall.onLoadMore(WaterFallViewLayout.this, true);
            } else
                checkToRefreshList();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down asks for a fresh load (true); pull-up below asks for the next page (false).
        if (listLoadCall != null)
            listLoadCall.onLoadMore(this, true);
    }

    @Override
    public void onLoadMore() {
        if (listLoadCall != null)
            listLoadCall.onLoadMore(this, false);
    }

    public void updateRefreshTime(String refreshTime) {
        listView.setRefreshTime(refreshTime);
    }

    @Override
    public void updateRefreshTime() {
        // Stores the current time in milliseconds as a decimal string. checkToRefreshList parses
        // it back with Long.parseLong, so any refresh time set on the list must be a numeric
        // millisecond string, or that check throws NumberFormatException.
        listView.setRefreshTime(System.currentTimeMillis() + "");
    }

    public void checkToRefreshList() {
        // The staleness check runs only while the global NEWS_CAN_CHECKREFRESH is false and a
        // refresh time exists. Example: a last refresh 600000 ms ago with a threshold of 300000
        // gives a gap of 600000 > 300000. The list then shows the refresh header, scrolls to the
        // top and reloads.
        if (!Variable.NEWS_CAN_CHECKREFRESH) {
            String refresh_time = listView.getRefreshTime();
            if (!TextUtils.isEmpty(refresh_time)) {
                Long timebetween = System.currentTimeMillis() - Long.parseLong(refresh_time);
                if (timebetween > Variable.NEWS_CHECKREFRESH_TIME) {
                    // The header height is 60 scaled by Variable.DESITY and truncated to int.
                    listView.showRefreshProgress((int) (60 * Variable.DESITY));
                    listView.setSelection(0);
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void showFailure() {
        // The indicators stop 200 ms later. If the adapter already holds items, the list stays as
        // it is with the old data. Only an empty adapter brings up the failure panel.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, 200);
        mRequestLayout.setVisibility(View.GONE);
        if (adapter.getCount() == 0) {
            Util.setVisibility(mEmptyLayout, View.GONE);
            Util.setVisibility(mFailureLayout, View.VISIBLE);
            Util.setVisibility(mRequestLayout, View.GONE);
        }
    }

    @Override
    public void showData(final boolean isHideRefresh) {
        Util.setVisibility(mEmptyLayout, View.GONE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(mRequestLayout, View.GONE);
        // A non-empty adapter shows the list. An empty adapter still shows the list when a visible
        // header exists, so the header's content stays reachable. Otherwise the empty panel shows.
        if (!adapter.isEmpty())
            listView.setVisibility(View.VISIBLE);
        else {
            if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
                Util.setVisibility(listView, View.VISIBLE);
            } else {
                showEmpty();
            }
        }

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The pull-down indicator stops only when the caller asks for it, while load-more
                // always stops.
                if (isHideRefresh)
                    listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, 200);

    }

    @Override
    public void showDataComment(boolean isHideRefresh) {

    }

    @Override
    public void showDataSearch(boolean isHideRefresh) {

    }

    @Override
    public void showData(boolean isHideRefresh, boolean isComment, boolean isSearch) {

    }

    public void showEmpty() {
        Util.setVisibility(mEmptyLayout, View.VISIBLE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(listView, View.GONE);
        Util.setVisibility(mRequestLayout, View.GONE);
        // Returning true consumes every touch on the empty panel, so views beneath it get no
        // touches while it shows.
        mEmptyLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void showRefreshProgress(int height) {
        listView.showRefreshProgress(height);
    }


    /**
     * 设置下拉刷新时间
     */
    @Override
    public void setRefreshTime(String refreshTime) {
        listView.setRefreshTime(refreshTime);
    }

    /**
     * 上拉加载
     */
    @Override
    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    /**
     * 上拉加载
     */
    @Override
    public void setPullLoadEnable(boolean enable, boolean isList) {
        listView.setPullLoadEnable(enable, isList);
    }


    /**
     * 下拉刷新
     */
    @Override
    public void setPullRefreshEnable(boolean enable) {
        listView.setPullRefreshEnable(enable);
    }

    @Override
    public void setTabData(TabData data) {
        tabData = data;
    }

    @Override
    public TabData getTab() {
        return tabData;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void setHeaderView(View headerView) {
        // Each call adds the view as another list header. removeHeaderView takes it off the list
        // but keeps the field, so showData still checks its visibility.
        this.headerView = headerView;
        getListView().addHeaderView(headerView);
    }

    public void removeHeaderView() {
        if (headerView != null)
            getListView().removeHeaderView(headerView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setColumnHeaderView(View columnheaderView, HogeActionBar actionbar,
                                    String moduleTitle, int columnNum, String defaultTab) {
        // Only the column view is kept; the action bar, title, column count and default tab are
        // not used here.
        this.columnView = columnheaderView;
    }

    @Override
    public View getColumnHeaderView() {
        return columnView;
    }

    @Override
    public void setSelection(final int position) {
        // The scroll is applied 100 ms later on mHandler, not at once.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.setSelection(position);
            }
        }, 100);
    }

    @Override
    public void setSubTagDates(List<TabData> beans, int topMargin, int bottomMargin) {

    }

    @Override
    public TagBean getSubTag() {
        return null;
    }

    @Override
    public void setModule_data(Map<String, String> moduleData) {

    }

    @Override
    public View getSecondHeaderView() {
        return secondHeaderView;
    }

    @Override
    public void setSecondHeaderView(View secondHeaderView) {
        this.secondHeaderView = secondHeaderView;
        getListView().addHeaderView(secondHeaderView);
    }

    @Override
    public void setNewMsg(boolean hasnewmsg) {
        this.hasnewmsg = hasnewmsg;
    }

    @Override
    public boolean getNewMsg() {
        return hasnewmsg;
    }

    @Override
    public void removeSecondHeaderView() {
        // Clearing the field makes a second call do nothing and makes getSecondHeaderView return
        // null.
        if (secondHeaderView != null) {
            listView.removeHeaderView(secondHeaderView);
            secondHeaderView = null;
        }
    }

    @Override
    public void stopRefresh() {
        listView.stopRefresh();
    }

    @Override
    public View getCardView() {
        return null;
    }

    @Override
    public void setCardHeaderView(View cardView, boolean is_session) {
    }

    @Override
    public View getMarqueeView() {
        return null;
    }

    @Override
    public void setMarQHeaderView(View marqueeView, boolean is_session) {

    }

    @Override
    public View getMixTitleHScrollView() {
        return null;
    }

    @Override
    public void setMixTitleHScrollView(View mixTitleHScrollView) {

    }

}
