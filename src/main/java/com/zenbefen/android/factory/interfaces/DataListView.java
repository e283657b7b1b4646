/*
 * Declares what a data list view offers its owner. It exposes its header, column header, marquee,
 * card and list views and the tab data it belongs to, and takes an adapter, column count, sub-tag
 * tab data, empty-state image and text, and pull-to-refresh and load-more switches. It has hooks
 * to show data, a failure or a refresh indicator, to stop refreshing and to scroll to a position.
 * Both showData and setPullLoadEnable come as a one-flag overload and a fuller one, so
 * implementations must handle both forms.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;
import java.util.Map;

public interface DataListView {
    View getView();

    int getIndex();

    TagBean getSubTag();

    TabData getTab();

    View getColumnHeaderView();

    View getHeaderView();

    View getSecondHeaderView();

    void removeSecondHeaderView();

    View getMixTitleHScrollView();

    View getMarqueeView();

    View getCardView();

    View getListView();

    void showDataSearch(boolean isSearch);

    void showDataComment(boolean isShowComment);

    void showData(boolean isFirst, boolean showHeader, boolean showFootermap);

    void showData(boolean isFirst);

    void showFailure();

    boolean isLocal();

    void stopRefresh();

    void setSelection(int position);

    boolean getNewMsg();

    void setNewMsg(boolean newMsg);

    void setModule_data(Map<String, String> data);

    void setTabData(TabData tabData);

    void updateRefreshTime();

    void firstLoad();

    void setRefreshTime(String time);

    void setListLoadCall(DataLoadListener listener);

    void setColumnCount(int columnCount);

    void setAdapter(DataListAdapter adapter);

    void setSubTagDates(List<TabData> tabDatas, int columnCount, int moduleId);

    void setPullRefreshEnable(boolean flag);

    void setColumnHeaderView(View headerView, HogeActionBar actionBar, String titleKey, int placeholderResId, String contentKey);


    void setCardHeaderView(final View view, boolean isTag);

    void setPullLoadEnable(boolean flag, boolean firstLoad);

    void setPullLoadEnable(boolean flag);

    DataListAdapter getAdapter();

    void setEmptyImage(int emptyImage);

    void setEmptyText(String text);

    void setLocal(boolean local);

    void setMarQHeaderView(View headerView, boolean flag);

    void setMixTitleHScrollView(View columnBarView);

    void setHeaderView(View headerView);

    void setSecondHeaderView(View headerView);

    void showRefreshProgress(int showFlag);
}
