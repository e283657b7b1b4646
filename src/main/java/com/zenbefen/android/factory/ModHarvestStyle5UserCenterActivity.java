/*
 * Builds the profile page for one subscribable site, whose id comes from the launch bundle. The
 * page has a collapsing header with avatar, name, brief and subscribe button, an optional module
 * grid, a horizontal list of recommended sites, and a ViewPager of column fragments with a tab
 * bar. onCreate binds views and listeners, then starts three independent requests: detail, module
 * grid and columns. The detail callback always goes on to request the recommend list. The detail
 * response fills subscribeBean, which sharing, subscribing, fragment arguments and event handling
 * all read and which stays null until it arrives. Subscription changes from elsewhere come in
 * through the event bus registered in onCreate and released in onDestroy.
 */
package com.zenbefen.android.factory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5FragmentAdapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle5RecommendSubscribeListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Harvest5ColumnBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Harvest5JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Harvest5PopWindowDismissLisener;
import com.zenbefen.android.factory.views.Harvest5SmartPopupWindow;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on inherited members that are used here but not declared here: bundle, sign, module_data,
 * api_data, actionBar, mDataRequestUtil, fdb and mContext.
 */
public class ModHarvestStyle5UserCenterActivity extends BaseSimpleActivity {
    private Toolbar harvest5_user_center_toolbar;
    private LinearLayout ll_grid_view;
    private CoordinatorLayout content_layout;
    private AppBarLayout harvest5_user_center_appbarlayout;
    private ImageView harvest5_user_center_header_bg;
    private CircleImageView harvest5_user_center_civ;
    private TextView harvest5_user_center_name_tv;
    private TextView harvest5_user_center_brief_tv, harvest5_user_center_subscribe_tv;
    private LinearLayout harvest5_user_center_recommend_layout;

    private ImageView harvest5_user_center_expand_recommend_iv;
    private RecyclerView harvest5_user_center_recommend_subscribe_rv;
    private ModHarvestStyle5RecommendSubscribeListAdapter recommendSubscribeListAdapter;

    private CircleImageView actionBarAvatar;
    private TextView actionBarTitle;
    private View actionBarView;
    private TextView subscribeMenu;

    private RelativeLayout harvest5_user_center_header_layout;
    private ImageView harvest5_user_center_brief_iv;
    /**
     * Height of the header in its resting state. The brief drop-down grows the header from this
     * value, and the app-bar offset listener uses it to decide when the header counts as
     * collapsed.
     */
    private int headerHeight = SizeUtils.dp2px(250f);
    /**
     * Height the recommend section animates up to from 0 when it is opened.
     */
    private int recommendHeight = SizeUtils.dp2px(230f);
    /**
     * Toggled by expandRecommend and closeRecommend before their animations start, and read by the
     * arrow click to choose the next direction.
     */
    private boolean isExpandRecommend = false;
    /**
     * Current state of the brief drop-down. showDropDownBrief receives it as its argument and
     * flips it.
     */
    private boolean isExpandBrief = false;
    /**
     * The pre-draw listener in setDataToView sets this and lineHeightBrief only when the brief
     * wraps to more than two lines. Otherwise both stay 0, so the drop-down target height equals
     * headerHeight.
     */
    private int lineCountBrief;
    private int lineHeightBrief;
    /**
     * Matched against showBriefStyle in the brief click handler. Any other configured value makes
     * that click do nothing.
     */
    private final int DROP_DOWN_BRIEF = 0;
    private final int DIALOG_BRIEF = 1;
    /**
     * Optional label overrides for the subscribe button and menu. When empty, showSubscribeView
     * uses the string resources instead.
     */
    private String subscriptionCopy;
    private String subscribedCopy;
    /**
     * Read from config with a default of 1, which is DIALOG_BRIEF.
     */
    private int showBriefStyle;

    private RelativeLayout harvest5_user_center_tab_layout;
    private View harvest5_user_center_magic_indicator_line_view;
    private ViewPager harvest5_user_center_view_pager;
    private RelativeLayout harvest5_user_center_view_pager_empty;

    private CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    /**
     * Site id taken from the bundle's "id" key. It is used in every request URL, the share link,
     * the subscribe call and to match refresh events.
     */
    private String id_2;
    /**
     * Set only when the detail response arrives. Matrix fragments receive whatever value it holds
     * when the columns are built.
     */
    private String type_id;
    /**
     * Null until the detail request succeeds. The methods that read it either check for null first
     * or sit inside try blocks.
     */
    private SubscribeBean subscribeBean;

    private int colorScheme;
    /**
     * Menu ids registered in initActionBar. Only SHARE_MENU is handled in onMenuClick; the
     * subscribe menu view has its own click listener.
     */
    public static final int SHARE_MENU = 100, SUBSCRIBE_MENU = 101;

