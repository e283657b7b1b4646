/*
 * Builds a tabbed pager screen inside this FrameLayout. It inflates a layout, picks a sort panel
 * style from columnOrderType, creates a column bar from module_data and sizes it from the
 * attrs/CompColumnBar settings. ViewPager page events are forwarded to that bar so its indicator
 * follows swipes. The constructor reads settings in a fixed order: sort style, column bar,
 * heights, setModuleDataToView, and only then adds the inflated tree. When CompUtil returns no
 * column bar, none of that sizing happens and the inflated tree is never attached.
 */
package com.zenbefen.android.factory.views.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabPagerView extends FrameLayout implements ViewPager.OnPageChangeListener, ViewGroup.OnHierarchyChangeListener {

    public static final int SMALLTABHIGHT = Util.toDip(8.0F);

    protected int listTopMargin = 0;

    protected MyViewPager viewPager;
    protected ImageView tab_right_sort;
    protected RelativeLayout tabSortLayout, tabLayout;
    protected RelativeLayout tab_sort_top_layout;
    protected View tabDivider;
    protected Context mContext;
    protected HogeActionBar actionBar;
    protected CompColumnBarBase mCompColumnBarBase;
    protected RelativeLayout tab_root_layout;
    protected boolean isShowColumn = true;
    protected View tabPagerView;
    protected TextView cursor_tv;
    protected Map<String, String> module_data;
    private RelativeLayout tabSortheader1, tabSortheader2;
    private TextView tab_sort_search_cancle;
    private String ColunnOrderType;
    protected TabSortBaseView mTabSortBase;
    protected int columnHeight;
    protected int columnBottomLineHeight;

    protected int colomnUnchangeTitle;

    private boolean openColumnSort = false;

    /**
     * This constructor only registers the hierarchy listener, so viewPager stays null until a
     * ViewPager is added as a direct child and onChildViewAdded picks it up.
     */
    public TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabPagerView(Context context, int locationId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, null);
        mContext = context;
        this.module_data = module_data;
        this.actionBar = actionBar;
        if (locationId == 0) {
            locationId = R.layout.default_tag_pager_layout;
        }
        // Inflating with a null parent means the layout_ attributes on the layout file's root are
        // ignored; the tree later gets this FrameLayout's default params through addView.
        tabPagerView = LayoutInflater.from(getContext()).inflate(locationId, null);
        tab_root_layout = (RelativeLayout) tabPagerView.findViewById(R.id.tab_root_layout);
        tabLayout = (RelativeLayout) tabPagerView.findViewById(R.id.tab_layout);
        tabDivider = tabPagerView.findViewById(R.id.tab_divider);
        viewPager = (MyViewPager) tabPagerView.findViewById(R.id.viewpager);
        // Registering this view as the pager's listener is what routes scroll and selection events
        // to the column bar through the callbacks below.
        viewPager.setOnPageChangeListener(this);
        tab_right_sort = (ImageView) tabPagerView.findViewById(R.id.tab_right_sort);
        tab_sort_top_layout = (RelativeLayout) tabPagerView.findViewById(R.id.tab_sort_top_layout);
        tabSortLayout = (RelativeLayout) tabPagerView.findViewById(R.id.tab_sort_layout);
        tabSortheader1 = (RelativeLayout) tabPagerView.findViewById(R.id.tab_sort_style1_header_layout);
        tabSortheader2 = (RelativeLayout) tabPagerView.findViewById(R.id.tab_sort_style2_header_layout);
        tab_sort_search_cancle = (TextView) tabPagerView.findViewById(R.id.tab_sort_search_cancle);
        // Any value other than "2", including the default "1", selects sort style 1 below.
        ColunnOrderType = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnOrderType", "1");

        // A sort panel is chosen only when the layout contains both header layouts; the style-2
        // branch also expects tab_sort_search_cancle to exist, because it sets that view's colour
        // without a null check.
        if (tabSortheader2 != null && tabSortheader1 != null) {
            if (TextUtils.equals("2", ColunnOrderType)) {
                mTabSortBase = TabSortStyle2Layout.getInstance(mContext);
                mTabSortBase.setModule_data(module_data);
                // The cancel text colour comes from the global ConfigureUtils.config_map colour
                // scheme, not from this module's data.
                tab_sort_search_cancle.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
                Util.setVisibility(tabSortheader2, VISIBLE);
                Util.setVisibility(tabSortheader1, GONE);
            } else {
                mTabSortBase = TabSortStyle1Layout.getInstance(mContext);
                Util.setVisibility(tabSortheader1, VISIBLE);
                Util.setVisibility(tabSortheader2, GONE);
            }
        }

        // The sort panel fills tabSortLayout; mTabSortBase stays null when the header layouts were
        // missing, so nothing is added then.
        if (tabSortLayout != null && mTabSortBase != null) {
            tabSortLayout.addView(mTabSortBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        titleViewMap = new HashMap<>();
        mCompColumnBarBase = CompUtil.getColumnBar(mContext, module_data);
        if (mCompColumnBarBase != null) {
            // Both heights are in the config's unconverted units and default to 35 and 0; they are
            // converted with Util.toDip only when applied.
            columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
            columnBottomLineHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnBottomLineHeight", 0);

            tabLayout.addView(mCompColumnBarBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // The tab strip's height includes the bottom line, e.g. columnHeight 40 and
            // columnBottomLineHeight 2 give setColumnHeight(42), which applies Util.toDip(42).
            setColumnHeight(columnHeight + columnBottomLineHeight);

            // The bar receives the same converted total that getColumnHeight returns, so its idea
            // of its parent's height matches tabLayout.
            mCompColumnBarBase.setParentLayout(tabLayout, Util.toDip(columnHeight + columnBottomLineHeight));

            if (tab_root_layout != null) {
                tab_root_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
            }

            // The sort top layout is resized only for a non-default height and not for style 2, to
            // columnHeight + 1, e.g. 40 becomes Util.toDip(41); its params must be
            // RelativeLayout.LayoutParams for the cast to hold.
            if (columnHeight != 35 && !(mTabSortBase instanceof TabSortStyle2Layout) && tab_sort_top_layout != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tab_sort_top_layout.getLayoutParams();
                if (lp != null) {
                    lp.height = Util.toDip(columnHeight + 1);
                    tab_sort_top_layout.setLayoutParams(lp);
                }
            }
            // This must run after the bar is created and added, because setModuleDataToView
            // dereferences mCompColumnBarBase without a check.
            setModuleDataToView();
            addView(tabPagerView);
        }
    }

    /**
     * Pushes module_data, the action bar and this view into the bar, then reads openColumn
     * (default on), colomnUnchangeTitle and openColumnSort (default off). It applies bar
     * visibility and wires the right-hand button. Only the constructor calls it here, and only
     * inside its null check on the bar.
     */
    protected void setModuleDataToView() {
        mCompColumnBarBase.setModule_data(module_data).setActionBar(actionBar).setTagPagerView(this);
        //是否显示ColumnBar
        isShowColumn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "1"));

        colomnUnchangeTitle = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/colomnUnchangeTitle", 0);

        openColumnSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumnSort", "0"));

        setTabVisibility();

        if (isShowColumn) {
            if (tab_right_sort != null) {
                // Style 8 always shows the right button and reserves 80 of extra width; other
                // styles show it only when openColumnSort is on, reserving 45. In every other case
                // the button keeps the visibility given by the layout.
                final String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
                if (compUIStyleUniqueid.equals("CompColumnBarStyle8")) {
                    mCompColumnBarBase.setExtraWidthPixels(Util.toDip(80.0F));
                    Util.setVisibility(tab_right_sort, VISIBLE);
                } else if (openColumnSort) {
                    mCompColumnBarBase.setExtraWidthPixels(Util.toDip(45.0F));
                    Util.setVisibility(tab_right_sort, VISIBLE);
                }

                // The click listener is attached even when the button was not made visible; the
                // handler re-checks the style and openColumnSort itself.
                tab_right_sort.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // For style 8, a playing AudioService opens AudioService.outLink. When the
                        // first history row is not live, a bundle with its audio id and the
                        // float-view flag goes along; when there is no history or the first row is
                        // live, no bundle is passed. When nothing is playing, an event is posted
                        // instead.
                        if (compUIStyleUniqueid.equals("CompColumnBarStyle8")) {
                            if (AudioService.playing) {
                                // Only the first AudioHistoryBean row returned is inspected to
                                // decide between the two outLink branches.
                                List<AudioHistoryBean> list = Util.getFinalDb().findAllByWhere(AudioHistoryBean.class, null);
                                if (list != null && list.size() != 0 && !list.get(0).isLiveAudio()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("vod_id", list.get(0).getAudioid());
                                    bundle.putBoolean(FloatViewUtil.ISFromFloatView, true);
                                    if (!TextUtils.isEmpty(AudioService.outLink)) {//为点播
                                        Go2Util.goTo(mContext, AudioService.outLink, "", "", bundle);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(AudioService.outLink)) {//为直播
                                        Go2Util.goTo(mContext, AudioService.outLink, "", "", null);
                                    }
                                }
                            } else {
                                // The event name is read from the
                                // attrs/CompColumnBarcolumnRigthBtn key as written and falls back
                                // to "live".
                                EventUtil.getInstance().post(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBarcolumnRigthBtn", "live"), "event_tab_chane", null);
                            }
                        } else if (openColumnSort) {
                            // openColumnSort is empty in this class, so this click has no effect
                            // unless a subclass overrides it.
                            openColumnSort();
                        }
                    }
                });
            }
        }
    }

    /**
     * The tab strip and its divider are always shown or hidden together, following isShowColumn.
     */
    protected void setTabVisibility() {
        if (!isShowColumn) {
            Util.setVisibility(tabLayout, GONE);
            Util.setVisibility(tabDivider, GONE);
        } else {
            Util.setVisibility(tabLayout, VISIBLE);
            Util.setVisibility(tabDivider, VISIBLE);
        }
    }

    protected void openColumnSort() {

    }

    public void setEnablePager(boolean b) {
        viewPager.setCanScroll(b);
    }

    public MyViewPager getViewPager() {
        return viewPager;
    }

    public View getTabPagerView() {
        return tabPagerView;
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Every pager callback checks for a missing bar, since the constructor can finish without
        // one.
        if (mCompColumnBarBase != null) mCompColumnBarBase.onPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Only the page index and fractional offset reach the bar's move; the pixel offset is not
        // passed on.
        if (mCompColumnBarBase != null) mCompColumnBarBase.move(arg0, arg1);
    }

    @Override
    public void onPageSelected(int position) {
        if (mCompColumnBarBase == null) return;
        // The false flag is passed through to the bar's updatePosition unchanged on every
        // selection.
        mCompColumnBarBase.updatePosition(position, false);
        if (mCompColumnBarBase.getTagsList() != null) {
            TabData bean = (TabData) mCompColumnBarBase.getTagsList().get(position);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        Log.d("app_factory", "child = " + child);
        // Any ViewPager added as a direct child replaces viewPager and takes this view as its
        // listener; the cast requires it to be a MyViewPager.
        if (child instanceof ViewPager) {
            viewPager = (MyViewPager) child;
            viewPager.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onChildViewRemoved(View arg0, View arg1) {

    }

    /**
     * Takes the height in unconverted units and applies Util.toDip to it. Existing layout params
     * are kept and only their height changes; without params, new full-width RelativeLayout params
     * are created.
     */
    public void setColumnHeight(int columnHeight) {
        RelativeLayout.LayoutParams tablayoutpar = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        if (tablayoutpar != null) {
            tablayoutpar.height = Util.toDip(columnHeight);
            tabLayout.setLayoutParams(tablayoutpar);
        } else {
            tabLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(columnHeight)));
        }
    }
    /**
     * Returns the converted sum of column and bottom-line heights, e.g. 35 and 0 give
     * Util.toDip(35).
     */
    public int getColumnHeight() {
        return Util.toDip(columnHeight + columnBottomLineHeight);
    }

    private Map<String, ImageView> titleViewMap;

    /**
     * The divider is forced to 1dp high via SizeUtils.dp2px whenever it has params; the colour is
     * applied even when it has none.
     */
    public void setTabDividerBgColor(int color) {
        if (tabDivider != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabDivider.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = SizeUtils.dp2px(1.0F);
                tabDivider.setLayoutParams(layoutParams);
            }
            tabDivider.setBackgroundColor(color);
        }
    }
}
