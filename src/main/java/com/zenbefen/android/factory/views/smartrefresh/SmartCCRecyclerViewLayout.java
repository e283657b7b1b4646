/*
 * Builds a list screen as one RelativeLayout: a pull-to-refresh container wraps a recycler list,
 * and overlay panels for loading, failure, plain empty, empty search and empty comment states sit
 * above it, together with an optional sub-tab strip and a short-lived refresh-count banner.
 * Construction creates these children and ends in the loading state. Pull-to-refresh, load-more,
 * retry taps and sub-tab taps all reach the data-load listener's onLoadMore, whose boolean is true
 * for a refresh and false for the next page. Once data arrives, callers invoke showData, showEmpty
 * or showFailure. These stop the refresh and load-more animations and set visibilities so that one
 * state panel shows. Extra list headers are kept in fields and passed to the adapter only while an
 * adapter is set.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.smartrefresh.SmartRefreshLayout;
import com.zenbefen.android.factory.smartrefresh.api.OnTwoLevelListener;
import com.zenbefen.android.factory.smartrefresh.api.RefreshFooter;
import com.zenbefen.android.factory.smartrefresh.api.RefreshHeader;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnCommentListener;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerView;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.animator.MyDefaultItemAnimator;
import com.zenbefen.android.factory.views.smartrefresh.footer.SmartRecyclerViewExtendFooterStyle1;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle1;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle2;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendHeaderStyle3;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartTwoLevelHeader;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView
 * <p>
 * SmartRefreshLayout + CC RecyclerView组合
 * Adapter：BaseSimpleSmartRecyclerAdapter
 **/

public class SmartCCRecyclerViewLayout extends RelativeLayout implements SmartRecyclerListener {

    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseSimpleSmartRecyclerAdapter adapter;
    private OnSearchContentListener onSearchContentListener;
    private OnCommentListener onCommentListener;

    protected SmartRefreshLayout smartRefreshLayout;
    protected SmartTwoLevelHeader smartTwoLevelHeader;
    /**
     * Height of the refresh-count banner and of its text view, computed once through
     * Util.toDip(32) when the class loads.
     */
    public static final int TIP_HEIGHT = Util.toDip(32);
    protected CCRecyclerView recyclerView;//recyclerView布局

    protected RelativeLayout empty_layout;// 无数据
    private RelativeLayout search_empty_layout;//无搜索结果
    private RelativeLayout comment_empty_layout;//无评论
    protected TextView empty_layout_text_tv;

    protected ImageView empty_layout_img_iv;//空页面图片
    private ImageView failure_imageView;//加载错误图标
    private ImageView comment_empty_iv; //无评论 icon
    private ImageView search_empty_iv; //无搜索结果 icon

    protected LinearLayout request_layout;// 请求菊花布局
    protected ImageView request_loading_iv;//请求图片

    protected LinearLayout failure_layout;// 加载失败
    protected TextView failure_retry_text;
    private TextView failure_retry_tip;
    private TextView comment_empty_tip_tv; //无评论 tv
    private TextView comment_empty_retry_tv; //无评论 retry tv
    private TextView search_empty_tip_tv; //无搜索结果 tv
    private TextView search_empty_retry_tv; //无搜索结果 retry tv

    protected LinearLayout mRequestLayout;

    protected RelativeLayout secondfloor;//二楼

    /**
     * Text written into the plain empty panel on every showEmpty call, so a value set through
     * setEmpty_tip shows the next time that panel is shown.
     */
    protected String empty_tip;
    /**
     * Read by the two-level listener each time the header asks whether it may open the second
     * floor, so changing it takes effect on the next pull.
     */
    protected boolean enableToNextPage = false;

    protected View headerView;
    protected View secondHeaderView;
    protected View cardView;
    protected View cardLineView;
    protected View marqueeView;
    protected View googleAdView;
    protected View mixTitleHScrollView;
    protected View searchView;

    /**
     * Configuration map that the ConfigureUtils lookups for sub-tab colors read from, so it must
     * be set before setSubTagDatas for the configured colors to apply.
     */
    protected Map<String, String> module_data;

