/*
 * Builds a tabbed pager of contribution lists, one ListViewLayout page per tab. The constructor
 * reads the module's "uniqueid" and search-border flag from module_data. setTabs and
 * setDataLoadListener must be called before show. show then sets the tab bar's visibility and top
 * margin, builds the pages, and fills the column bar. Selecting a page starts that page's first
 * load 500 ms later. The pages live in the views list inherited from SimplePagerView, and page
 * creation reuses them across calls to show.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ContributeDataList extends SimplePagerView implements BaseDataList {

    private ArrayList<TabData> tabs ;
    /**
     * Stays 0 unless initTabView shows the tab bar, in which case it is 45dp so the lists start
     * below the bar. It is read only when a new ListViewLayout is constructed.
     */
    private int listTopMargin;
    private DataLoadListener dataLoadListener;
    private boolean isShowSearch = false;
    private String sign;
    private Context mContext;
    private Map<String, String> module_data;

    public ContributeDataList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ContributeDataList(Context mContext, boolean isShowColumn, Map<String, String> module_data, HogeActionBar actionBar) {
        super(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.mContext = mContext;
        this.isShowColumn = isShowColumn;
        this.module_data = module_data;
        // The module's unique id, used as the route prefix for the search page. It is null when
        // module_data is null.
        sign=(module_data != null) ? ConfigureUtils.getMultiValue(module_data, "uniqueid", "") : null;
        // "attrs/isShowSearchBorder" defaults to "0". When it converts to true, each new list page
        // gets a search header.
        isShowSearch = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/isShowSearchBorder", "0"));

    }

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs = tabs;
    }

    @Override
    public void show(boolean isLocal) {
        // initTabView must run before initListView: it may replace tabs with a single placeholder
        // and sets listTopMargin, and the new pages read both.
        initTabView();
        initListView(isLocal);
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                onPageSelected(position);
            }
        });
    }

    private void initTabView() {
        if (isShowColumn) {
            // The bar shows only for two or more tabs whose first title is not "NO". tabs must
            // already be set here, or size() throws. With one tab the margin is left unchanged and
            // the bar is hidden.
            if (tabs.size() > 1 && !tabs.get(0).getTitle().equals("NO")) {
                tabLayout.setVisibility(VISIBLE);
                listTopMargin = Util.toDip(45.0F);
            } else {
                tabLayout.setVisibility(GONE);
            }
        } else {
            // Without columns, any tabs passed in are replaced by one "NO" placeholder, so exactly
            // one list page is built.
            tabs = new ArrayList<TabData>();
            tabs.add(new TabData("NO", "NO"));
            tabLayout.setVisibility(GONE);
        }
    }

    /**
     * Existing pages are reused by index, and only indices past the current page count get new
     * layouts. For example, with 2 existing pages and 3 tabs, pages 0 and 1 are reused and page 2
     * is created. With 3 pages and 2 tabs, page 2 is dropped from the new list.
     */
    private void initListView(boolean isLocal) {
        if (views == null) {
            views = new ArrayList<View>();
        }

        List<View> newViews = new ArrayList<View>();
        ListViewLayout listView;
        for (int i = 0; i < tabs.size(); i++) {
            if (i >= views.size()) {
                listView = new ListViewLayout(getContext(), null, listTopMargin, 20);
                listView.setListLoadCall(dataLoadListener);
                // module_data must be non-null here. Each page's adapter is keyed by the same
                // "uniqueid".
                ContributeAdapter adapter = new ContributeAdapter(mContext,module_data.get("uniqueid"));
                listView.setAdapter(adapter);
                listView.setEmptyTextColor("#999999");
                // Pull-up load-more is turned off for every new page.
                listView.getListView().setPullLoadEnable(false);
                initSearchView(listView);
                adapter.setOnUserHeaderClickListener(new ContributeAdapter.OnUserHeaderClickListener() {
                    @Override
                    public void onUserClick(ContributeBean data) {
                        Bundle bundle = new Bundle();
                        // Opens the user's own page, passing user id, or member id when user id is
                        // empty.
                        bundle.putString("member_id",TextUtils.isEmpty(data.getUser_id()) ? data.getMember_id() :data.getUser_id());
                        Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModContributeStyle1Mine",null),null,null,bundle);
                    }
                });
            } else {
                listView = (ListViewLayout) views.get(i);
            }
            // Index, local flag and tab data are re-applied to reused pages too, so a reused page
            // follows its new tab.
            listView.setIndex(i);
            listView.setLocal(isLocal);
            listView.setTabData(tabs.get(i));
            newViews.add(listView);
        }
        setViews(newViews);
    }


    /**
     * Adds a tappable search header only when isShowSearch is set. A tap routes to the search page
     * under sign.
     */
    private void initSearchView(ListViewLayout listView) {
        if (isShowSearch) {
            View searchView= LayoutInflater.from(mContext).inflate(R.layout.contribute2_search_item, null);
            TextView searchTv= (TextView)searchView.findViewById(R.id.contribute2_search_tv);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Search",null), "","",null);
                }
            });
            listView.setHeaderView(searchView);
        }
    }

    @Override
    public View getCurrentListViewLayout() {
        // Returns null. getSubView(i) gives a page by index.
        return null;
    }

    public ListViewLayout getSubView(int i) {
        return (ListViewLayout) views.get(i);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getPosition() {
        // Always reports 0, whatever page is selected.
        return 0;
    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb fdb) {

    }

    @Override
    public void setListAdapterType(int type) {

    }

    @Override
    public void setShowHeader(boolean isShowHeader) {

    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ListViewLayout) views.get(position)).firstLoad();
            }
        }, 500);
    }

    @Override
    public boolean isNonLeftView() {
        // True only while the column bar's position is the first tab.
        return (getCompColumnBarBase().getPosition() == 0);
    }

    @Override
    public void reinit() {

    }

    @Override
    public void destory() {
    }
}
