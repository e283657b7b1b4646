/*
 * Shows one live topic fetched by id: a video player or cover image at the top, a pager with two
 * or three pages (live posts, optional chat, description), and a footer for commenting or
 * reporting, gifts, likes, favourites and sharing. onCreate reads configuration and extras, builds
 * the views and the player, then requests the detail. The detail callback builds the pager, starts
 * the Handler polling loops and chooses between video, cover image and countdown. Shared fields
 * such as current_type, hasReportAuthority, openComment, openGift and open_gift_state decide
 * footer and gift visibility whenever the tab, login state or orientation changes. Lifecycle
 * callbacks stop and restart the loops, timers and player.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotLiveGiftBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotLiveListGiftBean;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listener.SpotLiveSendGiftListener;
import com.zenbefen.android.factory.listener.SpotNewHeartSyncListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.popupwindos.SpotLiveGiftWindow;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.SpotGiftUtil;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Spot7ShowHostFavorLayout;
import com.zenbefen.android.factory.views.SpotLiveSendGiftAnim;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 直播详 情页面
 */

public class ModSpotStyle7LiveDetailActivity extends BaseSimpleActivity implements VideoPlayListener,
		VideoPlayerBase.SendDanMuMessageListener {

	private LinearLayout spot7_detail_footer;
	
	/**
	 * Module sign of another module. If that module has an attrs/custom_appid, initConfig writes
	 * it into the global Variable.MODULE_API_KEY.
	 */
	private String moduleSignForApi;
	/**
	 * Starts as the "id" extra and is replaced by the id in the detail response. Detail requests,
	 * polls, shares and favourites use it.
	 */
	private String detailId;
	private boolean isManage = false;
	private String updateTime = "";
	private String title = "";
	private String content;
	private String status;
	private VideoPlayerBase videoPlayer;

	private boolean isExistVideo;
	/**
	 * Default 16:9 player ratio, used before the detail arrives. setVideoDatas replaces it with
	 * the stream's own ratio, or 4:3.
	 */
	private int ratioWidth = 16;
	private int ratioHeight = 9;
	protected View mContentView;

	// 详情
	private SpotBean spotBean;
	private RelativeLayout video_container;
	
	private boolean spotIsSupportCollect;
	private boolean isOpenShare;
	private boolean spotReport;
	private String userid;
	private String username;
	// 在线人数
	private TextView spot7_detail_person;


	/**
	 * Streams of the topic. Each one becomes a selectable angle in the player, and
	 * currentPlayerIndex picks the one loaded first.
	 */
	private ArrayList<SpotLiveInfo> infos;
	private int currentPlayerIndex = 0;
	private String current_program_name;
	
	private TextView duration_time;
	private LinearLayout ll_spot7_notice_start_timer;
	private TextView spot7_notice_start_timer;
	/**
	 * Start time in milliseconds. The countdown timer and the live-duration timer both read it on
	 * every tick.
	 */
	private long startTime;
	private RelativeLayout spot7_detail_img_layout;
	private ImageView spot6_detail_img;
	private ImageView spot6_back_img;
	private TextView spot7_detail_img_title;
	
	/**
	 * Shake-gift polling executor. It is created in onResume and released in onPause.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Ticks the countdown label until the start time passes.
	 */
	private ScheduledExecutorService scheduledExecutorServiceNotice;
	/**
	 * Ticks the elapsed-time label while the stream is live.
	 */
	private ScheduledExecutorService scheduledExecutorServiceLiving;
	/**
	 * Static scratch value shared by getLivingDuration and getNoticeStartDate. Each call
	 * overwrites it before reading it.
	 */
	private static long timer;
	
	protected SpotLiveSendGiftAnim mSendGiftAnim;
	protected SpotLiveGiftWindow mGiftWindow;
	private SpotGiftUtil giftUtil;
	protected View rl_view_gift_anim;
	private RelativeLayout mSpot4_live_detail_rl;

	public static final int HEART_SYNC_HANDLER = 1;
	/**
	 * Period of the HEART_SYNC_HANDLER loop, so local like taps are pushed at most once per
	 * second.
	 */
	private static final int HEART_SYNC_HANDLER_TIME = 1000;// 更新xin的时间

	private ImageView mSpot7_detail_footer_gift;
	private RelativeLayout spot7_live_detail_pager_layout;
	private FragmentPagerView mPagerView;
	private ModSpotStyle7DetailLiveFragment modSpotStyle7DetailLiveFragment;
	private ModSpotStyle7DetailChatFragment modSpotStyle7DetailChatFragment;
	private ModSpotStyle7DetailDescFragment modSpotStyle7DetailDescFragment;
	/**
	 * Key of the tab in view. The switch statements act only for DETAIL_LIVE, DETAIL_CHAT or
	 * DETAIL_DESC.
	 */
	private String current_type = DETAIL_LIVE;
	/**
	 * Filled in step with typeList by initFragmentList. getCurrentPositon turns a tab key into a
	 * page index through typeList.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	private List<String> typeList = new ArrayList<>();
	private TextView spot7_detail_footer_com_tv;
	private LinearLayout spot7_detail_footer_comment;
	private ImageView mSpot7_detail_footer_share;
	private ImageView mSpot7_detail_footer_collect;  //收藏
	private LinearLayout mSpot7_detail_footer_like;
	private TextView spot7_detail_footer_like_num;
	private ImageView spot_shake_btn; //摇一摇按钮
	private Spot7ShowHostFavorLayout mHeartLayout;
	private DanmakuUtil danmakuUtil;
	private boolean isShowChat;
	private boolean isExistShakeGift;

	private RelativeLayout spot7_detail1_actionbar;
	private TextView spot7_detail_acb_tab1_tv;
	private View spot7_detail_acb_tab1_sign;
	private RelativeLayout spot7_detail_acb_tab2_rl;
	private TextView spot7_detail_acb_tab2_tv;
	private View spot7_detail_acb_tab2_sign;
	private TextView spot7_detail_acb_tab3_tv;
	private View spot7_detail_acb_tab3_sign;
	private LinearLayout menu_right_ll;
	private TextView menu_sort_tv;
	private ImageView menu_sort_iv;
	private View menu_right_line;

	// 排序类型 0:倒序，1:正序
	private String contenSortType;
	private int sort_text_color;
	/**
	 * Sort order passed to the live fragment. It is false when attrs/contentSortType is "0" and
	 * flips each time the sort button is tapped.
	 */
	private boolean sort_positive = true;
	/**
	 * Request code checked in onActivityResult to refresh the gift window balance.
	 */
	private static final int REQCODE_BALANCE_RECHARGE = 4133;

	/**
	 * Whether gift animations show. It is seeded from attrs/giftDefaultState, stored in
	 * preferences as "giftopen", and toggled by the player's gift switch.
	 */
	private boolean open_gift_state = false;
	/**
	 * Comes from the topic's is_comment flag. It gates the footer, the heart layout and both
	 * Handler loops.
	 */
	private boolean openComment = false;
	/**
	 * Comes from the topic's is_reward flag. Gift controls also need isShowChat, and openComment
	 * as well in report mode.
	 */
	private boolean openGift = false;
	// 礼物列表
	private List<SpotLiveGiftBean> giftListBeans;
	/**
	 * Latest non-empty batch of polled gift comments. Its first item's id is sent as
	 * last_comment_id on the next poll.
	 */
	private ArrayList<SpotGiftContentBean> giftList = null;
	// 货币类型
	private String currencyType;
	/**
	 * Heart count last agreed with the server. xin_num_sync adds local taps on top, and the
	 * difference between the two is what the next sync sends.
	 */
	private int start_xin_number = 0;
	private int xin_num_sync = 0;
	/**
	 * Keys (sender id followed by create time) of gifts this user sent and already animated, so
	 * the poll can skip each of them once.
	 */
	private ArrayList<String> mineSendData = new ArrayList<>();
	public static final int GIFT_HEART_HANDLER = 0;
	/**
	 * 10 * 3000 = 30000 ms between gift and heart polls. The same value is the shake poll timing
	 * argument.
	 */
	private static final int GIFT_HEART_HANDLER_TIME = 10 * 3000;// 更新新礼物时间
	public static final String DETAIL_LIVE = "detail_live";
	public static final String DETAIL_CHAT = "detail_chat";
	public static final String DETAIL_DESC = "detail_desc";
	// report
	private boolean hasReportAuthority = false;
	/**
	 * True once the start time has passed at setup or the countdown has recreated the activity.
	 * While true, the countdown does not call recreate().
	 */
	private boolean isrecreate = false;
	private boolean spot7_statue_remind = false;
	
	/**
	 * Footer labels: footer1 in report mode, footer2 in comment mode. They come from
	 * attrs/spotButtonPlaceholder or from string resources.
	 */
	private String footer1 = null;
	private String footer2 = null;
	// 是否需要权限举报  0:不需要  1:需要
	private boolean reportIsNeedPermission = true;
	// 是否需要分享标题状态
	private boolean shareTitleIsShowStatus = true;
	// 收藏
	private boolean isCollect = false;
	// 视频状态
	private int videoState = 0;
	// 发表评论的请求码
	public static final int SPOTDETAILSCALLBACK = 112;
	// 分享
	public static final String SHARE_MODULE_ID = "modle_id";
	/**
	 * Bundle keys handed to the share activity by sharePage, together with SHARE_MODULE_ID.
	 */
	public static final String SHARE_COLUMN_ID = "column_id";
	public static final String SHARE_CONTENT_FROMID = "content_fromid";
	public static final String SHARE_BUNDLE_ID = "bundle_id";
	// 直播云统计
	private CloudStatisticsShareBean statisticsShareBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the window background leaves only the inflated layout to draw.
		getWindow().setBackgroundDrawable(null);
		mContentView = mLayoutInflater.inflate(R.layout.spot7_live_detail_layout, null);
		setContentView(mContentView, false);
		// Must run before any stream URL is chosen, because getVideoUrl reads the static flag it
		// sets.
		setPlayerType();
		// Configuration is read before the views are built, because initLiveViews uses
		// sort_text_color, open_gift_state and the share and collect switches.
		initConfigure();
		getParams_2();
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		initBaseViews(mContentView);
		initLiveViews();
		initOther();
		initConfig();
		setListener();
		// Created after initLiveViews because it needs spot_shake_btn, and after initConfigure
		// because it needs sort_text_color.
		giftUtil = new SpotGiftUtil(mContext, mDataRequestUtil, api_data, sign, sort_text_color, findViewById(R.id.root_layout), spot_shake_btn);
		// Issued last: its callback builds the pager and the footer, which need the player, views
		// and listeners set up above.
		getDetailData();
		// Both registrations are undone in onDestroy. The event bus delivers events to
		// onEventMainThread.
		LoginUtil.getInstance(mContext).register(this);
		EventUtil.getInstance().register(this);
	}

	/**
	 * 设置为透明 ActionBar.. 返回
	 */

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setBackgroundResource(R.color.transparent);
		actionBar.setBackView(R.drawable.spot7_back);
		// Reads attrs/isOpenShare here as well as in initConfigure. When it is true, a share icon
		// is added as menu id 3, which onMenuClick routes to share().
		isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
		if (isOpenShare) {
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(Util.toDip(20), Util.toDip(20));
			lp1.setMargins(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
			ImageView shareImg = new ImageView(mContext);
			shareImg.setLayoutParams(lp1);
			ThemeUtil.setImageResource(mContext, shareImg, R.drawable.spot7_nav_share_selector);
			actionBar.addMenu(3, shareImg);
		}
	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		// Only id 3, the share icon, is handled here. Every id is passed to the base class first.
		if (mid == 3) {
			share();
		}
	}

	/**
	 * Booleans use the "0"/"1" defaults shown in each call. Placeholder "A,B" gives footer1 A and
	 * footer2 B. "A,B,C" sets only footer1 to A, because footer2 is taken only when there are
	 * exactly two parts. "A" without a comma uses both string resources.
	 */
	private void initConfigure() {
		spotIsSupportCollect = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/spotIsSupportCollect", "0"), false);
		isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
		spotReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/spotReport", "0"), false);
		open_gift_state = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/giftDefaultState", "0"), false);
		reportIsNeedPermission = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/reportIsNeedPermission", "1"), true);
		shareTitleIsShowStatus = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareTitleIsShowStatus", "1"), true);
		String placeholder = ConfigureUtils.getMultiValue(module_data, "attrs/spotButtonPlaceholder", "");
		contenSortType = ConfigureUtils.getMultiValue(module_data, "attrs/contentSortType", "0");
		sort_text_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#4c8fcc");
		isShowChat = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowChat", "1"));
		isExistShakeGift = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isExistShakeGift", "0"));
		// Any value other than "0" keeps the default true, the positive order.
		if (TextUtils.equals("0", contenSortType)) {
			sort_positive = false;
		}
		if (!Util.isEmpty(placeholder) && placeholder.contains(",")) {
			String[] split = placeholder.split(",");
			if (split != null && split.length > 0) {
				if (split.length >= 1) {
					footer1 = split[0];
				}
				if (split.length == 2) {
					footer2 = split[1];
				}
			}
		}
		if (Util.isEmpty(footer1)) {
			footer1 = ResourceUtils.getString(R.string.spot_detail_footer01);
		}

		if (Util.isEmpty(footer2)) {
			footer2 = ResourceUtils.getString(R.string.spot_detail_footer02);
		}
	}

	private void getParams_2() {
		// Reads the extras. detailId may stay empty here and still be fixed by the id in the
		// detail response.
		moduleSignForApi = bundle.getString("moduleSignForApi");
		detailId = bundle.getString("id");
	}

	// ========================================以下是视频模块============================

	private void initLiveViews() {
		// Binds views and builds the player. It must follow initConfigure, whose flags it reads.
		spot7_detail_footer = (LinearLayout) findViewById(R.id.spot7_detail_footer);
		video_container = (RelativeLayout) findViewById(R.id.video_container);
		spot7_detail_person = (TextView) findViewById(R.id.spot7_detail_person);
		spot7_detail1_actionbar = (RelativeLayout) findViewById(R.id.spot7_detail1_actionbar);
		spot7_detail_acb_tab1_tv = (TextView) findViewById(R.id.spot7_detail_acb_tab1_tv);
		spot7_detail_acb_tab1_sign = findViewById(R.id.spot7_detail_acb_tab1_sign);
		spot7_detail_acb_tab2_rl = (RelativeLayout) findViewById(R.id.spot7_detail_acb_tab2_rl);
		spot7_detail_acb_tab2_tv = (TextView) findViewById(R.id.spot7_detail_acb_tab2_tv);
		spot7_detail_acb_tab2_sign = findViewById(R.id.spot7_detail_acb_tab2_sign);
		spot7_detail_acb_tab3_tv = (TextView) findViewById(R.id.spot7_detail_acb_tab3_tv);
		spot7_detail_acb_tab3_sign = findViewById(R.id.spot7_detail_acb_tab3_sign);
		menu_right_line = findViewById(R.id.menu_right_line);
		menu_right_ll = (LinearLayout) findViewById(R.id.menu_right_ll);
		menu_sort_tv = (TextView) findViewById(R.id.menu_sort_tv);
		menu_sort_iv = (ImageView) findViewById(R.id.menu_sort_iv);
		menu_sort_tv.setTextColor(sort_text_color);
		resetSortViewAndText(menu_sort_iv, menu_sort_tv);

		rl_view_gift_anim = findViewById(R.id.rl_view_gift_anim);
		mSpot4_live_detail_rl = (RelativeLayout) findViewById(R.id.spot7_live_detail_rl);
		spot7_live_detail_pager_layout = (RelativeLayout) findViewById(R.id.spot7_live_detail_pager_layout);
		spot7_detail_img_layout = (RelativeLayout) findViewById(R.id.spot7_detail_img_layout);
		spot6_detail_img = (ImageView) findViewById(R.id.spot7_detail_img);
		spot6_back_img = (ImageView) findViewById(R.id.spot7_back_img);
		spot7_detail_img_title = (TextView) findViewById(R.id.spot7_detail_img_title);
		ll_spot7_notice_start_timer = (LinearLayout) findViewById(R.id.ll_spot7_notice_start_timer);
		spot7_notice_start_timer = (TextView) findViewById(R.id.spot7_notice_start_timer);

		// 底部点赞，收藏，分享，礼物，评论View实例化
		spot7_detail_footer_comment = (LinearLayout) findViewById(R.id.spot7_detail_footer_comment);
		spot7_detail_footer_com_tv = (TextView) findViewById(R.id.spot7_detail_footer_com_tv);
		mSpot7_detail_footer_share = (ImageView) findViewById(R.id.spot7_detail_footer_share);
		mSpot7_detail_footer_collect = (ImageView) findViewById(R.id.spot7_detail_footer_collect);
		mSpot7_detail_footer_collect.setSelected(false);
		mSpot7_detail_footer_gift = (ImageView) findViewById(R.id.spot7_detail_footer_gift);
		mSpot7_detail_footer_like = (LinearLayout) findViewById(R.id.spot7_detail_footer_like);
		spot7_detail_footer_like_num = (TextView) findViewById(R.id.spot7_detail_footer_like_num);
		spot_shake_btn = (ImageView) findViewById(R.id.spot_shake_btn);

		mHeartLayout = (Spot7ShowHostFavorLayout) findViewById(R.id.heart_layout);
		// Stores the initial gift switch state under "giftopen" before the player is created.
		mSharedPreferenceService.put("giftopen", open_gift_state);
		// The player is created with the fixed type argument shown and sized at the default 16:9
		// until setVideoDatas knows the stream ratio.
		videoPlayer = VideoPlayer.getVideoPlayerPro(mActivity, 11);
		videoPlayer.setModule_sign(sign);
		videoPlayer.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH).setOnVideoPlayListener(this);
		videoPlayer.onOrientationPortrait();
		video_container.addView(videoPlayer);

		// The danmaku overlay comes from the player, and sendDanMu draws on it.
		danmakuUtil = videoPlayer.getDanmakuUtil();
		videoPlayer.setLiveInteractive(true);
		videoPlayer.setTopShareBtnVisible(false);
		// The player's web socket is disconnected and danmaku use is switched off. Typed danmaku
		// reach this activity's sendDanMuMessage instead.
		videoPlayer.disconnectWebSocket();
		videoPlayer.showWithActionBar(actionBar);
		videoPlayer.setHasFixedActionBar(false);
		videoPlayer.setDanMuUseWebSocket(false);
		videoPlayer.setSendDanMuMessageListener(this);

		if (isOpenShare) {
			Util.setVisibility(mSpot7_detail_footer_share, View.VISIBLE);
		} else {
			Util.setVisibility(mSpot7_detail_footer_share, View.GONE);
		}

		if (spotIsSupportCollect) {
			Util.setVisibility(mSpot7_detail_footer_collect, View.VISIBLE);
		} else {
			Util.setVisibility(mSpot7_detail_footer_collect, View.GONE);
		}
	}

	private void initPagerView() {
		// Called from setData2View once the detail is known, because the description fragment
		// takes spotBean. Until then mPagerView is null.
		mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, null, null);
		mPagerView.setEnablePager(true);
		mPagerView.enableTabBar(false);
		// Bottom padding of 44 dp keeps pages clear of the footer. initComment drops it to 0 when
		// the footer hides.
		mPagerView.setPadding(0, 0, 0, Util.dip2px(44));
		initFragmentList();
		mPagerView.setPageSelectListener(new OnPageSelectListener() {
			@Override
			public void onPageSelect(int position) {
				initPageSelect(position);
			}
		});
		mPagerView.setViews(fragmentList, getSupportFragmentManager());
		spot7_live_detail_pager_layout.addView(mPagerView);
		// Selecting page 0 explicitly runs initPageSelect for the first tab, so the footer and the
		// sort menu match it from the start.
		mPagerView.onPageSelected(0);
		mPagerView.getViewPager().setCurrentItem(0);
	}

	private void initPageSelect(int position) {
		// Maps the page index to a tab key, then sets the footer mode, the gift animation layer
		// and the sort menu. The sort menu shows only on the live tab. Gift animations show only
		// on chat, and only when enabled.
		Util.hideSoftInput(mPagerView);
		// If typeList is empty, the previous current_type is kept.
		if (typeList != null && typeList.size() > 0) {
			current_type = typeList.get(position);
		}
		changeTabView(current_type);
		switch (current_type) {
			case DETAIL_LIVE:
				setReportAuthority();
				Util.setVisibility(rl_view_gift_anim, View.GONE);
				Util.setVisibility(menu_right_ll, View.VISIBLE);
				Util.setVisibility(menu_right_line, View.VISIBLE);
				break;
			case DETAIL_CHAT:
				setReportAuthority();
				if (open_gift_state && isShowChat) {
					Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
				} else {
					Util.setVisibility(rl_view_gift_anim, View.GONE);
				}
				Util.setVisibility(menu_right_ll, View.INVISIBLE);
				Util.setVisibility(menu_right_line, View.INVISIBLE);
				break;
			case DETAIL_DESC:
				setReportAuthority();
				Util.setVisibility(rl_view_gift_anim, View.GONE);
				Util.setVisibility(menu_right_ll, View.INVISIBLE);
				Util.setVisibility(menu_right_line, View.INVISIBLE);
				break;
			default:
				break;
		}
	}

	private void initFragmentList() {
		// When isShowChat is false, the pager has two pages and typeList reads [DETAIL_LIVE,
		// DETAIL_DESC]. The chat fragment is still built but not added.
		fragmentList.clear();
		modSpotStyle7DetailLiveFragment = ModSpotStyle7DetailLiveFragment.newInstance(sign, detailId, isManage, videoPlayer, sort_positive);
		modSpotStyle7DetailChatFragment = ModSpotStyle7DetailChatFragment.newInstance(sign, detailId);
		modSpotStyle7DetailDescFragment = ModSpotStyle7DetailDescFragment.newInstance(sign, detailId, spotBean);
		fragmentList.add(modSpotStyle7DetailLiveFragment);
		typeList.add(DETAIL_LIVE);
		if (isShowChat) {
			Util.setVisibility(spot7_detail_acb_tab2_rl, View.VISIBLE);
			fragmentList.add(modSpotStyle7DetailChatFragment);
			typeList.add(DETAIL_CHAT);
		} else {
			Util.setVisibility(spot7_detail_acb_tab2_rl, View.GONE);
		}
		fragmentList.add(modSpotStyle7DetailDescFragment);
		typeList.add(DETAIL_DESC);
	}

	private void initOther() {
		mGiftWindow = new SpotLiveGiftWindow(this, true);
		mSendGiftAnim = new SpotLiveSendGiftAnim(mContext, rl_view_gift_anim, false);
		mGiftWindow.setOnSendGiftListener(new SpotLiveSendGiftListener() {
			@Override
			public void onLiveSendGift(SpotLiveGiftBean gift, int amount) {
				// The balance comes back as a string, and an empty one counts as 0. Example:
				// balance 50, goods value 10 and amount 3 give moneyPay 30, so the gift is sent.
				// Amount 6 gives 60 and shows the no-money dialog.
				int balance = 0;
				if (!Util.isEmpty(SpotApiUtils.getCurrenyByType(currencyType))) {
					balance = Integer.parseInt(SpotApiUtils.getCurrenyByType(currencyType));
				}
				int moneyPay = gift.getGoods_value() * amount;
				if (balance < moneyPay) {
					SpotUtil.showSpotSendGiftNoMoneyDialog(mContext);
				} else {
					SendGiftData(gift, amount, moneyPay);
				}
			}
		});
	}

	private void setPlayerType() {
		// Sets the static VideoPlayer.openQiuNiu flag only when the named class can be loaded. A
		// missing class is only logged and leaves the flag as it was.
		Class clazz = null;
		try {
			clazz = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (clazz != null) {
			VideoPlayer.openQiuNiu = true;
		}
	}

	private void initConfig() {
		// Overrides the global API key while this page lives. onDestroy resets it to null.
		if (!TextUtils.isEmpty(moduleSignForApi)) {
			String customAppid = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(moduleSignForApi), "attrs/custom_appid", "");
			if (!TextUtils.isEmpty(customAppid)) {
				Variable.MODULE_API_KEY = customAppid;
			}
		}
	}

	private void setListener() {
		videoPlayer.setOnGiftOPenListener(new VideoPlayerBase.OnGiftOPenListener() {
			@Override
			public void onGiftOPenListener(ToggleButton open_gift_v) {
				// The player toggle drives open_gift_state. Turning it on while the chat tab shows
				// also fetches new gifts at once, instead of waiting for the next 30000 ms poll.
				open_gift_state = open_gift_v.isChecked();
				if (open_gift_state) {
					if (TextUtils.equals(current_type, DETAIL_CHAT) && open_gift_state && isShowChat) {
						getNewGiftData();
						if (openComment && openGift && mGiftWindow != null) {
							mGiftWindow.updateBalance();
						}
					}
					Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
				} else {
					Util.setVisibility(rl_view_gift_anim, View.GONE);
				}
			}
		});
		spot7_detail_acb_tab1_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				selectTab(DETAIL_LIVE);
			}
		});
		spot7_detail_acb_tab2_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				selectTab(DETAIL_CHAT);
			}
		});
		spot7_detail_acb_tab3_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				selectTab(DETAIL_DESC);
			}
		});

		menu_right_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the order and asks the live fragment to reload with it.
				sort_positive = !sort_positive;
				resetSortViewAndText(menu_sort_iv, menu_sort_tv);
				if (modSpotStyle7DetailLiveFragment != null) {
					modSpotStyle7DetailLiveFragment.refreshData(sort_positive);
				}
			}
		});

		spot7_detail_footer_comment.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// When not logged in, shows a prompt and opens login. After a successful login the
				// lists are redrawn (chat only when shown) and the footer mode is recomputed,
				// since report authority depends on the user.
				if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext, R.string.spot_live_login, 100);
					LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
						@Override
						public void onLoginSuccess(Context mContext) {
							if (isShowChat) {
								modSpotStyle7DetailChatFragment.getmSpot7_detail_chat_rv().getAdapter().notifyDataSetChanged();
							}
							modSpotStyle7DetailLiveFragment.getmSpot7_detail_live_lv().getAdapter().notifyDataSetChanged();
							setFooterShow();
						}
					});
				} else {
					// On the live tab with report authority, this opens the SpotReport page for
					// the topic. In every other case it opens the comment composer through
					// sendMsg.
					if (!hasReportAuthority || !TextUtils.equals(DETAIL_LIVE, current_type)) {
						sendMsg();
					} else {
						if (spotBean != null) {
							Bundle bundle = new Bundle();
							bundle.putString("tid", spotBean.getId());
							bundle.putString("title", spotBean.getTitle());
							bundle.putString("t_title", spotBean.getTitle());
							bundle.putString("prefx", spotBean.getTopic_prefix());
							Go2Util.goTo(mContext, Go2Util.join(sign, "SpotReport", null), "", "", bundle);
						}
					}
				}
			}
		});
		mSpot7_detail_footer_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The gift button first jumps to the chat tab. If chat is hidden,
				// getCurrentPositon returns 0, the live tab.
				int position = getCurrentPositon(DETAIL_CHAT);
				mPagerView.onPageSelected(position);
				mPagerView.getViewPager().setCurrentItem(position);
				if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext, mContext.getString(R.string.spot_live_gift_login), 100);
					LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
						@Override
						public void onLoginSuccess(Context mContext) {
							setFooterShow();
						}
					});
				} else {
					showGiftWindow();
				}
			}
		});
		mSpot7_detail_footer_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap animates one heart and raises only the local count. The
				// HEART_SYNC_HANDLER loop sends the difference later.
				mHeartLayout.addHeart();
				xin_num_sync = xin_num_sync + 1;
				spot7_detail_footer_like_num.setText(getXinNum(xin_num_sync));
			}
		});
		spot6_back_img.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				finish();
			}
		});
		mSpot7_detail_footer_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share();
			}
		});

		mSpot7_detail_footer_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleCollect();
			}
		});
	}

	public void selectTab(String current_type) {
		// Moves the pager to the tab's page and restyles the tab labels.
		int position = getCurrentPositon(current_type);
		mPagerView.onPageSelected(position);
		mPagerView.getViewPager().setCurrentItem(position);
		changeTabView(current_type);
	}

	public int getCurrentPositon(String current_type) {
		// Linear search of typeList. An unknown key or an empty list returns 0.
		if (typeList != null && typeList.size() > 0) {
			for (int i = 0, size = typeList.size(); i < size; i++) {
				if (TextUtils.equals(current_type, typeList.get(i))) {
					return i;
				}
			}
		}

		return 0;
	}

	public void changeTabView(String current_type) {
		// Resets all labels, then enlarges the chosen one to 18 in the scheme colour (default
		// "#DF3031") and hides its new-item badge.
		resertTabView();
		switch (current_type) {
			case DETAIL_LIVE:
				spot7_detail_acb_tab1_tv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#DF3031"));
				spot7_detail_acb_tab1_tv.setTextSize(18);
				spot7_detail_acb_tab1_sign.setVisibility(View.INVISIBLE);
				break;
			case DETAIL_CHAT:
				spot7_detail_acb_tab2_tv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#DF3031"));
				spot7_detail_acb_tab2_tv.setTextSize(18);
				spot7_detail_acb_tab2_sign.setVisibility(View.INVISIBLE);
				break;
			case DETAIL_DESC:
				spot7_detail_acb_tab3_tv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#DF3031"));
				spot7_detail_acb_tab3_tv.setTextSize(18);
				spot7_detail_acb_tab3_sign.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}

	public void resertTabView() {
		// Grey at size 15 is the unselected style for all three labels.
		spot7_detail_acb_tab1_tv.setTextColor(mContext.getResources().getColor(R.color.live_color_666666));
		spot7_detail_acb_tab2_tv.setTextColor(mContext.getResources().getColor(R.color.live_color_666666));
		spot7_detail_acb_tab3_tv.setTextColor(mContext.getResources().getColor(R.color.live_color_666666));
		spot7_detail_acb_tab1_tv.setTextSize(15);
		spot7_detail_acb_tab2_tv.setTextSize(15);
		spot7_detail_acb_tab3_tv.setTextSize(15);
	}

	private void resetSortViewAndText(ImageView spot_out_sort_iv, TextView spot_out_sort_tv) {
		// Icon and text follow sort_positive: up arrow with positive-order text, down arrow with
		// reverse-order text.
		if (sort_positive) {
			ThemeUtil.setImageResource(mContext, spot_out_sort_iv, R.drawable.spot_sort_up);
			spot_out_sort_tv.setText(R.string.spot_positive_order);
		} else {
			ThemeUtil.setImageResource(mContext, spot_out_sort_iv, R.drawable.spot_sort_down);
			spot_out_sort_tv.setText(R.string.spot_reverse_order);
		}
	}

	@Override
	protected void onResume() {
		// Restarts the loops stopped in onPause, but only when comments are open. The hasMessages
		// checks keep a single copy of each loop.
		super.onResume();
		videoPlayer.onResume();
		if (!handler.hasMessages(GIFT_HEART_HANDLER) && openComment) {
			handler.sendEmptyMessage(GIFT_HEART_HANDLER);
		}
		if (!handler.hasMessages(HEART_SYNC_HANDLER) && openComment) {
			handler.sendEmptyMessage(HEART_SYNC_HANDLER);
		}
		// The favourite state is checked on every resume while logged in, so a change made
		// elsewhere shows here.
		if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
			checkCollect();
		}
		// Shake-gift polling runs only when attrs/isExistShakeGift is set. A new executor is made
		// on each resume and released in onPause.
		if (isExistShakeGift) {
			scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					giftUtil.getSpotShake(detailId);
				}
			}, GIFT_HEART_HANDLER_TIME);
		}
	}

	private void checkCollect() {
		// A server reply of "1" marks the topic as favourited. Any other reply, or an error,
		// clears the mark.
		FavorBean favorBean = new FavorBean();
		favorBean.setContent_id(detailId);
		FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
			@Override
			public void success(String response) {
				if (TextUtils.equals("1", response)) {
					isCollect = true;
					mSpot7_detail_footer_collect.setSelected(true);
				} else {
					isCollect = false;
					mSpot7_detail_footer_collect.setSelected(false);
				}
			}

			@Override
			public void error() {
				isCollect = false;
				mSpot7_detail_footer_collect.setSelected(false);
			}
		});
	}

	// 发送礼物
	private void SendGiftData(SpotLiveGiftBean bean, int amount, int moneyPay) {
		// Posts the gift as a comment. On a valid reply, the first returned gift is animated at
		// once and its key is saved in mineSendData so the poll skips it. Its goods_value is
		// charged locally before the window balance refreshes. Errors are ignored.
		String giftUrl = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", "comment");
		params.put("goods_title", bean.getGoods_title());
		params.put("goods_id", bean.getGoods_id());
		params.put("goods_num", amount);
		params.put("goods_value", moneyPay);
		params.put("goods_img", bean.getGoods_img().getMedium_image());
		params.put("topic_id", detailId);
		mDataRequestUtil.post(giftUrl, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isValidData(mContext, response, false)) {
					ArrayList<SpotGiftContentBean> giftBackBeans = SpotJsonUtil.getSpotLiveGiftLists(response);
					if (giftBackBeans != null && giftBackBeans.size() > 0 && giftBackBeans.get(0) != null) {
						mineSendData.add(giftBackBeans.get(0).getSend_user_id() + giftBackBeans.get(0).getCreate_time());
						mSendGiftAnim.addGift(giftBackBeans.get(0));
						SpotApiUtils.updateCostByType(currencyType, Integer.parseInt(giftBackBeans.get(0).getGoods_value()));
						mGiftWindow.updateBalance();
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
			}
		}, params);
	}

	/**
	 * 完成分享页面
	 *
	 * @param from_full_video
	 */
	private void sharePage(boolean from_full_video) {
		// Needs spotBean and at least one URL. content_url wins over share_url.
		if (spotBean != null && (spotBean.getShare_url() != null || !TextUtils.isEmpty(spotBean.getContent_url()))) {
			String share_url, outlink, pic_url;
			if (!TextUtils.isEmpty(spotBean.getContent_url())) {
				share_url = spotBean.getContent_url();
			} else {
				share_url = spotBean.getShare_url();
			}
			// 处理share_url
			if (share_url.contains("?")) {
				// The marker is appended with & when the URL already has a query, and with ?
				// otherwise. For example, "page?x=1" becomes
				// "page?x=1&_hgOutLink=tuwenol/tuwenol&id=" plus detailId.
				outlink = "&" + "_hgOutLink=tuwenol/tuwenol" + "&id=" + detailId;
			} else {
				outlink = "?" + "_hgOutLink=tuwenol/tuwenol" + "&id=" + detailId;
			}
			pic_url = "";
			// Guarded so that a bad index picture only leaves pic_url empty.
			try {
				if (spotBean.getIndexPic() != null && !TextUtils.isEmpty(spotBean.getIndexPic().getUrl())) {
					pic_url = spotBean.getIndexPic().url;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Bundle bundle = new Bundle();
			bundle.putString("content", ShareUtils.getShareContent(spotBean.getBrief()));
			bundle.putString("title", spotBean.getTitle());
			bundle.putString("content_url", share_url + outlink);
			bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
			// Set when sharing starts in landscape; share() passes true in that orientation.
			if (from_full_video) {
				bundle.putString("from_full_video", "1");
			}
			bundle.putString(SHARE_BUNDLE_ID, sign);
			bundle.putString(SHARE_MODULE_ID, sign);
			bundle.putString(SHARE_COLUMN_ID, "");
			bundle.putString(SHARE_CONTENT_FROMID, detailId);
			bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
			Go2Util.goShareActivity(mContext, sign, bundle, null);
		}
	}

	/**
	 * 得到 活动id 对应的详情资料
	 */
	private void getDetailData() {
		// The cached copy is read before the request, so a network error shows the last saved
		// response for this URL. With no cached copy, the heart layout hides and the failure view
		// shows.
		showProgressView(false, mSpot4_live_detail_rl);
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + detailId;
		final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// Invalid data shows the failure view even when a cached copy exists. Only valid
				// responses are saved.
				if (!ValidateHelper.isValidData(mActivity, response, false)) {
					showLoadingFailureContainer(false, mSpot4_live_detail_rl);
				} else {
					Util.save(fdb, DBDetailBean.class, response, url);
					setData2View(response);
					showContentView(false, mSpot4_live_detail_rl);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (detailBean != null) {
					setData2View(detailBean.getData());
					showContentView(false, mSpot4_live_detail_rl);
				} else {
					Util.setVisibility(mHeartLayout, View.GONE);
					showLoadingFailureContainer(false, mSpot4_live_detail_rl);
				}
			}
		});
	}

	private void setData2View(String t) {
		// Only the first bean is used. Order matters: detailId is replaced before initPagerView so
		// the fragments get the server id, and setFooterShow runs after openComment and openGift
		// are set.
		ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(t);
		if (list != null && list.size() != 0) {
			spotBean = list.get(0);
			if (spotBean != null) {
				detailId = spotBean.getId();
				initPagerView();
				isManage = TextUtils.equals("1", spotBean.getTuwenol_manage());
				status = TextUtils.isEmpty(spotBean.getStatus()) ? "" : spotBean.getStatus();
				updateTime = list.get(0).getCreate_time();
				title = spotBean.getTitle();
				content = spotBean.getBrief();
				userid = spotBean.getUser_id();
				username = spotBean.getUsername();
				actionBar.setTitle(title);
				actionBar.setTitleColor(mContext.getResources().getColor(R.color.live_color_EFEFEF));
				if (!Util.isEmpty(spotBean.getIs_comment()) && TextUtils.equals("1", spotBean.getIs_comment())) {
					openComment = true;
					// Removing pending messages before sending keeps only one instance of each
					// loop, even if the detail is applied twice.
					if (handler.hasMessages(GIFT_HEART_HANDLER)) {
						handler.removeMessages(GIFT_HEART_HANDLER);
					}
					handler.sendEmptyMessage(GIFT_HEART_HANDLER);
					if (handler.hasMessages(HEART_SYNC_HANDLER)) {
						handler.removeMessages(HEART_SYNC_HANDLER);
					}
					handler.sendEmptyMessage(HEART_SYNC_HANDLER);
				} else {
					openComment = false;
				}

				if (!Util.isEmpty(spotBean.getIs_reward()) && TextUtils.equals("1", spotBean.getIs_reward())) {
					openGift = true;
				} else {
					openGift = false;
				}

				setFooterShow();
				// Click count label: 25000 gives 2.5 followed by 万. Exactly 10000 stays "10000",
				// and a negative value shows "0".
				int clickCount = ConvertUtils.toInt(spotBean.getClickCount());
				String countStr = "";
				if (clickCount > 10000) { //大于一万
					float f = (float) (clickCount * 1.0 / 10000);
					countStr = ConvertUtils.round(f, 1) + "万";
				} else if (clickCount >= 0 && clickCount <= 10000) {
					countStr += clickCount;
				} else {
					countStr += "0";
				}
				String count = mContext.getResources().getString(R.string.spot7_person_num, countStr);
				// The number inside the formatted string is wrapped in a red font tag. indexOf
				// finds its first occurrence, so the surrounding text is split around it.
				int index = count.indexOf(countStr);
				int len = countStr.length();
				Spanned temp = Html.fromHtml(count.substring(0, index) + "<font color=#DF3031>" + count.substring(index, index + len) + "</font>" + count.substring(index + len, count.length()));
				spot7_detail_person.setText(temp);

				// time_status 1 or 2 shows the stream or the cover image. Any other value shows
				// the countdown notice.
				if (spotBean.getTime_status() == 1 || spotBean.getTime_status() == 2) {
					setVideoOrImageView(list);
				} else {
					setNoticeView();
				}

				if (!TextUtils.isEmpty(spotBean.getStart_time())) {
					// start_time is read as seconds here. If the start is still ahead,
					// setVideoDatas is rerun when it arrives and the method returns early, so
					// statistics are not set up on this pass.
					long start_time = Long.parseLong(spotBean.getStart_time()) * 1000;
					long now_time = System.currentTimeMillis();
					long time = start_time - now_time;
					if (time > 0) {
						Util.getHandler(mContext).postDelayed(new Runnable() {
							@Override
							public void run() {
								setVideoDatas();
							}
						}, time);
						return;
					}
				}
				statisticsShareBean = SpotUtil.getCloudBean(spotBean);
				onStatisticsAction();
			}
		}
	}

	private void setNoticeView() {
		// Countdown mode: the cover image and title replace the player, and the tab bar is pushed
		// down by barHeight.
		isExistVideo = false;
		((RelativeLayout.LayoutParams) spot7_detail1_actionbar.getLayoutParams()).topMargin = barHeight;
		Util.setVisibility(spot7_detail_img_layout, View.VISIBLE);
		Util.setVisibility(video_container, View.GONE);
		Util.setVisibility(ll_spot7_notice_start_timer, View.VISIBLE);
		spot7_detail_img_title.setText(spotBean.getTitle());
		String start_time = spotBean.getStart_time();
		if (!Util.isEmpty(start_time)) {
			// A 10-digit value is taken as seconds, and appending 000 turns it into milliseconds.
			// For example, 1500000000 becomes 1500000000000.
			if (start_time.length() == 10) {
				start_time += "000";
			}
			startTime = ConvertUtils.toLong(start_time);
			// If the start has already passed, isrecreate is set now so the countdown does not
			// trigger recreate().
			isrecreate = startTime <= System.currentTimeMillis();
			spot7_notice_start_timer.setText(getNoticeStartDate(startTime));
			noticeStartTimes();
		}
		if (spotBean.getIndexPic() != null) {
			int picWidth = Variable.WIDTH;
			// Cover height is 0.6 of the screen width; a width of 1080 gives 648.
			int picHeight = (int) (picWidth * 0.6);
			spot6_detail_img.getLayoutParams().width = picWidth;
			spot6_detail_img.getLayoutParams().height = picHeight;
			ImageLoaderUtil.loadingImg(mContext, spot6_detail_img,
				ImageLoaderUtil.setImageLoadMap(spotBean.getIndexPic().getUrl(), ImageLoaderUtil.loading_400, picWidth, picHeight, picWidth, picHeight), null);
			spot6_detail_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("url", spotBean.getIndexPic().url);
					Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
				}
			});
		} else {
			spot7_detail_img_layout.setVisibility(View.GONE);
		}
	}

	private void setVideoOrImageView(ArrayList<SpotBean> list) {
		// With streams present, the player shows, and time_status 1 also starts the elapsed-time
		// label. Without streams it falls back to the cover layout of the notice view, minus the
		// countdown.
		infos = list.get(0).getSpot_live_infos();
		if (infos != null && infos.size() > 0) {
			isExistVideo = true;
			Util.setVisibility(video_container, View.VISIBLE);
			Util.setVisibility(spot7_detail_img_layout, View.GONE);
			videoPlayer.setAutoRoate(true);
			if (spotBean.getTime_status() == 1) {
				duration_time = videoPlayer.getDuration_time();
				String start_time = spotBean.getStart_time();
				if (!Util.isEmpty(start_time)) {
					if (start_time.length() == 10) {
						start_time += "000";
					}
					startTime = ConvertUtils.toLong(start_time);
					duration_time.setText(getLivingDuration(startTime));
					livingTimes();
				}
			}
			setVideoDatas();
		} else {
			isExistVideo = false;
			((RelativeLayout.LayoutParams) spot7_detail1_actionbar.getLayoutParams()).topMargin = barHeight;
			Util.setVisibility(spot7_detail_img_layout, View.VISIBLE);
			Util.setVisibility(video_container, View.GONE);
			spot7_detail_img_title.setText(spotBean.getTitle());
			if (spotBean.getIndexPic() != null) {
				int picWidth = Variable.WIDTH;
				int picHeight = (int) (picWidth * 0.6);
				spot6_detail_img.getLayoutParams().width = picWidth;
				spot6_detail_img.getLayoutParams().height = picHeight;
				ImageLoaderUtil.loadingImg(mContext, spot6_detail_img,
					ImageLoaderUtil.setImageLoadMap(spotBean.getIndexPic().getUrl(), ImageLoaderUtil.loading_400, picWidth, picHeight, picWidth, picHeight), null);
				spot6_detail_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("url", spotBean.getIndexPic().url);
						Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
					}
				});
			} else {
				spot7_detail_img_layout.setVisibility(View.GONE);
			}
		}
	}

	private void setFooterShow() {
		// Recomputes report authority for a logged-in user, then refreshes the footer. Without
		// spotReport, the answer comes from the asynchronous member-group request, which calls
		// setReportAuthority itself. When logged out, the current authority is kept.
		if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			if (spotReport) {
				// With spotReport on, authority is granted only when the topic's sid matches
				// TUWENOL_SORT_ID. Otherwise hasReportAuthority keeps its previous value.
				if (!Util.isEmpty(Variable.TUWENOL_SORT_ID) && TextUtils.equals(spotBean.getSid(), Variable.TUWENOL_SORT_ID)) {
					hasReportAuthority = true;
				}
				setReportAuthority();
			} else {
				getMemberGroup();
			}
		} else {
			setReportAuthority();
		}
	}

	/**
	 * 获取直播时间
	 *
	 * @param startTime
	 * @return
	 */
	public String getLivingDuration(long startTime) {
		// Elapsed time since startTime as HH:MM:SS. Example: 3725000 ms is 3725 s, so hour 1,
		// minute (3725 - 3600) / 60 = 2 and second 5, giving "01:02:05". A zero or future start
		// gives "00:00:00", and hours above 99 print every digit.
		if (startTime <= 0) {
			return "00:00:00";
		}
		StringBuffer sb = new StringBuffer();
		try {
			timer = System.currentTimeMillis() - startTime;
			if (timer <= 0) {
				return "00:00:00";
			}
			long hour = timer / 1000 / 3600;
			long minute = ((timer / 1000) - hour * 3600) / 60;
			long second = (timer / 1000) - hour * 3600 - minute * 60;
			if (hour < 10)
				sb.append("0" + hour + ":");
			else
				sb.append(hour + ":");
			if (minute < 10)
				sb.append("0" + minute + ":");
			else
				sb.append(minute + ":");
			if (second < 10)
				sb.append("0" + second);
			else
				sb.append(second);
		} catch (Exception e) {
			sb.append("00:00:00");
		}
		return sb.toString();
	}

	private void livingTimes() {
		try {
			// Ticks from a pool thread with the 1000 and 1000 timing arguments, then hops to the
			// UI thread to touch the TextView. If scheduling throws, any executor already created
			// is released.
			scheduledExecutorServiceLiving = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (duration_time != null) {
								duration_time.setText(getLivingDuration(startTime));
							}
						}
					});
				}
			}, 1000, 1000);
		} catch (Exception e) {
			e.printStackTrace();
			if (scheduledExecutorServiceLiving != null) {
				ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceLiving);
				scheduledExecutorServiceLiving = null;
			}
		}
	}

	/**
	 * 获取心数量
	 *
	 * @param xin_number 心数量
	 * @return
	 */
	public static String getXinNum(int xin_number) {
		// Compact label. 12345 gives 12345 / 10000 rounded by ConvertUtils.round to one place,
		// followed by 万. 1500 gives 1.5k, and 999 stays "999". Exactly 10000 already uses 万 here,
		// unlike the click count label.
		String countStr = "";
		if (xin_number >= 10000) { //大于一万
			float f1 = (float) (xin_number * 1.0 / 10000);
			countStr = ConvertUtils.round(f1, 1) + "万";
		} else if (xin_number >= 1000) {//大于一千
			float f2 = (float) (xin_number * 1.0 / 1000);
			countStr = ConvertUtils.round(f2, 1) + "k";
		} else {
			countStr += xin_number;
		}
		return countStr;
	}

	/**
	 * 获取距直播开始的倒计时
	 */
	public String getNoticeStartDate(long startTime) {

		// Time left until startTime as HH:MM:SS, split the same way as getLivingDuration. The
		// first time it reaches zero with isrecreate false, it stops its own timer and recreates
		// the activity, which runs onCreate and fetches the detail again.
		if (startTime <= 0) {
			return "00:00:00";
		}

		StringBuffer sb = new StringBuffer();
		try {
			timer = startTime - System.currentTimeMillis();
			if (timer <= 0 && !isrecreate) {
				if (scheduledExecutorServiceNotice != null) {
					ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceNotice);
					scheduledExecutorServiceNotice = null;
				}
				isrecreate = true;
				recreate();
				return "00:00:00";
			}
			if (timer <= 0) {
				return "00:00:00";
			}
			long hour = timer / 1000 / 3600;
			long minute = ((timer / 1000) - hour * 3600) / 60;
			long second = (timer / 1000) - hour * 3600 - minute * 60;
			if (hour < 10)
				sb.append("0" + hour + ":");
			else
				sb.append(hour + ":");
			if (minute < 10)
				sb.append("0" + minute + ":");
			else
				sb.append(minute + ":");
			if (second < 10)
				sb.append("0" + second);
			else
				sb.append(second);
		} catch (Exception e) {
			sb.append("00:00:00");
		}
		return sb.toString();
	}

	private void noticeStartTimes() {
		try {
			// Refreshes the countdown label each tick on the UI thread. Each tick may end the
			// countdown through getNoticeStartDate.
			scheduledExecutorServiceNotice = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							spot7_notice_start_timer.setText(getNoticeStartDate(startTime));
						}
					});
				}
			}, 1000, 1000);
		} catch (Exception e) {
			e.printStackTrace();
			if (scheduledExecutorServiceNotice != null) {
				ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceNotice);
				scheduledExecutorServiceNotice = null;
			}
		}
	}

	/**
	 * 获取播放链接
	 *
	 * @param info
	 * @return
	 */
	private String getVideoUrl(SpotLiveInfo info) {
		// With openQiuNiu set, the order is FLV, RTMP, HLS, then playUrl only when play_stream is
		// absent, and url otherwise. A present play_stream with all three empty goes straight to
		// url. Without the flag, the order is HLS, RTMP, then url.
		if (VideoPlayer.openQiuNiu) {
			if (info.getPlay_stream() != null && !Util.isEmpty(info.getPlay_stream().getFlv())) {
				return info.getPlay_stream().getFlv();
			} else if (info.getPlay_stream() != null && !Util.isEmpty(info.getPlay_stream().getRtmp())) {
				return info.getPlay_stream().getRtmp();
			} else if (info.getPlay_stream() != null && !Util.isEmpty(info.getPlay_stream().getHls())) {
				return info.getPlay_stream().getHls();
			} else if (info.getPlay_stream() == null && !Util.isEmpty(info.getPlayUrl())) {
				return info.getPlayUrl();
			} else {
				return info.getUrl();
			}
		} else {
			if (info.getPlay_stream() != null && !Util.isEmpty(info.getPlay_stream().getHls())) {
				return info.getPlay_stream().getHls();
			} else if (info.getPlay_stream() != null && !Util.isEmpty(info.getPlay_stream().getRtmp())) {
				return info.getPlay_stream().getRtmp();
			} else {
				return info.getUrl();
			}
		}
	}

	/**
	 * 根据当前页签显示评论或举报底栏
	 */
	private void setReportAuthority() {
		// On the live tab, the report footer is used when the user has authority or attrs say no
		// permission is needed. Chat and description always use the comment footer. Both paths use
		// mPagerView, which exists once the detail has loaded.
		switch (current_type) {
			case DETAIL_LIVE:
				if (hasReportAuthority || !reportIsNeedPermission) {
					initReport();
				} else {
					initComment();
				}
				break;
			case DETAIL_CHAT:
			case DETAIL_DESC:
				initComment();
				break;
			default:
				break;
		}
	}

	/**
	 * 显示 评论按钮
	 */
	private void initComment() {
		// With comments open, the footer shows footer2, and gifts appear only when rewards are on
		// and the chat tab exists. That branch also sets the currency type and loads the gift
		// catalogue without opening the window. With comments closed, the footer, hearts and gift
		// animations hide and the padding drops to 0.
		if (openComment) {
			Util.setVisibility(spot7_detail_footer, View.VISIBLE);
			mPagerView.setPadding(0, 0, 0, Util.dip2px(44));
			Util.setVisibility(mHeartLayout, View.VISIBLE);
			spot7_detail_footer_com_tv.setText(footer2);
			if (openGift && isShowChat) {
				videoPlayer.showGift();
				Util.setVisibility(mSpot7_detail_footer_gift, View.VISIBLE);
				if (open_gift_state) {
					Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
				} else {
					Util.setVisibility(rl_view_gift_anim, View.GONE);
				}
				SpotApiUtils.initCurrenyType(mContext);
				initGiftByOnlineParams(true);
			} else {
				videoPlayer.hideGift();
				Util.setVisibility(mSpot7_detail_footer_gift, View.GONE);
				Util.setVisibility(rl_view_gift_anim, View.GONE);
			}
		} else {
			mPagerView.setPadding(0, 0, 0, 0);
			videoPlayer.hideGift();
			Util.setVisibility(spot7_detail_footer, View.GONE);
			Util.setVisibility(mHeartLayout, View.GONE);
			Util.setVisibility(rl_view_gift_anim, View.GONE);
		}
	}

	/**
	 * 显示 举报按钮
	 */
	private void initReport() {
		// The report footer always shows footer1 and the hearts. Gift controls need comments,
		// rewards and chat all enabled.
		Util.setVisibility(spot7_detail_footer, View.VISIBLE);
		mPagerView.setPadding(0, 0, 0, Util.dip2px(44));
		Util.setVisibility(mHeartLayout, View.VISIBLE);
		spot7_detail_footer_com_tv.setText(footer1);
		if (openComment && openGift && isShowChat) {
			videoPlayer.showGift();
			Util.setVisibility(mSpot7_detail_footer_gift, View.VISIBLE);
			if (open_gift_state) {
				Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
			} else {
				Util.setVisibility(rl_view_gift_anim, View.GONE);
			}
			initGiftByOnlineParams(true);
		} else {
			videoPlayer.hideGift();
			Util.setVisibility(mSpot7_detail_footer_gift, View.GONE);
			Util.setVisibility(rl_view_gift_anim, View.GONE);
		}
	}

	private void setVideoDatas() {
		// Does nothing when there are no streams or currentPlayerIndex is out of range.
		if (infos == null || infos.size() <= 0 || currentPlayerIndex < 0 || currentPlayerIndex > infos.size() - 1) {
			return;
		}
		// The ratio is applied 200 ms later through a posted runnable. A side below 1 falls back
		// to 4:3.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				ratioWidth = infos.get(currentPlayerIndex).getRatioWidth();
				ratioHeight = infos.get(currentPlayerIndex).getRatioHeight();
				if (ratioWidth < 1 || ratioHeight < 1) {
					ratioWidth = 4;
					ratioHeight = 3;
				}
				videoPlayer.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH).showWithActionBar(actionBar)
					.setAutoRoate(false).setHasFixedActionBar(false).onOrientationPortrait();
			}
		}, 200);
		current_program_name = infos.get(currentPlayerIndex).getName();
		loadVideo();
		// Every stream becomes an angle labelled with spot_live_play formatted with its 1-based
		// index. It uses the same URL choice as loadVideo.
		List<PlayBean> playBeans = new ArrayList<>();
		for (int i = 0; i < infos.size(); i++) {
			PlayBean bean1 = new PlayBean();
			bean1.setM3u8(getVideoUrl(infos.get(i)));
			bean1.setAngle(String.format(getResources().getString(R.string.spot_live_play), i + 1));
			bean1.setTitle(infos.get(i).getName());
			playBeans.add(bean1);
		}
		videoPlayer.setVisualangle(playBeans);
		videoPlayer.openVisual(true);
	}

	/**
	 * 加载视频
	 */
	public void loadVideo() {
		// Plays the stream at currentPlayerIndex as a live PlayBean. Callers must make sure infos
		// holds that index, as setVideoDatas checks.
		SpotLiveInfo info = infos.get(currentPlayerIndex);
		videoPlayer.setProgramName(current_program_name);
		PlayBean liveBean = new PlayBean();
		liveBean.setLive(true);
		liveBean.setId(info.getId());
		liveBean.setM3u8(getVideoUrl(info));
		videoPlayer.setPlayBean(liveBean);
	}

	/**
	 * 收藏
	 */
	private void handleCollect() {
		// isCollect picks the action: the first listener handles an add, the second a removal. It
		// reads spotBean, so the detail must have loaded.
		FavorBean favorBean = new FavorBean();
		favorBean.setApp_uniqueid("wzxc");
		favorBean.setMod_uniqueid("wzxc");
		favorBean.setContent_id(detailId);
		favorBean.setTitle(spotBean.getTitle());
		if (spotBean.getIndexPic() != null) {
			ImageData indexPic = spotBean.getIndexPic();
			IndexPicBean indexPicBean = new IndexPicBean();
			indexPicBean.setUrl(indexPic.getUrl());
			// Width and height are stored as strings.
			indexPicBean.setImgwidth("" + indexPic.getWidth());
			indexPicBean.setImgheight("" + indexPic.getHeight());
			favorBean.setIndexpic(indexPicBean);
		}
		favorBean.setModule_id(sign);
		favorBean.setBrief(spotBean.getBrief());
		favorBean.setContent_url(spotBean.getContent_url());

		FavoriteUtil.handlerNetFavor(isCollect, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
			@Override
			public void success(String response) {
				isCollect = true;
				mSpot7_detail_footer_collect.setSelected(true);
				CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
			}

			@Override
			public void error() {
				CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
			}
		}, new FavoriteUtil.FavorListener() {
			@Override
			public void success(String response) {
				isCollect = false;
				mSpot7_detail_footer_collect.setSelected(false);
				CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
			}

			@Override
			public void error() {
				CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
			}
		});
	}

	/**
	 * 显示礼物选择
	 */
	public void showGiftWindow() {
		// The currency type is read again on every open, so the send check uses the current type.
		currencyType = SpotApiUtils.getCurrenyType(mContext);
		mGiftWindow.show(mSpot4_live_detail_rl, giftListBeans);
	}

	/**
	 * 从不同的Activity跳转回来
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the recharge result is handled. The balance refresh needs comments and rewards to
		// be open.
		switch (requestCode) {
			case REQCODE_BALANCE_RECHARGE: {
				if (openComment && openGift && mGiftWindow != null) {
					mGiftWindow.updateBalance();
				}

			}
			break;

			default:
				break;
		}

	}

	/**
	 * 判断用户是否有举报权限
	 */
	private void getMemberGroup() {
		// Asks the member-group endpoint about the global Variable.GID. A failed request leaves
		// hasReportAuthority unchanged but still refreshes the footer.
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_member_group") + "&id=" + Variable.GID;
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				hasReportAuthority = SpotJsonUtil.isHasReportAuthority(response);
				setReportAuthority();
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				setReportAuthority();
			}
		});
	}

	private void sendMsg() {
		// Opens the comment composer for the topic with request code SPOTDETAILSCALLBACK. Without
		// a topic id, nothing happens.
		if (Util.isEmpty(detailId)) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("topic_id", detailId);
		bundle.putBoolean("sendComment", true);
		bundle.putSerializable("statiscsBean", statisticsShareBean);

		Go2Util.startDetailActivityForResult(mContext, sign, "Spot4CreateComment", null, bundle, SPOTDETAILSCALLBACK);
	}

	/**
	 * Runs two self-rescheduling loops on the activity's main thread: GIFT_HEART_HANDLER every
	 * 30000 ms and HEART_SYNC_HANDLER every 1000 ms. Each run posts its own next run, so stopping
	 * a loop takes removeMessages, as onPause and landscape do.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GIFT_HEART_HANDLER:
					// Hearts are polled every cycle. New gifts are fetched only while the chat tab
					// shows with gift animations on.
					getHeartData();
					if (TextUtils.equals(current_type, DETAIL_CHAT) && open_gift_state && isShowChat) {
						getNewGiftData();
						if (openComment && openGift && mGiftWindow != null) {
							mGiftWindow.updateBalance();
						}
					}
					handler.sendEmptyMessageDelayed(GIFT_HEART_HANDLER, GIFT_HEART_HANDLER_TIME);
					break;
				case HEART_SYNC_HANDLER:
					// Example: start_xin_number 100 and xin_num_sync 105 send 5, then
					// start_xin_number becomes 105 so the same taps are not sent twice.
					if (xin_num_sync != start_xin_number) {
						int num = xin_num_sync - start_xin_number;
						if (heartSyncUrl == null) {
							heartSyncUrl = ConfigureUtils.getUrl(api_data, "spot_new_heart_sync");
						}
						SpotUtil.getNewHeartSync(mContext, heartSyncUrl, detailId, num, new SpotNewHeartSyncListener() {
							@Override
							public void spotNewHeartSync(int heartNum) {
								spot7_detail_footer_like_num.setText(getXinNum(heartNum));
							}
						});
						start_xin_number = xin_num_sync;
					}
					handler.sendEmptyMessageDelayed(HEART_SYNC_HANDLER, HEART_SYNC_HANDLER_TIME);
					break;
				default:
					break;
			}
		}
	};
	// 心数量请求接口
	private String heartSyncUrl;

	private void getHeartData() {
		if (heartSyncUrl == null) {
			heartSyncUrl = ConfigureUtils.getUrl(api_data, "spot_new_heart_sync");
		}
		// Polls with 0 new taps to read the server total. Example: a total of 130 with
		// start_xin_number 100 would animate 30 hearts, but the cap keeps it at 20. Both counters
		// are then set to the total.
		SpotUtil.getNewHeartSync(mContext, heartSyncUrl, detailId, 0, new SpotNewHeartSyncListener() {
			@Override
			public void spotNewHeartSync(int heartNum) {
				int number = heartNum - start_xin_number;
				if (number > 20) {
					number = 20;
				}
				for (int i = 0; i < number; i++) {
					mHeartLayout.addHeart();
				}
				start_xin_number = heartNum;
				xin_num_sync = heartNum;
				spot7_detail_footer_like_num.setText(getXinNum(heartNum));
			}
		});
	}

	private void initGiftByOnlineParams(final boolean initData) {
		// Loads the gift catalogue once; a non-empty cached list skips the request. initData true
		// only loads, while false also opens the window. An empty result leaves giftListBeans as
		// it was.
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_startshow_gift_list");
		if (giftListBeans != null && giftListBeans.size() > 0) {
			if (!initData) {
				currencyType = SpotApiUtils.getCurrenyType(mContext);
				mGiftWindow.show(mSpot4_live_detail_rl, giftListBeans);
			}
		} else {
			mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
				@Override
				public void successResponse(String response) {
					if (ValidateHelper.isValidData(mContext, response, false)) {
						SpotLiveListGiftBean giftBean = JsonUtil.getJsonBean(response, SpotLiveListGiftBean.class);
						if (giftBean != null) {
							if (giftBean.getResult() != null && giftBean.getResult().size() > 0) {
								giftListBeans = giftBean.getResult();
							}
							if (!initData) {
								currencyType = SpotApiUtils.getCurrenyType(mContext);
								mGiftWindow.show(mSpot4_live_detail_rl, giftListBeans);
							}
						}
					}
				}
			}, null);
		}
	}

	protected void getNewGiftData() {
		// Polls type 3 comments for the topic, after last_comment_id when one is known.
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + detailId;
		// giftList is replaced only by a non-empty response, so an empty response keeps
		// last_comment_id for the next request.
		if (giftList != null && giftList.size() > 0) {
			url = url + "&last_comment_id=" + giftList.get(0).getId() + "&type=3";
		} else {
			url = url + "&type=3";
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isValidData(mContext, response, false)) {
					ArrayList<SpotGiftContentBean> newGifts = SpotJsonUtil.getSpotLiveGiftLists(response);
					if (newGifts != null && newGifts.size() > 0) {
						giftList = newGifts;
						// Walks the batch from the last index to the first. Gifts whose key is in
						// mineSendData were animated when sent, so they are skipped and their key
						// removed. All others are animated.
						for (int i = giftList.size() - 1; i >= 0; i--) {
							if (giftList.get(i) != null) {
								if (mineSendData.contains(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time())) {
									mineSendData.remove(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time());
								} else {
									mSendGiftAnim.addGift(giftList.get(i));
								}
							}
						}
					}
				}
			}
		}, null);
	}

	/*-----------------------------------直播云统计---------------------------------*/

	@Override
	protected void left2Right() {

	}

	@Override
	protected void onPause() {
		// Stops the player, both Handler loops and shake polling. onResume restarts them.
		super.onPause();
		videoPlayer.onPause();
		if (handler.hasMessages(GIFT_HEART_HANDLER)) {
			handler.removeMessages(GIFT_HEART_HANDLER);
		}
		if (handler.hasMessages(HEART_SYNC_HANDLER)) {
			handler.removeMessages(HEART_SYNC_HANDLER);
		}
		if (scheduledExecutorService != null) {
			ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
			scheduledExecutorService = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private ScheduledExecutorService mScheduledExecutorService;

	@Override
	public void onStart() {
		// After a stop (videoState -1), statistics restart once the detail is known.
		super.onStart();

		if (videoState == -1) {
			if (spotBean != null) {
				onStatisticsAction();
			}
		}
	}

	@Override
	protected void onStop() {
		// For video, releases the statistics executor and reports the disconnect at the player's
		// current position.
		super.onStop();
		videoPlayer.onStop();
		videoState = -1;
		if (isExistVideo) {
			if (mScheduledExecutorService != null) {
				ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
				mScheduledExecutorService = null;
			}
			SpotUtil.onSpotLiveStatisticsDisconnet(mContext, statisticsShareBean, videoPlayer.getCurrentPosition());
		}
	}

	private void onStatisticsAction() {
		// Without video, a page-finish event is reported. With video, SpotUtil returns an executor
		// that is kept for onStop to release.
		if (!isExistVideo) {
			SpotUtil.onSpotDetailPageFinish(mContext, statisticsShareBean);
		} else {
			mScheduledExecutorService = SpotUtil.onSpotLiveStatistic(mContext, statisticsShareBean);
		}
	}

	/*-----------------------------------视频播放回调接口---------------------------------*/

	@Override
	public void loadVideoUrl(String url) {

	}

	/**
	 * Full screen is entered by forcing landscape, and onConfigurationChanged then rearranges the
	 * page.
	 */
	@Override
	public void fullScreen() {
		((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void share() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			sharePage(true);
		} else {
			sharePage(false);
		}
	}

	@Override
	public void comment() {
	}

	@Override
	public void back() {
		// In full screen, back returns to portrait instead of leaving the page.
		if (videoPlayer.isFull()) {
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			goBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it closes an open gift window first, and otherwise goes through
		// back().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mGiftWindow.isShowing()) {
				mGiftWindow.dismiss();
			} else {
				back();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the footer, hearts, gift animations and shake button, closes the gift
		// window, pauses both loops and turns off interaction in the player.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mCanL2R = false;
			mGiftWindow.dismiss();
			Util.setVisibility(spot7_detail_footer, View.GONE);
			Util.setVisibility(mHeartLayout, View.GONE);
			Util.setVisibility(rl_view_gift_anim, View.GONE);
			if (handler.hasMessages(GIFT_HEART_HANDLER)) {
				handler.removeMessages(GIFT_HEART_HANDLER);
			}
			if (handler.hasMessages(HEART_SYNC_HANDLER)) {
				handler.removeMessages(HEART_SYNC_HANDLER);
			}
			videoPlayer.setLiveInteractive(false);
			videoPlayer.onOrientationLandscape();
			Util.setVisibility(spot_shake_btn, View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait recomputes the footer for the current tab and restarts the loops when
			// comments are open. The shake button shows only when giftUtil reports a gift.
			mCanL2R = true;
			setReportAuthority();
			if (!handler.hasMessages(GIFT_HEART_HANDLER) && openComment) {
				handler.sendEmptyMessage(GIFT_HEART_HANDLER);
			}
			if (!handler.hasMessages(HEART_SYNC_HANDLER) && openComment) {
				handler.sendEmptyMessage(HEART_SYNC_HANDLER);
			}
			if (TextUtils.equals(currencyType, DETAIL_CHAT) && open_gift_state && isShowChat) {
				Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
			}
			videoPlayer.setLiveInteractive(true);
			videoPlayer.onOrientationPortrait();
			Util.setVisibility(spot_shake_btn, giftUtil.isEixstGift() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void sendDanMuMessage(Button btn_send_danmu, String message) {
		// Danmaku typed in the player is sent through SpotUtil with the topic id.
		SpotUtil.sendDanMuNews(mContext, this, detailId, api_data, btn_send_danmu, message);
	}

	@Override
	public void goBack() {
		super.goBack();
	}

	private Random randomColor = new Random();
	private int danmusendcolor;

	@Override
	public void onEventMainThread(EventBean event) {
		super.onEventMainThread(event);
		if (EventUtil.isEvent(event, sign, "hasnewreport")) {
			boolean hasnewreport = (Boolean) event.object;
			if (hasnewreport) {
				Util.setVisibility(spot7_detail_acb_tab1_sign, View.VISIBLE);
			}
		}
		if (EventUtil.isEvent(event, sign, "hidenewreportsign")) {
			boolean hidenewreportsign = (Boolean) event.object;
			if (hidenewreportsign) {
				Util.setVisibility(spot7_detail_acb_tab1_sign, View.INVISIBLE);
			}
		}
		if (EventUtil.isEvent(event, sign, "hasnewmessage")) {
			boolean hasnewlivemessages = (Boolean) event.object;
			if (hasnewlivemessages) {
				Util.setVisibility(spot7_detail_acb_tab2_sign, View.VISIBLE);
			}
		}
		if (EventUtil.isEvent(event, sign, "hidenewmessagesign")) {
			boolean hidenewmessagesign = (Boolean) event.object;
			if (hidenewmessagesign) {
				Util.setVisibility(spot7_detail_acb_tab2_sign, View.INVISIBLE);
			}
		}
		// 发送弹幕
		if (EventUtil.isEvent(event, sign, "DanMu_Content")) {
			sendDanMu(event);
		}
	}

	private void sendDanMu(EventBean event) {
		Spot4LiveMessageBean mesBean = (Spot4LiveMessageBean) event.object;
		if (mesBean != null) {
			danmusendcolor = -1;
			// nextInt(5) returns 0 to 4. Values 1 to 4 give white, red, yellow or blue, and 0
			// falls to the default, white.
			switch (randomColor.nextInt(5)) {
				case 1:
					danmusendcolor = Color.WHITE;
					break;
				case 2:
					danmusendcolor = Color.RED;
					break;
				case 3:
					danmusendcolor = Color.YELLOW;
					break;
				case 4:
					danmusendcolor = Color.BLUE;
					break;
				case 5:
					danmusendcolor = Color.GREEN;
					break;
				default:
					danmusendcolor = Color.WHITE;
					break;
			}
			danmakuUtil.addDanmaku(mesBean.getContent(), 1, Util.toDip(5), false, true, danmakuUtil.getCurrentPosition(), 16, danmusendcolor);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player, the gift helper, pending Handler work and the three timers,
		// restores the global API key, then unregisters before the base class tears down.
		videoPlayer.onDestroy();
		giftUtil.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (scheduledExecutorServiceNotice != null) {
			ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceNotice);
			scheduledExecutorServiceNotice = null;
		}
		if (scheduledExecutorServiceLiving != null) {
			ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceLiving);
			scheduledExecutorServiceLiving = null;
		}
		if (scheduledExecutorService != null) {
			ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
		}
		Variable.MODULE_API_KEY = null;
		LoginUtil.getInstance(mContext).unregister(this);
		EventUtil.getInstance().unregister(this);
		super.onDestroy();
	}
}