    private boolean is_show_subscribe_btn;
    private boolean shareShowBusinessCard;
    private boolean subscribeDetailShowModule;
    /**
     * Holds the value of Variable.Mix12SubscribeRefreshTime at the last list resync.
     * refreshAllData compares against it so it does not repeat work for the same refresh time.
     */
    private long lastLoadTimestamp;
    private int topViewTitleColor;
    /**
     * Kept in a field so the close icon inside the popup can dismiss the window that was last
     * shown.
     */
    private Harvest5SmartPopupWindow smartPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is configured separately in initActionBar, which must have run before
        // setListener, because subscribeMenu is created only there.
        setContentView(R.layout.harvest5_user_center_layout, false);
        // Must come first, because every request URL built below includes id_2.
        getDataFromBundle();
        // Loads the config flags that setListener and getModuleStyleData read, so it must run
        // before both.
        initView();
        initBaseViews();
        setListener();
        // The three requests run in parallel and their responses can arrive in any order. For
        // example, the columns can be built before subscribeBean or type_id exist.
        getSubscribeDetail();
        getModuleStyleData();
        getColumnList();
        // Events are delivered to onEventMainThread until onDestroy unregisters this activity.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        // If any step throws, the error is printed and the steps after it are skipped, so later
        // menus would not be added.
        try {
            super.initActionBar();
            actionBar.setHide_actionBar(true);
            actionBar.setBackView(R.drawable.harvest5_nav_back_reversed_selector);
            // Starts transparent so the header image shows through. The offset listener sets a
            // solid background once the header collapses.
            actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
            actionBar.setClickable(true);

            // The inflated title holds a small avatar and name. It stays hidden until the header
            // scrolls under the bar.
            actionBarView = getActionBarView();
            //居中显示
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Centres the title view inside the bar's relative layout.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            actionBarView.setLayoutParams(params);
            actionBar.setTitleView(actionBarView);
            // A compact subscribe button in the bar. Its text is set later by showSubscribeView,
            // together with the header button.
            subscribeMenu = Util.getNewTextView(mContext);
            subscribeMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subscribeMenu.setTextColor(Color.WHITE);
            subscribeMenu.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams subscribeMenuLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(23f));
            subscribeMenu.setPadding(Util.dip2px(8), 0, Util.dip2px(8), 0);
            subscribeMenu.setLayoutParams(subscribeMenuLp);
            subscribeMenu.setBackground(getResources().getDrawable(R.drawable.harvest_user_center_subscribe_bg));
            actionBar.addMenu(SUBSCRIBE_MENU, subscribeMenu, false);
            // Added invisible; the offset listener shows it only while the header is collapsed.
            Util.setVisibility(subscribeMenu, View.INVISIBLE);

