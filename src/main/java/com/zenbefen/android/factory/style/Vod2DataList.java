/*
 * Shows video lists as swipeable pages, one pull-list page per tab, with a column bar that
 * switches between them. Call setTabs and setDataLoadListener before show(): show() turns the tabs
 * into pages and hands them to the pager and the column bar. Pages the pager already holds are
 * reused, and only extra tabs get new pages. Selecting a page, from the column bar or the pager,
 * waits briefly and then starts that page's first load.
 */
package com.zenbefen.android.factory.style;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.Vod2_2Adapter;
import com.zenbefen.android.factory.adapter.Vod2_3Adapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class Vod2DataList extends SimplePagerView implements BaseDataList {

    /**
     * Applied only to pages built in a later show(), so it must be set before the first show().
     */
    private DataLoadListener dataLoadListener;

    /**
     * Set by setTabs. When the column bar is hidden and no tabs were set, show() fills it with one
     * placeholder tab.
     */
    private ArrayList<TabData> tabs;

    /**
     * With the column bar shown, lists are pushed 45 dp down. Otherwise listTopMargin keeps the
     * value it already has from the parent.
     */
    public Vod2DataList(Context mContext, Map<String, String> module_data, HogeActionBar actionBar, boolean isShowColumn) {
        super(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.isShowColumn = isShowColumn;
        if (isShowColumn) {
            this.listTopMargin = Util.toDip(45);
        }
    }

    /**
     * Layout-inflation constructor: isShowColumn and module_data are not assigned here.
     */
    public Vod2DataList(Context context, AttributeSet attrs) {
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
            // A non-empty tabs list set by setTabs is kept even when the column bar is hidden, so
            // several pages can still be built. Only a null or empty list falls back to one
            // placeholder page.
            if (tabs == null || tabs.size() == 0) {
                tabs = new ArrayList<>();
                tabs.add(new TabData("NO", null));
            }
            tabLayout.setVisibility(GONE);
        }

        if (views == null) {
            views = new ArrayList<>();
        }

        List<View> newViews = new ArrayList<>();
        ListViewLayout listView = null;
        // Pages below views.size() are reused. For example, with 2 pages held and 3 tabs, pages 0
        // and 1 are kept and one is built at index 2. With 1 tab, only page 0 goes into newViews.
        for (int i = 0; i < tabs.size(); i++) {
            if (i >= views.size()) {
                // Base margin 20, plus the menu height in dp in tabbed mode. menuActualHeight
                // overrides menuHeight when set, so menuHeight 50 gives 20 + toDip(50).
                int bottomMargin = 20;
                if (ConfigureUtils.getMainUI() == MainUI.tabbed) {
                    int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0);
                    menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", menuHeight);
                    bottomMargin += Util.toDip(menuHeight);
                }

                listView = new ListViewLayout(getContext(), null, listTopMargin, bottomMargin);
                // Each new page gets its own slider header, which starts hidden.
                SliderImageViewBase mSlideImageView = getSlideImage();
                listView.setHeaderView(mSlideImageView);

                // The tag must be a TagBean or null. A column_num of "2" picks the two-column
                // adapter; anything else, a null tag or the placeholder picks the three-column
                // adapter.
                TagBean tagBean = (TagBean) tabs.get(i).getTag();

                DataListAdapter adapter;
                if (tagBean != null) {//适配3列2列
                    if (TextUtils.equals(tagBean.getColumn_num(), "2")) {
                        adapter = new Vod2_2Adapter(mContext, module_data);
                    } else {
                        adapter = new Vod2_3Adapter(mContext, module_data);
                    }
                } else {
                    adapter = new Vod2_3Adapter(mContext, module_data);
                }

                adapter.setListView(listView);
                listView.setEmptyImage(R.drawable.favor_nodata_2x);
                listView.setAdapter(adapter);
                listView.setListLoadCall(dataLoadListener);
                // Pull-to-load-more is turned off for every new page.
                listView.getListView().setPullLoadEnable(false);
            } else {
                listView = (ListViewLayout) views.get(i);
            }
            // Index, local flag and tab data are reset on every show(), including on reused pages.
            listView.setIndex(i);
            listView.setLocal(isLocal);
            listView.setTabData(tabs.get(i));
            newViews.add(listView);
        }
        setViews(newViews);
        getCompColumnBarBase().setTagsList(tabs);

        // The tab layout is visible only when the column bar is shown.
        tabLayout.setVisibility(isShowColumn ? VISIBLE : GONE);
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTagsList(tabs).showColunmBar();
            // Routes column-bar taps through onPageSelected so the chosen page also gets its
            // delayed first load.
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
        // Stored by reference and used only on the next show().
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

    /**
     * Builds the header slider from module_data with a 1 dp bottom padding and returns it hidden.
     */
    private SliderImageViewBase getSlideImage() {
        int height = Variable.WIDTH;
        height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        String slideImageHeightAsWidthRatio = ConfigureUtils.getMultiValue(module_data, "attrs/slideImageHeightAsWidthRatio", "");
        if (!TextUtils.isEmpty(slideImageHeightAsWidthRatio) && !"0".equals(slideImageHeightAsWidthRatio)) {
            height = (int) (Variable.WIDTH / ConvertUtils.toFloat(slideImageHeightAsWidthRatio, 1));
        }
        SliderImageViewBase slideImageView = CompUtil.getSliderImage(mContext, module_data);
        slideImageView.setPadding(0, 0, 0, Util.toDip(1));
        slideImageView.setVisibility(GONE);
        Util.setVisibility(slideImageView, GONE);
        return slideImageView;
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
