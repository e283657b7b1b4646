/*
 * Shows a live topic's detail screen: a video player fed by the topic's list of streams, a strip
 * of stream thumbnails, and one list that switches between a live-thread tab (position 0) and a
 * comment tab (position 1). onCreate reads the module settings, builds the views in
 * initHeaderView, wires clicks in setListener and calls getDetailData. That response, or the
 * cached copy when the request fails, goes through setData2View, which fills the header, footer
 * and statistics and starts the player through setVideoDatas. onLoadMore fetches whichever tab
 * currentPostion names. record_handler, which the adapter is given, carries audio-clip playback
 * and re-sort requests back into this activity. Follow, like and moderation call configured api
 * endpoints keyed by topic_id, while report, comment and share open other screens with a Bundle.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSpotDefaultDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotMenuBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.DialogOnClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotManageUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DataLoadListener so the list layout calls onLoadMore for pull-to-refresh and paging,
 * and VideoPlayListener so the player can call back into fullScreen, share, comment, back and
 * loadVideoUrl.
 */
public class ModSpotDefaultLiveDetailActivity extends BaseSimpleActivity
		implements DataLoadListener, VideoPlayListener {

	protected RelativeLayout mContentView;
	protected LinearLayout header;
	protected ListViewLayout listView;
	protected String topic_id;
	protected ModSpotDefaultDetailAdapter adapter;
	protected RelativeLayout menu_v2_layout;
	protected LinearLayout mMenuRightLl;
	protected View mMenuRightLine;
	protected TextView mMenuTv1, mMenuTv2, mMenuSortTv;
	protected ImageView mMenuSortIv, mMenuRedTip;
	protected LinearLayout old_footer;
	protected RelativeLayout new_footer;
	protected ImageView spot_footer_zan, spot_footer_share,
			spot_footer_following_iv;
	protected TextView spot_footer_comment, spot_footer_report_tv;
	protected LinearLayout spot_footer_zan_layout;

	/**
	 * Selected tab: 0 is the live-thread list and 1 is the comment list. It keys listMap and
	 * dataIsInView and picks the url onLoadMore builds, the footer text setReportAuthority shows,
	 * and whether bottomCreate opens the report or the comment screen.
	 */
	protected int currentPostion = 0;
	/**
	 * Holds the list from the latest successful load of each tab, keyed by currentPostion.
	 * clickZanAction looks a liked item up here by its position and updates its count in place.
	 */
	protected SparseArray<ArrayList<SpotBean>> listMap = new SparseArray<>();

	/**
	 * Message code that the sort toggle sends to record_handler. It is 4 so the handler's switch
	 * can tell it apart from the playback codes 0 to 3.
	 */
	public static final int SORT_REFRESH = 4;
	protected String spot_detail_foot_type = "";// 页脚样式 1 新样式 0 老样式
	protected String tuwenol_should_report = "";// 默认版本值 1, 模块中有选项可以直接在模块中改
	/**
	 * False only when tuwenol_should_report is "0". In that case the tab 0 footer opens the
	 * comment screen instead of the report screen, and setReportAuthority hides both tab 0
	 * footers.
	 */
	protected boolean should_report = true;
	protected boolean open_report = false;// 是否开启举报功能
	/**
	 * When true, getMemberGroup asks the server whether the logged-in user may report, and
	 * setReportAuthority counts that answer unless reportDefaultStatus already allows reporting.
	 */
	private boolean reportIsNeedPermission =false;//举报功能是否控制角色
	/**
	 * Set to true for a tab once onLoadMore has put a non-empty page of that tab into the adapter.
	 */
	protected SparseArray<Boolean> dataIsInView = new SparseArray<Boolean>();// 是否有数据显示在哪一页
	// true 显示在界面中，false 没有显示在界面中
	protected boolean isHasLastestMessage = false;
	protected boolean isShowBrief;
	protected String contenSortType;
	protected SpotBean spotBean;
	protected PlayBean currentPlayBean;
	protected String updateTime = "";
	protected int sort_text_color;
	protected boolean isManage = false;
	protected String userid, username;
	protected String isOpenShare;
	protected SpotMenuBean menuBean;
	/**
	 * False when contentSortType is "0". onLoadMore appends order_by=asc only while this is false,
	 * and the sort toggle in setListener flips it.
	 */
	protected boolean sort_positive = true;
	protected String liveChat;

	protected String content_title, content, status;
	protected int currentReportCount = 0;
	protected View etvBottomLine;
	protected VideoPlayerBase mVideoViewLayout;
	/**
	 * Index into infos of the stream now playing. Completion increments it, and setVideoDatas
	 * returns without changing anything once the index passes the last entry, so playback ends
	 * after the final stream.
	 */
	protected int currentPlayerIndex = 0;
	protected ArrayList<SpotLiveInfo> infos;
	protected LinearLayout spot_live_detail_videolayout_ll;
	protected HorizontalScrollView spot_live_detail_hor;
	protected LinearLayout spot_live_detail_hor_ll;
	/**
	 * Player aspect ratio, 4:3 by default. setVideoDatas replaces it with each stream's ratio and
	 * falls back to 4:3 when either part is below 1.
	 */
	protected int ratioWidth = 4;
	protected int ratioHeight = 3;
	protected RelativeLayout intro_layout;
	protected TextView intro, intro_btn;
	protected String current_program_name;
	/**
	 * Set by dispatchTouchEvent when a touch starts above y_max. While it is true, left2Right and
	 * right2Left ignore swipes, so gestures on the player area do not switch tabs.
	 */
	protected boolean isHorizontalScroll = false;
	/**
	 * Window y of the live tab label, measured 300 ms after setVideoDatas so that layout has
	 * finished. Touches that start above it count as player-area touches.
	 */
	protected int y_max = 0;
	/**
	 * Request code for the report and comment screens. onActivityResult reloads the detail
	 * whenever a result arrives with this code.
	 */
	public static final int SPOTDETAILSCALLBACK = 112;

	/**
	 * Built from spotBean in setData2View. It is passed to the live statistics calls, the
	 * disconnect report in onStop and the share and comment screens.
	 */
	protected CloudStatisticsShareBean statisticsShareBean;

	private TextView spot_detail_person;// 浏览数
	private String isShowVisitNum;// 是否显示浏览数
	private boolean hasReportAuthority=false;//是否有举报权限
	/**
	 * When true, tab 0 shows the report footer whatever reportIsNeedPermission and
	 * hasReportAuthority say, as long as should_report holds.
	 */
	protected boolean reportDefaultStatus =true;
	protected boolean isHidePlayerTitle=false;//是否隐藏视频名称
	/**
	 * Set to -1 in onStop so that onStart restarts statistics only after a real stop, not on the
	 * first start, when no statistics bean exists yet.
	 */
	protected int videoState = 0;

	/**
	 * Comma-split footer labels: index 0 is used on tab 0 and index 1 on tab 1. With a single
	 * label such as "A", reading index 1 throws, and the catch blocks fall back to built-in text.
	 */
	protected String[] spotButtonPlaceholder;//底部输入框提示文字

	/**
	 * Menu id 3 is the "more" button that onCreate adds only when isOpenShare is "1". It opens the
	 * share, report and manage choices for the current manage rights.
	 */
	@Override
	public void onMenuClick(int mid, View v) {
		switch (mid) {
		case 3:
			showMenu(isManage);
			break;
		default:
			super.onMenuClick(mid, v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.spot1_live_detail_layout, null);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(
				module_data, "attrs/listBackground", "#ffffff"));
		setContentView(mContentView, false);
		// Module flags arrive as strings, so each is compared with "1" or "0" or converted. The
		// defaults given here apply when a key is absent.
		isShowBrief = TextUtils.equals("1",ConfigureUtils.getMultiValue(module_data, "attrs/isShowBrief", "0"));
		isOpenShare = ConfigureUtils.getMultiValue(module_data,
				"attrs/isOpenShare", "0");
		spot_detail_foot_type = ConfigureUtils.getMultiValue(module_data,
				"attrs/spot_detail_foot_type", "0");
		tuwenol_should_report = ConfigureUtils.getMultiValue(module_data,
				"attrs/tuwenol_should_report", "1");
		sort_text_color = ConfigureUtils.getMultiColor(
				ConfigureUtils.config_map, "attrs/colorScheme", "#4c8fcc");
		contenSortType = ConfigureUtils.getMultiValue(module_data,
				"attrs/contentSortType", "0");
		open_report = TextUtils.equals("1", ConfigureUtils.getMultiValue(
				module_data, "attrs/hasReportFunction", "0"));
		reportIsNeedPermission= ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				module_data, "attrs/reportIsNeedPermission", "0"),false);
		reportDefaultStatus = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				module_data, "attrs/reportDefaultStatus", "1"),true);
		// The placeholder setting is split on commas; setReportAuthority and initHeaderView index
		// into the resulting array.
		spotButtonPlaceholder = ConfigureUtils.getMultiValue(module_data, "attrs/spotButtonPlaceholder", "我要报道,我要评论").split(",");
		isShowVisitNum = ConfigureUtils.getMultiValue(module_data,
				"attrs/isShowVisitNum","0");
		// contentSortType "0" starts the thread list in reverse order. Any other value keeps the
		// default of true.
		if (TextUtils.equals("0", contenSortType)) {
			sort_positive = false;
		}
		if (TextUtils.equals(tuwenol_should_report, "0")) {
			should_report = false;
		}

		// Builds the action-bar "more" icon inside a full-height LinearLayout. lp1 is still the
		// icon's own params object when its margins are set below, so those margins apply at the
		// first layout.
		ImageView imageView = new ImageView(mContext);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(lp1);
		LinearLayout spot_detail_more_ll = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp1.setMargins(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
		spot_detail_more_ll.setLayoutParams(lp);
		spot_detail_more_ll.addView(imageView);
		ThemeUtil.setBackground(mContext, imageView, R.drawable.spot_detail_more);
		// The "more" menu appears only when sharing is enabled. onMenuClick with id 3 is reachable
		// only then.
		if (TextUtils.equals("1", isOpenShare)) {
			actionBar.addMenu(3, spot_detail_more_ll, false);
		}
		// Views must exist before setListener attaches handlers to them. The praise check that
		// initHeaderView posts runs 200 ms later, by which time topic_id has been read on the next
		// line.
		initHeaderView();
		topic_id = bundle.getString("id");
		setListener();
		getDetailData();
		// Registers for login events here; onDestroy unregisters, so both calls stay paired with
		// this activity's lifetime.
		LoginUtil.getInstance(mContext).register(this);
		mMenuSortTv.setTextColor(sort_text_color);
		resetSortViewAndText(mMenuSortIv, mMenuSortTv);
	}

	/**
	 * Extends the base hook to also read isHiddenLiveTitle. initHeaderView, setVideoDatas and
	 * loadVideoUrl use it to hide the stream name on the player and in the action bar.
	 */
	@Override
	protected void getModuleData() {
		super.getModuleData();
		isHidePlayerTitle=ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(
				module_data, "attrs/isHiddenLiveTitle", "0"));
	}

	/**
	 * Shows the up arrow and the positive-order text when sort_positive is true, and the down
	 * arrow and reverse-order text otherwise. Call it after every flip of sort_positive so the
	 * label matches the next request.
	 */
	protected void resetSortViewAndText(ImageView spot_out_sort_iv,
			TextView spot_out_sort_tv) {
		if (sort_positive) {
			ThemeUtil.setImageResource(mContext, spot_out_sort_iv,
					R.drawable.spot_sort_up);
			spot_out_sort_tv.setText(R.string.spot_positive_order);
		} else {
			ThemeUtil.setImageResource(mContext, spot_out_sort_iv,
					R.drawable.spot_sort_down);
			spot_out_sort_tv.setText(R.string.spot_reverse_order);
		}
	}

	/**
	 * Pauses any playing audio clip through the handler and resets the adapter's play state, so no
	 * list item still shows as playing when the screen returns.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (record_handler != null) {
			record_handler.sendEmptyMessage(STATE_PAUSE);
			if (adapter != null) {
				adapter.resetState();
			}
		}
		mVideoViewLayout.onPause();
	}

	/**
	 * Stops any leftover audio clip. For a logged-in user it refreshes follow status and report
	 * permission; for a guest it clears report authority and redraws the footer.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.stop();
		}
		if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
			checkForWard();// 判断是否跟踪此话题
			getMemberGroup();
		} else {
			hasReportAuthority=false;
			setReportAuthority();
		}
		mVideoViewLayout.onResume();
		// Reloads the current tab 100 ms after resuming, except while the player is full screen,
		// when the list is hidden.
		if (!mVideoViewLayout.isFull()) {
			Util.getHandler(mContext).postDelayed(new Runnable() {
				@Override
				public void run() {
					onLoadMore(listView, true);
				}
			}, 100);
		}
		SystemBarTintUtil.StatusBarDarkMode(mActivity);
	}

	/**
	 * Releases the audio player, the video layout, the login registration and the comment-poll
	 * pool created by getLastMessage.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player = null;
		}
		mVideoViewLayout.onDestroy();
		LoginUtil.getInstance(mContext).unregister(this);
		if (scheduledExecutorService != null) {
			ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
		}
	}

	/**
	 * The adapter receives record_handler, so playback and sort messages it sends come back to
	 * this activity's handler switch. Subclasses can override this to supply another adapter.
	 */
	protected void initDetailAdapter() {
		adapter = new ModSpotDefaultDetailAdapter(record_handler, mContext,
				module_data, api_data, sign);
	}

	/**
	 * Looks up and styles the header, list, player, menu and footer views and attaches the
	 * player's completion and vertical-full callbacks. onCreate calls it once, before topic_id is
	 * read.
	 */
	protected void initHeaderView() {
		intro = (TextView) mContentView.findViewById(R.id.spot_detail_intro);
		intro_layout = (RelativeLayout) mContentView
				.findViewById(R.id.spot_detail_intro_layout);
		intro_btn = (TextView) mContentView.findViewById(R.id.spot_detail_intro_btn);
		intro_btn.setTextColor(ConfigureUtils.getMultiColor(
				module_data, "attrs/button_backgroundcolor", "#4c8fcc"));

		etvBottomLine = mContentView.findViewById(R.id.etv_bottom_line);

		listView = (ListViewLayout) mContentView.findViewById(R.id.listView);
		listView.getListView().init(0, Util.toDip(50));
		listView.setEmptyText(Util.getString(R.string.no_data));
		listView.setEmptyTextColor("#999999");
		listView.setListLoadCall(this);
		initDetailAdapter();
		listView.setAdapter(adapter);

		spot_live_detail_videolayout_ll = (LinearLayout) mContentView
				.findViewById(R.id.spot_live_detail_videolayout_ll);
		spot_live_detail_hor = (HorizontalScrollView) mContentView
				.findViewById(R.id.spot_live_detail_hor);
		spot_live_detail_hor_ll = (LinearLayout) mContentView
				.findViewById(R.id.spot_live_detail_hor_ll);

		mVideoViewLayout = VideoPlayer
				.createVideoPlayer(mContext, 11);
		// First sizing uses the 4:3 default. setVideoDatas repeats this call with each stream's
		// own ratio.
		mVideoViewLayout
				.setVideoLayoutBaseData(sign, module_data, ratioWidth,
						ratioHeight, Variable.WIDTH)
				.setOnVideoPlayListener(this).showWithActionBar(actionBar)
				.setAutoRoate(false).setHasFixedActionBar(false)
				.onOrientationPortrait();
		mVideoViewLayout.setShowTitle(!isHidePlayerTitle);
		spot_live_detail_videolayout_ll.addView(mVideoViewLayout);
		mVideoViewLayout.setTopShareBtnVisible(false);
		// When a stream finishes, playback moves to the next entry in infos. setVideoDatas stops
		// at the last one because of its bounds check.
		mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onComplement() {
				currentPlayerIndex++;
				setVideoDatas();
			}
		});

		// This listener reads header and the footers, which are looked up further down in this
		// method. That works because it only runs after this method has returned.
		mVideoViewLayout
				.setVideoVerticalFullListener(new VideoOrientationPortraitFullListener() {
					@Override
					public void verticalFull(boolean isFull) {
						if (isFull) {
							mVideoViewLayout.onOrientationPortrait();
							listView.setVisibility(View.GONE);
							header.setVisibility(View.GONE);
							spot_live_detail_hor.setVisibility(View.GONE);
							if (TextUtils.equals(spot_detail_foot_type, "1")) {
								new_footer.setVisibility(View.GONE);
							} else {
								old_footer.setVisibility(View.GONE);
							}
							Util.setVisibility(etvBottomLine,View.GONE);
							Util.setVisibility(intro_layout,View.GONE);
						} else {
							mVideoViewLayout.onOrientationPortrait();
							header.setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
							if (TextUtils.equals(spot_detail_foot_type, "1")) {
								new_footer.setVisibility(View.VISIBLE);
							} else {
								old_footer.setVisibility(View.VISIBLE);
							}
							// The thumbnail strip comes back only when there is more than one
							// stream to choose from.
							if (infos != null && infos.size() > 1) {
								spot_live_detail_hor.setVisibility(View.VISIBLE);
							}
							// The intro row returns only when a brief exists and isShowBrief is
							// on, the same rule setData2View applies.
							if (!TextUtils.isEmpty(content)) {
								if (isShowBrief) {
									Util.setVisibility(
											intro_layout, View.VISIBLE);
									Util.setVisibility(etvBottomLine,View.VISIBLE);
								} else {
									Util.setVisibility(etvBottomLine,View.GONE);
									Util.setVisibility(
											intro_layout, View.GONE);
								}
							} else {
								Util.setVisibility(etvBottomLine,View.GONE);
								Util.setVisibility(intro_layout, View.GONE);
							}
						}
					}
				});

		menu_v2_layout = (RelativeLayout) mContentView
				.findViewById(R.id.menu_v2_layout);
		header = (LinearLayout) mContentView.findViewById(R.id.header);
		mMenuTv1 = (TextView) mContentView.findViewById(R.id.menu_tv1);
		mMenuTv2 = (TextView) mContentView.findViewById(R.id.menu_tv2);
		// A configured liveChat label replaces the default chat tab text. setData2View may later
		// replace it again with the server's chat_menu name.
		liveChat=ConfigureUtils.getMultiValue(module_data,"attrs/liveChat", "");
		if(Util.isEmpty(liveChat)){
			mMenuTv2.setText(R.string.spot_live_chat);
		}else{
			mMenuTv2.setText(liveChat);
		}
		mMenuRedTip = (ImageView) mContentView.findViewById(R.id.menu_red_tip);
		mMenuRightLine = mContentView.findViewById(R.id.menu_right_line);
		mMenuRightLl = (LinearLayout) mContentView
				.findViewById(R.id.menu_right_ll);
		mMenuSortTv = (TextView) mContentView.findViewById(R.id.menu_sort_tv);
		mMenuSortIv = (ImageView) mContentView.findViewById(R.id.menu_sort_iv);
		mMenuTv1.setTextColor(sort_text_color);
		mMenuTv2.setTextColor(0xff666666);
		old_footer = (LinearLayout) mContentView.findViewById(R.id.old_footer);
		new_footer = (RelativeLayout) mContentView
				.findViewById(R.id.new_footer);
		spot_footer_following_iv = (ImageView) mContentView
				.findViewById(R.id.spot_footer_following_iv);
		spot_footer_report_tv = (TextView) mContentView
				.findViewById(R.id.spot_footer_report_tv);
		spot_footer_report_tv.setBackgroundDrawable(ViewBackGroundUtil
				.myCustomShape(8, 0xffffffff, 1, 0xff999999));
		spot_footer_comment = (TextView) mContentView
				.findViewById(R.id.spot_footer_comment);
		spot_footer_zan = (ImageView) mContentView
				.findViewById(R.id.spot_footer_zan);
		spot_footer_share = (ImageView) mContentView
				.findViewById(R.id.spot_footer_share);
		spot_footer_zan_layout = (LinearLayout) mContentView
				.findViewById(R.id.spot_footer_zan_layout);
		spot_detail_person = (TextView) mContentView
				.findViewById(R.id.spot_detail_person);

		if (TextUtils.equals("1", isShowVisitNum)) {
			spot_detail_person.setVisibility(View.VISIBLE);
		} else {
			spot_detail_person.setVisibility(View.GONE);
		}
		// After 200 ms, looks in the local praise store for a record of this topic and user and
		// shows the active like icon if one exists. Tapping like uses the same store to avoid a
		// second like.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil
						.getSupportDate(fdb, sign, topic_id,
								Variable.SETTING_USER_ID);
				if (praiseNum != null && praiseNum.size() > 0) {
					ThemeUtil.setImageResource(mContext, spot_footer_zan,
							R.drawable.spot_z2_active);
				} else {
					ThemeUtil.setImageResource(mContext, spot_footer_zan,
							R.drawable.spot_z2_a);
				}
			}
		}, 200);
		// spot_detail_foot_type "1" selects the new footer, any other value the old one. Each
		// footer gets the first placeholder label, or a built-in fallback when the array read
		// fails.
		if (TextUtils.equals(spot_detail_foot_type, "1")) {
			old_footer.setVisibility(View.GONE);
			try {
				spot_footer_report_tv.setText(spotButtonPlaceholder[0]);
			} catch (Exception e) {
				spot_footer_report_tv.setText("我要报道");
			}
			new_footer.setVisibility(View.VISIBLE);
		} else {
			old_footer.setVisibility(View.VISIBLE);
			new_footer.setVisibility(View.GONE);
			try {
				spot_footer_comment.setText(spotButtonPlaceholder[0]);
			} catch (Exception e) {
				spot_footer_comment.setText("我要报道");
			}
		}
		resetSortViewAndText(mMenuSortIv, mMenuSortTv);
	}

	/**
	 * Builds the detail url from tuwenol_detail plus the topic id and reads the copy saved under
	 * that url before the request is made. On a valid response the new text replaces the saved
	 * copy and fills the screen. On error the saved copy, if any, is shown; with none, the screen
	 * stays as it is.
	 */
	protected void getDetailData() {
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_detail") + "&id="
				+ topic_id;
		DBDetailBean detailBean = Util.find(fdb, DBDetailBean.class, url);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isHogeValidData(mContext, response, false)) {
					Util.save(fdb, DBDetailBean.class, response, url);
					setData2View(response);
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				if (detailBean != null) {
					setData2View(detailBean.getData());
				}
			}
		});
	}

	/**
	 * Formats the visit count and colours its digits red. Counts above 10000 are divided by 10000,
	 * rounded to one decimal and given a suffix, so 12345 becomes 1.2345 and then "1.2". Exactly
	 * 10000 stays "10000", because the test is strictly greater, and negatives show "0".
	 */
	protected void setDataToClickView() {
		if (spotBean != null) {
			int clickCount = ConvertUtils.toInt(spotBean.getClickCount());
			String countStr;
			if (clickCount > 10000){
			double margin = 1.0 * clickCount / 10000;
			countStr = ConvertUtils.round((float) margin, 1) + "万";
			}else {
				if(clickCount>=0){
					countStr=clickCount+"";
				}else{
					countStr="0";
				}
			}

			String count = mContext.getResources().getString(R.string.spot6_person_num,countStr);
			// Finds the formatted count inside the localized sentence and wraps just that slice in
			// a font tag, keeping the text around it unchanged.
			int index  = count.indexOf(countStr);
			int len=countStr.length();
			Spanned temp = Html
					.fromHtml(count.substring(0, index) + "<font color=#DF3031>"
							+ count.substring(index, index + len)
							+ "</font>" + count.substring(index + len, count.length()));
			spot_detail_person.setText(temp);
		}
	}

	/**
	 * Parses the detail response as a list and uses only its first element. An empty or null list
	 * leaves every view as it was, apart from the refresh time.
	 */
	protected void setData2View(String t) {
		ArrayList<SpotBean> list = SpotJsonUtil.getSpotDetailList(t);
		// 设置下拉刷新的时间
		listView.setRefreshTime(System.currentTimeMillis() + "");

		if (list != null && list.size() != 0) {
			spotBean = list.get(0);// 返回数据是列表，取第一个
			if (spotBean != null) {
				setDataToClickView();
				menuBean = spotBean.getMenuBean();
				// Each tab label is shown only when the server opens that tab, and the header row
				// is shown when at least one is open.
				if (menuBean != null) {
					mMenuTv1.setVisibility(menuBean.isLive_open() ? View.VISIBLE:View.GONE);
					if (!Util.isEmpty(menuBean.getLive_menu())) {
						mMenuTv1.setText(menuBean.getLive_menu());
					}
					menu_v2_layout.setVisibility(menuBean.isChat_open()?View.VISIBLE: View.GONE);
					if (!Util.isEmpty(menuBean.getChat_menu())) {
						mMenuTv2.setText(menuBean.getChat_menu());
					}
					header.setVisibility((menuBean.isLive_open() || menuBean.isChat_open())?View.VISIBLE: View.GONE);
					// Unless the chat tab is already selected, a topic with the live tab open
					// stays on tab 0. A topic with only chat open moves to tab 1 and hides the
					// sort controls.
					if(currentPostion!=1) {
						if(menuBean.isLive_open()&&menuBean.isLive_open()) {
							currentPostion=0;
						}else if(menuBean.isChat_open()){
							Util.setVisibility(mMenuRightLl, View.GONE);
							Util.setVisibility(mMenuRightLine, View.GONE);
							currentPostion=1;
						}
					}
					// Loads the chosen tab and redraws the footer. This runs only when a menu bean
					// is present; without one, the header is simply shown.
					onLoadMore(listView,true);
					setReportAuthority();
				}else{
					header.setVisibility(View.VISIBLE);
				}
				// Statistics are built and started before the stream list is read, so onStop
				// always has a bean to report against once any detail has loaded.
				statisticsShareBean = SpotUtil.getCloudBean(spotBean);
				onStatisticsAction();
				// Manage rights come from tuwenol_manage being "1". showMenu then adds the manage
				// choice, which leads to manageMenu.
				isManage = TextUtils.equals("1", spotBean.getTuwenol_manage());
				status = TextUtils.isEmpty(spotBean.getStatus()) ? ""
						: spotBean.getStatus();

				updateTime = list.get(0).getCreate_time();
				content_title = spotBean.getTitle();
				content = spotBean.getBrief();
				userid = spotBean.getUser_id();
				username = spotBean.getUsername();
				infos=list.get(0).getSpot_live_infos();
				// The intro line starts collapsed to one line. The intro button in setListener
				// toggles between one line and unlimited lines.
				if (!TextUtils.isEmpty(content)) {
					if (isShowBrief) {
						Util.setVisibility(intro_layout, View.VISIBLE);
						Util.setVisibility(etvBottomLine,View.VISIBLE);
						intro.setMaxLines(1);
						intro.setText(getString(R.string.spot_detail_introduce)+content);
					} else {
						Util.setVisibility(etvBottomLine,View.GONE);
						Util.setVisibility(intro_layout, View.GONE);
					}
				} else {
					Util.setVisibility(etvBottomLine,View.GONE);
					Util.setVisibility(intro_layout, View.GONE);
				}
				setVideoDatas();
			}
		}
	}

	/**
	 * Plays infos[currentPlayerIndex]. An index outside 0 to size-1 returns early, so completion
	 * after the last stream does nothing. The PlayBean is marked live only when the stream type is
	 * "live", and vertical only when is_svideo is "1".
	 */
	protected void setVideoDatas() {
		if (infos != null && infos.size() > 0) {
			if(currentPlayerIndex<0||
					currentPlayerIndex> (infos.size()-1)){
				return;
			}
			SpotLiveInfo info = infos.get(currentPlayerIndex);
			final String url = infos.get(currentPlayerIndex).getUrl();
			current_program_name = infos.get(currentPlayerIndex).getName();
			currentPlayBean = new PlayBean();
			currentPlayBean.setCanplay(true);
			currentPlayBean.setId(topic_id);
			currentPlayBean.setImg(spotBean.getImgUrl());
			currentPlayBean.setTitle(spotBean.getTitle());
			currentPlayBean.setM3u8(info.getUrl());
			currentPlayBean.setLive(!TextUtils.isEmpty(info.getType()) && info.getType().equals("live"));
			currentPlayBean.setVertical(TextUtils.equals("1",info.getIs_svideo()));
			// Resizing and loading wait 200 ms. The ratio is read from the stream again at run
			// time; for example 16:9 is kept, while 0:0 becomes 4:3.
			Util.getHandler(mContext).postDelayed(new Runnable() {

				@Override
				public void run() {

					ratioWidth = infos.get(currentPlayerIndex).getRatioWidth();
					ratioHeight = infos.get(currentPlayerIndex).getRatioHeight();

					if (ratioWidth < 1 || ratioHeight < 1) {
						ratioWidth = 4;
						ratioHeight = 3;
					}

					mVideoViewLayout
							.setVideoLayoutBaseData(sign, module_data,
									ratioWidth, ratioHeight, Variable.WIDTH)
							.showWithActionBar(actionBar).setAutoRoate(false)
							.setHasFixedActionBar(false)
							.onOrientationPortrait();
					mVideoViewLayout.setShowTitle(!isHidePlayerTitle);
					mVideoViewLayout.setTopShareBtnVisible(false);
					mVideoViewLayout.setIs_audio(infos.get(
							currentPlayerIndex).getIsAudio());

					loadVideoUrl(url);
					if (infos.get(currentPlayerIndex).getIndexPic() != null
							&& !TextUtils.isEmpty(infos.get(
									currentPlayerIndex).getIndexPic().getUrl())) {
					}
				}
			}, 200);

			// 设置播放列表
			if (infos.size() > 1) {
				updateRecommend(currentPlayerIndex);
			}
		} else {
			// With no streams the strip is hidden. For time_status 0, 1 or 2 the topic's cover
			// image is shown over the player when one exists; otherwise the loading icon is shown.
			Util.setVisibility(spot_live_detail_hor, View.GONE);
			// 设置播放预制图
			if(spotBean.getTime_status() ==0|| spotBean.getTime_status()==2|| spotBean.getTime_status()==1){
				ImageData img = spotBean.getIndexPic();
				if(img!=null && mVideoViewLayout.getImageOnVideoView()!=null){
					Util.setVisibility( mVideoViewLayout.getImageOnVideoView(),View.VISIBLE);
					Util.setVisibility(mVideoViewLayout.getVideoLoadingIcon(),View.GONE);
					ImageLoaderUtil.loadingImg(mContext, img.getUrl(), mVideoViewLayout.getImageOnVideoView());
				}else{
					Util.setVisibility( mVideoViewLayout.getImageOnVideoView(),View.GONE);
					Util.setVisibility(mVideoViewLayout.getVideoLoadingIcon(),View.VISIBLE);
				}
			}
		}
		// Measures the live tab label 300 ms later, after layout, to set y_max, the line
		// dispatchTouchEvent uses to separate player touches from list touches.
		Util.getHandler(mContext).postDelayed(new Runnable() {

			@Override
			public void run() {
				// 获取列表TextView控件的y
				int[] startLocation = new int[2];
				mMenuTv1.getLocationInWindow(startLocation);
				y_max = startLocation[1];
			}
		}, 300);
	}

	/**
	 * Restarts live statistics only after a previous onStop, and only when a statistics bean was
	 * built by setData2View.
	 */
	protected void onStart() {
		super.onStart();
		if(videoState==-1) {
			if (statisticsShareBean != null) {
				onStatisticsAction();
			}
		}
	}
	/**
	 * Stops the player, marks the stop for onStart, ends the periodic statistics task, and sends a
	 * disconnect report that includes the player's current position.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		mVideoViewLayout.onStop();
		videoState=-1;
		if (mScheduledExecutorService != null) {
			ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
			mScheduledExecutorService = null;
		}
		SpotUtil.onSpotLiveStatisticsDisconnet(mContext, statisticsShareBean,
				mVideoViewLayout.getCurrentPosition());
	}
	/**
	 * Periodic live-statistics task. onStatisticsAction replaces it, and onStop releases it and
	 * sets it to null.
	 */
	protected ScheduledExecutorService mScheduledExecutorService;
	/**
	 * Releases any running statistics task before starting a new one, so repeated detail reloads
	 * never leave two tasks reporting at once.
	 */
	protected void onStatisticsAction() {
		if (mScheduledExecutorService != null) {
			ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
		}
		mScheduledExecutorService = SpotUtil.onSpotLiveStatistic(mContext,statisticsShareBean);
	}

	// 更新播放列表
	protected void updateRecommend(int player_index) {
		// Clears the strip before rebuilding it, so calling this again after a stream change does
		// not stack duplicate thumbnails.
		if (spot_live_detail_hor_ll.getChildCount() > 0) {
			spot_live_detail_hor_ll.removeAllViews();
		}
		int screenWidth = Variable.WIDTH;
		// Each thumbnail is a third of the screen width minus 8dp, with a height of 3/5 of that
		// width. For example, a 1080px screen at 3x density gives w = 360 - 24 = 336 and h = 201.
		int w = screenWidth / 3 - Util.dip2px(8);
		int h = w * 3 / 5;
		int size = infos.size();
		for (int i = 0; i < size; i++) {
			View view = mLayoutInflater.inflate(
					R.layout.spot1_live_detail_reco_item, null);

			RelativeLayout rela = (RelativeLayout) view
					.findViewById(R.id.item_rl);
			RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) rela
					.getLayoutParams();
			pa.width = w;
			pa.height = h;
			pa.setMargins(0, 0, Util.dip2px(5), 0);
			ImageView item_iv = (ImageView) view.findViewById(R.id.item_iv);
			TextView item_tv = (TextView) view.findViewById(R.id.item_tv);

			SpotUtil.loadImage(mContext, infos.get(i).getIndexPic(), item_iv,
					w, h, 0);
			item_tv.setText(TextUtils.isEmpty(infos.get(i).getName()) ? ""
					: infos.get(i).getName());
			// The thumbnail at player_index gets a 2px red border and the others get a border with
			// colour 0. Tapping a different thumbnail sets currentPlayerIndex and replays through
			// setVideoDatas, which rebuilds this strip.
			if (i == player_index) {
				rela.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(0,
						0, 2, 0xffff0000));
			} else {
				rela.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(0,
						0, 2, 0));
			}
			final int index = i;
			rela.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (index != currentPlayerIndex) {
						currentPlayerIndex = index;
						setVideoDatas();
					}
				}
			});

			spot_live_detail_hor_ll.addView(view);
		}
		// The strip is shown only when at least one thumbnail was added.
		if (spot_live_detail_hor_ll.getChildCount() > 0) {
			Util.setVisibility(spot_live_detail_hor, View.VISIBLE);
		} else {
			Util.setVisibility(spot_live_detail_hor, View.GONE);
		}
	}

	/**
	 * Attaches every click handler. It reads views created by initHeaderView, so it must run after
	 * that method.
	 */
	protected void setListener() {
		mMenuRightLl.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Flips the order, updates the label at once, and lets record_handler's
				// SORT_REFRESH case reload the list from the first page.
				sort_positive = !sort_positive;
				resetSortViewAndText(mMenuSortIv, mMenuSortTv);
				Message msg = new Message();
				msg.what = SORT_REFRESH;
				record_handler.sendMessage(msg);
			}
		});

		// A guest gets a toast and, after 500 ms, the login screen. A logged-in user sends
		// "ignore" when already following and "focus" otherwise, and forWard flips isFroWard on
		// success.
		spot_footer_following_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext, "请先登录", 100);
					Util.getHandler(mContext).postDelayed(new Runnable() {

						@Override
						public void run() {
							LoginUtil.getInstance(mContext).goLogin(sign,
									new ILoginListener() {
										@Override
										public void onLoginSuccess(
                                                Context context) {

										}
									});
						}
					}, 500);
				} else {
					if (isFroWard) {
						forWard("ignore");
					} else {
						forWard("focus");
					}
				}
			}
		});
		// Both footer styles route to bottomCreate, which picks the report or comment screen by
		// tab.
		spot_footer_report_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				bottomCreate();
			}
		});
		spot_footer_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomCreate();
			}
		});

		// A guest is sent to login. Otherwise, after 200 ms, the local praise store is checked,
		// and the topic-level like is sent only when no record exists, so one user likes a topic
		// once per device store.
		spot_footer_zan_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext, "需登录后才可点赞", 100);
					LoginUtil.getInstance(mContext).goLogin(sign,
							new ILoginListener() {
								@Override
								public void onLoginSuccess(Context context) {

								}
							});
				} else {
					Util.getHandler(mContext).postDelayed(new Runnable() {

						@Override
						public void run() {
							ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil
									.getSupportDate(fdb, sign, topic_id,
											Variable.SETTING_USER_ID);
							if (praiseNum != null && praiseNum.size() > 0) {

							} else {
								clickZanAction("-1", -1, spot_footer_zan);
							}
						}
					}, 200);

				}

			}
		});
		// Shares the title, with an optional prefix from getShareText, and the brief, using the
		// topic's own share map, but only once the detail has loaded.
		spot_footer_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (spotBean != null) {
					Bundle bundle = new Bundle();
					bundle.putString("content", spotBean.getBrief());
					bundle.putString("module", sign);
					bundle.putString("title", getShareText()+spotBean.getTitle());
					bundle.putSerializable("CloudStatisticsbean",
							statisticsShareBean);
					Go2Util.goShareActivity(mContext, sign, bundle,
							spotBean.getShareMap());
				}
			}
		});
		// Tab taps switch only when the tab actually changes, which avoids reloading the list that
		// is already shown.
		mMenuTv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentPostion != 0) {
					currentPostion = 0;
					changeListLayout(currentPostion);
				}
			}
		});
		mMenuTv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentPostion != 1) {
					currentPostion = 1;
					changeListLayout(currentPostion);
				}
			}
		});

		// isExpend starts false, so the first tap expands the intro to unlimited lines and the
		// next collapses it back to one.
		intro_btn.setOnClickListener(new OnClickEffectiveListener() {
			boolean isExpend;
			@Override
			public void onClickEffective(View v) {
				isExpend = !isExpend;
				if (isExpend) {
					intro.setMaxLines(Integer.MAX_VALUE);
					intro_btn.setText("收起");
				} else {
					intro.setMaxLines(1);
					intro_btn.setText("详情");
				}
			}
		});

	}

	/**
	 * On tab 0 with reporting enabled it opens SpotReport; otherwise it opens SpotCreateComment
	 * with sendComment set. Both need a login token, and a guest gets a toast and the login screen
	 * 500 ms later. Results return with SPOTDETAILSCALLBACK and reload the detail.
	 */
	protected void bottomCreate() {
		if (spotBean != null) {
			if(currentPostion==0&&should_report){
				Bundle bundle = new Bundle();
				bundle.putString("tid", spotBean.getId());
				bundle.putString("title", spotBean.getTitle());
				bundle.putString("t_title", spotBean.getTitle());
				bundle.putString("prefx", spotBean.getTopic_prefix());
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext, "请先登录", 100);
					Util.getHandler(mContext).postDelayed(new Runnable() {

						@Override
						public void run() {
							LoginUtil.getInstance(mContext).goLogin(
									sign,null);
						}
					},500);
				} else {
					Go2Util.startDetailActivityForResult(mContext, sign,
							"SpotReport", null, bundle, SPOTDETAILSCALLBACK);
				}
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("topic_id", topic_id);
				bundle.putString("thread_id", spotBean.getId());
				bundle.putBoolean("sendComment", true);
				bundle.putSerializable("statiscsBean", statisticsShareBean);
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext, "请先登录", 100);
					Util.getHandler(mContext).postDelayed(new Runnable() {

						@Override
						public void run() {
							LoginUtil.getInstance(mContext).goLogin(
									sign, null);
						}
					}, 500);
				} else {
					Go2Util.startDetailActivityForResult(mContext, sign,
							"SpotCreateComment", null, bundle,
							SPOTDETAILSCALLBACK);
				}
			}
		}
	}

	/**
	 * An id of "-1" likes the whole topic; any other id also sends it as thread_id. Position -1
	 * means the footer icon and not a list row. A failed request has no error listener, so nothing
	 * changes on screen.
	 */
	protected void clickZanAction(final String id, final int position,
			final ImageView mSpotItemzanImg) {
		String url = null;
		if (id.equals("-1")) {
			url = ConfigureUtils.getUrl(api_data, "tuwenol_interact")
					+ "&type=ding&topic_id=" + topic_id;
		} else {
			url = ConfigureUtils.getUrl(api_data, "tuwenol_interact")
					+ "&type=ding&topic_id=" + topic_id + "&thread_id=" + id;
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isHogeValidData(mContext, response, false)) {
					// For a list row, a count equal to the non-numeric placeholder literal becomes
					// "1"; otherwise it is parsed and incremented, so "7" becomes "8". Any other
					// non-numeric count throws NumberFormatException and is set to "1".
					if (position != -1) {
						ArrayList<SpotBean> list = listMap
								.get(currentPostion);
						if (list != null && list.size() > position) {
							SpotBean b = list.get(position);
							try {
								if(TextUtils.equals("赞",b.getDingCount())){
									b.setDingCount("1");
									ThemeUtil.setImageResource(mContext,mSpotItemzanImg,R.drawable.spot_detail_zan_on);
									Util.getHandler(mContext).postDelayed(new Runnable() {

										@Override
										public void run() {
											SpotPraiseDataUtil.saveSupportDate(fdb,sign, id, Variable.SETTING_USER_ID);
										}
									}, 200);
								}else{
									b.setDingCount(Integer.parseInt(b
											.getDingCount())
											+ 1 + "");
									ThemeUtil.setImageResource(mContext,mSpotItemzanImg,R.drawable.spot_detail_zan_on);
									Util.getHandler(mContext).postDelayed(new Runnable() {

										@Override
										public void run() {
											SpotPraiseDataUtil.saveSupportDate(fdb,sign, id, Variable.SETTING_USER_ID);
										}
									}, 200);
								}
							} catch (NumberFormatException e) {
								b.setDingCount(1 + "");
							}
							list.set(position, b);
							adapter.notifyDataSetChanged();
						}
					} else {
						// For the topic like, the footer icon turns active and a local record is
						// saved 200 ms later, so later taps and the initial icon check see it.
						ThemeUtil.setImageResource(mContext,mSpotItemzanImg,R.drawable.spot_z2_active);
						Util.getHandler(mContext).postDelayed(new Runnable() {

							@Override
							public void run() {
								SpotPraiseDataUtil.saveSupportDate(fdb,sign, topic_id, Variable.SETTING_USER_ID);
							}
						}, 200);
					}
				}
			}
		}, null);
	}

	/**
	 * Runs only while connected. The follow state is the "fav" key of the first object in the
	 * returned JSON array. The icon is redrawn from isFroWard even when the response fails
	 * validation, so it then shows the previous state.
	 */
	protected void checkForWard() {

		if (Util.isConnected()) {
			String url = ConfigureUtils.getUrl(api_data, "tuwenol_check_fav")
					+ "&topic_id=" + topic_id;
			mDataRequestUtil.request(url,
					new HGLNet.SuccessResponseListener() {

						@Override
						public void successResponse(String response) {
							if (ValidateHelper.isHogeValidData(mContext,
									response, false)) {
								try {
									if (TextUtils.equals(
											"1",
											JsonUtil.parseJsonBykey(
													new JSONArray(response)
															.getJSONObject(0), "fav"))) {
										isFroWard = true;
									} else {
										isFroWard = false;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							if (isFroWard) {
								ThemeUtil.setImageResource(mContext, spot_footer_following_iv, R.drawable.spot_following_on);
							}else{
								ThemeUtil.setImageResource(mContext, spot_footer_following_iv, R.drawable.spot_following);
							}
						}
					}, new HGLNet.ErrorResponseListener() {
						@Override
						public void errorResponse(String error) {
						}
					});
		}
	}

	/**
	 * Sends op ("focus" or "ignore") for this topic. An empty body, "[]", "\"\"" or "null" counts
	 * as failure. A body containing ErrorText shows that server message. Any other body flips
	 * isFroWard, swaps the icon and shows a confirmation.
	 */
	protected void forWard(final String op) {
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_forward")
				+ "&op=" + op + "&topic_id=" + topic_id;
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				String tip;
				if (!(TextUtils.isEmpty(response)) && !response.equals("[]")
						&& !response.equals("\"\"")
						&& !response.equalsIgnoreCase("null")) {
					if (!TextUtils.isEmpty(response)
							&& response.contains("ErrorText")) {
						try {
							String error = JsonUtil.parseJsonBykey(
									new JSONObject(response), "ErrorText");
							if (!TextUtils.isEmpty(error))
								showToast(error, 102);
						} catch (JSONException e) {
						}
					} else {
						if (isFroWard) {
							tip = "已取消跟踪";
							isFroWard = false;
							ThemeUtil.setImageResource(mContext, spot_footer_following_iv, R.drawable.spot_following);
						} else {
							tip = "已跟踪";
							isFroWard = true;
							ThemeUtil.setImageResource(mContext, spot_footer_following_iv, R.drawable.spot_following_on);
						}
						showToast(tip, 102);
					}
				} else {
					if (isFroWard) {
						tip = "取消跟踪失败";
					} else {
						tip = "跟踪失败";
					}
					showToast(tip, 101);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				String tip;
				if (isFroWard) {
					tip = "取消跟踪失败";
				} else {
					tip = "跟踪失败";
				}
				showToast(tip, 101);
			}
		});
	}

	/**
	 * Comment-poll task created by getLastMessage and released in onDestroy.
	 */
	protected ScheduledExecutorService scheduledExecutorService;

	/**
	 * Creates the polling task only once, with a fixed-rate period of 10000 passed to
	 * ThreadPoolUtil. Later calls leave the task in place, so it keeps the create_time and
	 * topic_id it was first given. Each tick requests comments newer than create_time unless a
	 * newer one was already found. A valid reply sets isHasLastestMessage and shows the red dot,
	 * and runOnUiThread keeps the view change on the UI thread.
	 */
	protected  void getLastMessage(final String create_time,final String topic_id) {
		if (scheduledExecutorService == null) {
			scheduledExecutorService = ThreadPoolUtil
					.executeScheduleAtFixedRate(new Runnable() {
						@Override
						public void run() {
							if (!isHasLastestMessage) {
								String url = ConfigureUtils.getUrl(api_data,
										"tuwenol_comment")
										+ "&create_time="
										+ create_time
										+ "&topic_id=" + topic_id;
								mDataRequestUtil
										.request(
												url,
												new HGLNet.SuccessResponseListener() {

													@Override
													public void successResponse(
															String response) {
														if (mMenuRedTip != null) {
															if (ValidateHelper
																	.isHogeValidData(
																			mContext,
																			response,
																			false)) {
																isHasLastestMessage = true;
																runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		mMenuRedTip
																				.setVisibility(View.VISIBLE);
																	}
																});
															} else {
																runOnUiThread(new Runnable() {

																	@Override
																	public void run() {
																		mMenuRedTip
																				.setVisibility(View.GONE);
																	}
																});
															}
														}
													}
												}, null);
							}
						}
					}, 10000);
		}
	}

	/**
	 * Highlights the chosen tab label. On tab 1 the sort controls become INVISIBLE, which keeps
	 * their space, unlike the GONE used in setData2View. It then redraws the footer, rechecks
	 * report permission and reloads the list for that tab.
	 */
	protected void changeListLayout(int position) {
		currentPostion = position;
		if (currentPostion == 0) {
			mMenuTv1.setTextColor(sort_text_color);
			mMenuTv2.setTextColor(0xff666666);
			Util.setVisibility(mMenuRightLl, View.VISIBLE);
			Util.setVisibility(mMenuRightLine, View.VISIBLE);
		} else {
			mMenuTv1.setTextColor(0xff666666);
			mMenuTv2.setTextColor(sort_text_color);
			Util.setVisibility(mMenuRightLl, View.INVISIBLE);
			Util.setVisibility(mMenuRightLine, View.INVISIBLE);
		}
		setReportAuthority();
		getMemberGroup();
		onLoadMore(listView,true);
	}
	/**获取用户信息是否具有举报评论权限*/
	private void getMemberGroup() {
		// Asks for report rights only when they depend on role, tab 0 is shown and a user is
		// logged in. The group is sent as Variable.GID, and the parsed answer feeds
		// setReportAuthority.
		if(reportIsNeedPermission&&currentPostion==0&&!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
			String url = ConfigureUtils.getUrl(api_data, "tuwenol_member_group")+"&id="+Variable.GID;
			mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

						@Override
						public void successResponse(String response) {
							hasReportAuthority=SpotJsonUtil.isHasReportAuthority(response);
							setReportAuthority();
						}
					}, null);
		}
	}
	private void setReportAuthority() {
		// On tab 0 the footer shows when should_report holds and at least one of these is true:
		// the default status allows it, no permission is needed, or the user has authority. For
		// example, should_report true, reportDefaultStatus false, permission needed and no
		// authority hides both footers. Tab 1 always shows a footer with the second label.
		if (currentPostion == 0) {
			if (should_report&&(reportDefaultStatus ||!reportIsNeedPermission||hasReportAuthority)) {
				if (TextUtils.equals(spot_detail_foot_type, "1")) {
					old_footer.setVisibility(View.GONE);
					new_footer.setVisibility(View.VISIBLE);
				} else {
					old_footer.setVisibility(View.VISIBLE);
					new_footer.setVisibility(View.GONE);
				}
				try{
					spot_footer_comment.setText(spotButtonPlaceholder[0]);
					spot_footer_report_tv.setText(spotButtonPlaceholder[0]);
				}catch(Exception e){
					spot_footer_comment.setText("我要发言");
					spot_footer_report_tv.setText("我要报道");
				}
			} else {
				old_footer.setVisibility(View.GONE);
				new_footer.setVisibility(View.GONE);
			}
		} else {
			if (TextUtils.equals(spot_detail_foot_type, "1")) {
				old_footer.setVisibility(View.GONE);
				new_footer.setVisibility(View.VISIBLE);
			} else {
				old_footer.setVisibility(View.VISIBLE);
				new_footer.setVisibility(View.GONE);
			}
			try{
				spot_footer_comment.setText(spotButtonPlaceholder[1]);
				spot_footer_report_tv.setText(spotButtonPlaceholder[1]);
			}catch(Exception e){
				spot_footer_comment.setText("我要评论");
				spot_footer_report_tv.setText("我要评论");
			}
		}
	}

	/**
	 * A swipe toward the live tab switches to tab 0 when that tab is visible and not already
	 * selected; otherwise the base class handles it. Both paths are skipped when the touch began
	 * over the player area.
	 */
	protected void left2Right() {
		if (!isHorizontalScroll) {
			if (mMenuTv1.getVisibility() == View.VISIBLE
					&& currentPostion != 0) {
				changeListLayout(0);
			} else {
				super.left2Right();
			}
		}
	}

	@Override
	protected void right2Left() {
		// A swipe toward the chat tab switches from tab 0 to tab 1 only when the chat menu row is
		// visible. It never falls back to the base class.
		if (!isHorizontalScroll) {
			if (currentPostion == 0 && menu_v2_layout.getVisibility() == View.VISIBLE) {
				changeListLayout(1);
			}
		}
	}

	/**
	 * Request url shared by onLoadMore. Each call rebuilds it before use.
	 */
	String url;

	@Override
	public void onLoadMore(DataListView xListLayout, final boolean isRefresh) {
		// Tab 0 uses tuwenol_thread with optional ascending order; tab 1 uses tuwenol_comment. A
		// page load adds offset equal to the adapter's current count, so with 10 rows loaded the
		// next request asks from offset 10.
		if (currentPostion == 0) {
			url = ConfigureUtils.getUrl(api_data, "tuwenol_thread")
					+ "&topic_id=" + topic_id;
			if (!sort_positive)
				url = url + "&order_by=asc";
		} else {
			url = ConfigureUtils.getUrl(api_data, "tuwenol_comment")
					+ "&topic_id=" + topic_id;
		}
		if (!isRefresh) {
			url = url + "&offset=" + adapter.getCount();
		}

		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// A refresh with data clears the adapter before appending. A refresh with no data,
				// or with invalid data, clears it and leaves it empty. A page load with no data
				// leaves the existing rows.
				try {
				ArrayList<SpotBean> list = new ArrayList<>();
				listView.setVisibility(View.VISIBLE);
					if (ValidateHelper.isHogeValidData(mContext, response, false)) {
						list = SpotJsonUtil.getSpotDetailList(response);
						if (list != null && list.size() > 0) {
							if (isRefresh) {
								updateTime = list.get(0).getCreate_time();
								xListLayout.setRefreshTime(System
										.currentTimeMillis() + "");
								if (adapter.getCount() > 0) {
									adapter.clearData();
								}
							}
							adapter.appendData(list);
							listMap.put(currentPostion, list);
							// 设置数据已加载到界面
							dataIsInView.put(currentPostion, true);
							adapter.setData(isManage, topic_id, currentPostion);
							// On the comment tab a new list hides the red dot and starts polling
							// from the first returned item's create_time for the topic's id.
							if (currentPostion == 1) {
								isHasLastestMessage = false;
								mMenuRedTip.setVisibility(View.GONE);
								SpotBean bean = list.get(0);
								if (bean != null) {
									getLastMessage(bean.getCreate_time(), spotBean.getId());
								}
							}
						} else {
							if (isRefresh && adapter.getCount() > 0) {
								adapter.clearData();
							}
						}
					} else {
						if (isRefresh && adapter.getCount() > 0) {
							adapter.clearData();
						}
					}
					// Paging stays on only when this page held at least 5 items. An invalid
					// response leaves list empty, which turns paging off.
					xListLayout.setPullLoadEnable(list.size() >= 5);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// showData runs on every success path, including the exception path, so the
					// refresh indicator always stops.
					xListLayout.showData(true);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				listView.showFailure();
			}
		});
	}

	/**
	 * Any result for SPOTDETAILSCALLBACK reloads the detail, whatever resultCode is, so a new
	 * report or comment shows up on return.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SPOTDETAILSCALLBACK) {
			getDetailData();
		}
	}

	/**
	 * Does nothing for an empty url. Otherwise it releases any current clip, prepares a new
	 * MediaPlayer asynchronously and starts it only if it is still the current player when ready,
	 * so a clip replaced before preparing finishes never starts. On completion the adapter is told
	 * which row stopped.
	 */
	protected void playRecord(String url, final int position) throws Exception {
		if (!TextUtils.isEmpty(url)) {
			if (player != null) {
				player.release();
				player = null;
			}
			player = new MediaPlayer();
			player.reset();
			try {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setDataSource(url);
				player.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (mp == player) {
						player.start();
					}
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (adapter != null) {
						adapter.setPlayState(position);
					}
				}
			});
		}
	}

	/**
	 * 正常界面控制
	 */
	protected void showMenu(boolean isManage) {
		// Builds the menu from manage rights, share availability (isOpenShare "1" and status "1")
		// and open_report. For example, a manager with share and report gets three items. A
		// non-manager with share but no report skips the dialog and shares directly. A non-manager
		// with neither gets nothing.
		if (spotBean != null) {
			boolean isSingleShare = false;
			String[] items = null;
			if (isManage) {
				if (TextUtils.equals(isOpenShare, "1")
						&& TextUtils.equals(status, "1")) {
					if(open_report) {
						items = new String[] { "管理", "分享", "举报" };
					}else{
						items = new String[] { "管理", "分享"};
					}
				} else {
					if(open_report) {
						items = new String[] { "管理", "举报" };
					}else{
						items = new String[] { "管理"};
					}
				}
			} else {
				if (TextUtils.equals(isOpenShare, "1")
						&& TextUtils.equals(status, "1")) {
					if(open_report) {
						items = new String[] { "分享", "举报" };
					}else{
						isSingleShare = true;
					}
				} else {
					if(open_report) {
						items = new String[] { "举报" };
					}else{
						return;
					}
				}
			}
			if(isSingleShare){
				if (TextUtils.equals(isOpenShare, "1")
						&& TextUtils.equals(status, "1")) {
					shareAction();
				}
			}else {
				DialogUtil.showMoreDialog(mContext, items,new DialogOnClickListener() {
					@Override
					public void onDialogClick(int whichButton) {
						// Item indexes shift with the menu shape. When share is unavailable, the
						// slot after manage (or the first slot for a non-manager) is report, so
						// each case rechecks share before deciding.
						if (isManage) {
							switch (whichButton) {
								case 0:
									manageMenu(status, topic_id);
									break;//管理
								case 1:
									if (TextUtils.equals(isOpenShare, "1")
											&& TextUtils.equals(status, "1")) {
										shareAction();
									} else {
										//没有分享，则下面条目为举报
										//不开放举报功能，不要报错
										if (open_report) {
											report(topic_id);
										}
									}
									break;//分享
								case 2:
									if (TextUtils.equals(isOpenShare, "1")
											&& TextUtils.equals(status, "1")) {
										if (open_report) {
											report(topic_id);
										}
									}
									break;
									//不开放举报功能，不要报错
								default:
									break;
							}
						} else {
							switch (whichButton) {
								case 0:
									if (TextUtils.equals(isOpenShare, "1")
											&& TextUtils.equals(status, "1")) {
										shareAction();
									} else {
										//没有分享，则下面条目为举报
										//不开放举报功能，不要报错
										if (open_report) {
											report(topic_id);
										}
									}
									break;
								case 1:
									if (TextUtils.equals(isOpenShare, "1")
											&& TextUtils.equals(status, "1")) {
										if (open_report) {
											report(topic_id);
										}
									}
									break;
									//不开放举报功能，不要报错
								default:
									break;
							}
						}
					}
					// Opens SpotCreateReport with the topic id, title, brief and author taken from
					// the last detail load.
					private void report(String id) {
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						bundle.putString("content_title", content_title);
						bundle.putString("content", content);
						bundle.putString("userid", userid);
						bundle.putString("username", username);
						Go2Util.goTo(mContext, Go2Util.join(sign,
								"SpotCreateReport", null), "", "", bundle);
					}
				});
			}
		}
	}
	/**
	 * Prefix added to share titles; empty here, and protected so subclasses can supply one.
	 */
	protected String getShareText() {
		return "";
	}
	/**
	 * 分享
	 */
	protected void shareAction() {
		if (spotBean != null) {
			// Prefers content_url over share_url and returns silently when both are empty. The
			// outlink is joined with "&" when the url already has a query and with "?" otherwise,
			// so the topic id always arrives as a query parameter.
			if (!TextUtils.isEmpty(spotBean.getShare_url())
					|| !TextUtils.isEmpty(spotBean.getContent_url())) {
				String share_url;
				if (!TextUtils.isEmpty(spotBean.getContent_url())) {
					share_url = spotBean.getContent_url();
				} else {
					share_url = spotBean.getShare_url();
				}
				String outlink;
				if (share_url.contains("?")) {
					outlink = "&_hgOutLink=tuwenol/tuwenol&id="
							+ topic_id;
				} else {
					outlink = "?_hgOutLink=tuwenol/tuwenol&id="
							+ topic_id;
				}

				String pic_url = ""; // 图片
				try {
					if (spotBean.getIndexPic() != null
							&& !TextUtils.isEmpty(spotBean.getIndexPic()
									.getUrl())) {
						pic_url = spotBean.getIndexPic().url;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				bundle.putString("content",
						ShareUtils.getShareContent(spotBean.getBrief()));
				bundle.putString("title", getShareText()+
						spotBean.getTitle());
				bundle.putString("content_url", share_url + outlink);
				// The cover image url is requested at a 640 by 480 dp size. An empty pic_url is
				// passed through when the topic has no cover.
				bundle.putString("pic_url", Util.getImageUrlByWidthHeight(
						pic_url, Util.toDip(640), Util.toDip(480)));
				bundle.putSerializable("CloudStatisticsbean",
						statisticsShareBean);
				if (spotBean.getShareBean() != null) {
					bundle.putSerializable("mxushare_bean",
							spotBean.getShareBean());
				}

				Go2Util.goShareActivity(mContext, sign, bundle, null);
			}
		}
	}


	/**
	 * 管理界面控制
	 */
	public void manageMenu(String status, final String id) {
		String[] items = null;
		// Status "0" or "2" offers approve and delete, status "1" offers send back and delete, and
		// any other status shows no dialog.
		if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
			items = new String[] { "通过", "删除" };
		} else if (TextUtils.equals("1", status)) {
			items = new String[] { "打回", "删除" };
		} else {
			return;
		}
		DialogUtil.showMoreDialog(mContext, items,new DialogOnClickListener() {
			@Override
			public void onDialogClick(int whichButton) {
				// The shared callback is set just before the request. A delete leaves the screen
				// and any other success reloads the detail. Both outcomes clear the callback so it
				// does not fire for a later action.
				SpotManageUtil.MANAGE_CALLBACK = new SpotManageCallBack() {
					@Override
					public void manageSuccess(String state) {
						super.manageSuccess(state);
						if (TextUtils.equals("delete", state)) {
							goBackFI_SR();
						} else {
							getDetailData();
						}
						clearManageCallBack();
					}

					@Override
					public void manageFailed() {
						super.manageFailed();
						clearManageCallBack();
					}
				};
				switch (whichButton) {
				case 0: {
					String url = ConfigureUtils.getUrl(api_data,
							"tuwenol_thread_audit") + "&id=" + id;
					// Approving sends status=1 for items in state 0 or 2. Sending back sends
					// status=2 for items in state 1.
					if (TextUtils.equals("0", status)
							|| TextUtils.equals("2", status)) {
						// 通过
						url = url + "&status=1";
					} else {
						// 打回
						url = url + "&status=2";
					}
					SpotManageUtil.doPassOrBack(mContext, url);
				}
					break;
				case 1: {
					// 删除
					String deleteurl = ConfigureUtils.getUrl(api_data,
							"tuwenol_delete") + "&id=" + id + "&type=1";
					SpotManageUtil.doDelete(mContext, deleteurl);
				}
					break;
				}
			}
		});
	}

	@Override
	public void loadVideoUrl(String url) {
		// The stream address reaches the player through currentPlayBean, whose m3u8 was set in
		// setVideoDatas. The action-bar title shows the program name unless titles are hidden.
		mVideoViewLayout.setProgramName(current_program_name);
		if (!isHidePlayerTitle){
			actionBar.setTitle(TextUtils.isEmpty(current_program_name)?"":current_program_name);
		}else{
			actionBar.setTitle("");
		}
		mVideoViewLayout.setPlayBean(currentPlayBean);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Landscape leaves only the player, hiding the list, header, strip, visit count, footer
		// and intro.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mVideoViewLayout.onOrientationLandscape();
			listView.setVisibility(View.GONE);
			header.setVisibility(View.GONE);
			spot_live_detail_hor.setVisibility(View.GONE);
            spot_detail_person.setVisibility(View.GONE);
			if (TextUtils.equals(spot_detail_foot_type, "1")) {
				new_footer.setVisibility(View.GONE);
			} else {
				old_footer.setVisibility(View.GONE);
			}
			Util.setVisibility(etvBottomLine,View.GONE);
			Util.setVisibility(intro_layout,View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			mVideoViewLayout.onOrientationPortrait();
			header.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			if (TextUtils.equals(spot_detail_foot_type, "1")) {
				new_footer.setVisibility(View.VISIBLE);
			} else {
				old_footer.setVisibility(View.VISIBLE);
			}
			if (infos != null && infos.size() > 1) {
				spot_live_detail_hor.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(content)) {
				if (isShowBrief) {
					Util.setVisibility(intro_layout, View.VISIBLE);
					Util.setVisibility(etvBottomLine,View.VISIBLE);
				} else {
					Util.setVisibility(etvBottomLine,View.GONE);
					Util.setVisibility(intro_layout, View.GONE);
				}
			} else {
				Util.setVisibility(etvBottomLine,View.GONE);
				Util.setVisibility(intro_layout, View.GONE);
			}
			if (TextUtils.equals("1", isShowVisitNum)) {
				spot_detail_person.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void fullScreen() {
			// Only requests landscape; the layout switch itself happens in onConfigurationChanged.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void share() {
		// In landscape it shares straight from the player, with from_full_video set. In portrait
		// it opens the same menu as the action-bar "more" button.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (spotBean != null) {
				if (!TextUtils.isEmpty(spotBean.getShare_url())
						|| !TextUtils.isEmpty(spotBean.getContent_url())) {
					String share_url;
					if (!TextUtils.isEmpty(spotBean.getContent_url())) {
						share_url = spotBean.getContent_url();
					} else {
						share_url = spotBean.getShare_url();
					}
					String outlink;
					if (share_url.contains("?")) {
						outlink = "&_hgOutLink=tuwenol/tuwenol&id="
								+ topic_id;
					} else {
						outlink = "?_hgOutLink=tuwenol/tuwenol&id="
								+ topic_id;
					}

					String pic_url = ""; // 图片
					try {
						if (spotBean.getIndexPic() != null
								&& !TextUtils.isEmpty(spotBean.getIndexPic()
										.getUrl())) {
							pic_url = spotBean.getIndexPic().url;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Bundle bundle = new Bundle();
					bundle.putString("content",
							ShareUtils.getShareContent(spotBean.getBrief()));
					bundle.putString("title", getShareText()+
							spotBean.getTitle());
					bundle.putString("content_url", share_url + outlink);
					bundle.putString("pic_url", Util.getImageUrlByWidthHeight(
							pic_url, Util.toDip(640), Util.toDip(480)));
					bundle.putString("from_full_video", "1");
					bundle.putSerializable("CloudStatisticsbean",statisticsShareBean);
					Go2Util.goShareActivity(mContext, sign, bundle, null);
				}
			}
		} else {
			showMenu(isManage);
		}
	}

	@Override
	public void comment() {
	}

	@Override
	public void back() {
		// In landscape, back returns to portrait instead of leaving; only in portrait does it
		// close the screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			goBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here so that back() can leave landscape first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch is classified once, on ACTION_DOWN, by comparing its raw y with
			// y_max; later move and up events keep that classification until the next touch.
			if (ev.getRawY() < y_max) {
				isHorizontalScroll = true;
			} else {
				isHorizontalScroll = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	// ================录音实现相关======================
	public static final int STATE_PLAY = 0;
	/**
	 * Playback message codes that record_handler switches on; SORT_REFRESH shares the same switch.
	 */
	public static final int STATE_PLAYING = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_STOP = 3;
	protected MediaPlayer player = null;
	/**
	 * Last playback action label that record_handler sets ("play", "playing" or "pause").
	 */
	protected String play;
	/**
	 * Whether this user follows the topic. checkForWard sets it from the server, and forWard flips
	 * it after a successful change.
	 */
	protected boolean isFroWard=false;//表示话题追踪

	/**
	 * Created as a field with Handler's no-argument constructor, so it uses the Looper of the
	 * thread that constructs the activity. STATE_PLAY carries the clip url in obj and the row in
	 * arg1. STATE_PLAYING resumes the current player or starts a new clip. STATE_STOP pauses and
	 * rewinds to 0. SORT_REFRESH reloads the list.
	 */
	protected Handler record_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String url;
			int position;
			switch (msg.what) {
			case STATE_PLAY:
				url = msg.obj + "";
				position = msg.arg1;
				try {
					playRecord(url, position);
					play = "play";
				} catch (Exception e) {
				}
				break;
			case STATE_PAUSE:
				if (player != null) {
					player.pause();
					play = "pause";
				}
				break;
			case STATE_PLAYING:
				if (player != null) {
					player.start();
					play = "playing";
				} else {
					url = msg.obj + "";
					position = msg.arg1;
					try {
						playRecord(url, position);
						play = "play";
					} catch (Exception e) {
					}
				}
				break;
			case STATE_STOP:
				if (player != null) {
					player.pause();
					player.seekTo(0);
					play = "pause";
				}
				break;
			case SORT_REFRESH:
				onLoadMore(listView,true);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