            // The "more" icon. Clicking it reaches onMenuClick with SHARE_MENU and opens sharing.
            ImageView img = new ImageView(mContext);
            img.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15));
            ThemeUtil.setImageResource(mContext, img, R.drawable.harvest_user_center_more_icon);
            LinearLayout.LayoutParams w1 = new LinearLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(34));
            img.setLayoutParams(w1);
            actionBar.addMenu(SHARE_MENU, img, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The base class handles the click first; this class then adds sharing for SHARE_MENU
        // only.
        super.onMenuClick(mid, v);
        if (mid == SHARE_MENU) {
            goShareAction();
        }
    }

    private View getActionBarView() {
        // Inflated without a parent, so initActionBar supplies its layout params. The title and
        // avatar references are kept for the offset listener.
        View actionBarView = LayoutInflater.from(mContext).inflate(R.layout.harvest5_title_layout, null);
        actionBarTitle = actionBarView.findViewById(R.id.tv_title);
        actionBarAvatar = actionBarView.findViewById(R.id.title_avatar);
        return actionBarView;
    }

    private void goShareAction() {
        // Does nothing until the detail has loaded, because every share field comes from
        // subscribeBean.
        if (subscribeBean != null) {
            String sharelink = "";
            // A generated link is tried only when a share prefix is configured. If there is no
            // prefix, or the generated link is empty, the bean's content_url is used instead.
            if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                sharelink = ShareUtils.getShareLink("harvest", id_2, null, null);
            }
            if (Util.isEmpty(sharelink)) {
                sharelink = subscribeBean.getContent_url();
            }
            Bundle bundle = new Bundle();
            bundle.putString("content", Variable.briefPrefix + subscribeBean.getBrief());
            bundle.putString("content_url", sharelink);
            bundle.putString("title", subscribeBean.getName() + Variable.titlePostfix);
            // The share image is requested at 640 by 480, each passed through Util.toDip.
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(subscribeBean.getIndexpic(), Util.toDip(640), Util.toDip(480)));
            // The share id is the bean's site id, not id_2.
            bundle.putString("id", subscribeBean.getSite_id());
            bundle.putBoolean("showCopyLink", true);
            bundle.putBoolean("showIdCard", shareShowBusinessCard);
            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }

    private void getDataFromBundle() {
        // The default of "" means a missing id becomes an empty string rather than null, so URLs
        // are still built, just with an empty id.
        id_2 = bundle.getString("id", "");
    }

    private void initView() {
        // colorScheme comes from the global config, the title colour and business-card flag from
        // module_data, and the remaining values from getModuleData(sign). Each call has a fallback
        // used when the key is absent.
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
        shareShowBusinessCard = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareShowBusinessCard", "0"));
        topViewTitleColor = ConfigureUtils.getMultiColor(module_data, "attrs/topViewTitleColor", "#ffffff");
        subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        // The default "1" shows the subscribe button unless config turns it off. The default "0"
        // on the next line keeps the module grid off unless config enables it.
        is_show_subscribe_btn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/is_show_subscribe_btn", "1"));
        subscribeDetailShowModule = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribeDetailShowModule", "0"));
        subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
        showBriefStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/showBriefStyle", "1"));

        harvest5_user_center_toolbar = findViewById(R.id.harvest5_user_center_toolbar);
        // Makes the toolbar exactly as tall as the custom action bar. The offset listener
        // subtracts the same height when it decides the header has collapsed.
        harvest5_user_center_toolbar.getLayoutParams().height = actionBar.getActionBarHeight();
        ll_grid_view = findViewById(R.id.ll_grid_view);
        content_layout = findViewById(R.id.content_layout);
        harvest5_user_center_appbarlayout = findViewById(R.id.harvest5_user_center_appbarlayout);
        harvest5_user_center_header_bg = findViewById(R.id.harvest5_user_center_header_bg);
        harvest5_user_center_civ = findViewById(R.id.harvest5_user_center_civ);
        harvest5_user_center_name_tv = findViewById(R.id.harvest5_user_center_name_tv);
        harvest5_user_center_brief_tv = findViewById(R.id.harvest5_user_center_brief_tv);
        harvest5_user_center_subscribe_tv = findViewById(R.id.harvest5_user_center_subscribe_tv);
        harvest5_user_center_recommend_layout = findViewById(R.id.harvest5_user_center_recommend_layout);

        harvest5_user_center_expand_recommend_iv = findViewById(R.id.harvest5_user_center_expand_recommend_iv);
        harvest5_user_center_recommend_subscribe_rv = findViewById(R.id.harvest5_user_center_recommend_subscribe_rv);
        recommendSubscribeListAdapter = new ModHarvestStyle5RecommendSubscribeListAdapter(mContext, sign, getClass().getName());

        harvest5_user_center_header_layout = findViewById(R.id.harvest5_user_center_header_layout);
        harvest5_user_center_brief_iv = findViewById(R.id.harvest5_user_center_brief_iv);
        // The brief arrow shows only for the drop-down style (0). setDataToView hides it again if
        // the loaded brief is empty.
        Util.setVisibility(harvest5_user_center_brief_iv, showBriefStyle == 0 ? View.VISIBLE : View.GONE);
        // 横向
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        harvest5_user_center_recommend_subscribe_rv.setLayoutManager(manager);
        harvest5_user_center_recommend_subscribe_rv.setAdapter(recommendSubscribeListAdapter);
        // Spacing for the horizontal list. For three items, position 0 gets 15dp on the left,
        // position 1 gets 12dp on the left, and position 2 gets 12dp on the left plus 15dp on the
        // right. A single item matches the first branch, so it gets no right margin.
        harvest5_user_center_recommend_subscribe_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = SizeUtils.dp2px(15);
                } else if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = SizeUtils.dp2px(12);
                    outRect.right = SizeUtils.dp2px(15);
                } else {
                    outRect.left = SizeUtils.dp2px(12);
                }
            }
        });
        harvest5_user_center_tab_layout = findViewById(R.id.harvest5_user_center_tab_layout);
        harvest5_user_center_magic_indicator_line_view = findViewById(R.id.harvest5_user_center_magic_indicator_line_view);
        harvest5_user_center_view_pager = findViewById(R.id.harvest5_user_center_view_pager);
        harvest5_user_center_view_pager_empty = findViewById(R.id.harvest5_user_center_empty_layout);

        // Starts by reporting "not at top". The offset listener posts true once the app bar
        // reports an offset of exactly 0.
        EventUtil.getInstance().post("scroll_to_top_sign", "scroll_to_top_action", false);
    }

    /**
     * Rebuilds the tab bar from module_data, replacing any earlier bar in the container, and binds
     * it to the pager.
     */
    private void initTabMagicIndicator(final ArrayList newItems) {
        try {
            mCompColumnBarBase = CompUtil.getColumnBarOfTabLayout(mContext, module_data);
            harvest5_user_center_tab_layout.removeAllViews();
            harvest5_user_center_tab_layout.addView(mCompColumnBarBase);
            // Tags are built from the same column list, in the same order, that initFragment uses,
            // so tab i matches page i.
            mCompColumnBarBase.setTagBeanList(initTagBeans(newItems));
            mCompColumnBarBase.setModuleData(module_data);
            mCompColumnBarBase.setCompBar(harvest5_user_center_view_pager, null);

            // Forwards every pager scroll and selection to the tab layout so its indicator follows
            // swipes.
            harvest5_user_center_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mCompColumnBarBase.getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    mCompColumnBarBase.getTabLayout().onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mCompColumnBarBase.getTabLayout().onPageScrollStateChanged(state);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is raw and each element is cast to Harvest5ColumnBean. Any other element type
     * throws, and the exception is caught in initTabMagicIndicator.
     */
    private ArrayList<TagBean> initTagBeans(ArrayList newItems) {
        ArrayList<com.zenbefen.android.factory.bean.TagBean> tagBeans = new ArrayList<>();
        for (int i = 0; i < newItems.size(); i++) {
            TagBean tagBean = new TagBean();
            Harvest5ColumnBean columnBean = (Harvest5ColumnBean) newItems.get(i);
            tagBean.setId(columnBean.getId());
            tagBean.setName(columnBean.getName());
            tagBeans.add(tagBean);
        }
        return tagBeans;
    }

    private void setListener() {
        // verticalOffset is 0 when the header is fully open and becomes more negative as it
        // collapses. For example, with a 50dp bar the bar switches to its collapsed look once the
        // scroll passes 200dp, which is 250 minus 50.
        harvest5_user_center_appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (-verticalOffset >= headerHeight - actionBar.getActionBarHeight()) {
                    Util.setVisibility(subscribeMenu, View.VISIBLE);
                    Util.setVisibility(actionBarView, View.VISIBLE);
                    actionBar.setBackground(getResources().getDrawable(R.drawable.harvest_actionbar_bg));
                    // The detail may not have arrived yet, in which case the title and avatar keep
                    // their inflated content. When it has arrived, they are set again on every
                    // offset callback past the threshold.
                    if (subscribeBean != null) {
                        actionBarTitle.setText(subscribeBean.getName());
                        ImageLoaderUtil.loadingImg(mContext, subscribeBean.getIndexpic(), actionBarAvatar,
                                ImageLoaderUtil.default_avatar, Util.toDip(21f), Util.toDip(21f));
                    }
                } else {
                    actionBar.setBackground(null);
                    Util.setVisibility(subscribeMenu, View.INVISIBLE);
                    Util.setVisibility(actionBarView, View.INVISIBLE);
                }
                // Posts on every offset change: true only at exactly 0, false everywhere else.
                if (verticalOffset == 0) {
                    EventUtil.getInstance().post("scroll_to_top_sign", "scroll_to_top_action", true);
                } else {
                    EventUtil.getInstance().post("scroll_to_top_sign", "scroll_to_top_action", false);
                }
            }
        });

        // A single arrow toggles between opening and closing the recommend section, based on
        // isExpandRecommend.
        harvest5_user_center_expand_recommend_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isExpandRecommend) {
                    closeRecommend();
                } else {
                    expandRecommend();
                }
            }
        });
        harvest5_user_center_subscribe_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The header button and the bar menu both take this path with false. Only the
                // footer subscribe event passes true.
                goSubscribeAction(false);
            }
        });
        subscribeMenu.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribeAction(false);
            }
        });
        // setListener runs before setDataToView, so the pre-draw listener's setClickable call
        // comes later and decides whether this click can fire. That happens only when the brief
        // has more than two lines.
        harvest5_user_center_brief_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (showBriefStyle) {
                    case DROP_DOWN_BRIEF:
                        showDropDownBrief(isExpandBrief);
                        break;
                    case DIALOG_BRIEF:
                        // getText returns the full brief even while the view shows two ellipsized
                        // lines, so the dialog displays the complete text.
                        showDialogBrief(harvest5_user_center_brief_tv.getText().toString());
                        break;
                }
            }
        });
        harvest5_user_center_brief_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow always uses the drop-down path, whatever showBriefStyle is. It is
                // visible only for style 0.
                showDropDownBrief(isExpandBrief);
            }
        });
        if (is_show_subscribe_btn) {
            Util.setVisibility(harvest5_user_center_subscribe_tv, View.VISIBLE);
        } else {
            Util.setVisibility(harvest5_user_center_subscribe_tv, View.GONE);
        }
    }

    private void showDropDownBrief(boolean isExpand) {
        int changeHeight;
        int maxLines;
        // The target height adds every brief line to the resting header height. For example, 5
        // lines of 20px on a 750px header animate between 750 and 850.
        changeHeight = headerHeight + lineCountBrief * lineHeightBrief;
        maxLines = lineCountBrief;
        // isExpand is the current state. The flag is flipped before the 200ms animation starts.
        if (isExpand) {//已展开，收起
            isExpandBrief = false;
            ThemeUtil.setImageResource(mContext, harvest5_user_center_brief_iv, R.drawable.harvest_expand_icon);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(changeHeight, headerHeight);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (int) animation.getAnimatedValue();
                    // The cast requires the header's parent to be a LinearLayout. The height is
                    // reapplied on every animation frame.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) harvest5_user_center_header_layout.getLayoutParams();
                    lp.height = height;
                    harvest5_user_center_header_layout.setLayoutParams(lp);
                    // Two lines are restored on every collapse frame. The ellipsis set in the
                    // pre-draw listener stays in effect.
                    harvest5_user_center_brief_tv.setMaxLines(2);
                }
            });
            valueAnimator.start();
        } else {//已收起，展开
            isExpandBrief = true;
            ThemeUtil.setImageResource(mContext, harvest5_user_center_brief_iv, R.drawable.harvest_close_icon);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(headerHeight, changeHeight);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) harvest5_user_center_header_layout.getLayoutParams();
                    lp.height = height;
                    harvest5_user_center_header_layout.setLayoutParams(lp);
                    // Shows every measured line while the header grows.
                    harvest5_user_center_brief_tv.setMaxLines(maxLines);
                }
            });
            valueAnimator.start();
        }
    }

    private void goSubscribeAction(final boolean isSubscribeFooterRefresh) {
        // Needs the loaded detail, because the current state sent in the bundle comes from it.
        if (subscribeBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            bundle.putString("className", getClass().getName());
            bundle.putString("id", id_2);
            // The current state goes under the key "isSubsbried", the same key onEventMainThread
            // reads back from refresh events.
            bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
            bundle.putBoolean("subscribeNeedSendEvent", false);
            SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                @Override
                public void startSubscribe(boolean hasLogin) {
                }

                @Override
                public void subscribeSuccess(boolean isSubscribe, String msg) {
                    // Only the local bean's flag is updated here; showSubscribeView is not called.
                    // The new state, the current column position (when tabs exist) and id_2 are
                    // passed to setSubscribeEvent.
                    if (isSubscribe) {
                        subscribeBean.setIs_subscribe("1");
                    } else {
                        subscribeBean.setIs_subscribe("0");
                    }
                    Bundle bundle = new Bundle();
                    if (mCompColumnBarBase != null) {
                        bundle.putInt("columnPosition", mCompColumnBarBase.getPosition());
                    }
                    SubscribeActionUtil.setSubscribeEvent(bundle, isSubscribeFooterRefresh,
                            ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()),
                            id_2);
                }

                @Override
                public void subscribeError(boolean isSubscribe, String error) {
                }
            });
        }
    }

    private void expandRecommend() {
        // The flag is set before the 350ms animation runs, so a second tap during the animation
        // starts the opposite animation immediately.
        isExpandRecommend = true;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, recommendHeight);
        valueAnimator.setDuration(350);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                // The recommend layout's parent must be a LinearLayout for this cast to succeed.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) harvest5_user_center_recommend_layout.getLayoutParams();
                lp.height = height;
                harvest5_user_center_recommend_layout.setLayoutParams(lp);
            }
        });
        valueAnimator.start();
        openRecommendIcon(true);
    }

    private void closeRecommend() {
        isExpandRecommend = false;
        // Mirrors expandRecommend, shrinking the section from recommendHeight back to 0 over the
        // same 350ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(recommendHeight, 0);
        valueAnimator.setDuration(350);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) harvest5_user_center_recommend_layout.getLayoutParams();
                lp.height = height;
                harvest5_user_center_recommend_layout.setLayoutParams(lp);
            }
        });
        valueAnimator.start();
        openRecommendIcon(false);
    }

    private void openRecommendIcon(final boolean showRecommend) {
        // Both directions rotate from 0 to 180 over the same 350ms as the height animation. Only
        // the drawable chosen at the end differs.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(harvest5_user_center_expand_recommend_iv, "rotation", 0, 180);
        objectAnimator.setDuration(350);
        objectAnimator.setRepeatCount(0);
        // 插值器，此插值器是等速，让ImageView匀速旋转
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the animation ends, the open state gets the expand icon and the closed
                // state gets the close icon.
                if (showRecommend) {
                    ThemeUtil.setImageResource(harvest5_user_center_expand_recommend_iv, R.drawable.harvest_expand_icon);
                } else {
                    ThemeUtil.setImageResource(harvest5_user_center_expand_recommend_iv, R.drawable.harvest_close_icon);
                }
            }
        });
        objectAnimator.start();
    }

    private void getSubscribeDetail() {
        // The detail URL is the configured base, then "/", then the site id.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "getSecondSubscribe", "") + "/" + id_2);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the "data" object of the response is parsed into the bean.
                    subscribeBean = Harvest5JsonUtil.getSubscribe(jsonObject.optJSONObject("data"));
                    setDataToView(subscribeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called on both success and error, and also after a parse failure. The recommend
                // list therefore always loads, using sort_id when the detail provided one.
                getRecommendList();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                getRecommendList();
            }
        });
    }

    private void getModuleStyleData() {
        // The grid is hidden when disabled, when the response is empty or fails to parse, on
        // request error, or when the module later reports it should not show. If CompUtil returns
        // no module, the grid's visibility is left unchanged.
        if (subscribeDetailShowModule) {
            // site_id is appended with "&" to the URL that getUrl returns.
            String url = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "subscribe_detail_module_list", "")) + "&site_id=" + id_2;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        final ArrayList<NewsBean> modulesList = Harvest5JsonUtil.getNewsListOfModule(response);
                        if (modulesList == null || modulesList.size() == 0) {
                            Util.setVisibility(ll_grid_view, View.GONE);
                            return;
                        }
                        final CompModuleBase cardItem = CompUtil.getCompModule(mContext, module_data);
                        if (cardItem != null && ll_grid_view != null && modulesList != null && modulesList.size() > 0) {
                            Util.setVisibility(ll_grid_view, View.VISIBLE);
                            ll_grid_view.removeAllViews();
                            ll_grid_view.addView(cardItem);
                            cardItem.initData(modulesList, new CompModuleBase.INavigatorListener() {
                                @Override
                                public void handleCompModuleView(boolean isShow) {
                                    if (!isShow) {
                                        Util.setVisibility(ll_grid_view, View.GONE);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        Util.setVisibility(ll_grid_view, View.GONE);
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    Util.setVisibility(ll_grid_view, View.GONE);
                }
            });
        } else {
            Util.setVisibility(ll_grid_view, View.GONE);
        }
    }

    private void setDataToView(SubscribeBean subscribeBean) {
        if (subscribeBean != null) {
            type_id = subscribeBean.getType_id();
            // Avatar at 51dp square, with the default avatar as placeholder.
            ImageLoaderUtil.loadingImg(mContext, subscribeBean.getIndexpic(), harvest5_user_center_civ, ImageLoaderUtil.default_avatar, SizeUtils.dp2px(51), SizeUtils.dp2px(51));
            // An empty background URL uses the bundled header drawable. Otherwise the same
            // drawable serves as the placeholder while the remote image loads at full width by
            // 250.
            if (Util.isEmpty(subscribeBean.getBackground())) {
                harvest5_user_center_header_bg.setBackgroundResource(R.drawable.harvest_user_center_bg);
            } else {
                ImageLoaderUtil.loadingImg(mContext, subscribeBean.getBackground(), harvest5_user_center_header_bg,
                        R.drawable.harvest_user_center_bg, Variable.WIDTH, Util.toDip(250f));
            }
            harvest5_user_center_name_tv.setTextColor(topViewTitleColor);
            Util.setTextView(harvest5_user_center_name_tv, subscribeBean.getName());
            Util.setTextView(harvest5_user_center_brief_tv, subscribeBean.getBrief());
            // The arrow shows only for drop-down style and a non-empty brief.
            Util.setVisibility(harvest5_user_center_brief_iv,
                    showBriefStyle == 0
                            && !TextUtils.isEmpty(subscribeBean.getBrief()) ?
                            View.VISIBLE : View.GONE);

            // Line count is known only after layout, so it is read just before drawing. Returning
            // true lets the frame draw normally.
            harvest5_user_center_brief_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = harvest5_user_center_brief_tv.getLineCount();
                    // Two lines or fewer: the brief is made unclickable and the listener stays
                    // registered, so this check runs again on later draws.
                    if (lineCount <= 2) {
                        harvest5_user_center_brief_tv.setClickable(false);
                    } else {
                        // More than two lines: the count and line height are stored for the
                        // drop-down, the text is cut to two lines with an ellipsis, and the
                        // listener removes itself.
                        lineCountBrief = lineCount;
                        lineHeightBrief = harvest5_user_center_brief_tv.getLineHeight();
                        harvest5_user_center_brief_tv.setMaxLines(2);
                        harvest5_user_center_brief_tv.setEllipsize(TextUtils.TruncateAt.END);
                        harvest5_user_center_brief_tv.setClickable(true);
                        harvest5_user_center_brief_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
            showSubscribeView(subscribeBean);
        }
    }

    private void showDialogBrief(String contents) {
        // A new popup is built on every call, replacing the stored reference. Only the close icon
        // dismisses it from inside; the outside-touch callback is empty.
        View contentView = getLayoutInflater().inflate(R.layout.harvest5_layout_popup, null);
        smartPopupWindow = Harvest5SmartPopupWindow.Builder
                .build(this, contentView)
                .setOutsideTouchDismissLisener(new Harvest5PopWindowDismissLisener() {
                    @Override
                    public void disMisss() {

                    }
                }).createPopupWindow();
        smartPopupWindow.showAtAnchorView(harvest5_user_center_brief_tv, 2, 0);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvContent.setText(contents);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (smartPopupWindow != null) {
                    smartPopupWindow.dismiss();
                }
            }
        });
    }

    private void showSubscribeView(SubscribeBean subscribeBean) {
        // Any value other than "0" or empty counts as subscribed. For example, "1" shows
        // subscribedCopy or the harvest_subscribe string, while "0" or "" shows subscriptionCopy
        // or harvest_unsubscribe. The header button and the bar menu always get the same text.
        if (!TextUtils.equals("0", subscribeBean.getIs_subscribe())
                && !Util.isEmpty(subscribeBean.getIs_subscribe())) {//已订阅
            Util.setTextView(harvest5_user_center_subscribe_tv, TextUtils.isEmpty(subscribedCopy) ? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
            Util.setTextView(subscribeMenu, TextUtils.isEmpty(subscribedCopy) ? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
        } else {
            Util.setTextView(harvest5_user_center_subscribe_tv, TextUtils.isEmpty(subscriptionCopy) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
            Util.setTextView(subscribeMenu, TextUtils.isEmpty(subscriptionCopy) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
        }
    }

    private void getRecommendList() {
        Map<String, String> params = new HashMap<String, String>();
        // sort_id is sent when the detail supplied one, and except_site_id keeps the current site
        // out of its own recommendations.
        if (subscribeBean != null && !Util.isEmpty(subscribeBean.getSort_id())) {
            params.put("sort_id", subscribeBean.getSort_id());
        }
        if (!Util.isEmpty(id_2)) {
            params.put("except_site_id", id_2);
        }
        // The URL is also the cache key. A list cached without sort_id is not found once sort_id
        // is known, and the reverse.
        final String url = ConfigureUtils.getUrl(api_data, "subscribe_index", params);
        try {
            // Cached data for the same URL fills the list first, without touching the section's
            // visibility. The network response below then replaces it.
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                final ArrayList<SubscribeBean> newItems = Harvest5JsonUtil.getSubscribeList(bean.getData(), id_2);
                if (newItems != null && newItems.size() > 0) {
                    recommendSubscribeListAdapter.clearData();
                    recommendSubscribeListAdapter.appendData(newItems);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    final ArrayList<SubscribeBean> newItems = Harvest5JsonUtil.getSubscribeList(response, id_2);
                    // The raw response is stored under the URL so the next visit can show it
                    // before the network replies.
                    Util.save(fdb, DBListBean.class, response, url);
                    // The list is cleared before the checks, so an empty response, or the button
                    // being turned off, leaves the adapter empty and hides the section.
                    recommendSubscribeListAdapter.clearData();
                    if (newItems != null && newItems.size() > 0 && is_show_subscribe_btn) {
                        Util.setVisibility(harvest5_user_center_recommend_layout, View.VISIBLE);
                        if (is_show_subscribe_btn) {
                            Util.setVisibility(harvest5_user_center_expand_recommend_iv, View.VISIBLE);
                        } else {
                            Util.setVisibility(harvest5_user_center_expand_recommend_iv, View.GONE);
                        }
                        recommendSubscribeListAdapter.appendData(newItems);
                    } else {
                        Util.setVisibility(harvest5_user_center_recommend_layout, View.GONE);
                        Util.setVisibility(harvest5_user_center_expand_recommend_iv, View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On error the section and arrow are hidden, but any cached items stay in the
                // adapter.
                Util.setVisibility(harvest5_user_center_recommend_layout, View.GONE);
                Util.setVisibility(harvest5_user_center_expand_recommend_iv, View.GONE);
            }
        });
    }

    private void getColumnList() {
        Map<String, String> params = new HashMap<>();
        if (!Util.isEmpty(id_2)) {
            params.put("site_id", id_2);
        }
        // Columns are requested for this site only when id_2 is non-empty.
        final String url = ConfigureUtils.getUrl(api_data, "get_subscribe_child_columns", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    final ArrayList<Harvest5ColumnBean> newItems = Harvest5JsonUtil.getColumnBeanList(response);
                    Util.save(fdb, DBListBean.class, response, url);
                    // One or more columns build the tabs and pages. Zero columns show the empty
                    // layout instead.
                    if (newItems != null && newItems.size() > 0) {
                        initTabMagicIndicator(newItems);
                        initFragment(newItems);
                        Util.setVisibility(harvest5_user_center_view_pager, View.VISIBLE);
                        Util.setVisibility(harvest5_user_center_magic_indicator_line_view, View.VISIBLE);
                        Util.setVisibility(harvest5_user_center_view_pager_empty, View.GONE);
                    } else {
                        Util.setVisibility(harvest5_user_center_view_pager, View.GONE);
                        Util.setVisibility(harvest5_user_center_magic_indicator_line_view, View.GONE);
                        Util.setVisibility(harvest5_user_center_view_pager_empty, View.VISIBLE);
                    }
                    // The tab bar appears only with two or more columns. For example, a single
                    // column shows its page without tabs.
                    if (newItems != null && newItems.size() > 1) {
                        Util.setVisibility(harvest5_user_center_tab_layout, View.VISIBLE);
                    } else {
                        Util.setVisibility(harvest5_user_center_tab_layout, View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after every success path, including a parse failure, and on error, so the
                // content view replaces the loading state in all cases.
                showContentView(false, content_layout);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.setVisibility(harvest5_user_center_tab_layout, View.GONE);
                Util.setVisibility(harvest5_user_center_view_pager, View.GONE);
                Util.setVisibility(harvest5_user_center_magic_indicator_line_view, View.GONE);
                showContentView(false, content_layout);
            }
        });
    }

    private void initFragment(ArrayList newItems) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < newItems.size(); i++) {
            Harvest5ColumnBean columnBean = (Harvest5ColumnBean) newItems.get(i);
            // Columns with ext_type "matrix" get a matrix fragment, which receives type_id. All
            // others get a content fragment for their own column id.
            if (TextUtils.equals("matrix", columnBean.getExt_type())) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("site_id", id_2);
                bundle.putString("type_id", type_id);
                bundle.putInt("columnPosition", i);
                ModHarvestStyle5MatrixFragment matrixFragment = new ModHarvestStyle5MatrixFragment();
                matrixFragment.setArguments(bundle);
                fragments.add(matrixFragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("column_id", columnBean.getId());
                bundle.putString("site_id", id_2);
                // Any sign containing "_plus" adds the extra platform type.
                if (sign.contains("_plus")) {
                    bundle.putString("platformType", "plus");
                }
                // the detail request runs in parallel and may not have delivered subscribeBean yet
                bundle.putBoolean("is_subscribe", subscribeBean != null && ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                // The index i is the same position the tabs use, and the same value
                // goSubscribeAction sends as "columnPosition".
                bundle.putInt("columnPosition", i);
                ModHarvestStyle5ContentFragment contentFragment = new ModHarvestStyle5ContentFragment();
                contentFragment.setArguments(bundle);
                fragments.add(contentFragment);
            }
        }
        ModHarvestStyle5FragmentAdapter fragmentAdapter = new ModHarvestStyle5FragmentAdapter(getSupportFragmentManager(), fragments);
        harvest5_user_center_view_pager.setAdapter(fragmentAdapter);
        // Setting the limit to the page count keeps every page in memory once it has been created.
        harvest5_user_center_view_pager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected void left2Right() {

    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // A refresh event carries a site id and the new state. It updates the header when the id
        // is this page's, and any recommended item with the same site id.
        if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle bundle = (Bundle) event.object;
                String subscribeId = bundle.getString("id", "");
                boolean isSubscribe = bundle.getBoolean("isSubsbried");
                if (TextUtils.equals(subscribeId, id_2)) {
                    subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                    showSubscribeView(subscribeBean);
                }
                if (recommendSubscribeListAdapter != null && recommendSubscribeListAdapter.getItems() != null) {
                    for (int i = 0; i < recommendSubscribeListAdapter.getItems().size(); i++) {
                        // This local variable hides the field inside the loop; it refers to the
                        // adapter's item.
                        SubscribeBean subscribeBean = (SubscribeBean) recommendSubscribeListAdapter.getItems().get(i);
                        if (TextUtils.equals(subscribeId, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubscribe ? "1" : "0");
                        }
                    }
                    // Rebinds the whole list with the "notifyChange" payload, whether or not any
                    // item matched.
                    recommendSubscribeListAdapter.notifyItemRangeChanged(0, recommendSubscribeListAdapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EventUtil.isEvent(event, "content_footer_subscribe_sign", "content_footer_subscribe_action")) {
            // A subscribe tap from a content footer takes the same path, with the footer flag set
            // to true.
            goSubscribeAction(true);
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)) {
            refreshAllData();
        }
    }

    private void refreshAllData() {
        // Runs only when the global refresh time differs from the last one handled here. The
        // stored time is updated only when the adapter has an items list.
        if (lastLoadTimestamp != Variable.Mix12SubscribeRefreshTime) {
            try {
                //detail
                Boolean isDetailSubs = SubscribeActionUtil.subscribeMap.get(id_2);
                subscribeBean.setIs_subscribe(isDetailSubs != null && isDetailSubs ? "1" : "0");
                showSubscribeView(subscribeBean);
                //list
                if (recommendSubscribeListAdapter != null && recommendSubscribeListAdapter.getItems() != null) {
                    lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                    int l = recommendSubscribeListAdapter.getItems().size();
                    for (int i = 0; i < l; i++) {
                        SubscribeBean subscribeBean = (SubscribeBean) recommendSubscribeListAdapter.getItems().get(i);
                        // Items without a site id keep their current state.
                        if (!TextUtils.isEmpty(subscribeBean.getSite_id())) {
                            Boolean isSubs = SubscribeActionUtil.subscribeMap.get(subscribeBean.getSite_id());
                            subscribeBean.setIs_subscribe(isSubs != null && isSubs ? "1" : "0");
                        }
                    }
                    recommendSubscribeListAdapter.notifyItemRangeChanged(0, recommendSubscribeListAdapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                // If anything above throws, for example while the detail has not loaded, the
                // detail is requested again instead. That request also reloads the recommend list.
                getSubscribeDetail();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the event registration made in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
