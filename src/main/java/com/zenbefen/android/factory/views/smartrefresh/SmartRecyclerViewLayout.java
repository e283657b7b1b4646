/*
 * Wraps a RecyclerView in a SmartRefreshLayout and stacks loading, failure, empty, search-empty
 * and comment-empty overlays plus an optional sub-tab bar over it inside one RelativeLayout. The
 * constructor builds every view, so the loading overlay is what shows first. Callers then set an
 * adapter and a SmartRecyclerDataLoadListener. Pull-down, pull-up, sub-tab clicks and failure
 * retries all end in that listener's onLoadMore. The caller reports the outcome through showData,
 * showSuccess, showFailure or showEmpty, which toggle overlay visibility. Header views such as the
 * card, marquee and search views are only handed to the adapter, so they need the adapter to be
 * set first.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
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
 * The SmartRecyclerListener methods here are the callbacks a data loader uses to switch which
 * overlay is visible.
 */
public class SmartRecyclerViewLayout extends RelativeLayout implements SmartRecyclerListener {


    protected RecyclerView recyclerView;
    protected SmartRefreshLayout smartRefreshLayout;
    protected BaseSimpleSmartRecyclerAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected Map<String, String> module_data;
    /**
     * Defaults to false and is read by the two-level listener on every pull, so the second floor
     * stays off until setEnableToNextPage(true) is called.
     */
    protected boolean enableToNextPage = false;
    protected LinearLayout request_layout, failure_layout;
    protected RelativeLayout empty_layout;
    protected LinearLayout mRequestLayout;
    protected TextView failure_retry_text;
    protected TextView empty_layout_text_tv;
    protected ImageView request_loading_iv,
            empty_layout_img_iv;
    /**
     * Copied into the empty overlay's text on each showEmpty, so a new value from setEmpty_tip
     * shows from the next empty state on.
     */
    protected String empty_tip;
    private ImageView failure_imageView;
    private RelativeLayout comment_empty_layout;
    private RelativeLayout search_empty_layout;
    private TextView failure_retry_tip;
    private SmartRecyclerDataLoadListener smartRecycleDataLoadListener;
    protected View headerView, secondHeaderView, cardView, cardLineView, marqueeView, googleAdView, mixTitleHScrollView, searchView;
    protected HorizontalScrollView smart_refresh_sub_tabs_scroll_layout;
    protected View subTabsView;
    /**
     * Tracks the currently selected sub-tab so the next click can clear its selected state.
     */
    private View last_sub_tabs_tv;
    protected LinearLayout smart_refresh_sub_tabs_layout;
    /**
     * Indexed by tab position; each TextView's id equals its index here and in the subTabs list
     * passed to initSubTag.
     */
    private ArrayList<TextView> sub_tabs_tvs;
    /**
     * Index of the tab selected before the current click; scrollHorizontalScrollView reads it
     * before overwriting it.
     */
    private int oldPosition;
    protected RefreshFooter refreshFooter;
    protected SmartTwoLevelHeader smartTwoLevelHeader;
    protected RelativeLayout secondfloor;
    private SmartRecyclerViewExtendBaseHeader refreshHeader;
    /**
     * Tag of the selected sub-tab, starting at the first tab, for the data loader to read through
     * getSubTag.
     */
    private TagBean subTag;
    private OnSearchContentListener onSearchContentListener;
    private TextView comment_empty_retry_tv, search_empty_retry_tv, comment_empty_tip_tv, search_empty_tip_tv;
    private ImageView comment_empty_iv, search_empty_iv;
    private OnCommentListener onCommentListener;

