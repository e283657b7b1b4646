/*
 * Media-mode floating view that shows a cover image, animates while audio plays, and can be
 * dragged and tapped. Its constructor inflates the layout and publishes the layout's size into
 * FloatView's static viewWidth and viewHeight. It also loads the picture named by the bundle and
 * registers two receivers, which onDestroy unregisters. Touch events move the window through the
 * params given by setParams and snap it to the nearer side on release. A release close to the
 * press point counts as a tap that opens outlink. setParams must be called before the first touch,
 * because the move and snap code writes to those params.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Field;

public class MediaFloatView extends FloatView {
	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float xInScreen;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float yInScreen;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float xDownInScreen;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float yDownInScreen;

	/**
	 * 手指抬起时相对按下位置的横向偏移
	 */
	private float clickx;
	/**
	 * 手指抬起时相对按下位置的纵向偏移
	 */
	private float clicky;

	/**
	 * 记录手指按下时在小悬浮窗的View上的横坐标的值
	 */
	private float xInView;

	/**
	 * 记录手指按下时在小悬浮窗的View上的纵坐标的值
	 */
	private float yInView;
	/**
	 * 记录系统状态栏的高度
	 */
	private int statusBarHeight;
	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager windowManager;

	/**
	 * 小悬浮窗的参数
	 */
	private WindowManager.LayoutParams mParams;
	/**
	 * 记录屏幕宽度
	 */
	private int screenWidth;

	/**
	 * 记录屏幕高度
	 */
	private int screenHeight;

	private RelativeLayout media_float_layout;
	private Bundle bundle;
	private String outlink;
	private String indexPic;
	private MediaStateBroadcastReceiver stateReceiver;
	private MyProgressBroadCastReceiver progressreceiver;
	private SharedPreferenceService mSharedPreferenceService;
	private Context mContext;
	
	public MediaFloatView(Context context, Bundle bundle) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.media_float_layout, this);
		this.mContext = context;
		mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The screen width is captured once here and decides the side chosen in keepSide.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		media_float_layout = (RelativeLayout) findViewById(R.id.media_float_layout);
		float_image = (ImageView) findViewById(R.id.mixmedia_float_logo);
		// The window manager reads these static sizes right after construction to size the window
		// params.
		viewWidth = media_float_layout.getLayoutParams().width;
		viewHeight = media_float_layout.getLayoutParams().height;
		if(bundle != null){
			outlink = bundle.getString("outlink");
			indexPic = bundle.getString("indexPic");
		}
		// The starting animation follows AudioService's playing flag; later changes arrive through
		// the state receiver.
		if (AudioService.playing) {
			setAnimation(true);
		} else {
			setAnimation(false);
		}
		// Loads with a 44 by 22 dp target; indexPic stays null when the bundle was null.
		ImageLoaderUtil.loadingImg(mContext, indexPic, float_image, Util.toDip(44), Util.toDip(22));
		setListeners();
		initRegisterReceiver();
	}
	
	/**
	 * 修改view 数据
	 * @param bundle 
	 */
	@Override
	public void updateData(Bundle bundle){
		super.updateData(bundle);
		// A null bundle keeps the previous link and picture, but the image is still reloaded.
		if(bundle != null){
			outlink = bundle.getString("outlink");
			indexPic = bundle.getString("indexPic");
		}
		ImageLoaderUtil.loadingImg(mContext, indexPic, float_image, Util.toDip(44), Util.toDip(22));
	}
	
	private void initRegisterReceiver(){
		stateReceiver = new MediaStateBroadcastReceiver();
		// Both action names are prefixed with this app's package name.
		IntentFilter intentFilter = new IntentFilter(mContext.getPackageName()+".media.state");
		mContext.registerReceiver(stateReceiver, intentFilter);
		progressreceiver = new MyProgressBroadCastReceiver();
		IntentFilter progressintentFilter = new IntentFilter(mContext.getPackageName()+".progress");
		mContext.registerReceiver(progressreceiver, progressintentFilter);
	}

	@Override
	public void setData() {
		super.setData();
	}

	private void setListeners() {
		
	}
	
	@Override
	public void onDestroy() {
		// Both receivers are created together in the constructor, so both are unregistered here.
		if (stateReceiver != null) {
			mContext.unregisterReceiver(stateReceiver);
		}
		if (progressreceiver != null) {
			mContext.unregisterReceiver(progressreceiver);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stores the finger's offset inside the view so the view does not jump under the
			// finger while dragging.
			xInView = event.getX();
			yInView = event.getY();
			xDownInScreen = event.getRawX();
			// The status-bar height is taken off here and from every y below, so drag and tap
			// distances are unaffected by it.
			yDownInScreen = event.getRawY() - getStatusBarHeight();
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			// 手指移动的时候更新小悬浮窗的位置
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			// Snaps before the tap check, so even a tap sets the window against a side.
			keepSide();
			clickx = xInScreen - xDownInScreen;
			clicky = yInScreen - yDownInScreen;
			Log.i("ffff", clickx + "----" + clicky);
			
			// Movement under 5 pixels on both axes counts as a tap. A press at (300, 800) released
			// at (303, 798) gives 3 and -2, so it opens the link unless isFastDoubleClick filters
			// it out as a rapid repeat.
			if (clickx < 5 && clickx > -5 && clicky > -5 && clicky < 5) {
				if(!OnClickEffectiveListener.isFastDoubleClick()){
					clickFloatWindow();
				}
			}
			break;
		default:
			break;
		}
		// Every touch event is consumed, so none reach views beneath.
		return true;
	}
	
	private void clickFloatWindow(){
		// An empty or null link makes a tap do nothing.
		if (!TextUtils.isEmpty(outlink)) {
			// If news audio is playing, the stored live and VOD play keys are cleared and
			// AudioService is told to stop before navigating.
			if(Variable.newsAudioPlay){
				mSharedPreferenceService.put("media15_live_play_zone", 0);
				mSharedPreferenceService.put("media15_live_channel_id", "");
				mSharedPreferenceService
						.put("media15_live_play_id", "");
                mSharedPreferenceService.put("vod_play_chinnal_id", "");
                mSharedPreferenceService.put("vod_play_id", "");
				mSharedPreferenceService.put("audio_play_state", "");
				Intent intent = new Intent(mContext,AudioService.class);
				intent.putExtra("state", "stop");
				mContext.startService(intent);
			}
			// Cleared in every case where the link is non-empty.
			Variable.newsAudioPlay = false;
			Go2Util.goTo(mContext, outlink, "", "", null);
			
		}
	}
	
	private void updateViewPosition() {
		// The window position is the finger position minus the point where the view was grabbed: a
		// finger at (500, 900) grabbed at (30, 40) puts the window at (470, 860).
		mParams.x = (int) (xInScreen - xInView);
		mParams.y = (int) (yInScreen - yInView);
		windowManager.updateViewLayout(this, mParams);
	}
	
	private int getStatusBarHeight() {
		// Zero means the height has not been read yet. It is looked up by reflection on the
		// platform's internal dimen class; if that fails it stays 0 and is retried on the next
		// call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	
	@Override
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}
	
	private void keepSide() {
		// With a 1080-pixel screen, a release at x 400 is left of 540, so x becomes 20. Otherwise
		// x is 55 dp from the right edge, which matches the starting position.
		if (xInScreen < screenWidth/2) {
			mParams.x = 20;
			mParams.y = (int) (yInScreen - yInView);
			windowManager.updateViewLayout(this, mParams);
		} else {
			
			mParams.x = screenWidth - Util.toDip(55);
			mParams.y = (int) (yInScreen - yInView);
			windowManager.updateViewLayout(this, mParams);
		}
	}
	
	private class MediaStateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Null or unknown states are ignored; pause and stop stop the animation, and play and
			// playing start it.
			String play = intent.getStringExtra("state");
			if (play == null) {
				return;
			}
			if (play.equals("pause")) {
				setAnimation(false);
			} else if (play.equals("playing") || play.equals("play")) {
				setAnimation(true);
			} else if (play.equals("stop")) {
				setAnimation(false);
			}
		}
	}
	
	private class MyProgressBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any progress broadcast while news audio is flagged as playing stops the animation.
			if(Variable.newsAudioPlay){
				setAnimation(false);
			}
		}
		
	}

}
