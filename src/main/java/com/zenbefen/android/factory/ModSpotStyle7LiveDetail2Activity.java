/*
 * Drives a live-broadcast detail screen. It reads an id and sign from the launching intent's
 * "extra" bundle and loads the module's feature flags. It then builds a video player and a pager
 * holding live and chat fragments, plus an optional related-video fragment, and fetches the detail
 * JSON, falling back to a cached copy on a network error. Depending on the broadcast's time status
 * it lays out the player, a cover image or a start countdown. A main-thread Handler polls hearts
 * and gifts every 30 s and pushes local likes every second, while scheduled executors tick the
 * duration and countdown labels. Footer buttons change with the current tab, the user's report
 * authority and the detail's comment and reward flags.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.zenbefen.android.factory.listener.SpotRemindListener;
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
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

public class ModSpotStyle7LiveDetail2Activity extends BaseSimpleActivity implements VideoPlayListener,
		VideoPlayerBase.SendDanMuMessageListener {
	private LinearLayout spot7_detail_des;
	private LinearLayout spot7_detail_footer;
	private RelativeLayout video_container;
	/** 弹幕颜色 */
	private int danmusendcolor;
	private TextView spot7_detail_acb_tab1;
	private View spot7_detail_acb_tab1_sign;
	private TextView spot7_detail_acb_tab2;
	private View spot7_detail_acb_tab2_sign;
	private TextView spot7_detail_acb_tab3;
	private View spot7_detail_acb_tab3_sign;

	/**
	 * Holds fragmentList; the current item of its ViewPager decides which footer
	 * setReportAuthority shows.
	 */
	private FragmentPagerView mPagerView;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private FrameLayout spot7_describe_container;
	private ModSpotStyle7DetailLiveFragment modSpotStyle7DetailLiveFragment;
	private ModSpotStyle7DetailChatFragment modSpotStyle7DetailChatFragment;
	private ModSpotStyle7DetailRelatedFragment modSpotStyle7DetailRelatedFragment;// 相关视频的fragment
	/**
	 * Selected tab, set by changeStatus: 0 is the live fragment, 1 chat and 2 related, following
	 * the order setPagerView adds them. Gift polling and the comment button branch on it.
	 */
	private int current_index = 0;
	private final static int XIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Starts false and is passed by value into the live fragment when the pager is built;
	 * setData2View later sets it from the detail's manage flag.
	 */
	private boolean isManage = false;
	/**
	 * When true, onResume schedules a shake-gift query every 30000 ms.
	 */
	private boolean isExistShakeGift;
	private String title = "";

	/**
	 * Like total last agreed with the server; the Heart_Sync branch sends xin_num_sync minus this
	 * value as the delta.
	 */
	private int start_xin_number = 0;
	/**
	 * Local like total, including taps not yet sent; each tap on the like button adds one.
	 */
	private int xin_num_sync = 0;

	private LinearLayout spot7_detail_footer_comment;
	private TextView spot7_detail_footer_com_tv;
	private ImageView mSpot7_detail_footer_collect;
	private ImageView mSpot7_detail_footer_gift;
	private LinearLayout mSpot7_detail_footer_like;
	private TextView spot7_detail_footer_like_num;
	private ImageView mSpot7_detail_footer_share;
	private ImageView spot_shake_btn;

	private RelativeLayout mSpot4_live_detail_rl;
	/**
	 * Stored under "giftopen" in shared preferences by intVideoConfig and later flipped by the
	 * player's gift toggle; it controls the gift animation overlay and gift polling on the chat
	 * tab.
	 */
	private boolean open_gift_state = false;// true开启送礼功能
	private boolean openComment = false;// true 评论可用
	private boolean openGift = false;// true 打赏可用
	protected SpotLiveSendGiftAnim mSendGiftAnim;
	protected SpotLiveGiftWindow mGiftWindow;
	protected View mContentView;
	private Spot7ShowHostFavorLayout mHeartLayout;
	/**
	 * Decides whether the tab-0 footer opens the report editor instead of acting as a comment
	 * button.
	 */
	private boolean hasReportAuthority = false;// 有上报的权限
	private boolean isShowRelationVideos = false;//是否显示相关视频，默认不显示
	private boolean reportIsNeedPermission = true;//上报权限的开关，默认是true,如果是false表示关闭权限控制。
	private boolean isOpenShare = false;// true,分享按钮可用
	private boolean spotIsSupportCollect = false;
	public final static String SHARE_MODULE_ID = "modle_id";
	public final static String SHARE_BUNDLE_ID = "bundle_id";
	public final static int SPOTDETAILSCALLBACK = 112;
	public final static String SHARE_COLUMN_ID = "column_id";
	public final static String SHARE_CONTENT_FROMID = "content_fromid";
	/**
	 * Taken from the intent bundle, then replaced by the id in the detail response inside
	 * setData2View.
	 */
	private String detailId;// 微直播ID
	private VideoPlayerBase videoPlayer;
	private DanmakuUtil danmakuUtil;
	private boolean isCollect = false;

	/**
	 * Last batch of gift comments; the id of its first item is sent as last_comment_id on the next
	 * poll.
	 */
	private ArrayList<SpotGiftContentBean> giftList = null;
	private Random randomColor = new Random();
	/**
	 * Request code handled in onActivityResult to refresh the gift window balance.
	 */
	private final static int REQCODE_BALANCE_RECHARGE = 0x1025;

	private TextView duration_time;

	private ImageView spot6_detail_img;
	private ImageView spot6_back_img;
	private RelativeLayout spot7_detail_img_layout;
	private LinearLayout ll_spot7_notice_start_timer;
	private TextView spot7_detail_img_title;
	private RelativeLayout spot7_actionbar;
	private RelativeLayout spot7_detail_acb_tab3_rl;
	private TextView spot7_detail_person;
	private TextView spot7_notice_start_timer;
	private TextView spot7_detail_describe;
	private boolean isOpenDes = false;
	private TextView spot7_detail_des_content;
	private TextView spot7_detail_des_notice_time;
	private ImageView spot7_detail_des_notice_remind;
	private boolean spot7_statue_remind = false;
	/**
	 * Ticks the live-duration label every second while the broadcast status is live.
	 */
	private ScheduledExecutorService scheduledExecutorServiceLiving;
	/**
	 * Ticks the countdown label every second before the start time.
	 */
	private ScheduledExecutorService scheduledExecutorServiceNotice;
	/**
	 * Runs the shake-gift query; replaced on each onResume.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Read just before the gift window opens; the balance check and the cost update after a send
	 * both use it.
	 */
	private String currencyType;
	private SpotBean spotBean;
	private String moduleSignForApi;
	private String current_program_name;
	/**
	 * True only when the detail has at least one stream; it picks live statistics over page
	 * statistics and makes onStop send a disconnect.
	 */
	private boolean isExistVideo;
	private ArrayList<SpotLiveInfo> infos;
	private int currentPlayerIndex = 0;// 点播开始位置
	private List<SpotLiveGiftBean> giftListBeans;
	/**
	 * Label for the footer button in report mode; footer2 is the label in comment mode. Both fall
	 * back to string resources.
	 */
	private String footer1 = null;
	private String footer2 = null;

	/**
	 * Start time in milliseconds, shared by the duration and countdown tickers.
	 */
	private long startTime;
	/**
	 * Static, so it is written by both getLivingDuration and getNoticeStartDate.
	 */
	private static long timer;
	/**
	 * Lets the countdown recreate the activity at most once when the start time passes; it is
	 * already true when the start time had passed at layout.
	 */
	private boolean isrecreate = false;

	/**
	 * Without the "extra" bundle it asks the activity to finish and returns, leaving sign,
	 * moduleSignForApi and detailId unset.
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getBundleExtra("extra");
		if (bundle == null) {
			finish();
			return;
		}
		sign = bundle.getString("sign");
		moduleSignForApi = bundle.getString("moduleSignForApi");
		detailId = bundle.getString("id");
	}
	/**
	 * Each flag is read as a string with a default such as "0" and converted with a boolean
	 * fallback, so an absent key gives the default shown in the call.
	 */
	private void getConfiguration() {
		spotIsSupportCollect = ConvertUtils.toBoolean(
				ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
						"attrs/spotIsSupportCollect", "0"), false);// 收藏功能
		isOpenShare = ConvertUtils.toBoolean(
				ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare",
						"0"), false);
		spotReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				module_data, "attrs/spotReport", "0"), false);
		open_gift_state = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				module_data, "attrs/giftDefaultState", "0"), false);
		reportIsNeedPermission = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				module_data, "attrs/reportIsNeedPermission", "1"), true);
		isShowRelationVideos= ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				module_data, "attrs/isShowCorrelationVideo", "0"), false);
		mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
				"attrs/colorScheme", "#DF3031");
		// A color of -1 or 0 is treated as unset and replaced by the opaque form of the default
		// scheme color.
		if (mainColor == -1 || mainColor == 0) {
			mainColor = 0xFFDF3031;
		}
		isExistShakeGift = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isExistShakeGift", "0"));
		// The placeholder holds two comma-separated labels: "Report,Comment" gives footer1
		// "Report" and footer2 "Comment". A value with no comma is ignored, and with three or more
		// parts only footer1 is set, because footer2 requires exactly two. split drops trailing
		// empty parts, so "Report," also leaves footer2 unset.
		String tempStr = ConfigureUtils.getMultiValue(module_data,"attrs/spotButtonPlaceholder", "");
		if (!Util.isEmpty(tempStr)&&tempStr.contains(",")){
			String[] strs = tempStr.split(",");
			if (strs!=null&&strs.length>0){
				if ((strs.length>=1)){
					footer1 = strs[0];
				}
				if ((strs.length==2)){
					footer2 = strs[1];
				}
			}
		}
		// Any label not filled from the config falls back to a string resource.
		if(Util.isEmpty(footer1)){
			footer1=ResourceUtils.getString(R.string.spot_detail_footer01);
		}
		if(Util.isEmpty(footer2)){
			footer2=ResourceUtils.getString(R.string.spot_detail_footer02);
		}
	}

	/**
	 * Binds views and applies the flags set by getConfiguration, so it must run after that method.
	 * It ends by building the player and then the pager, whose live fragment is handed that
	 * player.
	 */
	private void initViews() {
		spot7_detail_footer = (LinearLayout) findViewById(R.id.spot7_detail_footer);
		video_container = (RelativeLayout) findViewById(R.id.video_container);
		spot7_describe_container = (FrameLayout) findViewById(R.id.spot7_describe_container);
		spot7_detail_person = (TextView) findViewById(R.id.spot7_detail_person);
		spot7_detail_describe = (TextView) findViewById(R.id.spot7_detail_describe);
		spot7_detail_des = (LinearLayout) findViewById(R.id.spot7_detail_des);
		spot7_detail_des_content = (TextView) findViewById(R.id.spot7_detail_des_content);
		spot7_detail_des_notice_time = (TextView) findViewById(R.id.spot7_detail_des_notice_time);
		spot7_detail_des_notice_remind = (ImageView) findViewById(R.id.spot7_detail_des_notice_remind);
		// The description panel starts hidden; the describe button toggles it with the show and
		// hide animations.
		spot7_detail_des.setVisibility(View.GONE);
		spot7_actionbar = (RelativeLayout) findViewById(R.id.spot7_actionbar);
		spot7_detail_acb_tab1 = (TextView) findViewById(R.id.spot7_detail_acb_tab1);
		spot7_detail_acb_tab1_sign = findViewById(R.id.spot7_detail_acb_tab1_sign);
		spot7_detail_acb_tab2 = (TextView) findViewById(R.id.spot7_detail_acb_tab2);
		spot7_detail_acb_tab2_sign = findViewById(R.id.spot7_detail_acb_tab2_sign);
		spot7_detail_acb_tab3_rl = (RelativeLayout) findViewById(R.id.spot7_detail_acb_tab3_rl);
		spot7_detail_acb_tab3 = (TextView) findViewById(R.id.spot7_detail_acb_tab3);
		spot7_detail_acb_tab3_sign = findViewById(R.id.spot7_detail_acb_tab3_sign);
		// The third tab appears only when related videos are enabled, matching setPagerView, which
		// adds that fragment under the same flag.
		spot7_detail_acb_tab3_rl.setVisibility(isShowRelationVideos ? View.VISIBLE : View.GONE);
		
		rl_view_gift_anim = findViewById(R.id.rl_view_gift_anim);
		view_gift_anim_b = findViewById(R.id.view_gift_anim_b);
		view_gift_anim_a = findViewById(R.id.view_gift_anim_a);
		mSpot4_live_detail_rl = (RelativeLayout) findViewById(R.id.spot7_live_detail_rl);
		mSpot7_live_detail_pager_layout = (RelativeLayout) findViewById(R.id.spot7_live_detail_pager_layout);
		spot7_detail_img_layout = (RelativeLayout)findViewById(R.id.spot7_detail_img_layout);
		spot6_detail_img = (ImageView) findViewById(R.id.spot7_detail_img);
		spot6_back_img = (ImageView) findViewById(R.id.spot7_back_img);
		spot7_detail_img_title = (TextView)findViewById(R.id.spot7_detail_img_title);
		ll_spot7_notice_start_timer = (LinearLayout) findViewById(R.id.ll_spot7_notice_start_timer);
		spot7_notice_start_timer = (TextView) findViewById(R.id.spot7_notice_start_timer);
		/*******底部按钮*******/
		spot7_detail_footer_comment = (LinearLayout) findViewById(R.id.spot7_detail_footer_comment);
		spot7_detail_footer_com_tv = (TextView) findViewById(R.id.spot7_detail_footer_com_tv);
		mSpot7_detail_footer_share = (ImageView) findViewById(R.id.spot7_detail_footer_share);			// 分享
		mSpot7_detail_footer_collect = (ImageView) findViewById(R.id.spot7_detail_footer_collect);		// 收藏
		// Stays unselected until checkCollect or handleCollect reports that the item is a
		// favorite.
		mSpot7_detail_footer_collect.setSelected(false);
		mSpot7_detail_footer_gift = (ImageView) findViewById(R.id.spot7_detail_footer_gift);			// 礼物
		mSpot7_detail_footer_like = (LinearLayout) findViewById(R.id.spot7_detail_footer_like);			// 点赞
		spot7_detail_footer_like_num = (TextView) findViewById(R.id.spot7_detail_footer_like_num);
		spot_shake_btn = (ImageView) findViewById(R.id.spot_shake_btn);									// 摇一摇
		mHeartLayout = (Spot7ShowHostFavorLayout) findViewById(R.id.heart_layout);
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
		// The describe button takes the scheme color resolved in getConfiguration.
		spot7_detail_describe.setTextColor(mainColor);
		intVideoConfig();
		setPagerView();
	}

	/**
	 * Creates the live player for layout type 11 at 16:9 across the screen width and adds it to
	 * video_container. This activity receives its play callbacks and its danmaku send requests.
	 * The player's websocket is disconnected and danmaku arrive through sendDanMu from chat events
	 * instead.
	 */
	private void intVideoConfig() {
		mSharedPreferenceService.put("giftopen", open_gift_state);
		int VIDEO_LIVE_LAYOUT = 11;
		videoPlayer = VideoPlayer.getVideoPlayerPro(mActivity, VIDEO_LIVE_LAYOUT);
		videoPlayer.setModule_sign(sign);
		videoPlayer.setVideoLayoutBaseData(sign, module_data, 16, 9, Variable.WIDTH).setOnVideoPlayListener(this);
		videoPlayer.onOrientationPortrait();
		video_container.addView(videoPlayer);
		// Kept for sendDanMu, which adds incoming chat lines to the player's overlay.
		danmakuUtil = videoPlayer.getDanmakuUtil();
		videoPlayer.setLiveInteractive(true);
		videoPlayer.setTopShareBtnVisible(false);
		videoPlayer.disconnectWebSocket();
		videoPlayer.showWithActionBar(actionBar);
		videoPlayer.setHasFixedActionBar(false);
		videoPlayer.setDanMuUseWebSocket(false);
		videoPlayer.setSendDanMuMessageListener(this);
	}

	/**
	 * Index 0 holds the live fragment, 1 the chat fragment and 2 the optional related fragment,
	 * matching the three header tabs. The built-in tab bar is disabled because the header
	 * TextViews act as tabs.
	 */
	private void setPagerView() {
		mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, null, null);

		mPagerView.setEnablePager(true);
		mPagerView.enableTabBar(false);

		// Cleared so the list holds only the fragments built here.
		fragmentList.clear();
		modSpotStyle7DetailLiveFragment = ModSpotStyle7DetailLiveFragment
				.newInstance(sign, detailId, isManage, videoPlayer, true);
		fragmentList.add(modSpotStyle7DetailLiveFragment);
		modSpotStyle7DetailChatFragment = ModSpotStyle7DetailChatFragment
				.newInstance(sign, detailId);
		fragmentList.add(modSpotStyle7DetailChatFragment);
		
		if (isShowRelationVideos) {
			modSpotStyle7DetailRelatedFragment = ModSpotStyle7DetailRelatedFragment
					.newInstance(sign);
			fragmentList.add(modSpotStyle7DetailRelatedFragment);
		}

		// On each page change it hides the keyboard, restyles the header tabs and recomputes the
		// footer for the new page.
		mPagerView.setPageSelectListener(new OnPageSelectListener() {
			@Override
			public void onPageSelect(int index) {
				Util.hideSoftInput(mPagerView);
				changeStatus(index);
				setReportAuthority();
			}
		});
		mPagerView.setViews(fragmentList, this.getSupportFragmentManager());
		mSpot7_live_detail_pager_layout.addView(mPagerView);
		// Selects current_index, which is 0 at this point, in both the pager view and its
		// ViewPager.
		mPagerView.onPageSelected(current_index);
		mPagerView.getViewPager().setCurrentItem(current_index);
	}

	private void initOther() {
		mGiftWindow = new SpotLiveGiftWindow(this, true);
		mSendGiftAnim = new SpotLiveSendGiftAnim(mContext, rl_view_gift_anim,
				false);

		// Before sending, the stored balance in the current currency is compared with goods_value
		// times amount. A gift worth 10 sent 3 times needs a balance of at least 30; otherwise a
		// no-money dialog shows. An empty balance string counts as 0.
		mGiftWindow.setOnSendGiftListener(new SpotLiveSendGiftListener() {
			@Override
			public void onLiveSendGift(SpotLiveGiftBean gift, int amount) {
				int balance = 0;
				if (!Util.isEmpty(SpotApiUtils.getCurrenyByType(currencyType))) {
					balance = Integer.parseInt(SpotApiUtils
							.getCurrenyByType(currencyType));
				}
				int moneyPay = gift.getGoods_value() * amount;
				if (balance < moneyPay) {
					SpotUtil.showSpotSendGiftNoMoneyDialog(mContext);
				} else {
					SendGiftData(gift, amount, moneyPay);
				}
			}
		});
		spot7DetailDesShow = AnimationUtils.loadAnimation(mContext,R.anim.spot7_detail_des_show);
		spot7DetailDesHide = AnimationUtils.loadAnimation(mContext,R.anim.spot7_detail_des_hide);
		// The panel leaves the layout only when the hide animation ends, so the slide-out stays
		// visible.
		spot7DetailDesHide.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						spot7_detail_des.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 判断是否使用七牛播放
	 *
	 */
	private void setPlayerType() {
		// Turns on the QiNiu path when that class can be loaded; a missing class is only logged
		// and leaves openQiuNiu as it was. getVideoUrl reads this flag.
		Class<?> clz = null;
		try {
			clz = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (clz != null) {
			VideoPlayer.openQiuNiu = true;
		}
	}

	/**
	 * When a separate API module sign is given and its config has a non-empty custom_appid, that
	 * id replaces the global Variable.MODULE_API_KEY; onDestroy sets it back to null.
	 */
	private void initConfig(){
		if(!TextUtils.isEmpty(moduleSignForApi)){
			String newAppid = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(moduleSignForApi), "attrs/custom_appid", "");
			if(!TextUtils.isEmpty(newAppid)){
				Variable.MODULE_API_KEY = newAppid;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: getConfiguration sets the flags before initViews reads them,
		// initBaseViews runs before initViews, and giftUtil needs spot_shake_btn from initViews.
		// The login and event registrations at the end are undone in onDestroy.
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);// 清除背景，加速绘制
		mContentView = LayoutInflater.from(this).inflate(R.layout.spot7_live_detail_layout2, null);
		setContentView(mContentView, false);
		setPlayerType();
		getConfiguration();
		getBundleData();
		initBaseViews(mContentView);
		initViews();
		initOther();
		initConfig();
		initListener();
		// Created before getDetailData because onResume and onConfigurationChanged both use it.
		giftUtil = new SpotGiftUtil(mContext,mDataRequestUtil,api_data,sign,mainColor,findViewById(R.id.root_layout), spot_shake_btn);
		getDetailData();
		
		LoginUtil.getInstance(mContext).register(this);//初始化登录相关
		EventUtil.getInstance().register(this);
		
	}



	@Override
	protected void initActionBar() {
		// The base action bar is hidden. When sharing is on, a 20dp share icon is still added as
		// menu 3, which onMenuClick sends to sharePage.
		super.initActionBar();
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		actionBar.setBackView(R.drawable.spot7_back);
		isOpenShare = ConvertUtils.toBoolean(
				ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare",
						"0"), false);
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
		if (mid == 3) {
			sharePage(false);
		}
	}

	/**
	 * Empty override, so the base behavior for this gesture does not run here.
	 */
	@Override
	protected void left2Right() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoPlayer.onPause();
		if (handler.hasMessages(GIFT_Heart_TIME)){
			handler.removeMessages(GIFT_Heart_TIME);
		}
		if (handler.hasMessages(Heart_Sync)){
			handler.removeMessages(Heart_Sync);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoPlayer.onResume();
		if (!(handler.hasMessages(GIFT_Heart_TIME)) && openComment) {
			handler.sendEmptyMessage(GIFT_Heart_TIME);
		}
		if (!(handler.hasMessages(Heart_Sync)) && openComment) {
			handler.sendEmptyMessage(Heart_Sync);
		}
		if(!Util.isEmpty(Variable.SETTING_USER_TOKEN)){
			checkCollect();
		}
		if(isExistShakeGift){
			// The earlier shake-gift executor is released before a new one is made, so one runs
			// after each resume.
			if (scheduledExecutorService != null) {
				ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
			}
			// Calls giftUtil.getSpotShake for this detail every 30000 ms.
			scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					giftUtil.getSpotShake(detailId);
				}
			},30000);
		}
		SystemBarTintUtil.StatusBarDarkMode(mActivity);
	}

	/**
	 * The item counts as a favorite only when the query returns exactly "1"; any other result, or
	 * an error, clears the state.
	 */
	private void checkCollect() {
		FavorBean tempBean = new FavorBean();
		tempBean.setContent_id(detailId);
		FavoriteUtil.queryNetFavor(mContext, sign, tempBean, new FavoriteUtil.FavorListener() {

			@Override
			public void success(String result) {
				if (TextUtils.equals("1", result)) {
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

	/**
	 * Posts a gift as a comment on this topic, with its title, id, count, total value and medium
	 * image. On a valid reply the first returned gift plays at once and is recorded in
	 * mineSendData so polling will not play it twice. Its goods_value is then charged to the local
	 * balance.
	 */
	private void SendGiftData(SpotLiveGiftBean giftBean, int currentNumber,
			int moneyUsed) {
		String url_gift = ConfigureUtils.getUrl(api_data,
				"tuwenol_comment_create");

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", "comment");
		params.put("goods_title", giftBean.getGoods_title());
		params.put("goods_id", giftBean.getGoods_id());
		params.put("goods_num", currentNumber);
		params.put("goods_value", moneyUsed);
		params.put("goods_img", giftBean.getGoods_img().getMedium_image());
		params.put("topic_id", detailId);

		mDataRequestUtil.post(url_gift, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isValidData(mContext, response, false)) {
					ArrayList<SpotGiftContentBean> giftBackBeans = SpotJsonUtil
							.getSpotLiveGiftLists(response);
					// An empty list or a null first item counts as a failed send.
					if (giftBackBeans == null || giftBackBeans.size() <= 0
							|| giftBackBeans.get(0) == null) {
						CustomToast
								.showToast(
										mContext,
										ResourceUtils
												.getString(R.string.spot_send_gift_error_remind),
										0);
						return;
					}
					CustomToast
							.showToast(
									mContext,
									ResourceUtils
											.getString(R.string.spot_send_gift_success_remind),
									0);
					// The key is the sender id followed by the create time; getNewGiftData matches
					// on the same key.
					mineSendData.add(giftBackBeans.get(0).getSend_user_id()
							+ giftBackBeans.get(0).getCreate_time());
					mSendGiftAnim.addGift(giftBackBeans.get(0));
					SpotApiUtils.updateCostByType(currencyType,
							Integer.parseInt(giftBackBeans.get(0)
									.getGoods_value()));
					// The balance is refreshed before the window is dismissed.
					mGiftWindow.updateBalance();
					if (mGiftWindow != null && mGiftWindow.isShowing()) {
						mGiftWindow.dismiss();
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				CustomToast.showToast(mContext, ResourceUtils
								.getString(R.string.spot_send_gift_error_remind),
						0);
			}
		}, params);
	}

	/**
	 * 分享页面
	 */
	private void sharePage(boolean isFromFullVideo) {
		// Returns without a loaded detail, or when share_url is null and content_url is empty.
		if (spotBean == null
				|| (spotBean.getShare_url() == null && TextUtils.isEmpty(spotBean
						.getContent_url()))) {
			return;
		}
		String share_url = "";
		// content_url wins over share_url when both are present.
		if (!TextUtils.isEmpty(spotBean.getContent_url())) {
			share_url = spotBean.getContent_url();
		} else {
			share_url = spotBean.getShare_url();
		}

		String outlink = "";
		// The out-link query is joined with & when the URL already has a query and with ?
		// otherwise: "page?a=1" becomes "page?a=1&_hgOutLink=tuwenol/tuwenol&id=42" for detail id
		// 42.
		if (share_url.contains("?")) {
			outlink = "&_hgOutLink=tuwenol/tuwenol&id=" + detailId;
		} else {
			outlink = "?_hgOutLink=tuwenol/tuwenol&id=" + detailId;
		}

		String pic_url = "";
		// Any failure while reading the index picture leaves pic_url empty.
		try {
			if (spotBean.getIndexPic() != null
					&& !TextUtils.isEmpty(spotBean.getIndexPic().getUrl())) {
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

		// 如果是全屏的时候,传值标示,以便分享回调的时候用
		if (isFromFullVideo) {
			bundle.putString("from_full_video", "1");
		}

		// sign serves as both the bundle id and the module id; the column id is empty.
		bundle.putString(SHARE_BUNDLE_ID, sign);
		bundle.putString(SHARE_MODULE_ID, sign);
		bundle.putString(SHARE_COLUMN_ID, "");
		bundle.putString(SHARE_CONTENT_FROMID, detailId);
		bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
		Go2Util.goShareActivity(mContext, sign, bundle, null);
	}

	// 自己送出的礼物记录（用户id + 创建时间）
	private ArrayList<String> mineSendData = new ArrayList<String>();

	/*********************************
	 * 获取详情接口
	 *************************/
	private void getDetailData() {
		// Shows progress and reads a cached copy keyed by the request URL before requesting. A
		// valid response replaces the cache and fills the view. An invalid one shows the failure
		// view without using the cache. A network error falls back to the cache when one exists.
		showProgressView(false,mSpot4_live_detail_rl);
		final String url_detail = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id=" + detailId;
		final DBDetailBean detailBean = (DBDetailBean) Util.find(fdb,DBDetailBean.class, url_detail);
		mDataRequestUtil.request(url_detail, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				if (!ValidateHelper.isValidData(mActivity, result, false)){
					showLoadingFailureContainer(false,mSpot4_live_detail_rl);
				}else {
					Util.save(fdb, DBDetailBean.class,result, url_detail);
					setData2View(result);
					showContentView(false,mSpot4_live_detail_rl);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (detailBean !=null){
					setData2View(detailBean.getData());
					showContentView(false,mSpot4_live_detail_rl);
				}else{
					Util.setVisibility(mHeartLayout, View.GONE);
					showLoadingFailureContainer(false,mSpot4_live_detail_rl);
				}
			}
		});
	}

	/**
	 * Takes the first SpotBean from the parsed result; an empty list or a null first item leaves
	 * the screen as it was.
	 */
	private void setData2View(String result) {
		ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(result);
		if (list == null || list.size() == 0) {
			return;
		}
		spotBean = list.get(0);
		if (spotBean == null) {
			return;
		}
		detailId = spotBean.getId();
		isManage = TextUtils.equals("1", spotBean.getTuwenol_manage());
		title = spotBean.getTitle();
		actionBar.setTitle(title);
		actionBar.setTitleColor(mContext.getResources().getColor(R.color.live_color_EFEFEF));
		// Both loops are removed before they are sent, so one message of each kind stays queued
		// even when the detail loads more than once, as after a login from the remind button.
		if (!Util.isEmpty(spotBean.getIs_comment())
				&& TextUtils.equals("1", spotBean.getIs_comment())) {
			openComment = true;
			if (handler.hasMessages(GIFT_Heart_TIME)) {
				handler.removeMessages(GIFT_Heart_TIME);
			}
			handler.sendEmptyMessage(GIFT_Heart_TIME);
			if (handler.hasMessages(Heart_Sync)) {
				handler.removeMessages(Heart_Sync);
			}
			handler.sendEmptyMessage(Heart_Sync);
		} else {
			openComment = false;
		}
		if (!Util.isEmpty(spotBean.getIs_reward())
				&& TextUtils.equals("1", spotBean.getIs_reward())) {
			openGift = true;
		} else {
			openGift = false;
		}
		setFooterShow();
		// 微直播的观看人数
		String count_num;
		// Counts above 10000 are shown in 万 with one decimal: 12345 gives round(1.2345, 1)
		// followed by 万. Exactly 10000 still shows "10000", and a negative count shows 0.
		int clickCount = ConvertUtils.toInt(spotBean.getClickCount());
		if(clickCount>10000){
			count_num = ConvertUtils.round((float) (clickCount*1.0/10000), 1)+"万";
		} else if (clickCount >= 0) {
			count_num = clickCount + "";
		} else {
			count_num = "0";
		}
		
		// The count is found in the formatted string with indexOf and wrapped in a font tag of
		// color #DF3031, then parsed with Html.fromHtml.
		String person = mContext.getResources().getString(R.string.spot7_person_num, count_num);
		int index = person.indexOf(count_num);
		int len = count_num.length();
		Spanned temp = Html.fromHtml(person.substring(0, index) + "<font color=#DF3031>" + person.substring(index, index + len) + "</font>" + person.substring(index + len, person.length()));
		spot7_detail_person.setText(temp);
		if (!Util.isEmpty(spotBean.getBrief())) {
			spot7_detail_des_content.setText(spotBean.getBrief());
		}
		// Status 1 or 2 uses the player or the cover image; any other status shows the pre-start
		// notice.
		if(spotBean.getTime_status() == 1 || spotBean.getTime_status() == 2){
			setVideoOrImageView(list);
		}else {
			setNoticeView();
		}
		
		if(!TextUtils.isEmpty(spotBean.getStart_time())){
			// start_time is in seconds. When it is still in the future, setVideoDatas is posted
			// for that moment and the method returns before statistics and related videos are set
			// up. A start 60 s ahead posts the load 60000 ms later.
			long start_time = Long.parseLong(spotBean.getStart_time())*1000;
			long now_time = System.currentTimeMillis();
			long time = start_time - now_time;
			if(time > 0){
				Util.getHandler(mContext).postDelayed(new Runnable() {
					
					@Override
					public void run() {
						setVideoDatas();
					}
				}, time);
				return;
			}
		}
		// Statistics begin only when the start time is past or absent.
		statisticsShareBean = SpotUtil.getCloudBean(spotBean);
		onStatisticsAction();

		// The related fragment gets the first stream's video id; it exists only when related
		// videos are enabled.
		if(isShowRelationVideos&&spotBean!=null&&spotBean.getSpot_live_infos()!=null){
			ArrayList<SpotLiveInfo> infos = spotBean.getSpot_live_infos();
			if(infos.size()>0){
				String videoId = infos.get(0).getVideoId();
				if(!TextUtils.isEmpty(videoId)&&modSpotStyle7DetailRelatedFragment!=null){
					modSpotStyle7DetailRelatedFragment.updateVideoList(videoId);
				}
			}
		}
	}
	/**
	 * Pre-start layout: the cover image, the title and a countdown replace the player, and the
	 * remind button shows the server's reminder state.
	 */
	private void setNoticeView() {
		isExistVideo = false;
		((RelativeLayout.LayoutParams) spot7_actionbar.getLayoutParams()).topMargin = barHeight;	// 这里设置了 透明图层 距离高度，防止顶到状态栏
		Util.setVisibility(spot7_detail_img_layout, View.VISIBLE);
		Util.setVisibility(video_container, View.GONE);
		Util.setVisibility(ll_spot7_notice_start_timer, View.VISIBLE);		
		spot7_detail_img_title.setText(spotBean.getTitle());
		actionBar.setTitle(spotBean.getTitle());
		String start_time = spotBean.getStart_time();
		if (!Util.isEmpty(start_time)) {
			// A 10-digit start time is in seconds and gets three zeros to become milliseconds:
			// "1234567890" becomes "1234567890000".
			if (start_time.length() == 10) {
				start_time = start_time + "000";
			}
			startTime = ConvertUtils.toLong(start_time);
			// When the start time has already passed, isrecreate is set so the countdown will not
			// recreate the activity.
			isrecreate = startTime <= System.currentTimeMillis();
			spot7_notice_start_timer.setText(getNoticeStartDate(startTime));
			noticeStartTimes();
		}
		spot7_detail_des_notice_time.setVisibility(View.VISIBLE);
		spot7_detail_des_notice_remind.setVisibility(View.VISIBLE);
		// getNoticeStartTime takes the raw seconds string, not the padded one.
		spot7_detail_des_notice_time.setText(mContext.getResources()
				.getString(R.string.spot7_detail_des_notice_start,
						getNoticeStartTime(spotBean.getStart_time())));
		// 提醒我
		if (spotBean.getIs_open_remind() == 1) {
			spot7_statue_remind = true;
			spot7_detail_des_notice_remind.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot7_statue_cancel_remind));
		} else {
			spot7_statue_remind = false;
			spot7_detail_des_notice_remind.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot7_statue_open_remind));

		}
		// The image is the screen width wide and 0.6 of that tall: 1080 px wide gives 648 px.
		if (spotBean.getIndexPic() != null) {
			int width = Variable.WIDTH ;
			int height = (int) (width * 0.6);
			spot6_detail_img.getLayoutParams().width = width;
			spot6_detail_img.getLayoutParams().height = height;
			ImageLoaderUtil.loadingImg(mContext, spot6_detail_img, ImageLoaderUtil.setImageLoadMap(spotBean
										.getIndexPic().getUrl(),ImageLoaderUtil.loading_400,
										width, height, width, height), null);
			// Tapping the image opens the ImageViewer route with the picture's URL.
			spot6_detail_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("url", spotBean.getIndexPic().url);
					Go2Util.goTo(
							mContext,
							Go2Util.join(sign, "ImageViewer", null), "", "",
							bundle);
				}
			});
		} else {
			spot7_detail_img_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * With at least one stream the player is shown, and for status 1 the player's duration label
	 * ticks from the start time. Without streams it falls back to the cover-image layout used by
	 * the notice, minus the countdown and the remind controls.
	 */
	private void setVideoOrImageView(ArrayList<SpotBean> list) {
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
					// Same seconds-to-milliseconds padding as in setNoticeView.
					if (start_time.length() == 10) {
						start_time = start_time + "000";
					}
					startTime = ConvertUtils.toLong(start_time);
					duration_time.setText(getLivingDuration(startTime));
					livingTimes();
				}
			}
			setVideoDatas();
		} else {
			isExistVideo = false;
			((RelativeLayout.LayoutParams) spot7_actionbar.getLayoutParams()).topMargin = barHeight;	// 这里设置了 透明图层 距离高度，防止顶到状态栏
			Util.setVisibility(spot7_detail_img_layout, View.VISIBLE);
			Util.setVisibility(video_container, View.GONE);
			spot7_detail_img_title.setText(spotBean.getTitle());
			if (spotBean.getIndexPic() != null) {
				int width = Variable.WIDTH;
				int height = (int) (width * 0.6);
				spot6_detail_img.getLayoutParams().width = width;
				spot6_detail_img.getLayoutParams().height = height;
				ImageLoaderUtil.loadingImg(mContext, spot6_detail_img,
						ImageLoaderUtil.setImageLoadMap(spotBean
										.getIndexPic().getUrl(),
										ImageLoaderUtil.loading_400, width, height, width,height), null);
				spot6_detail_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("url",
								spotBean.getIndexPic().url);
						Go2Util.goTo(
								mContext,
								Go2Util.join(sign, "ImageViewer", null), "", "",
								bundle);
					}
				});
			} else {
				spot7_detail_img_layout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Logged-out users get the footer for the current page at once. Logged-in users with
	 * spotReport on gain report authority when the detail's sid matches Variable.TUWENOL_SORT_ID.
	 * Otherwise the member-group request decides it and refreshes the footer when it returns.
	 */
	private void setFooterShow() {
		if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			// spotReport 开启时按分类判断上报权限，否则请求会员组权限
			if (spotReport) {
				if (!Util.isEmpty(Variable.TUWENOL_SORT_ID)
						&& TextUtils.equals(spotBean.getSid(),Variable.TUWENOL_SORT_ID)) {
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
	 * Formats a seconds timestamp as month, day and hour:minute in a fixed Chinese locale; an
	 * empty or unparsable value gives an empty string.
	 */
	public String getNoticeStartTime(String mTime){
		String Time = "";
		if(Util.isEmpty(mTime)){
			return Time;
		}
		try{
			long time = Long.parseLong(mTime) * 1000;
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MM月dd日 HH:mm", Locale.CHINA);
			Time = sdf.format(new Date(time));
		}catch(Exception e){
		}
		return Time;
	}
	/**
	 * Time since startTime (ms) as HH:MM:SS, with each field padded to two digits and hours never
	 * wrapped at 24. 3725000 ms elapsed gives hour 1, minute 2 and second 5, so "01:02:05". A
	 * start of 0 or below, or one still in the future, gives "00:00:00".
	 */
	public String getLivingDuration(long startTime) {
		String time = "";
		if (startTime <= 0) {
			time = "00:00:00";
		} else {
			StringBuffer sb = new StringBuffer();
			try {
				timer = System.currentTimeMillis() - startTime;
				if(timer <= 0){
					return "00:00:00";
				}
				long hour = timer / 1000 / 3600;
				long minute = (timer / 1000 - hour * 3600) / 60;
				long second = timer / 1000 - hour * 3600 - minute * 60;
				if (hour < 10) { // 小时
					sb.append("0" + hour + ":");
				} else {
					sb.append(hour + ":");
				}
				if (minute < 10) { // 分
					sb.append("0" + minute + ":");
				} else {
					sb.append(minute + ":");
				}
				if (second < 10) { // 秒
					sb.append("0" + second);
				} else {
					sb.append(second);
				}
			} catch (Exception e) {
				sb.append("00:00:00");
			}
			time = sb.toString();
		}
		return time;
	}

	/**
	 * Every second a pool thread posts the duration update to the UI thread. If scheduling throws,
	 * any executor already stored is released.
	 */
	private void livingTimes() {
		try {
			scheduledExecutorServiceLiving = ThreadPoolUtil
					.executeScheduleAtFixedRate(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (duration_time != null) {
										duration_time
												.setText(getLivingDuration(startTime));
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
	 * Counts down to startTime. The first time it reaches zero with isrecreate false, it stops the
	 * countdown executor, marks isrecreate and recreates the activity, so onCreate runs again and
	 * fetches the detail anew. Later zero readings just return "00:00:00". 90061000 ms left gives
	 * "25:01:01".
	 */
	public String getNoticeStartDate(long startTime) {
		String time = "";
		if (startTime <= 0) {
			time = "00:00:00";
		} else {
			StringBuffer sb = new StringBuffer();
			try {
				timer = startTime - System.currentTimeMillis();
				if(timer <= 0 && !isrecreate){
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
				long minute = (timer / 1000 - hour * 3600) / 60;
				long second = timer / 1000 - hour * 3600 - minute * 60;
				if (hour < 10) { // 小时
					sb.append("0" + hour + ":");
				} else {
					sb.append(hour + ":");
				}
				if (minute < 10) { // 分
					sb.append("0" + minute + ":");
				} else {
					sb.append(minute + ":");
				}
				if (second < 10) { // 秒
					sb.append("0" + second);
				} else {
					sb.append(second);
				}
			} catch (Exception e) {
				sb.append("00:00:00");
			}
			time = sb.toString();
		}
		return time;
	}

	/**
	 * Releases any earlier countdown executor before starting a new one, so repeated notice
	 * layouts keep a single ticking task.
	 */
	private void noticeStartTimes() {
		try {
			if (scheduledExecutorServiceNotice != null) {
				ThreadPoolUtil.releaseThreadPool(scheduledExecutorServiceNotice);
				scheduledExecutorServiceNotice = null;
			}
			scheduledExecutorServiceNotice = ThreadPoolUtil
					.executeScheduleAtFixedRate(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									spot7_notice_start_timer
											.setText(getNoticeStartDate(startTime));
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
	 * Stream priority is the direct url, then play_stream's hls, then rtmp, then, on the QiNiu
	 * path only, flv. playUrl is used only when there is no play_stream. Without QiNiu, rtmp is
	 * returned whenever hls is empty.
	 */
	private String getVideoUrl(SpotLiveInfo spotLiveInfo) {
		if (VideoPlayer.openQiuNiu) {
			if (!Util.isEmpty(spotLiveInfo.getUrl())) {
				return spotLiveInfo.getUrl();
			} else if (null!=spotLiveInfo.getPlay_stream()) {
				if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getHls())) {
					return spotLiveInfo.getPlay_stream().getHls();
				} else if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getRtmp())){
					return spotLiveInfo.getPlay_stream().getRtmp();
				} else {
					return spotLiveInfo.getPlay_stream().getFlv();
				}
			} else {
				return spotLiveInfo.getPlayUrl();
			}
		} else {
			if (!Util.isEmpty(spotLiveInfo.getUrl())) {
				return spotLiveInfo.getUrl();
			} else if (null!=spotLiveInfo.getPlay_stream()) {
				if (!Util.isEmpty(spotLiveInfo.getPlay_stream().getHls())) {
					return spotLiveInfo.getPlay_stream().getHls();
				} else {
					return spotLiveInfo.getPlay_stream().getRtmp();
				}
			} else {
				return spotLiveInfo.getPlayUrl();
			}
		}
	}

	/**
	 * Page 0 may show the report footer and page 1 the comment footer; page 2 leaves the footer as
	 * it was.
	 */
	private void setReportAuthority() {
		int index = mPagerView.getViewPager().getCurrentItem();
		switch (index) {
			case 0:
				showReport();
				break;
			case 1:
				showCommnet();
				break;
			default:
				break;
		}
	}

	/**
	 * Without report authority, while permission is enforced, page 0 falls back to the comment
	 * footer. Otherwise the footer shows footer1, and gifts appear only when both comments and
	 * rewards are open.
	 */
	private void showReport() {
		if (!hasReportAuthority&&reportIsNeedPermission) {
			showCommnet();
		} else {
			Util.setVisibility(spot7_detail_footer, View.VISIBLE);
			Util.setVisibility(mHeartLayout, View.VISIBLE);
			// 是否开启了打赏功能
			spot7_detail_footer_com_tv.setText(footer1);
			if (openComment && openGift) {
				showBottonGift();
			} else {
				hideBottonGift();
			}
		}
	}

	/**
	 * With comments open, the pager is padded 44dp at the bottom so the footer does not cover it.
	 * Otherwise the footer, the hearts, the gift overlay and the player's gift control are hidden
	 * and the padding is removed.
	 */
	private void showCommnet() {
		if (openComment) {
			mPagerView.setPadding(0, 0, 0, Util.dip2px(44));
			Util.setVisibility(spot7_detail_footer, View.VISIBLE);
			Util.setVisibility(mHeartLayout, View.VISIBLE);
			// 是否开启了打赏功能
			spot7_detail_footer_com_tv.setText(footer2);
			if (openGift) {
				showBottonGift();
			} else {
				hideBottonGift();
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
	 * The animation overlay follows open_gift_state. The gift list is preloaded with initData
	 * true, so the window can open later from the cache.
	 */
	private void showBottonGift() {
		videoPlayer.showGift();
		Util.setVisibility(mSpot7_detail_footer_gift, View.VISIBLE);
		if (open_gift_state) {
			Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
		} else {
			Util.setVisibility(rl_view_gift_anim, View.GONE);
		}
		SpotApiUtils.initCurrenyType(mContext);
		initGiftByOnlineParams(true);
	}

	private void hideBottonGift() {
		videoPlayer.hideGift();
		Util.setVisibility(mSpot7_detail_footer_gift, View.GONE);
		Util.setVisibility(rl_view_gift_anim, View.GONE);
	}



	/**
	 * Runs only when currentPlayerIndex lies inside infos, so after the notice layout, which never
	 * fills infos, the call does nothing. It loads the selected stream, then offers every stream
	 * as an angle numbered from 1: three streams give angles 1, 2 and 3.
	 */
	private void setVideoDatas() {
		if (infos != null && infos.size() > 0 && currentPlayerIndex >= 0
				&& currentPlayerIndex <= infos.size() - 1) {
			current_program_name = infos.get(currentPlayerIndex).getName();
			loadVideo();
			List<PlayBean> playBeans = new ArrayList<PlayBean>();
			for (int i = 0; i < infos.size(); i++) {
				PlayBean bean = new PlayBean();
				bean.setM3u8(getVideoUrl(infos.get(i)));
				bean.setAngle(String.format(
						getResources().getString(R.string.spot_live_play), i + 1));
				bean.setTitle(infos.get(i).getName());
				playBeans.add(bean);
			}
			videoPlayer.setVisualangle(playBeans);
			videoPlayer.openVisual(true);
		}
	}

	/**
	 * Callers must keep currentPlayerIndex valid for infos; setVideoDatas checks this before
	 * calling.
	 */
	public void loadVideo() {
		SpotLiveInfo info = infos.get(currentPlayerIndex);
		videoPlayer.setProgramName(current_program_name);
		PlayBean bean = new PlayBean();
		bean.setLive(true);
		bean.setId(info.getId());
		bean.setTitle(info.getName());
		bean.setM3u8(getVideoUrl(info));
		videoPlayer.setPlayBean(bean);
	}

	private void initListener() {
		videoPlayer.setOnGiftOPenListener(new VideoPlayerBase.OnGiftOPenListener() {

			// The player's gift toggle updates open_gift_state. Turning it on while on the chat
			// tab fetches new gifts at once instead of waiting for the 30 s poll.
			@Override
			public void onGiftOPenListener(ToggleButton open_gift_v) {
				open_gift_state = open_gift_v.isChecked();
				if (open_gift_state) {
					if (current_index == 1 && open_gift_state) {
						getNewGiftData();
					}
					Util.setVisibility(rl_view_gift_anim, View.VISIBLE);
				} else {
					Util.setVisibility(rl_view_gift_anim, View.GONE);
				}
			}
		});
		spot7_detail_acb_tab1.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				selectTab(0);
			}
		});
		spot7_detail_acb_tab2.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				selectTab(1);
			}
		});
		spot7_detail_acb_tab3.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				selectTab(2);
			}
		});
		// Logged out: prompts for login, then refreshes both fragments' lists and the footer.
		// Logged in: on tab 0 with report authority it opens the report editor; otherwise it
		// switches to chat and opens the comment editor.
		spot7_detail_footer_comment
				.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View view) {
						if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
							CustomToast
									.showToast(mContext,R.string.spot_live_login,100);
							LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
								
								@Override
								public void onLoginSuccess(Context mContext) {
									modSpotStyle7DetailChatFragment
									.getmSpot7_detail_chat_rv().getAdapter()
									.notifyDataSetChanged();
									modSpotStyle7DetailLiveFragment
									.getmSpot7_detail_live_lv().getAdapter()
									.notifyDataSetChanged();
									setFooterShow();
								}
							});

						} else {
						if (hasReportAuthority && current_index == 0) {
							if (spotBean != null) {
								Bundle bundle = new Bundle();
								bundle.putString("tid", spotBean.getId());
								bundle.putString("title",spotBean.getTitle());
								bundle.putString("t_title",spotBean.getTitle());
								bundle.putString("prefx",spotBean.getTopic_prefix());
								Go2Util.goTo(mContext,
										Go2Util.join(sign,"SpotReport",null), "", "",
										bundle);
							}
						} else {
							mPagerView.onPageSelected(1);
							mPagerView.getViewPager().setCurrentItem(1);
							sendMsg();
						}}
					}
				});
		// After a login the footer is recomputed before the window opens, because the login can
		// change report authority.
		mSpot7_detail_footer_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext,
							mContext.getString(R.string.spot_live_gift_login), 100);
					LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(),new ILoginListener() {
						@Override
						public void onLoginSuccess(Context mContext) {
							setFooterShow();
							showGiftWindow();
						}
					});
				} else {
					showGiftWindow();
				}
			}
		});
		// Each tap animates a heart and raises the local count; the Heart_Sync loop later sends
		// the difference.
		mSpot7_detail_footer_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
			public void onClick(View v) {
				sharePage(false);
			}
		});
		mSpot7_detail_footer_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleCollect();
			}
		});
		// isOpenDes tracks the panel. It is made visible before the show animation, while hiding
		// relies on the hide animation's end listener.
		spot7_detail_describe.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (!isOpenDes) {
					isOpenDes = true;
					spot7_detail_des.setVisibility(View.VISIBLE);
					spot7_detail_des.startAnimation(spot7DetailDesShow);
				} else {
					isOpenDes = false;
					spot7_detail_des.startAnimation(spot7DetailDesHide);
				}
			}
		});
		// Logged out: logs in, then reloads the detail so the remind state is current. Logged in:
		// sends the current remind state and the start time, and the callback swaps the icon.
		spot7_detail_des_notice_remind.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast
							.showToast(mContext,R.string.spot_live_login,100);
					LoginUtil.getInstance(mContext).goLogin(sign,
							mActivity.getClass().getName(),new ILoginListener() {
								@Override
								public void onLoginSuccess(Context mContext) {
									getDetailData();
								}
							});
				} else {
					String remindurl = ConfigureUtils.getUrl(api_data,"spot_notice_remind");
					SpotUtil.setSpotNoticeRemind(mContext, remindurl,detailId,spot7_statue_remind,spotBean.getStart_time(),
							new SpotRemindListener() {
								@Override
								public void setRemindStatue(boolean remind_statue) {
									spot7_statue_remind = remind_statue;
									// 提醒我
									if (spot7_statue_remind) {
										// These icons come from the modspotbase resources, while
										// setNoticeView uses this module's R.
										spot7_detail_des_notice_remind.setImageDrawable(ThemeUtil.getDrawable(com.zenbefen.android.factory.modspotbase.R.drawable.spot7_statue_cancel_remind));
									} else {
										spot7_detail_des_notice_remind.setImageDrawable(ThemeUtil.getDrawable(com.zenbefen.android.factory.modspotbase.R.drawable.spot7_statue_open_remind));
									}
								}
							});
				}
			}
		});
	}

	/**
	 * 处理收藏
	 */
	private void handleCollect() {
		// isCollect chooses between add and remove in FavoriteUtil: the first listener handles add
		// results and the second remove results. spotBean must be loaded, since its title, brief
		// and URL are copied.
		FavorBean favorBean = new FavorBean();
		favorBean.setApp_uniqueid("wzxc");
		favorBean.setMod_uniqueid("wzxc");
		favorBean.setContent_id(detailId);
		favorBean.setTitle(spotBean.getTitle());
		if (spotBean.getIndexPic() != null) {
			ImageData indexPic = spotBean.getIndexPic();
			IndexPicBean indexPicBean = new IndexPicBean();
			indexPicBean.setUrl(indexPic.getUrl());
			// Picture width and height are stored as strings.
			indexPicBean.setImgwidth("" + indexPic.getWidth());
			indexPicBean.setImgheight("" + indexPic.getHeight());
			favorBean.setIndexpic(indexPicBean);
		}
		favorBean.setModule_id(sign);
		favorBean.setBrief(spotBean.getBrief());
		favorBean.setContent_url(spotBean.getContent_url());

		FavoriteUtil.handlerNetFavor(isCollect, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
			@Override
			public void success(String result) {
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
			public void success(String result) {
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

	/*************************
	 * 顶部标签切换
	 ***********************************/
	public void selectTab(int index) {
		// Moves both the pager and the header highlight to the tab; index 2 exists only when
		// related videos are enabled.
		if (index <= 2) {
			mPagerView.onPageSelected(index);
			mPagerView.getViewPager().setCurrentItem(index);
			changeStatus(index);
		}
	}

	public void changeStatus(int index) {
		// Resets all tabs to grey at 15sp, then highlights the chosen one in mainColor at 18sp and
		// hides its new-content dot.
		current_index = index;
		clearStatus();
		switch (index) {
			case 0:
				spot7_detail_acb_tab1.setTextColor(mainColor);
				spot7_detail_acb_tab1.setTextSize(18);
				spot7_detail_acb_tab1_sign.setVisibility(View.INVISIBLE);
				break;
			case 1:
				spot7_detail_acb_tab2.setTextColor(mainColor);
				spot7_detail_acb_tab2.setTextSize(18);
				spot7_detail_acb_tab2_sign.setVisibility(View.INVISIBLE);
				break;
			case 2:
				spot7_detail_acb_tab3.setTextColor(mainColor);
				spot7_detail_acb_tab3.setTextSize(18);
				spot7_detail_acb_tab3_sign.setVisibility(View.INVISIBLE);
				break;
		}
	}

	public void clearStatus() {
		spot7_detail_acb_tab1.setTextColor(mContext.getResources().getColor(
				R.color.live_color_666666));
		spot7_detail_acb_tab2.setTextColor(mContext.getResources().getColor(
				R.color.live_color_666666));
		spot7_detail_acb_tab3.setTextColor(mContext.getResources().getColor(
				R.color.live_color_666666));
		spot7_detail_acb_tab1.setTextSize(15);
		spot7_detail_acb_tab2.setTextSize(15);
		spot7_detail_acb_tab3.setTextSize(15);
	}

	public void showGiftWindow() {
		// Opening from tab 0 first moves to tab 1 and waits 150 ms before loading or showing the
		// window.
		if (mPagerView.getViewPager().getCurrentItem() == 0) {
			mPagerView.getViewPager().setCurrentItem(1);
			Util.getHandler(mContext).postDelayed(new Runnable() {
				@Override
				public void run() {
					initGiftByOnlineParams(false);
				}
			}, 150);
		} else {
			initGiftByOnlineParams(false);
		}
	}

	/********************************* 获取群组权限 *************************/
	private void getMemberGroup() {
		// A successful reply sets report authority from the member group; an error keeps the
		// current value. Both then refresh the footer.
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_member_group") + "&id=" + Variable.GID;
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String json) {
				hasReportAuthority = SpotJsonUtil.isHasReportAuthority(json);
				setReportAuthority();
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				setReportAuthority();
			}
		});
	}

	/** 跳转发表评论页 */
	private void sendMsg() {
		// Opens the comment editor with request code SPOTDETAILSCALLBACK; nothing happens without
		// a detail id.
		if (!Util.isEmpty(detailId)) {
			Bundle bundle = new Bundle();
			bundle.putString("topic_id", detailId);
			bundle.putBoolean("sendComment", true);
			bundle.putSerializable("statiscsBean", statisticsShareBean);
			Go2Util.startDetailActivityForResult(mContext,
					sign, "Spot4CreateComment", null, bundle, SPOTDETAILSCALLBACK);
		}
	}

	// 点赞
	private String heartSyncUrl;
	/**
	 * Handler codes: GIFT_Heart_TIME runs the 30 s poll, Heart_Sync the 1 s like upload and
	 * Heart_Add a single heart animation.
	 */
	public static final int GIFT_Heart_TIME = 0;
	public static final int Heart_Sync = 1;
	public static final int Heart_Add = 2;
	protected Animation spot7DetailDesShow;
	protected Animation spot7DetailDesHide;
	private RelativeLayout mSpot7_live_detail_pager_layout;
	private int mainColor;
	private SpotGiftUtil giftUtil;
	private CloudStatisticsShareBean statisticsShareBean;

	/**
	 * Created during construction, so it is bound to the main looper; onDestroy clears its queue
	 * and sets it to null.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GIFT_Heart_TIME: {
					// Polls gifts only on the chat tab with the overlay on, always refreshes
					// hearts, reschedules itself for 30 s later and refreshes the balance when
					// gifts are enabled.
					if (current_index == 1 && open_gift_state) {
						getNewGiftData();
					}
					getHeartData();
					handler.sendEmptyMessageDelayed(GIFT_Heart_TIME,30 * 1000);
					if (openComment && openGift) {
						if (mGiftWindow != null) {
							mGiftWindow.updateBalance();
						}
					}
				}
				break;
				case Heart_Sync: {
					// Sends only the likes since the last sync: with a start of 40 and a local
					// count of 43 it sends 3, and the start becomes 43. The server total from the
					// callback replaces the label.
					if (xin_num_sync != start_xin_number) {
						int xin_number = xin_num_sync - start_xin_number;
						if(heartSyncUrl == null){
							heartSyncUrl = ConfigureUtils.getUrl(api_data,"spot_new_heart_sync");
						}
						SpotUtil.getNewHeartSync(mContext, heartSyncUrl, detailId,xin_number,new SpotNewHeartSyncListener() {
							@Override
							public void spotNewHeartSync(int heart_number) {
								spot7_detail_footer_like_num.setText(getXinNum(heart_number));
							}
						});
						start_xin_number = xin_num_sync;
					}
					// Reschedules itself every second, whether or not anything was sent.
					handler.sendEmptyMessageDelayed(Heart_Sync, 1 * 1000);
				}
				break;
				case Heart_Add:
					if (mHeartLayout != null) {
						mHeartLayout.addHeart();
					}
					break;

				default:
					break;
			}
		}
	};
	protected View rl_view_gift_anim;
	protected View view_gift_anim_b;
	protected View view_gift_anim_a;
	private boolean spotReport;

	/**
	 * Sends a zero delta to read the server total. New hearts since the last known total are
	 * animated, capped at 15 and spaced 200 ms apart: going from 40 to 47 queues 7 hearts at 200
	 * to 1400 ms. Both counters then take the server total, which resets the pending like delta to
	 * zero.
	 */
	private void getHeartData() {
		if(heartSyncUrl == null){
			heartSyncUrl = ConfigureUtils.getUrl(api_data,"spot_new_heart_sync");
		}
		SpotUtil.getNewHeartSync(mContext, heartSyncUrl, detailId,0, new SpotNewHeartSyncListener() {
			@Override
			public void spotNewHeartSync(int heart_number) {
				int number = heart_number - start_xin_number;
				if(number > 15)number = 15;
				for(int i=0;i<number;i++){
					handler.sendEmptyMessageDelayed(Heart_Add, (i + 1) * 200);
				}
				start_xin_number = heart_number;
				xin_num_sync = heart_number;
				spot7_detail_footer_like_num.setText(getXinNum(heart_number));
			}
		});
	}

	/**
	 * Shows a count with a unit: 10000 and up in 万 and 1000 and up in k, each with one decimal.
	 * 2500 gives round(2.5, 1) followed by "k", and 999 stays "999".
	 */
	private String getXinNum(int xin_number) {
		String xin_str = "";
		if (xin_number >= 10000) {
			xin_str = ConvertUtils.round((float) (xin_number * 1.0 / 10000),1) + "万";
		} else if (xin_number >= 1000) {
			xin_str = ConvertUtils.round((float) (xin_number * 1.0 / 1000),1) + "k";
		} else {
			xin_str = String.valueOf(xin_number);
		}
		return xin_str;
	}

	/**
	 * With initData true it only loads and caches the gift list. With false it also reads the
	 * currency type and opens the window with the cached or fetched list. Once the cache holds
	 * items, no further request is made. Showing is posted to the detail root view, and request
	 * errors have no listener.
	 */
	private void initGiftByOnlineParams(final boolean initData) {
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_startshow_gift_list");
		if (giftListBeans != null && giftListBeans.size() > 0) {
			if (!initData) {
				currencyType = SpotApiUtils.getCurrenyType(mContext);
				mContentView.findViewById(R.id.spot7_live_detail_rl).post(new Runnable() {
					@Override
					public void run() {
						mGiftWindow.show(mContentView,giftListBeans);
					}
				});
			}
		} else {
			mDataRequestUtil.request(url,new HGLNet.SuccessResponseListener() {
						@Override
						public void successResponse(String response) {
							if (ValidateHelper.isValidData(mContext, response,false)) {
								SpotLiveListGiftBean giftBean = JsonUtil.getJsonBean(response,SpotLiveListGiftBean.class);
								if (giftBean != null) {
									if (giftBean.getResult() != null && giftBean.getResult().size() > 0) {
										giftListBeans = giftBean.getResult();
									}
									if (!initData) {
										currencyType = SpotApiUtils.getCurrenyType(mContext);
										mContentView.findViewById(R.id.spot7_live_detail_rl).post(new Runnable() {
											@Override
											public void run() {
												mGiftWindow.show(mContentView,giftListBeans);
											}
										});
									}
								}
							}
						}
					}, null);
		}
	}

	/**
	 * Fetches type 3 gift comments, asking only for those after the first cached item's id when
	 * there is one. A non-empty reply replaces giftList, and its items play from last to first.
	 */
	protected void getNewGiftData() {
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + detailId;
		if (giftList != null && giftList.size() > 0) {
			url = url + "&last_comment_id=" + giftList.get(0).getId() + "&type=3";
		}else{
			url = url + "&type=3";
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isValidData(mContext, response, false)) {
					ArrayList<SpotGiftContentBean> newGifts = SpotJsonUtil.getSpotLiveGiftLists(response);
					if (newGifts != null && newGifts.size() > 0) {
						giftList = newGifts;
						// 从后往前播放；自己送出的礼物已在本地播放过，跳过并移除记录
						for (int i=giftList.size()-1;i>=0;i--){
							if (giftList.get(i) == null) {
								continue;
							}
							// 判断是否是自己发的礼物
							if (mineSendData.contains(giftList.get(i).getSend_user_id()
										+ giftList.get(i).getCreate_time())) {
								mineSendData.remove(giftList.get(i).getSend_user_id()
										+ giftList.get(i).getCreate_time());
								continue;
							}
							mSendGiftAnim.addGift(giftList.get(i));
						}
					}
				}
			}
		}, null);
	}
	
	@Override
	public void onEventMainThread(EventBean eventBean) {
		super.onEventMainThread(eventBean);
		if (EventUtil.isEvent(eventBean, sign, "hasnewreport")) {
			/**
			 * 有新的动态信息 增加红点
			 */
			boolean hasnewreport = (Boolean) eventBean.object;
			if (hasnewreport) {
				Util.setVisibility(spot7_detail_acb_tab1_sign, View.VISIBLE);
			}
		}
		if (EventUtil.isEvent(eventBean, sign, "hidenewreportsign")) {
			boolean hidenewreportsign = (Boolean) eventBean.object;
			if (hidenewreportsign) { // 隐藏动态按钮的红点
				Util.setVisibility(spot7_detail_acb_tab1_sign, View.INVISIBLE);
			}
		}

		if (EventUtil.isEvent(eventBean, sign, "hasnewmessage")) {
			/**
			 * 有新的聊天信息 增加红点
			 */
			boolean hasnewlivemessages = (Boolean) eventBean.object;
			if (hasnewlivemessages) {
				Util.setVisibility(spot7_detail_acb_tab2_sign, View.VISIBLE);
			}
		}
		if (EventUtil.isEvent(eventBean, sign, "hidenewmessagesign")) {
			/**
			 * 隐藏聊天红点
			 */
			boolean hidenewmessagesign = (Boolean) eventBean.object;
			if (hidenewmessagesign) {
				Util.setVisibility(spot7_detail_acb_tab2_sign, View.INVISIBLE);
			}
		}
		if (EventUtil.isEvent(eventBean, sign, "DanMu_Content")) {
			sendDanMu(eventBean);
		}
	}

	private void sendDanMu(EventBean eventBean) {
		Spot4LiveMessageBean messageBean = (Spot4LiveMessageBean) eventBean.object;
		if (messageBean != null) {
			danmusendcolor = Color.WHITE;
			// nextInt(5) yields 0 to 4: 1 to 4 map to white, red, yellow and blue, and 0 falls to
			// the default white.
			int type = randomColor.nextInt(5);
			switch (type) {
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
			// Added at the danmaku view's current position, so it appears right away.
			danmakuUtil.addDanmaku(messageBean.getContent(), 1,
					Util.toDip(5), false, true,danmakuUtil.getCurrentPosition(), 16,
					danmusendcolor);
		}
	}

	@Override
	public void fullScreen() {
		// 点击全屏
		((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置成横屏模式
	}

	@Override
	public void share() {
		// 点击分享
		if (getResources().getConfiguration().orientation == 2) {
			sharePage(true);
		} else {
			sharePage(false);
		}
	}

	@Override
	public void comment() {
		// 点击跟帖
	}

	@Override
	public void back() {
		// 点击返回按钮
		if (videoPlayer.isFull()) {
			((Activity) mContext)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			goBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isCanBack = false;
		// Back closes the gift window if it is open, and otherwise goes through
		// back(), which leaves full screen first. It always returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mGiftWindow.isShowing()) {
				mGiftWindow.dismiss();
			} else {
				ModSpotStyle7LiveDetail2Activity.this.back();
			}
			isCanBack = true;
		} else {
			isCanBack = super.onKeyDown(keyCode, event);
		}
		return isCanBack;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape disables the edge gesture, closes the gift window and hides the footer,
		// hearts, gift overlay and shake button. It also stops both loops and turns off the
		// player's interactive mode.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mCanL2R = false;
			mGiftWindow.dismiss();
			Util.setVisibility(spot7_detail_footer, View.GONE);
			Util.setVisibility(mHeartLayout, View.GONE);
			Util.setVisibility(rl_view_gift_anim, View.GONE);
			if (handler.hasMessages(GIFT_Heart_TIME)) {
				handler.removeMessages(GIFT_Heart_TIME);
			}
			if (handler.hasMessages(Heart_Sync)) {
				handler.removeMessages(Heart_Sync);
			}
			videoPlayer.setLiveInteractive(false);
			videoPlayer.onOrientationLandscape();
			Util.setVisibility(spot_shake_btn, View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mCanL2R = true;
			setReportAuthority();
			if (!(handler.hasMessages(GIFT_Heart_TIME)) && openComment) {
				handler.sendEmptyMessage(GIFT_Heart_TIME);
			}
			if (!(handler.hasMessages(Heart_Sync)) && openComment) {
				handler.sendEmptyMessage(Heart_Sync);
			}
			videoPlayer.setLiveInteractive(true);
			videoPlayer.onOrientationPortrait();
			Util.setVisibility(spot_shake_btn,giftUtil.isEixstGift() ?View.VISIBLE : View.GONE);
		}

	}

	@Override
	public void goBack() {
		super.goBack();
	}

	@Override
	protected void onStop() {
		// Marks state -1 so onStart restarts statistics. With a video it stops the periodic
		// statistics executor and reports a disconnect at the current playback position.
		super.onStop();
		videoPlayer.onStop();
		state = -1;
		if(isExistVideo){
			if(mScheduledExecutorService!=null){
				ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
				mScheduledExecutorService=null;
			}
			SpotUtil.onSpotLiveStatisticsDisconnet(mContext, statisticsShareBean,videoPlayer.getCurrentPosition());
		}
	}
	
	private int state = 0;
	
	@Override
	public void onStart() {
		// Restarts statistics only after a stop and once the detail has loaded.
		super.onStart();
		if(state == -1&&spotBean!=null){
			onStatisticsAction();
		}
	}
	
	/**
	 * Video pages start a periodic statistics task, whose executor onStop releases; image and
	 * notice pages send one page event.
	 */
	private void onStatisticsAction() {
		if (isExistVideo) {
			mScheduledExecutorService=SpotUtil.onSpotLiveStatistic(mContext, statisticsShareBean);
		} else {
			SpotUtil.onSpotDetailPageFinish(mContext, statisticsShareBean);
		}

	}
	
	private ScheduledExecutorService mScheduledExecutorService;

	@Override
	public void sendDanMuMessage(Button send_danmu_btn,String content) {
		// Sends the typed danmaku for this detail through SpotUtil, which is given the send
		// button.
		SpotUtil.sendDanMuNews(mContext,this,detailId,api_data,send_danmu_btn,content);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Returning from the recharge screen refreshes the balance when gifts are enabled.
		case REQCODE_BALANCE_RECHARGE:
			if (openComment && openGift) {
				if (mGiftWindow != null) {
					mGiftWindow.updateBalance();
				}
			}
			break;
		}
	}

	@Override
	public void loadVideoUrl(String url) {
	}

	@Override
	protected void onDestroy() {
		// Clears every queued Handler message, stops the three executors and cancels the
		// description animations. It resets the global API key set by initConfig and unregisters
		// from login and events before the base class is destroyed.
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
		if(scheduledExecutorService != null){
			ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
		}
		if(spot7DetailDesShow!=null){
			spot7DetailDesShow.cancel();
		}
		if(spot7DetailDesHide!=null){
			spot7DetailDesHide.cancel();
		}
		Variable.MODULE_API_KEY = null;
		LoginUtil.getInstance(mContext).unregister(this);
		EventUtil.getInstance().unregister(this);
		super.onDestroy();
	}
}
