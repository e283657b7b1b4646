/*
 * Base activity that reads per-module configuration from the launching intent, sets up shared
 * services and registers a connectivity receiver in onCreate, which onDestroy undoes. Subclasses
 * call initBaseViews after setting their layout to bind the loading and failure layouts, then
 * switch between loading, failure and content with the show methods. dispatchTouchEvent sorts
 * finished swipes into four directions and calls empty hooks that subclasses override, with
 * mCanR2L and mCanL2R gating the horizontal ones. getResources resets the configuration to
 * defaults unless font sizing is opened or the screen is low density.
 */
package com.zenbefen.android.factory.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatSupportable;

/**
 * 所有activity的基类
 */
public class BaseActivity extends BaseFragmentActivity implements SkinCompatSupportable{

	public static final int LOAD_DATA_SUCCESS = 0;
	public static final int LOAD_DATA_FAILED = 1;
	protected FinalDb fdb;
	protected TextView mFailureRetryText;
	protected LinearLayout mLoadingFailureLayout, mRequestLayout;
	protected DataRequestUtil mDataRequestUtil;
	protected ImageView mRequestLoadingIv;
	protected Bundle bundle;
	protected Map<String, String> api_data, module_data;
	protected String sign;
	/**
	 * Subclasses clear these to suppress the horizontal swipe hooks; vertical swipes have no such
	 * gate.
	 */
	protected boolean mCanR2L = true,mCanL2R = true;