    /**
     * The two shorter constructors chain into this one, so initView runs exactly once per instance
     * whichever constructor is used.
     */
    public SmartRecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        initView(mContext);
    }

    /**
     * 设置请求数据的监听,包括刷新和加载更多
     */
    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener smartRecycleDataLoadListener) {
        this.smartRecycleDataLoadListener = smartRecycleDataLoadListener;
    }

    /**
     * 设置上拉下拉滑动监听
     */
    public void setSmartRecycleMoveListener(SmartRecycleMoveListener smartRecycleMoveListener) {
        // The header and footer are created in initView, so both null checks pass for any fully
        // constructed instance.
        if (smartTwoLevelHeader != null) {
            smartTwoLevelHeader.setSmartRecycleMoveListener(smartRecycleMoveListener);
        }
        if (refreshFooter != null) {
            refreshFooter.setSmartRecycleMoveListener(smartRecycleMoveListener);
        }
    }

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the header and footer must exist before setListener attaches listeners to
     * them, and the views are added bottom to top. RelativeLayout draws later children above
     * earlier ones, so the failure overlay covers the loading overlay, and both cover the empty
     * overlays and the list. The sub-tab bar is added last, so it stays on top.
     */
    private void initView(Context mContext) {
        recyclerView = new RecyclerView(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        smartRefreshLayout = new SmartRefreshLayout(mContext);
        // A drag rate of 1 makes the header move one pixel for each pixel of finger travel.
        smartRefreshLayout.setDragRate(1f);
        smartRefreshLayout.setReboundInterpolator(new LinearInterpolator());

        initExtendHeaderStyle();
        initExtendFooterStyle();


        smartRefreshLayout.setRefreshContent(recyclerView);
        //默认不上拉加载更多
        smartRefreshLayout.setEnableLoadMore(false);

        request_layout = (LinearLayout) layoutInflater.inflate(R.layout.request_loading_layout, null);
        mRequestLayout = (LinearLayout) request_layout.findViewById(R.id.request_layout);
        request_loading_iv = (ImageView) request_layout.findViewById(R.id.request_loading_iv);

        failure_layout = (LinearLayout) layoutInflater.inflate(R.layout.loading_failure_layout, null);
        failure_retry_text = (TextView) failure_layout.findViewById(R.id.failure_retry_text);
        failure_imageView = (ImageView) failure_layout.findViewById(R.id.failure_imageView);
        failure_retry_tip = (TextView) failure_layout.findViewById(R.id.failure_retry_tip);

        empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.empty_layout, null);
        empty_layout_text_tv = (TextView) empty_layout.findViewById(R.id.empty_layout_text);
        empty_layout_img_iv = (ImageView) empty_layout.findViewById(R.id.empty_layout_img);
        // The plain empty overlay is a 200 by 200 dip box centered in the parent. The search and
        // comment empty overlays fill the parent.
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(Util.toDip(200), Util.toDip(200));
        emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        search_empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.search_empty_layout, null);
        search_empty_retry_tv = (TextView) search_empty_layout.findViewById(R.id.search_empty_retry_tv);

        comment_empty_layout = (RelativeLayout) layoutInflater.inflate(R.layout.comment_empty_layout, null);
        comment_empty_retry_tv = (TextView) comment_empty_layout.findViewById(R.id.comment_empty_retry_tv);

        subTabsView = layoutInflater.inflate(R.layout.recycler_sub_tabs_layout, null);
        smart_refresh_sub_tabs_scroll_layout = (HorizontalScrollView) subTabsView.findViewById(R.id.smart_refresh_sub_tabs_scroll_layout);
        smart_refresh_sub_tabs_layout = (LinearLayout) subTabsView.findViewById(R.id.smart_refresh_sub_tabs_layout);
        // Hidden until setSubTagDatas gets a non-empty list.
        Util.setVisibility(subTabsView, GONE);


        addView(smartRefreshLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(empty_layout, emptyParams);
        addView(search_empty_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(comment_empty_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(request_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(failure_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The 40dp height matches the tabsHeight top margin that initSubTag gives the other
        // children, so they start just below the bar.
        addView(subTabsView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));

        empty_tip = Util.getString(R.string.no_data);

        setViewBackGround();

        // The loading overlay starts visible with the list hidden, so nothing of the list shows
        // until a show* callback runs.
        showLoading();

        setListener();
    }

    /**
     * 默认值：拉动高度为 Header 高度 1.0f；取值越大手指拉动越轻松，取值 1~2
     */
    public SmartRecyclerViewLayout setDragRate(float rate) {
        smartRefreshLayout.setDragRate(rate);
        return this;
    }

    /**
     * 设置是否允许列表越界拖动
     */
    public SmartRecyclerViewLayout setEnableOverScrollDrag(boolean enabled) {
        smartRefreshLayout.setEnableOverScrollDrag(enabled);
        return this;
    }

    /**
     * 自定义二楼的时候需要设置
     */
    public SmartRecyclerViewLayout setFloorRage(float rage) {
        // Relies on smartTwoLevelHeader, which initExtendHeaderStyle creates during construction.
        smartTwoLevelHeader.setFloorRage(rage);
        return this;
    }

    /**
     * 设置滑动下拉的最大距离
     */
    public SmartRecyclerViewLayout setMaxRage(float rage) {
        smartTwoLevelHeader.setMaxRage(rage);
        return this;
    }


    private int refreshHeaderHeight;

    /**
     * The header height and class are chosen from Variable.HGRefreshStyle: "0" gives 80dp, "1" or
     * "2" give 50dp, and "3" gives 55dp. Any other value matches no case, leaving refreshHeader
     * null and refreshHeaderHeight at 0. The chosen header goes inside the two-level header, which
     * the refresh layout then uses as its header.
     */
    private void initExtendHeaderStyle() {
        smartTwoLevelHeader = new SmartTwoLevelHeader(mContext);
        // enableToNextPage still holds its false default here, because this runs from the
        // constructor.
        smartTwoLevelHeader.setEnableTwoLevel(enableToNextPage);
        // Must follow the two-level header's creation, since setMaxRage writes to it directly.
        setMaxRage(2.5f);
        switch (Variable.HGRefreshStyle) {
            case "0":
                refreshHeaderHeight = SizeUtils.dp2px(80f);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle1(mContext, refreshHeaderHeight);
                break;
            case "1":
            case "2":
                refreshHeaderHeight = SizeUtils.dp2px(50f);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle2(mContext, refreshHeaderHeight);
                break;
            case "3":
                refreshHeaderHeight = SizeUtils.dp2px(55f);
                refreshHeader = new SmartRecyclerViewExtendHeaderStyle3(mContext, refreshHeaderHeight);
                break;
        }
        smartTwoLevelHeader.setRefreshHeader(refreshHeader);
        smartRefreshLayout.setRefreshHeader(smartTwoLevelHeader);
    }

    /**
     * Returns early unless refresh ads are enabled and an ad image source is set. The ad is scaled
     * to the full width and to a height of 30% of Variable.WIDTH; a width of 1080 gives 324 px.
     * addAdView then places it.
     */
    private void initAdImage() {
        if (!Variable.HAS_REFRESH_AD || TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
            return;
        }
        ImageView adImg = new ImageView(mContext);
        adImg.setScaleType(ImageView.ScaleType.FIT_XY);
        int adHeight = (int) (Variable.WIDTH * 0.3);
        ImageLoaderUtil.loadingImg(mContext, Variable.PULL_DOWN_AD, adImg, Variable.WIDTH, adHeight);
        addAdView(adImg, adHeight);
    }

    /**
     * 设置是否开启二楼
     */
    public SmartRecyclerViewLayout setEnableToNextPage(boolean enableToNextPage) {
        this.enableToNextPage = enableToNextPage;
        smartTwoLevelHeader.setEnableTwoLevel(enableToNextPage);
        return this;
    }

    /**
     * 设置二楼展示view
     */
    public SmartRecyclerViewLayout setNextPageView(View nextPageView) {
        // A null view is skipped. Otherwise the view is added on top of whatever secondfloor
        // already holds, without removing anything.
        if (nextPageView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            secondfloor.addView(nextPageView, params);
        }
        return this;
    }

    /**
     * 将二楼收起
     */
    public SmartRecyclerViewLayout finishTwoLevel() {
        smartTwoLevelHeader.finishTwoLevel();
        return this;
    }

    /**
     * 设置二楼的视图
     */
    public SmartRecyclerViewLayout addAdView(View adView, int adHeight) {
        // Clears the floor first, so it holds only one ad view at a time.
        if (secondfloor.getChildCount() > 0) {
            secondfloor.removeAllViews();
        }
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin equal to the header height keeps the ad above the band where the
        // refresh header draws.
        params.bottomMargin = refreshHeaderHeight;
        secondfloor.addView(adView, params);

        // The maximum pull becomes enough to reveal the ad plus 1.2 header heights. For example, a
        // 324 px ad under a 240 px header gives 324 / 240 + 1.2 = 2.55.
        setMaxRage(adHeight * 1.f / refreshHeaderHeight * 1.f + 1.2f);
        return this;
    }

    /**
     * 移除二楼视图
     */
    public SmartRecyclerViewLayout removeAdView() {
        secondfloor.removeAllViews();
        return this;
    }

    /**
     * 初始化加载更多底部
     */
    private void initExtendFooterStyle() {
        refreshFooter = new SmartRecyclerViewExtendFooterStyle1<>(mContext);
        smartRefreshLayout.setRefreshFooter(refreshFooter);
        // Caps the footer's pull at its own height, and starts a load once the pull reaches 80% of
        // that height.
        smartRefreshLayout.setFooterMaxDragRate(1f);
        smartRefreshLayout.setFooterTriggerRate(0.8f);
    }


    private void setListener() {
        // onRefresh and onLoadMore both forward to the same listener method, and only the boolean
        // tells them apart: true for a pull-down refresh, false for loading the next page. Nothing
        // is forwarded while no data listener is set.
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (smartRecycleDataLoadListener != null) {
                    smartRecycleDataLoadListener.onLoadMore(SmartRecyclerViewLayout.this, false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (smartRecycleDataLoadListener != null) {
                    smartRecycleDataLoadListener.onLoadMore(SmartRecyclerViewLayout.this, true);
                }
            }
        });

        // Asked when a pull reaches the second-floor threshold. Returning the live field lets
        // setEnableToNextPage change the behavior later without replacing this listener.
        smartTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                //设置是否开启二楼自动开启和关闭，true为开启
                return enableToNextPage;
            }
        });


        // Retry first hides every other overlay and shows the loading overlay. Then, after 500 ms,
        // it calls showLoading, which restarts the animation, and startRefresh, which asks the
        // listener for page one.
        failure_retry_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.setVisibility(empty_layout, GONE);
                Util.setVisibility(search_empty_layout, GONE);
                Util.setVisibility(comment_empty_layout, GONE);
                Util.setVisibility(failure_layout, GONE);
                Util.setVisibility(smartRefreshLayout, GONE);
                Util.setVisibility(request_layout, VISIBLE);
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    public void run() {
                        showLoading();
                        startRefresh();
                    }
                }, 500);
            }
        });

        // Only forwards the click. What happens next is up to the registered OnCommentListener, if
        // one is set.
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
     * @param onSearchContentListener 重试的search监听
     */
    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    /**
     * @param onCommentListener 去评论的监听事件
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
     * A null or empty list hides the bar and leaves the old tab views, subTag and margins in
     * place. Otherwise the scroll strip's background comes from subColumnBackgroundColor. For that
     * lookup, the columnBackgroundColor value, which itself defaults to white, is passed as the
     * default.
     */
    public void setSubTagDatas(final List<TabData> subTabs) {

        if (subTabs != null && subTabs.size() > 0) {
            Util.setVisibility(subTabsView, VISIBLE);
            String back = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
            smart_refresh_sub_tabs_scroll_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBackgroundColor", back));
            initSubTag(subTabs);
        } else {
            Util.setVisibility(subTabsView, GONE);
        }
    }

    /**
     * Rebuilds the tab strip from scratch and selects the first tab. It also pushes every overlay
     * and the list down by the bar's height, then requests data 50 ms later. The caller must pass
     * a non-empty list, because the delayed task reads index 0.
     */
    private void initSubTag(final List<TabData> subTabs) {
        int averageSize = 4;

        int subTabsHeight = SizeUtils.dp2px(30);
        int tabsHeight = SizeUtils.dp2px(40);
        smart_refresh_sub_tabs_layout.removeAllViews();
        LinearLayout.LayoutParams params;
        // With fewer than four tabs they share the screen width equally after the gaps. For
        // example, with Variable.WIDTH 1080 and 5dp as 15 px, three tabs each get (1080 - 4 * 15)
        // / 3 = 340 px. With four or more tabs each wraps its text and the strip scrolls.
        if (subTabs.size() < averageSize) {
            params = new LinearLayout.LayoutParams((Variable.WIDTH - (subTabs.size() + 1) * SizeUtils.dp2px(5f)) / subTabs.size(), subTabsHeight);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, subTabsHeight);
        }
        // One LayoutParams instance is shared by every tab, so each gets the same width, height
        // and 5dp right gap.
        params.setMargins(0, 0, SizeUtils.dp2px(5f), 0);
        sub_tabs_tvs = new ArrayList<>();
        oldPosition = 0;
        int size = subTabs.size();
        for (int i = 0; i < size; i++) {
            TagBean bean = (TagBean) subTabs.get(i).getTag();
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.listview_subtag_textview_item, null);

            if (i == 0) {
                last_sub_tabs_tv = textView;
                subTag = bean;
            }
            // The index doubles as the view id, so the click handler can look the tab up in both
            // lists.
            textView.setId(i);
            textView.setTextColor(getTabTextColor());
            textView.setText(bean.getName());
            textView.setBackgroundDrawable(getButtonColor());
            textView.setLayoutParams(params);
            textView.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the already selected tab leaves selection unchanged but still
                    // scrolls the strip and reloads.
                    if (last_sub_tabs_tv != view) {
                        view.setSelected(true);
                        last_sub_tabs_tv.setSelected(false);
                    }
                    scrollHorizontalScrollView(view.getId());

                    TagBean bean = (TagBean) subTabs.get(view.getId()).getTag();
                    subTag = bean;
                    startRefresh();
                    smartRefreshLayout.autoRefresh();
                    last_sub_tabs_tv = view;
                    // Brings the list back to its top so the new tab's data starts at the first
                    // row.
                    recyclerView.smoothScrollToPosition(0);
                }
            });
            sub_tabs_tvs.add(textView);
            smart_refresh_sub_tabs_layout.addView(textView);
        }
        //根据子栏目设置空界面和动画界面的距离
        try {
            // Each cast assumes the view sits in a RelativeLayout. If one throws, the exception is
            // printed and the margins after it in this sequence are not applied. The margins are
            // changed in place and never reset by this class.
            RelativeLayout.LayoutParams emptyParams = (RelativeLayout.LayoutParams) empty_layout.getLayoutParams();
            emptyParams.topMargin = tabsHeight;

            RelativeLayout.LayoutParams search_empty_layoutParams = (RelativeLayout.LayoutParams) search_empty_layout.getLayoutParams();
            search_empty_layoutParams.topMargin = tabsHeight;

            RelativeLayout.LayoutParams comment_empty_layoutParams = (RelativeLayout.LayoutParams) comment_empty_layout.getLayoutParams();
            comment_empty_layoutParams.topMargin = tabsHeight;

            RelativeLayout.LayoutParams requestParams = (RelativeLayout.LayoutParams) mRequestLayout.getLayoutParams();
            requestParams.topMargin = tabsHeight;

            RelativeLayout.LayoutParams failureParams = (RelativeLayout.LayoutParams) failure_layout.getLayoutParams();
            failureParams.topMargin = tabsHeight;

            RelativeLayout.LayoutParams smartRefreshParams = (RelativeLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
            smartRefreshParams.topMargin = tabsHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deferred by 50 ms. It marks the first tab selected, which applies the selected colors
        // from the state lists, and then triggers the first load for that tab.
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

    /**
     * Builds a two-state text color for the sub-tab button: unselected defaults to #999999 and
     * selected to white. Each can be overridden through module_data.
     */
    public ColorStateList getTabTextColor() {
        int checked = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedTextColor", "#FFFFFF");
        int unCheck = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedTextColor", "#999999");
        // The minus sign means "not selected". Since the two entries exclude each other, their
        // order does not change which color applies.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}};
        int[] color = new int[]{unCheck, checked};
        return new ColorStateList(states, color);
    }

    /**
     * The selected background defaults to the general button background color, which itself
     * defaults to #3B9AC6. The unselected background defaults to #dddddd.
     */
    private Drawable getButtonColor() {
        String normalColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#3B9AC6");
        // 按钮选中的颜色
        int buttonBgColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedBackgroundColor", normalColor);
        // 按钮未被选中的颜色
        int buttonBgUnCheckedColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedBackgroundColor", "#dddddd");
        StateListDrawable stateListDrawable = new StateListDrawable();
        try {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(buttonBgColor));
            // A StateListDrawable uses the first state set that matches, and an empty set matches
            // every state. So this fallback entry must stay after the selected entry, or it would
            // hide it.
            stateListDrawable.addState(new int[]{}, new ColorDrawable(buttonBgUnCheckedColor));
        } catch (Exception e) {
        }
        return stateListDrawable;
    }

    /**
     * Scrolls the strip by a relative amount so the tapped tab ends up about a third of the way
     * across the screen. For example, a tab at screen x 700 plus half of a 200 px previous tab
     * gives 800, and 800 - 1080 / 3 = 440 px to the right. A tab left of that point gives a
     * negative amount and scrolls left.
     */
    private void scrollHorizontalScrollView(int position) {
        int[] location = new int[2];
        sub_tabs_tvs.get(position).getLocationOnScreen(location);
        int locPosition = location[0];
        locPosition += sub_tabs_tvs.get(oldPosition).getWidth() / 2;
        int scrollX = locPosition - Variable.WIDTH / 3;
        // The first tab passes zero, so smoothScrollBy moves nothing for it.
        if (position == 0) {
            scrollX = 0;
        }
        smart_refresh_sub_tabs_scroll_layout.smoothScrollBy(scrollX, 0);
        oldPosition = position;
    }

    /**
     * Ends any running refresh or load-more animation, hides every overlay and shows the list.
     */
    @Override
    public void showSuccess() {
        stopRefresh();
        Util.setVisibility(empty_layout, GONE);
        Util.setVisibility(search_empty_layout, GONE);
        Util.setVisibility(comment_empty_layout, GONE);
        Util.setVisibility(request_layout, GONE);
        Util.setVisibility(failure_layout, GONE);
        Util.setVisibility(smartRefreshLayout, VISIBLE);
        empty_layout.setOnClickListener(null);
    }

    /**
     * The failure overlay replaces everything, including the list, so pull-to-refresh is out of
     * reach until retry is tapped.
     */
    @Override
    public void showFailure() {
        stopRefresh();
        Util.setVisibility(failure_layout, VISIBLE);
        Util.setVisibility(empty_layout, GONE);
        Util.setVisibility(search_empty_layout, GONE);
        Util.setVisibility(comment_empty_layout, GONE);
        Util.setVisibility(request_layout, GONE);
        Util.setVisibility(smartRefreshLayout, GONE);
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

    /**
     * The list stays visible under the chosen empty overlay. isComment is checked first, so
     * passing true for both flags shows the comment variant.
     */
    @Override
    public void showEmpty(boolean isComment, boolean isSearch) {
        stopRefresh();
        Util.setText(empty_layout_text_tv, empty_tip);
        Util.setVisibility(request_layout, GONE);
        Util.setVisibility(failure_layout, GONE);
        Util.setVisibility(smartRefreshLayout, VISIBLE);
        empty_layout.setOnClickListener(null);

        if (isComment) {
            Util.setVisibility(empty_layout, GONE);
            Util.setVisibility(search_empty_layout, GONE);
            Util.setVisibility(comment_empty_layout, VISIBLE);
        } else if (isSearch) {
            Util.setVisibility(empty_layout, GONE);
            Util.setVisibility(search_empty_layout, VISIBLE);
            Util.setVisibility(comment_empty_layout, GONE);
        } else {
            Util.setVisibility(empty_layout, VISIBLE);
            Util.setVisibility(search_empty_layout, GONE);
            Util.setVisibility(comment_empty_layout, GONE);
        }
    }

    /**
     * stopRefresh runs first so a pull-down animation does not keep going behind the loading
     * overlay.
     */
    public void showLoading() {
        stopRefresh();
        Util.setVisibility(request_layout, VISIBLE);
        startRequestLoadingAnimation();
        Util.setVisibility(empty_layout, GONE);
        Util.setVisibility(search_empty_layout, GONE);
        Util.setVisibility(comment_empty_layout, GONE);
        Util.setVisibility(failure_layout, GONE);
        Util.setVisibility(smartRefreshLayout, GONE);
        empty_layout.setOnClickListener(null);
    }

    /**
     * 开始请求loading动画
     */
    @SuppressLint("ResourceType")
    private void startRequestLoadingAnimation() {
        // Builds a new animated drawable from the resource on every call, so each showLoading
        // starts the animation over.
        Drawable drawable1 = APNGDrawable.fromResource(mContext, R.drawable.request_loading);
        request_loading_iv.setImageDrawable(drawable1);
    }

    /**
     * Reads globalBackground from the shared config map, not from module_data, with a white
     * default. The color goes on the inner request layout and on the failure layout.
     */
    public void setViewBackGround() {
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


    public void setEmptyImg(@DrawableRes int img) {
        empty_layout_img_iv.setImageResource(img);
    }

    /**
     * 改变空背景颜色
     */
    public void setEmptyLayoutBackgroundColor(int color) {
        if (empty_layout != null) {
            empty_layout.setBackgroundColor(color);
        }
    }

    /**
     * 更改图片控件的大小
     */
    public void setEmptyImgSize(int width, int height) {
        // Switches the overlay from its fixed 200 by 200 dip box to wrap-content and resizes the
        // image. The params are edited in place, so the change shows at the next layout pass.
        empty_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        empty_layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        empty_layout_img_iv.getLayoutParams().width = width;
        empty_layout_img_iv.getLayoutParams().height = height;
    }

    public void hideEmptyImg() {
        Util.setVisibility(empty_layout_img_iv, View.GONE);
        // A color of 0 is fully transparent ARGB, which clears the overlay's background.
        empty_layout.setBackgroundColor(0);
    }

    public void hideEmptyLayoutBg() {
        empty_layout.setBackgroundColor(0);
    }

    public void setEmptyTipColor(int color) {
        empty_layout_text_tv.setTextColor(color);
    }

    @Override
    public void showData(boolean isHideRefresh) {
        showData(isHideRefresh, false, false);
    }

    @Override
    public void showDataComment(boolean isHideRefresh) {
        showData(isHideRefresh, true, false);
    }

    @Override
    public void showDataSearch(boolean isHideRefresh) {
        showData(isHideRefresh, false, true);
    }

    /**
     * Does nothing until an adapter is set. The empty overlay appears only when the adapter
     * reports zero items and isHideRefresh is false. Otherwise showSuccess runs, so isHideRefresh
     * true forces the list to show even when it is empty.
     */
    @Override
    public void showData(boolean isHideRefresh, boolean isComment, boolean isSearch) {
        if (adapter == null) {
            return;
        }
        int childCount = adapter.getItemCount();
        if (childCount == 0 && !isHideRefresh) {
            showEmpty(isComment, isSearch);
        } else {
            showSuccess();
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

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Passes delay, animation duration and drag rate straight to the refresh layout. The resulting
     * onRefresh is forwarded to the data listener as a page-one load.
     */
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

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Requests page one from the listener directly, without showing the pull-down animation.
     * Compare autoRefresh, which animates the header and reaches the listener through onRefresh.
     */
    @Override
    public void startRefresh() {
        if (smartRecycleDataLoadListener != null) {
            smartRecycleDataLoadListener.onLoadMore(SmartRecyclerViewLayout.this, true);
        }
    }

    /**
     * A new item animator is installed on every call.
     */
    public void setAdapter(BaseSimpleSmartRecyclerAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new MyDefaultItemAnimator());
    }

    /**
     * Posted to the refresh layout's queue, so the change happens on the UI thread after pending
     * messages rather than during this call.
     */
    @Override
    public void setPullLoadEnable(final boolean loadEnable) {
        smartRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.setEnableLoadMore(loadEnable);
            }
        });
    }

    @Override
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        smartRefreshLayout.setEnableRefresh(pullRefreshEnable);
    }

    /**
     * Replaces the LinearLayoutManager installed by initView; getLayoutManager returns whichever
     * was set last.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }


    public View getHeaderView() {
        return headerView;
    }

    /**
     * The view is handed to the adapter only when an adapter already exists. setAdapter does not
     * add stored headers, so call setAdapter first.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (adapter != null && headerView != null) {
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * The field is cleared only when it was actually removed from an adapter.
     */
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

    /**
     * With addLine set, a 1 px light-gray divider as wide as Variable.WIDTH goes in as a separate
     * header right after the card. The divider is added even when cardView is null.
     */
    public void setCardHeaderView(View cardView, boolean addLine) {
        this.cardView = cardView;
        if (adapter != null && cardView != null) {
            adapter.addHeaderView(cardView);
        }
        if (addLine) {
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

    /**
     * Removes the card and its divider independently, so either one can be removed on its own.
     * Without an adapter both fields keep their views.
     */
    public void removeCardHeaderView() {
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

    /**
     * Follows the same rule as setHeaderView: it reaches the adapter only if one is already set.
     */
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

    /**
     * The search view is also added as a list header, and only when an adapter exists.
     */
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
}
