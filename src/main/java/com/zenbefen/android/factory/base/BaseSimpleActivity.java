/*
 * Base activity that sets up shared services and the loading, failure and content view states for
 * its subclasses. onCreate fills in the screen metrics, database, preferences, request helper and
 * status bar height, and registers a connectivity receiver; onDestroy cancels requests and
 * unregisters that receiver. initBaseViews binds the loading and failure layouts. The three show
 * methods then switch between loading, failure and content views, while loadData delivers request
 * results to a Handler as LOAD_DATA_SUCCESS or LOAD_DATA_FAILED messages. Touch handling turns
 * mostly horizontal swipes into the left2Right and right2Left hooks, and onActivityResult sends
 * fragment-encoded request codes on to the fragment tree.
 */
package com.zenbefen.android.factory.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseSimpleActivity extends HogeActionBarActivity {

	/**
	 * Message.what values that loadData posts; the message's obj is the raw response string in
	 * both cases.
	 */
	public static final int LOAD_DATA_SUCCESS = 0;
	public static final int LOAD_DATA_FAILED = 1;

	public final int MENU_SHARE = 0 + 3;
	public final int MENU_COMMENTS = 0 + 4;
	public final int MENU_FAVOR = 0 + 5;
	protected FinalDb fdb;
	/**
	 * network request layout
	 */
	protected LinearLayout mRequestLayout;
	protected ImageView mRequestLoadingIv;

	/**
	 * the layout show loading failure
	 */
	protected TextView mFailureRetryText;
	protected LinearLayout mLoadingFailureLayout;

	protected DataRequestUtil mDataRequestUtil;
	protected int barHeight;

	/**
	 * whether horizontal swipes trigger right2Left / left2Right
	 */
	protected boolean mCanR2L = true;
	/**
	 * mCanL2R is reset to true on every ACTION_DOWN, so a subclass must clear it again for each
	 * gesture; mCanR2L keeps whatever value was last set.
	 */
	protected boolean mCanL2R = true;
	protected SharedPreferenceService mSharedPreferenceService = null;

	/**
	 * Refreshed on each connectivity broadcast; getActiveNetworkInfo returns null when there is no
	 * active network, so readers must handle null.
	 */
	protected NetworkInfo networkInfo;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the action check skips any other
	 * broadcast that reaches it.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)){
                netChangeListener();
            }
		}
	};

    /**
     * Subclasses overriding this should call super so networkInfo stays current.
     */
    protected void netChangeListener(){
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen properties are computed once per process, while Variable.WIDTH still holds its
		// initial 0.
		if (Variable.WIDTH == 0) {
			ScreenUtil.initScreenProperties(this);
		}

		fdb = Util.getFinalDb();
		mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		mDataRequestUtil = DataRequestUtil.getInstance(mContext);
		barHeight = ScreenUtil.getStatusBarHeight(mActivity);
		// Must stay paired with the unregisterReceiver call in onDestroy, or the activity's
		// receiver leaks.
		registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onMenuClick(int id, View v) {
		switch (id) {
		// back
		case HogeActionBar.ACTIONBAR_ICON:
			goBack();
			break;
		}
	}

	@Override
	protected void getModuleData() {
		super.getModuleData();
		// With no bundle, JsonUtil's module data is left unchanged.
		if (bundle != null) {
			// The module data is passed on only when at least one share attribute is non-empty; if
			// title, brief and link are all empty, null is stored instead.
			Map<String, String> is_has_share_data = TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetTitle", ""))
					&& TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetBrief", ""))
					&& TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetLink", "")) ? null
					: module_data;
			JsonUtil.setModuleData(is_has_share_data);
		}
	}

	/**
	 * Looks views up in the activity's content, so it must run after the content view is set. Any
	 * exception, such as a ClassCastException from a wrongly typed view, is printed and swallowed,
	 * leaving the affected fields null.
	 */
	public void initBaseViews() {
		try {
			mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
			mRequestLoadingIv = (ImageView) findViewById(R.id.request_loading_iv);
			startRequestLoadingAnimation(mRequestLoadingIv);

			mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
			// The background comes from the global configuration, falling back to white.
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
	 * Same binding, but searches within the given view; a null view leaves every field untouched.
	 */
	public void initBaseViews(View convertView) {
		if (convertView != null) {
			try {
				mRequestLayout = (LinearLayout) convertView.findViewById(R.id.request_layout);
				mRequestLoadingIv = (ImageView) convertView.findViewById(R.id.request_loading_iv);
				startRequestLoadingAnimation(mRequestLoadingIv);

				mLoadingFailureLayout = (LinearLayout) convertView.findViewById(R.id.loading_failure_layout);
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
	private void startRequestLoadingAnimation(ImageView animIv) {
		if(animIv!=null){
			// Loads the loading indicator as an animated PNG drawable.
			Drawable drawable = APNGDrawable.fromResource(mContext, R.drawable.request_loading);
			animIv.setImageDrawable(drawable);
		}
	}

	/**
	 * The argument is the failure layout, and the retry text is looked up inside it. The request
	 * layout's listener consumes every touch, so views beneath the loading overlay get none while
	 * it shows; it is attached only when a failure layout was found.
	 */
	private void initFailureLayout(View convertView) {

		if (convertView != null) {
			mFailureRetryText = (TextView) convertView.findViewById(R.id.failure_retry_text);
			if (mRequestLayout != null) {
				mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}
		}
	}

	/**
	 * Start and end coordinates of the current gesture, kept between ACTION_DOWN and ACTION_UP.
	 */
	int x1 = 0;
	int y1 = 0;
	int x2 = 0;
	int y2 = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean b = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCanL2R = true;
			x1 = (int) event.getX();
			y1 = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			x2 = (int) event.getX();
			y2 = (int) event.getY();
			// A swipe counts only if its horizontal distance exceeds Variable.LEFT_RIGHT_DISTANCE
			// and its slope is below tan 15°, about 0.268. Example: x 300→100 and y 200→240 give
			// absx 200 and absy 40, a ratio of 0.2, so right2Left runs; with absy 60 the ratio is
			// 0.3 and the gesture is ignored.
			int absy = Math.abs(y1 - y2);
			int absx = Math.abs(x1 - x2);
			// The variable holds 15 degrees, the maximum swipe angle from horizontal.
			double PI = 15;
			double angle = Math.toRadians(PI);

			if (absx > Variable.LEFT_RIGHT_DISTANCE) {
				double atan = (double) absy / absx;
				if (atan < Math.tan(angle)) {
					if (x1 > x2) {
						if (mCanR2L)
							right2Left();
					} else {
						if (mCanL2R)
							left2Right();
					}
				}
			}
			break;
		default:
			break;
		}
		// The superclass result is returned; if it throws an exception or OutOfMemoryError, the
		// error is swallowed and false is returned.
		try {
			b = super.onTouchEvent(event);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return b;
	}

	/**
	 * By default a left-to-right swipe acts like the back button.
	 */
	protected void left2Right() {
		goBack();
	}

	/**
	 * Hook for right-to-left swipes; empty unless a subclass overrides it.
	 */
	protected void right2Left() {

	}

	/**
	 * Uses the short duration; the index argument is passed straight through to CustomToast, here
	 * as 0.
	 */
	public void showToast(String text) {
		CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, 0);
	}

	public void showToast(String text, int index) {
		CustomToast.showToast(mContext, text, Toast.LENGTH_SHORT, index);
	}

	/**
	 *
	 * @param text
	 * @param length
	 *          display duration
	 * @param index
	 */
	public void showToast(String text, int length, int index) {
		CustomToast.showToast(mContext, text, length, index);
	}

	public void showToast(int res, int index) {
		CustomToast.showToast(mContext, res, Toast.LENGTH_SHORT, index);
	}

	public void showToast(int res, int length, int index) {
		CustomToast.showToast(mContext, res, length, index);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests registered under this context before the receiver is removed.
		if(mDataRequestUtil!=null){
			mDataRequestUtil.cancel(mContext);
		}
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Hides the loading and failure overlays and shows the content view, fading only when asked.
	 * Each view changes only if it is in the opposite state, and null views are skipped.
	 */
	protected void showContentView(boolean isNeedFadeAnim, View visibilityView) {
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			mRequestLayout.setVisibility(View.GONE);
		}
		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			Util.setVisibility(mLoadingFailureLayout, View.GONE);
		}

		// Only a GONE content view is revealed; an INVISIBLE one stays hidden.
		if (visibilityView != null && visibilityView.getVisibility() == View.GONE) {
			if(isNeedFadeAnim){
				visibilityView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			}
			visibilityView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Unlike the other two show methods, this one does not null-check the base layouts, so
	 * initBaseViews must have found both of them first.
	 */
	protected void showProgressView(boolean isNeedFadeAnim, View visibilityView) {
		if (mRequestLayout.getVisibility() == View.GONE) {
			if (isNeedFadeAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			}
			mRequestLayout.setVisibility(View.VISIBLE);
		}
		if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}
		if (visibilityView != null && visibilityView.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				visibilityView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			visibilityView.setVisibility(View.GONE);
		}

	}

	/**
	 * Failure state: hides the loading overlay and the content view and shows the failure layout.
	 */
	protected void showLoadingFailureContainer(boolean isNeedFadeAnim, View visibilityView) {
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			Util.setVisibility(mRequestLayout, View.GONE);
		}
		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
			if (isNeedFadeAnim) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
			}
			Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
		}
		if (visibilityView != null && visibilityView.getVisibility() == View.VISIBLE) {
			if (isNeedFadeAnim) {
				visibilityView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
			}
			Util.setVisibility(visibilityView, View.GONE);
		}
	}

	/**
	 * These helpers only start or finish the activity; they set no transition of their own.
	 */
	public void startActivitySR_FO(Intent intent) {
		super.startActivity(intent);
	}

	public void startActivityB2T(Intent intent) {
		super.startActivity(intent);
	}

	public void goBackT2B() {
		finish();
	}

	public void goBackFI_SR() {
		finish();
	}

	/**
	 * go back; in landscape, switch to portrait instead of finishing
	 */
	public void goBack() {
		// In landscape the first back press only requests portrait orientation; the activity
		// finishes on a later call made while in portrait.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return;
		}

		finish();
	}

	/**
	 *
	 * @param requestPathCommon
	 *            请求数据
	 * @param handler
	 *            发送Message
	 * @param delay
	 *            延迟显示，可为0
	 */
	public void loadData(String requestPathCommon, final Handler handler, final long delay) {
		// Both callbacks post to the caller's handler. A positive delay uses sendMessageDelayed;
		// zero or a negative delay sends at once.
		mDataRequestUtil.request(requestPathCommon, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				Message msg = handler.obtainMessage(LOAD_DATA_SUCCESS, result);
				if (delay > 0) {
					handler.sendMessageDelayed(msg, delay);
				} else {
					msg.sendToTarget();
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String result) {
				// The loading overlay is hidden at once, even if the failure message is delayed.
				// The connection error toast is shown only when Util.isConnected reports a
				// network.
				if (mRequestLayout != null) {
					mRequestLayout.setVisibility(View.GONE);
				}
				if (Util.isConnected()) {
					showToast(R.string.error_connection, 101);
				}
				Message msg = handler.obtainMessage(LOAD_DATA_FAILED, result);
				if (delay > 0) {
					handler.sendMessageDelayed(msg, delay);
				} else {
					msg.sendToTarget();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Fragment-originated codes carry the fragment's index plus one in the upper 16 bits and
		// the fragment's own code in the lower 16. Example: 0x20007 gives index 2, decremented to
		// 1, so fragments.get(1) receives code 7.
		int requestIndex = requestCode >> 16;
		if (requestIndex != 0) {
			requestIndex--;
			List<Fragment> fragments = fragmentManager.getFragments();
			// If there are no fragments or the index is out of range, the result is dropped
			// silently.
			if (fragments == null || requestIndex < 0 || requestIndex >= fragments.size())
				return;

			Fragment fragment = fragments.get(requestIndex);
			if (fragment != null) {
				handleResult(fragment, requestCode, resultCode, data);
			}
		} else {
			// A code without a fragment index is checked against the media projection request.
			// Only the first successful result is stored in Variable and flagged in preferences;
			// later ones are ignored while CAPTUREINTENT is non-null.
			if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == RESULT_OK && Variable.CAPTUREINTENT == null) {
				Variable.CAPTUREINTENT = data;
				Variable.CAPTURERESULT = resultCode;
				mSharedPreferenceService.put("screenpermission", true);
			}
		}
	}

	/**
	 * Delivers the same masked code, depth first, to the fragment and each of its non-null nested
	 * child fragments.
	 */
	private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
		fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
		List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
		if (childFragments != null) {
			for (Fragment childFragment : childFragments) {
				if (childFragment != null) {
					handleResult(childFragment, requestCode, resultCode, data);
				}
			}
		}
	}

//	----eventbus----start---
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean eventBean){
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginEvent eventBean){
			// An event whose action names another activity class is ignored; an event with a null
			// action is handled by every activity that receives it.
			if (eventBean.getAction() != null) {
				if (!this.getClass().getName().equals(eventBean.getAction()))
					return;
			}
			LoginUtil.getInstance(mContext).onEventMainThread(eventBean);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Screens with a density below 1.5 count as low density.
		boolean isLowDev = Resources.getSystem().getDisplayMetrics().density < 1.5;
		// reset font scaling to defaults unless font size following is enabled or the screen density is low
		if (Variable.OPEN_FONT_SIZE || isLowDev) {
		} else {
			// Runs on every getResources call, replacing the configuration with defaults (font
			// scale 1) so the system font size setting is ignored.
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		LogUtil.e("finalize >>> ");
	}
}