	protected SharedPreferenceService mSharedPreferenceService = null;
	protected NetworkInfo networkInfo;
	protected boolean moduleBatteryBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getModuleData();
		// Screen properties are initialised only while Variable.WIDTH is still 0.
		if (Variable.WIDTH == 0) {
			ScreenUtil.initScreenProperties(this);
		}
		fdb = Util.getFinalDb();
		mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		mDataRequestUtil = DataRequestUtil.getInstance(mContext);
		// This registration is paired with the unregisterReceiver call in onDestroy.
		// CONNECTIVITY_ACTION is a sticky broadcast, so networkInfo is filled soon after creation.
		registerReceiver(mBroadcastReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void getModuleData() {
		// The bundle sits under the key "extra"; without it, sign is the empty string.
		bundle = getIntent().getBundleExtra("extra");
		sign = bundle != null ? bundle.getString("sign") : "";
		module_data = ConfigureUtils.getModuleData(sign);
		// api_data stays null when no module data is found.
		api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
		// The module's attrs/moduleBatteryBar wins, then the global config value, then the string
		// "1", before the result is converted to a boolean.
		moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/moduleBatteryBar",ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/moduleBatteryBar","1")));
	}

	/**
	 * 初始化基础视图
	 */
	public void initBaseViews() {
		// Every step is inside the try, so a lookup or cast failure is printed and the remaining
		// steps are skipped.
		try {
			mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
			mRequestLoadingIv = (ImageView) findViewById(R.id.request_loading_iv);
			startRequestLoadingAnimation(mRequestLoadingIv);
			mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
			// Both overlay layouts get the global background colour, white by default, so they
			// cover the content below.
			int bg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
			if (mRequestLayout != null) {
				mRequestLayout.setBackgroundColor(bg);
			}
			if (mLoadingFailureLayout != null) {
				mLoadingFailureLayout.setBackgroundColor(bg);
				initFailureLayout(mLoadingFailureLayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same setup, but it searches inside the given view, for example a fragment root; a null view
	 * does nothing.
	 */
	public void initBaseViews(View view) {
		if (view != null) {
			try {
				mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
				mRequestLoadingIv = (ImageView) view.findViewById(R.id.request_loading_iv);
				startRequestLoadingAnimation(mRequestLoadingIv);
				mLoadingFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
				int bg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
				if (mRequestLayout != null) {
					mRequestLayout.setBackgroundColor(bg);
				}
				if (mLoadingFailureLayout != null) {
					mLoadingFailureLayout.setBackgroundColor(bg);
					initFailureLayout(mLoadingFailureLayout);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressLint("ResourceType")
	private void startRequestLoadingAnimation(ImageView imageView) {

		// Loads the animated PNG loading indicator from resources into the image view.
		Drawable drawable = APNGDrawable.fromResource(mContext, R.drawable.request_loading);
		imageView.setImageDrawable(drawable);
	}

	private void initFailureLayout(View mFailureLayout) {
		if (mFailureLayout != null) {
			// The retry text is stored so that subclasses can attach their own retry action.
			mFailureRetryText = (TextView) mFailureLayout.findViewById(R.id.failure_retry_text);
			if (mRequestLayout != null) {
				// Returning true consumes every touch on the loading layout, so the views beneath
				// it can't be touched while it shows.
				mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						return true;
					}
				});
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are routed to goBack, which subclasses override. super.onKeyDown is never
		// called, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();
		}
		return false;
	}

	/**
	 * These start variants pass straight to the framework methods and add nothing in this class.
	 */
	public void startActivityForResult2(Intent it, int requestCode) {
		super.startActivityForResult(it, requestCode);
	}

	public void startActivityNoAnim(Intent it) {
		super.startActivity(it);
	}

	public void startActivitySR_FO(Intent it) {
		super.startActivity(it);
	}

	public void startActivityB2T(Intent it) {
		super.startActivity(it);
	}

	/**
	 * Each goBack variant only finishes the activity.
	 */
	public void goBack() {
		finish();
	}

	public void goBackT2B() {
		finish();
	}

	public void goBackFI_SR() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ThirdStatisticsUtil.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ThirdStatisticsUtil.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Requests a garbage collection each time the activity stops.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tied to this context before unregistering the receiver
		// registered in onCreate.
		if (mDataRequestUtil != null) {
			mDataRequestUtil.cancel(mContext);
		}
		unregisterReceiver(mBroadcastReceiver);
		mSharedPreferenceService = null;
		fdb = null;
	}

	public void showToast(String msg, int icon_id) {
		CustomToast.showToast(mContext, msg, Toast.LENGTH_SHORT, icon_id);
	}

	public void showToast(String msg, int showTime, int icon_id) {
		CustomToast.showToast(mContext, msg, showTime, icon_id);
	}

	public void showToast(int res_id, int icon_id) {
		CustomToast.showToast(mContext, res_id, Toast.LENGTH_SHORT, icon_id);
	}

	public void showToast(int res_id, int showTime, int icon_id) {
		CustomToast.showToast(mContext, res_id, showTime, icon_id);
	}

	/**
	 * The down point (x1, y1) and the up point (x2, y2) of the last gesture, in the coordinates
	 * the activity's event reports.
	 */
	int x1 = 0, y1 = 0, x2 = 0, y2 = 0;// 定位按下的点与起来的点

	/**
	 * 从右向左
	 */
	public void right2Left() {

	}

	/**
	 * 从左向右
	 */
	public void left2Right() {

	}

	/***
	 * 从上往下
	 */
	public void up2down() {

	}

	/**
	 * 从下往上
	 */
	public void down2up() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = (int) ev.getX();
			y1 = (int) ev.getY();
			break;

		case MotionEvent.ACTION_UP:
			x2 = (int) ev.getX();
			y2 = (int) ev.getY();
			// 计算滑动轨迹与x正半轴的夹角弧度，默认是15度
			int absy = Math.abs(y1 - y2);
			int absx = Math.abs(x1 - x2);
			double angle = Math.toRadians(15);
			// The horizontal test runs first and uses else-if, so a long but steep horizontal move
			// never counts as vertical. Example: down (500,300) and up (200,350) give absx 300 and
			// absy 50, a ratio of 0.167 below tan 15° ≈ 0.268, which calls right2Left when the
			// threshold is under 300.
			if (absx > Variable.LEFT_RIGHT_DISTANCE) {
				// 横向
				if ((double) absy / absx < Math.tan(angle)) {
					if (x1 > x2) {
						if(mCanR2L){
							right2Left();
						}
					} else {
						if(mCanL2R){
							left2Right();
						}
					}
				}
			} else if (absy > Variable.LEFT_RIGHT_DISTANCE) {
				// 竖向(横向的竖向都要辨别)
				if ((double) absx / absy < Math.tan(angle)) {
					if (y1 > y2) {
						down2up();
					} else {
						up2down();
					}
				}
			}
			break;

		default:
			break;
		}
		// Normal dispatch always follows the swipe check, so the hooks fire before child views see
		// ACTION_UP. Exceptions thrown by children are swallowed, and false is then returned.
		boolean result = false;
		try {
			result = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Dispatches without swipe detection and without the exception catch.
	 */
	public boolean myDispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver filters on the action and refreshes networkInfo through
			// netChangeListener.
			if (TextUtils.equals(intent.getAction(),ConnectivityManager.CONNECTIVITY_ACTION)){
				netChangeListener();
			}
		}
	};

	protected void netChangeListener(){
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, so subclasses that
		// override this must handle a null networkInfo.
		networkInfo = conManager.getActiveNetworkInfo();
	}

	public View getActionView(int picId) {
		ImageView search = new ImageView(this);
		ThemeUtil.setImageResource(mContext, search, picId);
		// The icon is sized by Util.toDip(45) on both sides, with Util.toDip(7) padding on every
		// edge.
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(45), Util.toDip(45));
		int p = Util.toDip(7);
		search.setPadding(p, p, p, p);
		search.setLayoutParams(lp);
		return search;
	}

	/**
	 * 
	 * 显示内容
	 *
	 * @param needAnim
	 * @param mContentLayout 内容layout
	 */
	protected void showContentView(boolean needAnim, View mContentLayout) {
		// Each view changes only when it is in the opposite state, so repeated calls don't replay
		// the fades. Content is shown only if it is GONE, so INVISIBLE content stays hidden.
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
			if (needAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			mRequestLayout.setVisibility(View.GONE);
		}

		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (needAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}

		if (mContentLayout != null && mContentLayout.getVisibility() == View.GONE) {
			if (needAnim) {
				mContentLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			}
			mContentLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * 显示loading
	 *
	 * @param needAnim
	 * @param mContentLayout 内容layout
	 */
	protected void showProgressView(boolean needAnim, View mContentLayout) {
		// The loading layout is shown only if it is GONE, while the failure layout and the content
		// are hidden only if they are VISIBLE.
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.GONE) {
			if (needAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			}
			mRequestLayout.setVisibility(View.VISIBLE);
		}

		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (needAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}

		if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
			if (needAnim) {
				mContentLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			mContentLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 
	 * 显示加载失败
	 *
	 * @param needAnim
	 * @param mContentLayout 内容layout
	 */
	protected void showLoadingFailureContainer(boolean needAnim, View mContentLayout) {
		// This mirrors showContentView, but the failure layout is the one brought in.
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
			if (needAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			mRequestLayout.setVisibility(View.GONE);
		}

		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
			if (needAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			}
			mLoadingFailureLayout.setVisibility(View.VISIBLE);
		}

		if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
			if (needAnim) {
				mContentLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			mContentLayout.setVisibility(View.GONE);
		}
	}

	/*************** 登录***********/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginEvent event) {
		// Only the activity whose class name matches event.action forwards the event to LoginUtil,
		// so other subscribed activities ignore it.
		if (getClass().getName().equals(event.action)) {
			LoginUtil.getInstance(mContext).onEventMainThread(event);
		}
	}

	/**
	 * Empty here, for subclasses to override.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean messageEvent) {
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// 未开放字体大小设置且非低密度屏幕时，使用默认配置
		boolean isLowDensity = Resources.getSystem().getDisplayMetrics().density <= 1.5f;
		if (!Variable.OPEN_FONT_SIZE && !isLowDensity) {
			// A default Configuration carries a font scale of 1.0, so the system font-size setting
			// is ignored. This happens on every getResources call.
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	/**
	 * Empty skin callback, for subclasses to override.
	 */
	@Override
	public void applySkin() {

	}
}