    protected HorizontalScrollView smart_refresh_sub_tabs_scroll_layout; //子Tab滚动布局
    protected LinearLayout smart_refresh_sub_tabs_layout;
    protected View subTabsView;
    /**
     * Sub-tab view that is currently selected, swapped on each tap so that only one tab holds the
     * selected state.
     */
    private View last_sub_tabs_tv;
    /**
     * Sub-tab text views in index order; each view's id equals its index in this list and in the
     * tab data list.
     */
    private ArrayList<TextView> sub_tabs_tvs;
    /**
     * Index of the sub-tab tapped last; the scroll calculation uses its width before the index is
     * replaced by the new one.
     */
    private int oldPosition;
    /**
     * Tag of the selected sub-tab; the first tab's tag after initSubTag, then the tapped tab's
     * tag. getSubTag exposes it.
     */
    private TagBean subTag;
    /**
     * Receives every load request: onLoadMore(this, true) for a refresh or retry, onLoadMore(this,
     * false) for the next page.
     */
    private SmartRecyclerDataLoadListener smartRecycleDataLoadListener;
    /**
     * Styled header chosen in initExtendHeaderStyle and wrapped inside smartTwoLevelHeader.
     */
    private SmartRecyclerViewExtendBaseHeader refreshHeader;
    private TextView refreshNumTv;//刷新提示
    private LinearLayout refreshTipLayout; //刷新提示layout
    /**
     * Built by inTranslateAnim: a horizontal grow plus fade-in played when the banner text
     * appears.
     */
    private AnimationSet inTranslateAnim; //进入动画
    /**
     * Built by outTranslateAnim: an upward slide whose end listener hides the banner.
     */
    private TranslateAnimation outTranslateAnim; //退出动画
    /**
     * Banner text waiting to be shown; showRefreshNum clears it after it is displayed.
     */
    private String refreshTip;
    /**
     * Height of the chosen refresh header in pixels; addAdView uses it as the ad's bottom margin
     * and as the divisor for the drag limit.
     */
    private int refreshHeaderHeight;//头部高度
    protected RefreshFooter refreshFooter;

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener smartRecycleDataLoadListener) {
        this.smartRecycleDataLoadListener = smartRecycleDataLoadListener;
    }

    /**
     * Forwards the listener to both the two-level header and the footer; initView creates both, so
     * after construction neither null check skips.
     */
    public void setSmartRecycleMoveListener(SmartRecycleMoveListener smartRecycleMoveListener) {
        if (smartTwoLevelHeader != null) {
            this.smartTwoLevelHeader.setSmartRecycleMoveListener(smartRecycleMoveListener);
        }
        if (refreshFooter != null) {
            this.refreshFooter.setSmartRecycleMoveListener(smartRecycleMoveListener);
        }
    }

    public SmartCCRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartCCRecyclerViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs exactly once for every creation path.
     */
    public SmartCCRecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        initView(mContext);
    }

    /**
     * The order matters: the header and footer are attached before the content, all panels exist
     * before setListener wires their clicks, and showLoading runs last so the view starts in the
     * loading state.
     */
    private void initView(Context mContext) {
        //recycleView
        recyclerView = new CCRecyclerView(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        smartRefreshLayout = new SmartRefreshLayout(mContext);
        // A rate of 1 makes the header follow the finger one to one.
        smartRefreshLayout.setDragRate(1f);//显示下拉高度/手指真实下拉高度=阻尼效果
        smartRefreshLayout.setReboundInterpolator(new LinearInterpolator());//回弹插值器

        // Header and footer are installed on smartRefreshLayout here, before the recycler is set
        // as its content.
        initExtendHeaderStyle();
        initExtendFooterStyle();

        smartRefreshLayout.setRefreshContent(recyclerView);
        // Paging stays off until setPullLoadEnable(true) turns it on.
        smartRefreshLayout.setEnableLoadMore(false);

        //加载动画布局
        request_layout = (LinearLayout) layoutInflater.inflate(R.layout.request_loading_layout, null);
        mRequestLayout = (LinearLayout) request_layout.findViewById(R.id.request_layout);
        request_loading_iv = (ImageView) request_layout.findViewById(R.id.request_loading_iv);

        //加载失败布局
        failure_layout = (LinearLayout) layoutInflater.inflate(R.layout.loading_failure_layout, null);
        failure_retry_text = (TextView) failure_layout.findViewById(R.id.failure_retry_text);
        failure_imageView = (ImageView) failure_layout.findViewById(R.id.failure_imageView);
        failure_retry_tip = (TextView) failure_layout.findViewById(R.id.failure_retry_tip);

        //无数据 布局
        empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.empty_layout, null);

        empty_layout_text_tv = (TextView) empty_layout.findViewById(R.id.empty_layout_text);
        empty_layout_img_iv = (ImageView) empty_layout.findViewById(R.id.empty_layout_img);

        //无数据布局居中
        RelativeLayout.LayoutParams noDataRl = new RelativeLayout.LayoutParams(Util.toDip(200), Util.toDip(200));
        noDataRl.addRule(RelativeLayout.CENTER_IN_PARENT);

        //无搜索结果 布局
        search_empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.search_empty_layout, null);
        search_empty_retry_tv = (TextView) search_empty_layout.findViewById(R.id.search_empty_retry_tv);
        //无评论 布局
        comment_empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.comment_empty_layout, null);
        comment_empty_retry_tv = (TextView) comment_empty_layout.findViewById(R.id.comment_empty_retry_tv);

        //子Tab
        subTabsView = layoutInflater.inflate(R.layout.recycler_sub_tabs_layout, null);
        smart_refresh_sub_tabs_scroll_layout = (HorizontalScrollView) subTabsView.findViewById(R.id.smart_refresh_sub_tabs_scroll_layout);
        smart_refresh_sub_tabs_layout = (LinearLayout) subTabsView.findViewById(R.id.smart_refresh_sub_tabs_layout);
        // The sub-tab strip stays hidden until setSubTagDatas receives at least one tab.
        Util.setVisibility(subTabsView, View.GONE);

        // Children added later are drawn above earlier ones, so each overlay panel, the 40 dp tab
        // strip and the banner added in setRefreshNumofTv all cover the refresh list.
        addView(smartRefreshLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(empty_layout, noDataRl);
        addView(search_empty_layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(comment_empty_layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(request_layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(failure_layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(subTabsView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));


        // Both animations are built before any banner can be shown, because showRefreshNum uses
        // these fields without a null check.
        inTranslateAnim();
        outTranslateAnim();
        setRefreshNumofTv();

        empty_tip = Util.getString(R.string.no_data);
        setViewBackGround();
        showLoading();

        setListener();
    }

    /**
     * [设置拖动阻尼比率]
     */
    public SmartCCRecyclerViewLayout setDragRate(float dragRate) {
        this.smartRefreshLayout.setDragRate(dragRate);
        return this;
    }

    /**
     * [是否开启越界拖动]
     */
    public SmartCCRecyclerViewLayout setEnableOverScrollDrag(boolean overScrollDrag) {
        this.smartRefreshLayout.setEnableOverScrollDrag(overScrollDrag);
        return this;
    }

    /**
     * [设置二楼，中间片头进入距离]
     */
    public SmartCCRecyclerViewLayout setFloorRage(float floorRage) {
        // Calls smartTwoLevelHeader directly; initExtendHeaderStyle creates it during
        // construction.
        this.smartTwoLevelHeader.setFloorRage(floorRage);
        return this;
    }

    /**
     * [设置下拉最大距离可以到达中间片头地点]
     */
    public SmartCCRecyclerViewLayout setMaxRage(float maxRage) {
        this.smartTwoLevelHeader.setMaxRage(maxRage);
        return this;
    }

    /**
     * [顶部刷新样式]
     */
    private void initExtendHeaderStyle() {
        // The two-level header starts with the enableToNextPage default of false and a drag limit
        // of 2.5, and addAdView can later raise that limit.
        smartTwoLevelHeader = new SmartTwoLevelHeader(mContext);
        smartTwoLevelHeader.setEnableTwoLevel(enableToNextPage);
        this.setMaxRage(2.5f);

        // Picks the styled header and its height from a global setting: "0" uses style 1 at 80 dp,
        // "1" and "2" share style 2 at 50 dp, "3" uses style 3 at 55 dp. Any other value leaves
        // refreshHeader and refreshHeaderHeight unset.
        switch (Variable.HGRefreshStyle) {
            case "0":
                refreshHeaderHeight = SizeUtils.dp2px(80);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle1(mContext, refreshHeaderHeight);
                break;
            case "1":
            case "2":
                refreshHeaderHeight = SizeUtils.dp2px(50);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle2(mContext, refreshHeaderHeight);
                break;
            case "3":
                refreshHeaderHeight = SizeUtils.dp2px(55);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle3(mContext, refreshHeaderHeight);
        }

        smartTwoLevelHeader.setRefreshHeader(refreshHeader);
        smartRefreshLayout.setRefreshHeader(smartTwoLevelHeader);

    }

    /**
     * [二楼广告图片]
     */
    private void initAdImage() {
        // Runs only when ads are switched on and an image address is configured. The ad is 30% of
        // the screen width tall, truncated to an int: a width of 1080 gives 324.
        if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
            ImageView adImg = new ImageView(mContext);
            adImg.setScaleType(ImageView.ScaleType.FIT_XY);
            int adHeight = (int) (Variable.WIDTH * 0.3);
            ImageLoaderUtil.loadingImg(mContext, Variable.PULL_DOWN_AD, adImg, Variable.WIDTH, adHeight);
            addAdView(adImg, adHeight);
        }
    }

    /**
     * [是否开启二楼效果]
     */
    public SmartCCRecyclerViewLayout setEnableToNextPage(boolean enable) {
        // Updates both the flag that the two-level listener reads and the header's own setting, so
        // the two always agree.
        this.enableToNextPage = enable;
        smartTwoLevelHeader.setEnableTwoLevel(enable);
        return this;
    }

    /**
     * [开启二楼使用布局]
     */
    public SmartCCRecyclerViewLayout setNextPageView(View nextPageView) {
        // A null view is ignored. The view fills the second-floor container and is added next to
        // any children already there.
        if (nextPageView != null) {
            RelativeLayout.LayoutParams mRlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            secondfloor.addView(nextPageView, mRlp);
        }
        return this;
    }

    /**
     * [关闭二楼]
     */
    public SmartCCRecyclerViewLayout finishTwoLevel() {
        smartTwoLevelHeader.finishTwoLevel();
        return this;
    }

    /**
     * [添加二楼广告]
     */
    public SmartCCRecyclerViewLayout addAdView(View view, int adHeight) {
        // Clears the container first, so only one ad is shown at a time.
        if (secondfloor.getChildCount() > 0) {
            secondfloor.removeAllViews();
        }
        RelativeLayout.LayoutParams mRlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeight);
        // Sits at the bottom of the second floor, raised by the header height so it appears just
        // above the refresh header.
        mRlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRlp.bottomMargin = refreshHeaderHeight;
        secondfloor.addView(view, mRlp);
        // Raises the drag limit so a full pull shows the whole ad: the ad height in header heights
        // plus 1.2. A 324 px ad over a 240 px header gives 1.35 + 1.2 = 2.55.
        this.setMaxRage((adHeight * 1.0f / refreshHeaderHeight * 1.0f) + 1.2f);
        return this;
    }

    /**
     * [关闭二楼广告]
     */
    public SmartCCRecyclerViewLayout removeAdView() {
        secondfloor.removeAllViews();
        return this;
    }

    /**
     * [底部刷新样式]
     */
    private void initExtendFooterStyle() {
        // The footer may be pulled out to its own height at most, and load-more triggers at 80% of
        // that height.
        refreshFooter = new SmartRecyclerViewExtendFooterStyle1<>(mContext);
        smartRefreshLayout.setRefreshFooter(refreshFooter);
        smartRefreshLayout.setFooterMaxDragRate(1);
        smartRefreshLayout.setFooterTriggerRate(0.8f);//底部刷新显示高度/手指真实拉动高度
    }

    /**
     * [监听器]
     */
    private void setListener() {

        // Turns gestures into listener calls: a pull-to-refresh sends true and a load-more sends
        // false. Nothing happens while no listener is set.
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (smartRecycleDataLoadListener != null) {
                    smartRecycleDataLoadListener.onLoadMore(SmartCCRecyclerViewLayout.this, false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (smartRecycleDataLoadListener != null) {
                    smartRecycleDataLoadListener.onLoadMore(SmartCCRecyclerViewLayout.this, true);
                }
            }
        });

        // Returning enableToNextPage allows or blocks opening the second floor at the moment of
        // the pull.
        smartTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                return enableToNextPage;
            }
        });

        // Retry hides every panel and the list and shows the loading panel at once. After 500 ms
        // showLoading starts the loading animation and startRefresh asks the listener for fresh
        // data.
        failure_retry_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.setVisibility(empty_layout, View.GONE);
                Util.setVisibility(search_empty_layout, View.GONE);
                Util.setVisibility(comment_empty_layout, View.GONE);
                Util.setVisibility(failure_layout, View.GONE);
                Util.setVisibility(smartRefreshLayout, View.GONE);
                Util.setVisibility(request_layout, View.VISIBLE);
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        startRefresh();
                    }
                }, 500);
            }
        });
        // The comment and search retry links only forward to their own listeners and do not change
        // any panel.
        comment_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onCommentListener != null) {
                    onCommentListener.setOnCommentListener();
                }
            }
        });
        search_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onSearchContentListener != null) {
                    onSearchContentListener.setOnSearchContentListener();
                }
            }
        });
    }

    /**
     * [无搜索结果 重新加载]
     */
    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    /**
     * [无评论 重新加载]
     */
    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public TagBean getSubTag() {
        return subTag;
    }

    /**
     * 子Tab
     */
    public void setSubTagDatas(final List<TabData> subTabs) {
        // A null or empty list hides the strip. Otherwise the strip background comes from the
        // sub-column color, then the column color, then white.
        if (subTabs != null && subTabs.size() > 0) {
            Util.setVisibility(subTabsView, View.VISIBLE);
            String back = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
            smart_refresh_sub_tabs_scroll_layout.setBackgroundColor(
                    ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBackgroundColor", back));
            initSubTag(subTabs);
        } else {
            Util.setVisibility(subTabsView, View.GONE);
        }
    }

    private void initSubTag(final List<TabData> subTabs) {
        LinearLayout.LayoutParams params;
        // With fewer than 4 tabs the tabs share the screen width equally; with 4 or more each tab
        // wraps its text and the strip scrolls.
        int averageSize = 4;
        final int subTabsHeight = SizeUtils.dp2px(30);
        final int tabsHeight = SizeUtils.dp2px(40);
        smart_refresh_sub_tabs_layout.removeAllViews();
        if (subTabs.size() < averageSize) {
            // Each tab width is the screen width minus n + 1 gaps of 5 dp, divided by n. With a
            // width of 1080, 3 tabs and a 15 px gap: (1080 - 60) / 3 = 340.
            params = new LinearLayout.LayoutParams((Variable.WIDTH - ((subTabs.size() + 1) * SizeUtils.dp2px(5))) / subTabs.size(), subTabsHeight);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, subTabsHeight);
        }
        // All tabs share this single params object, so they all get the same width and the same 5
        // dp right margin.
        params.setMargins(0, 0, SizeUtils.dp2px(5), 0);
        sub_tabs_tvs = new ArrayList<>();
        // Selection tracking restarts on every rebuild, so the first tab counts as both the
        // previous and the current selection.
        oldPosition = 0;

        for (int i = 0, size = subTabs.size(); i < size; i++) {
            final TagBean bean = (TagBean) subTabs.get(i).getTag();
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.listview_subtag_textview_item, null);
            if (i == 0) {
                last_sub_tabs_tv = textView;
                subTag = bean;
            }
            // The index is stored as the view id; the click handler uses it to find this tab's
            // data and its position in sub_tabs_tvs.
            textView.setId(i);
            textView.setTextColor(getTabTextColor());
            textView.setText(bean.getName());
            textView.setBackgroundDrawable(getButtonColor());
            textView.setLayoutParams(params);
            textView.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection moves only when a different tab is tapped. A repeated tap still
                    // scrolls, reloads and moves the list back to the top.
                    if (last_sub_tabs_tv != view) {
                        view.setSelected(true);
                        last_sub_tabs_tv.setSelected(false);
                    }
                    scrollHorizontalScrollView(view.getId());
                    final TagBean bean = (TagBean) subTabs.get(view.getId()).getTag();
                    subTag = bean;
                    startRefresh();
                    smartRefreshLayout.autoRefresh();
                    last_sub_tabs_tv = view;
                    recyclerView.smoothScrollToPosition(0);
                }
            });
            sub_tabs_tvs.add(textView);
            smart_refresh_sub_tabs_layout.addView(textView);
        }

        /*将刷新layout 布局整体下沉*/
        try {
            // Moves every state panel and the refresh list down by the 40 dp strip height so the
            // strip does not cover them. All casts share one try block, so a failed cast skips the
            // margins after it.
            RelativeLayout.LayoutParams emptyRp = (RelativeLayout.LayoutParams) empty_layout.getLayoutParams();
            emptyRp.topMargin = tabsHeight;
            RelativeLayout.LayoutParams noSearchRp = (RelativeLayout.LayoutParams) search_empty_layout.getLayoutParams();
            noSearchRp.topMargin = tabsHeight;
            RelativeLayout.LayoutParams noCommentRp = (RelativeLayout.LayoutParams) comment_empty_layout.getLayoutParams();
            noCommentRp.topMargin = tabsHeight;
            RelativeLayout.LayoutParams requestRp = (RelativeLayout.LayoutParams) mRequestLayout.getLayoutParams();
            requestRp.topMargin = tabsHeight;
            RelativeLayout.LayoutParams failureRp = (RelativeLayout.LayoutParams) failure_layout.getLayoutParams();
            failureRp.topMargin = tabsHeight;
            RelativeLayout.LayoutParams refreshRp = (RelativeLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
            refreshRp.topMargin = tabsHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After 50 ms the first tab is marked selected and a first load is requested for its tag.
        // setSubTagDatas only calls this method with at least one tab, so index 0 exists.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!sub_tabs_tvs.get(0).isSelected()) {
                    sub_tabs_tvs.get(0).setSelected(true);
                }
                startRefresh();
            }
        }, 50);
    }

    public ColorStateList getTabTextColor() {
        int checked = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedTextColor", "#FFFFFF");
        int unCheck = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedTextColor", "#999999");
        // The not-selected spec comes first. ColorStateList uses the first matching spec, so
        // unselected tabs get unCheck and selected tabs get checked.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}};
        int[] color = new int[]{unCheck, checked};
        return new ColorStateList(states, color);
    }

    private Drawable getButtonColor() {
        // The selected background falls back to the general button color, which itself falls back
        // to a fixed default.
        String normalColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#3B9AC6");
        int buttonBgColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedBackgroundColor", normalColor);
        int buttonBgUnCheckedColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedBackgroundColor", "#dddddd");
        StateListDrawable stateListDrawable = new StateListDrawable();
        try {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(buttonBgColor));
            // The empty state set matches any state, so it must come after the selected entry or
            // it would hide it. Each call builds a new drawable, so every tab gets its own
            // instance.
            stateListDrawable.addState(new int[0], new ColorDrawable(buttonBgUnCheckedColor));
        } catch (Exception e) {
        }
        return stateListDrawable;
    }

    private void scrollHorizontalScrollView(int position) {
        int[] location = new int[2];
        // The delta is the tapped tab's left edge on screen, plus half the width of the tab
        // selected before, minus a third of the screen width. Left edge 700, old width 200 and
        // screen 1080 give 700 + 100 - 360 = 440 px.
        sub_tabs_tvs.get(position).getLocationOnScreen(location);
        int locPosition = location[0];
        locPosition += sub_tabs_tvs.get(oldPosition).getWidth() / 2;
        int scrollX = locPosition - Variable.WIDTH / 3;
        // For the first tab the delta is forced to zero, so this call leaves the strip where it
        // is.
        if (position == 0) {
            scrollX = 0;
        }
        smart_refresh_sub_tabs_scroll_layout.smoothScrollBy(scrollX, 0);
        oldPosition = position;
    }

    @Override
    public void showSuccess() {
        // Stops the refresh and load-more animations, then leaves only the list visible.
        stopRefresh();
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(search_empty_layout, View.GONE);
        Util.setVisibility(comment_empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, View.VISIBLE);
        empty_layout.setOnClickListener(null);
    }

    @Override
    public void showFailure() {
        // The list is hidden as well, so only the failure panel and its retry link can be seen.
        stopRefresh();
        Util.setVisibility(failure_layout, View.VISIBLE);
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(search_empty_layout, View.GONE);
        Util.setVisibility(comment_empty_layout, View.GONE);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, View.GONE);
    }

    @Override
    public void showEmpty() {
        showEmpty(false, false);
    }

    @Override
    public void showSearchEmpty() {
        showEmpty(false, true);
    }

    @Override
    public void showCommentEmpty() {
        showEmpty(true, false);
    }

    @Override
    public void showEmpty(boolean isComment, boolean isSearch) {
        stopRefresh();
        Util.setText(empty_layout_text_tv, empty_tip);
        Util.setVisibility(request_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, View.VISIBLE);
        empty_layout.setOnClickListener(null);
        if (isComment) {
            Util.setVisibility(empty_layout, View.GONE);
            Util.setVisibility(search_empty_layout, View.GONE);
            Util.setVisibility(comment_empty_layout, View.VISIBLE);
        } else if (isSearch) {
            Util.setVisibility(empty_layout, View.GONE);
            Util.setVisibility(search_empty_layout, View.VISIBLE);
            Util.setVisibility(comment_empty_layout, View.GONE);
        } else {
            Util.setVisibility(empty_layout, View.VISIBLE);
            Util.setVisibility(search_empty_layout, View.GONE);
            Util.setVisibility(comment_empty_layout, View.GONE);
        }
    }

    /**
     * Also runs from the constructor. Each call loads a new animated drawable into the loading
     * image.
     */
    public void showLoading() {
        stopRefresh();
        Util.setVisibility(request_layout, View.VISIBLE);
        startRequestLoadingAnimation();
        Util.setVisibility(empty_layout, View.GONE);
        Util.setVisibility(search_empty_layout, View.GONE);
        Util.setVisibility(comment_empty_layout, View.GONE);
        Util.setVisibility(failure_layout, View.GONE);
        Util.setVisibility(smartRefreshLayout, View.GONE);
        empty_layout.setOnClickListener(null);
    }

    /**
     * 加载Loading动画
     */
    @SuppressLint("ResourceType")
    private void startRequestLoadingAnimation() {
        Drawable drawable1 = APNGDrawable.fromResource(mContext, R.drawable.request_loading);
        request_loading_iv.setImageDrawable(drawable1);
    }

    /**
     * 初始化请求主题样式
     */
    public void setViewBackGround() {
        // The color comes from the global config map, not module_data, with white as the default.
        int bg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        mRequestLayout.setBackgroundColor(bg);
        failure_layout.setBackgroundColor(bg);
    }

    public void setViewBackGround(int color) {
        mRequestLayout.setBackgroundColor(color);
        failure_layout.setBackgroundColor(color);
    }

    public void setEmpty_tip(String empty_tip) {
        this.empty_tip = empty_tip;
    }

    public void setEmptyImg(@DrawableRes int res) {
        empty_layout_img_iv.setImageResource(res);
    }

    public void setEmptyImgSize(int width, int height) {
        // Switches the plain empty panel from its fixed 200 by 200 box to wrap content. The new
        // sizes are applied on the next layout pass.
        empty_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        empty_layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        empty_layout_img_iv.getLayoutParams().width = width;
        empty_layout_img_iv.getLayoutParams().height = height;
    }

    public void hideEmptyImg() {
        Util.setVisibility(empty_layout_img_iv, View.GONE);
        // Also clears the panel background, so only the tip text is left.
        empty_layout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setEmptyTipColor(int color) {
        empty_layout_text_tv.setTextColor(color);
    }

    @Override
    public void showData(boolean hideRefresh) {
        showData(hideRefresh, false, false);
    }

    @Override
    public void showDataComment(boolean hideRefresh) {
        showData(hideRefresh, true, false);
    }

    @Override
    public void showDataSearch(boolean hideRefresh) {
        showData(hideRefresh, false, true);
    }

    @Override
    public void showData(boolean hideRefresh, boolean isComment, boolean isSearch) {
        if (adapter != null) {
            int childCount = adapter.getItemCount();
            if (childCount == 0 && !hideRefresh) {
                showEmpty(isComment, isSearch);
            } else {
                showSuccess();
            }
        }
    }

    public TextView getFailure_retry_text() {
        return failure_retry_text;
    }

    public ImageView getFailure_imageView() {
        return failure_imageView;
    }

    public TextView getFailure_retry_tip() {
        return failure_retry_tip;
    }

    public RelativeLayout getSecondfloor() {
        return secondfloor;
    }

    public SmartTwoLevelHeader getSmartTwoLevelHeader() {
        return smartTwoLevelHeader;
    }

    public SmartRecyclerViewExtendBaseHeader getRefreshHeader() {
        return refreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return refreshFooter;
    }

    public CCRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void autoRefresh(int delayed, int duration, float dragRate) {
        smartRefreshLayout.autoRefresh(delayed, duration, dragRate);
    }

    public void autoRefresh() {
        smartRefreshLayout.autoRefresh();
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public BaseSimpleSmartRecyclerAdapter getAdapter() {
        return adapter;

    }

    @Override
    public void stopRefresh() {
        // Stops both animations, so any show* method can be called after either kind of load.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void startRefresh() {
        // Goes straight to the listener with true and does not play the pull-down header
        // animation.
        if (smartRecycleDataLoadListener != null) {
            smartRecycleDataLoadListener.onLoadMore(SmartCCRecyclerViewLayout.this, true);
        }
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter adapter) {
        // The item animator is replaced as well. Header views stored before this call are not
        // passed to the new adapter here.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new MyDefaultItemAnimator());
    }

    @Override
    public void setPullLoadEnable(final boolean enable) {
        // Posted to the refresh layout's queue, so the change is applied after the work already
        // queued there.
        smartRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.setEnableLoadMore(enable);
            }
        });
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        smartRefreshLayout.setEnableRefresh(enable);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Replaces the default LinearLayoutManager. getLayoutManager returns the manager set last.
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        // Adds and remove methods here and below share one pattern: the view is stored even when
        // no adapter is set, it is added only when both adapter and view are present, and removing
        // clears the field.
        this.headerView = headerView;
        if (adapter != null && headerView != null) {
            adapter.addHeaderView(headerView);
        }
    }

    public void removeHeaderView() {
        if (adapter != null && headerView != null) {
            adapter.removeHeaderView(headerView);
            headerView = null;
        }
    }

    public View getSecondHeaderView() {
        return secondHeaderView;
    }

    public void setSecondHeaderView(View secondHeaderView) {
        this.secondHeaderView = secondHeaderView;
        if (adapter != null && secondHeaderView != null) {
            adapter.addHeaderView(secondHeaderView);
        }
    }

    public void removeSecondHeaderView() {
        if (adapter != null && secondHeaderView != null) {
            adapter.removeHeaderView(secondHeaderView);
            secondHeaderView = null;
        }
    }

    public View getCardView() {
        return cardView;
    }

    public void setCardHeaderView(View cardView, boolean isLine) {
        this.cardView = cardView;
        if (adapter != null && cardView != null) {
            adapter.addHeaderView(cardView);
        }
        // Adds a one-pixel light-gray line below the card, as wide as the screen, as a separate
        // header.
        if (isLine) {
            cardLineView = LayoutInflater.from(mContext).inflate(R.layout.h_line_transparent, null);
            try {
                cardLineView.setBackgroundColor(Color.LTGRAY);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(Variable.WIDTH, 1);
                cardLineView.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adapter != null && cardLineView != null) {
                adapter.addHeaderView(cardLineView);
            }
        }
    }

    public void removeCardHeaderView() {
        // Removes the card and its line independently, so either one can be present without the
        // other.
        if (adapter != null) {
            if (cardView != null) {
                adapter.removeHeaderView(cardView);
                cardView = null;
            }

            if (cardLineView != null) {
                adapter.removeHeaderView(cardLineView);
                cardLineView = null;
            }
        }
    }

    public View getMarqueeView() {
        return marqueeView;
    }

    public void setMarQHeaderView(View marqueeView) {
        this.marqueeView = marqueeView;
        if (adapter != null && marqueeView != null) {
            adapter.addHeaderView(marqueeView);
        }
    }

    public void removeMarQHeaderView() {
        if (adapter != null && marqueeView != null) {
            adapter.removeHeaderView(marqueeView);
            marqueeView = null;
        }
    }

    public View getGoogleAdView() {
        return googleAdView;
    }

    public void setGoogleAdView(View googleAdView) {
        this.googleAdView = googleAdView;
        if (adapter != null && googleAdView != null) {
            adapter.addHeaderView(googleAdView);
        }
    }

    public void removeGoogleAdView() {
        if (adapter != null && googleAdView != null) {
            adapter.removeHeaderView(googleAdView);
            googleAdView = null;
        }
    }

    public void setMixTitleHScrollView(View mixTitleHScrollView) {
        this.mixTitleHScrollView = mixTitleHScrollView;
        if (adapter != null && mixTitleHScrollView != null) {
            adapter.addHeaderView(mixTitleHScrollView);
        }
    }

    public View getMixTitleHScrollView() {
        return mixTitleHScrollView;
    }

    public void removeMixTitleHScrollView() {

        if (adapter != null && mixTitleHScrollView != null) {
            adapter.removeHeaderView(mixTitleHScrollView);
            mixTitleHScrollView = null;
        }
    }

    public void setSearchView(View searchView) {
        this.searchView = searchView;
        if (adapter != null && searchView != null) {
            adapter.addHeaderView(searchView);
        }
    }

    public View getSearchView() {
        return searchView;
    }

    public void removeSearchView() {
        if (adapter != null && searchView != null) {
            adapter.removeHeaderView(searchView);
            searchView = null;
        }
    }

    /********************************* 刷新条数的动画提示 *******************************************/
    private void setRefreshNumofTv() {
        // The banner text uses 14 sp white text on the configured prompt color, defaulting to
        // white, and sits inside a hidden full-width strip. It is added last, so it draws above
        // every other child.
        refreshNumTv = Util.getNewTextView(mContext);
        int bg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/refreshPromptBgColor", "#ffffff");
        refreshNumTv.setBackgroundColor(bg);
        refreshNumTv.setTextSize(14);
        refreshNumTv.setTextColor(Color.WHITE);
        refreshNumTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TIP_HEIGHT);
        refreshNumTv.setLayoutParams(tvlp);

        refreshTipLayout = new LinearLayout(mContext);
        refreshTipLayout.addView(refreshNumTv);
        refreshTipLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, TIP_HEIGHT);
        refreshTipLayout.setVisibility(View.GONE);
        refreshTipLayout.setBackgroundColor(Color.WHITE);
        addView(refreshTipLayout, lp);
    }

    public void showRefreshNum(String numtv) {
        // The text is stored even when empty, but the banner is shown only for non-empty text.
        refreshTip = numtv;
        if (!TextUtils.isEmpty(numtv)) {
            showRefreshNum();
        }
    }

    private void showRefreshNum() {
        // Nothing happens without text, so the cleared refreshTip makes a repeated call a no-op.
        if (refreshNumTv == null || TextUtils.isEmpty(refreshTip)) return;

        refreshNumTv.setText(refreshTip);
        // The entry animation plays only when the text is hidden. The exit animation hides it
        // again, so each new banner animates in.
        if (refreshNumTv.getVisibility() == View.GONE) {
            refreshNumTv.startAnimation(inTranslateAnim);
        }
        refreshTipLayout.setVisibility(View.VISIBLE);
        refreshNumTv.setVisibility(View.VISIBLE);
        refreshTip = "";
        // After 1.5 s the strip slides up and out, provided the text is still visible.
        this.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (refreshNumTv.getVisibility() == View.VISIBLE) {
                    refreshTipLayout.startAnimation(outTranslateAnim);
                }
            }
        }, 1500);
    }

    private void inTranslateAnim() {
        // The banner grows horizontally from 80% to full width around its center while fading from
        // half to full opacity, both over 150 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0.5, (float) 1.0);
        alphaAnimation.setDuration(150);
        inTranslateAnim = new AnimationSet(true);
        inTranslateAnim.addAnimation(scaleAnimation);
        inTranslateAnim.addAnimation(alphaAnimation);
    }

    private void outTranslateAnim() {
        // Slides the strip up by Util.toDip(30) over 300 ms. setFillAfter(false) returns it to
        // place when the animation ends.
        outTranslateAnim = new TranslateAnimation(0, 0, 0, -Util.toDip(30));
        outTranslateAnim.setDuration(300);
        outTranslateAnim.setFillAfter(false);
        outTranslateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides both the text and the strip, so the next banner plays its entry animation
                // again.
                refreshNumTv.setVisibility(View.GONE);
                refreshTipLayout.setVisibility(View.GONE);
            }
        });

    }
}
