/*
 * Shows or hides a loading layout and a placeholder background in response to playback events from
 * a SpotTencentLiveEngine. The constructor registers the helper as the engine's play listener, so
 * events start arriving as soon as it is built. Every view update runs only when the context is an
 * Activity that is not finishing. The isHostLeave flag, set through setIsHostLeave, stops
 * buffering events from showing the loading layout. Play errors are passed on to the
 * LiveVisitorListener.
 */
package com.zenbefen.android.factory.tencentlive7.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;
import com.zenbefen.android.factory.tencentlive7.LiveVisitorListener;
import com.zenbefen.android.factory.tencentlive7.SpotTencentLiveEngine;
import com.zenbefen.android.factory.util.Util;

public class LivePlayStatusHelper implements TencentLivePlayListener{

	private Context mContext;
	protected LinearLayout mRequestLayout;				//请求中的进度条
	protected FrameLayout mView_play_bg;//播放默认背景
	private SpotTencentLiveEngine mXXLiveEngine;
	private LiveVisitorListener liveVisitorListener;
	/**
	 * While true, onBuffer leaves the loading layout hidden.
	 */
	private boolean isHostLeave = false;

	public LivePlayStatusHelper(Context context, LinearLayout mRequestLayout, FrameLayout mView_play_bg,
								SpotTencentLiveEngine mXXLiveEngine,LiveVisitorListener listener) {
		mContext = context;
		this.mRequestLayout = mRequestLayout;
		this.mView_play_bg = mView_play_bg;
		this.mXXLiveEngine = mXXLiveEngine;
		liveVisitorListener = listener;
		initListener();
	}

	/**
	 * Runs from the constructor, so a subclass that overrides it changes how the helper is
	 * registered with the engine.
	 */
	protected void initListener() {
		mXXLiveEngine.setLivePlayListener(this);
	}


	@Override
	public void onPlay(TencentLivePlayInfo xxPlayInfo) {
		// If the context is not an Activity, every event is ignored.
		if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
			if (mRequestLayout != null) {
				mRequestLayout.setVisibility(View.GONE);
			}
			if (mView_play_bg!= null) {
				// The background is hidden 300 ms after play starts, through the handler from
				// Util.getHandler, so it stays over the player for that time.
				Util.getHandler(mContext).postDelayed(new Runnable() {
					@Override
					public void run() {
						mView_play_bg.setVisibility(View.GONE);
					}
				}, 300);
			}
		}
	}

	@Override
	public void onPause(TencentLivePlayInfo xxPlayInfo) {

	}

	@Override
	public void onStop(TencentLivePlayInfo xxPlayInfo) {

	}

	@Override
	public void onBuffer(TencentLivePlayInfo xxPlayInfo) {
		if (!isHostLeave) { //不是主播离开的情况下才显示进度条
			if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
				if (mRequestLayout != null) {
					mRequestLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onUpdateProgress(TencentLivePlayInfo xxPlayInfo) {

	}

	@Override
	public void onCompletion(TencentLivePlayInfo xxPlayInfo) {

	}

	@Override
	public void onVideoSizeChange(TencentLivePlayInfo xxPlayInfo) {

	}

	@Override
	public void onError(TencentLivePlayInfo xxPlayInfo) {
		// Hides the loading layout first, then calls onViewError; in LiveVisitor that shows the
		// reconnect dialog.
		if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
			if (mRequestLayout != null) {
				mRequestLayout.setVisibility(View.GONE);
			}
			if (mXXLiveEngine != null) {
				liveVisitorListener.onViewError();
			}
		}
	}

	/**
	 * Passing true also hides the loading layout at once. Passing false hides nothing; the layout
	 * appears again only on the next onBuffer.
	 */
	public void setIsHostLeave(boolean hostLeave){
		isHostLeave = hostLeave;
		if(isHostLeave && mRequestLayout != null){
			mRequestLayout.setVisibility(View.GONE);
		}
	}

}
