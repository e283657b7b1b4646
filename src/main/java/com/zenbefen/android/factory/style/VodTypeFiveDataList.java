/*
 * Shows video lists as swipeable pages, one pull-list page per tab, each with the same adapter
 * type and no header. Call setTabs and setDataLoadListener before show(): show() builds pages from
 * the tabs and passes them to the pager and the column bar. Existing pages are reused by index.
 * Selecting a page waits briefly and then triggers that page's first load. With the column bar
 * hidden, any tabs given are replaced by one placeholder, so there is exactly one page.
 */
package com.zenbefen.android.factory.style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.VodTypeFiveAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class VodTypeFiveDataList extends SimplePagerView implements BaseDataList {

    /**
     * Attached only to pages created in a later show().
     */
    private DataLoadListener dataLoadListener;

    private ArrayList<TabData> tabs;

    /**
     * With the column bar shown, list content starts 45 dp lower. Otherwise the parent's
     * listTopMargin stays.
     */
    public VodTypeFiveDataList(Context mContext, Map<String, String> module_data, HogeActionBar actionBar, boolean isShowColumn) {
        super(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.isShowColumn = isShowColumn;

        if (isShowColumn) {
            this.listTopMargin = Util.toDip(45);
        }
    }

    public VodTypeFiveDataList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    @Override
    public void setListAdapterType(int type) {
    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb fdb) {
    }

    @Override
    public void show(boolean isLocal) {
        if (isShowColumn) {
            tabLayout.setVisibility(VISIBLE);
        } else {
            // Runs on every show() with the column bar hidden, so tabs from setTabs are always
            // discarded here.
            tabs = new ArrayList<>();
            tabs.add(new TabData("NO", "NO"));
            tabLayout.setVisibility(GONE);
        }

        if (views == null) {
            views = new ArrayList<>();
        }

        List<View> newViews = new ArrayList<>();
        ListViewLayout listView = null;
        // Indexes below views.size() reuse the held page. For example, 1 page held and 3 tabs
        // builds two new pages at indexes 1 and 2.
        for (int i = 0; i < tabs.size(); i++) {
            if (i >= views.size()) {
                // 20 plus the menu height in dp under the tabbed UI. A menuActualHeight entry
                // takes precedence over menuHeight.
                int bottomMargin = 20;
                if (ConfigureUtils.getMainUI() == MainUI.tabbed) {
                    int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0);
                    menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", menuHeight);
                    bottomMargin += Util.toDip(menuHeight);
                }

                listView = new ListViewLayout(getContext(), null, listTopMargin, bottomMargin);
                // Every new page gets the same adapter type and empty image, and load-more is
                // disabled.
                listView.setListLoadCall(dataLoadListener);
                listView.setAdapter(new VodTypeFiveAdapter(getContext(), module_data));
                listView.setEmptyImage(R.drawable.favor_nodata_2x);
                listView.getListView().setPullLoadEnable(false);
            } else {
                listView = (ListViewLayout) views.get(i);
            }
            // Refreshed on each show(), including on reused pages.
            listView.setIndex(i);
            listView.setLocal(isLocal);
            listView.setTabData(tabs.get(i));
            newViews.add(listView);
        }
        setViews(newViews);
        getCompColumnBarBase().setTagsList(tabs);

        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTagsList(tabs).showColunmBar();
            // Column-bar selection goes through onPageSelected, which also starts the delayed
            // first load.
            mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {

                @Override
                public void onPageSelect(int position) {
                    onPageSelected(position);
                }
            });
        }
    }

    public void setHeaderPagerSize(int size) {
    }

    @Override
    public void reinit() {
    }

    @Override
    public void destory() {
    }

    @Override
    public View getCurrentListViewLayout() {
        return null;
    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        // Takes effect on the next show(), and only while the column bar is shown.
        this.tabs = tabs;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getPosition() {
        return 0;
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
        }, 300);
    }

    @Override
    public boolean isNonLeftView() {
        return getCompColumnBarBase().getPosition() == 0;
    }

}
