/*
 * Viewer side of a live room. initLiveView finds the player area in view_root, shows a blurred
 * cover image, and creates a LivePlayStatusHelper that reports play errors back through
 * onViewError. start picks a stream URL from the bean's first live info, checkPlayUrl sorts it
 * into a play type, and then the player view is attached and the engine plays the URL. hostLeave
 * lays an ImageView over the player and sets the helper's host-leave flag; resume undoes both. The
 * lifecycle methods forward to the engine's pause, resume and exit.
 */
package com.zenbefen.android.factory.tencentlive7.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.tencentlive7.LiveVisitorListener;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.Map;

public class LiveVisitor extends LivePerson implements LiveVisitorListener {

	private ImageView mIv_view_play_bg;				    //房间默认背景
	private LivePlayStatusHelper mLivePlayStatusHelper; //播放状态监听
	private LinearLayout mRequestLayout;                //请求中的进度条
	private FrameLayout mView_play_bg;               //播放默认背景
	//视频
	private String mPlayUrl = null;
	/**
	 * Play type given to mXXLiveEngine.playtype: 0 rtmp, 1 flv, 3 hls. It is set only by
	 * checkPlayUrl and starts at 0.
	 */
	private int mUrlPlayType = 0;
	private Activity mContext;
	/**
	 * Overlay shown over the player while the host is away. It is created on the first hostLeave
	 * and reused after that.
	 */
	private ImageView hostLiveImg;
    private String framePath;

    public LiveVisitor(Activity context, View view_root, SpotBean liveBean, String sign, boolean startLive, Map<String, String> module_data){
		super(context, view_root, sign, startLive, module_data, false);
		this.mContext = context;
        this.mContentLiveBean = liveBean;
		// hostId is the user id of the bean passed in.
		hostId = liveBean.getUser_id();
	}
	@Override
	protected void initLiveView() {
		view_preview = view_root.findViewById(R.id.view_play);
		mView_play_bg = view_root.findViewById(R.id.view_play_bg);
		mIv_view_play_bg = view_root.findViewById(R.id.iv_view_play_bg);
		mRequestLayout = view_root.findViewById(R.id.request_layout);
		// A transparent background lets the loading layout sit on top of the player and the cover
		// without hiding them.
		mRequestLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mRequestLayout.setVisibility(View.GONE);
		mView_play_bg.setVisibility(View.GONE);
		showPlayBg();
		if (mXXLiveEngine != null) {
			if (mLivePlayStatusHelper == null) {
				mLivePlayStatusHelper = new LivePlayStatusHelper(
						mContext, mRequestLayout, mView_play_bg, mXXLiveEngine,LiveVisitor.this);
			}
		}
	}

	@Override
	public boolean isHost() {
		return false;
	}

	private void showPlayBg() {
        mView_play_bg.setVisibility(View.VISIBLE);

		// The default drawable is set first, so it remains if the bean has no cover URL or the
		// image fails to load.
		ThemeUtil.setImageResource(mContext, mIv_view_play_bg, R.drawable.spot7_host_icon_anchor_375);
		if (mContentLiveBean.getIndexPic() != null && !Util.isEmpty(mContentLiveBean.getIndexPic().getUrl())) {
			ImageLoaderUtil.loadingImg(mContext, mContentLiveBean.getIndexPic().getUrl(), new LoadingImageListener() {
				@Override
				public <T> void onResourceReady(T resource) {
                    final Bitmap bitmap = (Bitmap) resource;
					ThreadPoolUtil.executeCachedThread(new Runnable() {
						@Override
						public void run() {
                            // The blur runs on a cached pool thread. The result is applied through
                            // runOnUiThread because views may only be changed on the UI thread.
                            final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 2);
							mContext.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mIv_view_play_bg.setImageBitmap(blurBitmap);
								}
							});
						}
					});
				}

				@Override
				public void onLoadFailed() {

				}
			});
		}
	}

	protected void addPlayerView() {
		// A view is added only when the container is empty, so calling start again does not add a
		// second player view.
		if (view_preview != null && view_preview.getChildCount() <= 0) {
			View view = null;
			if(mXXLiveEngine != null)
				view = mXXLiveEngine.getPlayerView();
			if (view != null) {
				// A View can have only one parent, and addView throws if it already has one, so
				// the view is detached from its old parent first.
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}

				FrameLayout.LayoutParams lps = null;
				if (view.getLayoutParams() != null) {
					// Copies the existing width and height, then centers the view in view_preview.
					lps = new FrameLayout.LayoutParams(view.getLayoutParams());
				} else {
					lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
				}
				lps.gravity = Gravity.CENTER;
				view.setLayoutParams(lps);
				view_preview.addView(view);
			}
		}
	}


	@Override
	protected void initLiveListener() {
	}

	@Override
	protected void onPause() {
		if(mXXLiveEngine != null)
			mXXLiveEngine.livePause();
	}


	@Override
	protected void onResume() {
		if(mXXLiveEngine != null) mXXLiveEngine.resumeLive();
	}

	@Override
	protected void onDestroy() {
		if(mXXLiveEngine != null)
			mXXLiveEngine.exitLive();
		super.onDestroy();
	}

	@Override
	protected void start() {
		try {
			SpotLiveInfo liveInfo = (SpotLiveInfo) mContentLiveBean.getSpot_live_infos().get(0);
			if (liveInfo != null) {
				if (!Util.isEmpty(liveInfo.getUrl())) {
					mPlayUrl = liveInfo.getUrl();
				} else if (liveInfo.getPlay_stream() != null) {
					if (!Util.isEmpty(liveInfo.getPlay_stream().getHls())) {
						mPlayUrl = liveInfo.getPlay_stream().getHls();
					} else if (!Util.isEmpty(liveInfo.getPlay_stream().getRtmp())) {
						mPlayUrl = liveInfo.getPlay_stream().getRtmp();
					} else {
						// The flv address is taken even when it is empty; checkPlayUrl then
						// rejects it.
						mPlayUrl = liveInfo.getPlay_stream().getFlv();
					}
				} else {
					mPlayUrl = liveInfo.getPlayUrl();
				}
			}
		} catch (Exception e) {
			CustomToast.showToast(mContext, ResourceUtils.getString(R.string.xx_live_toast_live_data_error));
		}

		// Nothing is attached or played unless the URL has a recognised scheme and extension.
		if (checkPlayUrl()) {
			addPlayerView();
			mXXLivePusherDialog.startLive(mContentLiveBean);
			mXXLiveEngine.playtype(mUrlPlayType);
			mXXLiveEngine.play(mPlayUrl, new TencentLiveCallback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onError(Exception e) {
					CustomToast.showToast(mContext, ResourceUtils.getString(R.string.xx_live_record_play_error));
				}
			});
		}

	}

	/**
	 * 解析播放地址，确定播放类型
	 * @return 地址可播放时返回 true
	 */
	private boolean checkPlayUrl() {
		boolean flag = false;

		if (!Util.isEmpty(mPlayUrl)) {
			if (mPlayUrl.startsWith("rtmp://")) {
				mUrlPlayType = 0; // rtmp
			} else if ((mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) && mPlayUrl.contains(".flv")) {
				mUrlPlayType = 1; // flv
			} else if ((mPlayUrl.startsWith("http://") || mPlayUrl.startsWith("https://")) && mPlayUrl.contains(".m3u8")) {
				mUrlPlayType = 3; // hls
			} else {
				return false;
			}
			flag = true;
		}

		return flag;
	}

	@Override
	public void closeRoom() {

	}

	@Override
	public void backPressed() {
		// Leaving the room exits the engine through onDestroy.
		onDestroy();
	}

	@Override
	public void resume() {
		// The overlay is removed only when the helper exists. The reference is kept so a later
		// hostLeave can add the same view again.
		if(mLivePlayStatusHelper != null){
			mLivePlayStatusHelper.setIsHostLeave(false);
			if(hostLiveImg!= null){
				view_preview.removeView(hostLiveImg);
			}
		}
		if(mXXLiveEngine != null)
			mXXLiveEngine.resumeLive();
	}

	@Override
	public void onViewError() {
		// The confirm button retries through tryPaly. The cancel button leaves the room through
		// backPressed.
		if (!mContext.isFinishing()) {
			DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.spot_live_disconnect_remind_title), ResourceUtils.getString(R.string.spot_live_disconnect_remind_message),
					ResourceUtils.getString(R.string.spot_live_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {
						@Override
						public void onClick() {
							mXXLiveEngine.tryPaly();
						}
					}, true, ResourceUtils.getString(R.string.spot_live_disconnect_remind_cancel), new DialogUtil.OnDialogClickListener() {
						@Override
						public void onClick() {
							backPressed();
						}
					}, 0);
		}
	}

	@Override
	public void hostLeave() {
		super.hostLeave();
		if(mLivePlayStatusHelper != null){
			// Setting the flag first hides the loading layout, so buffering while the host is away
			// shows only the overlay.
			mLivePlayStatusHelper.setIsHostLeave(true);
			if(hostLiveImg == null) {
				hostLiveImg = new ImageView(mContext);
				hostLiveImg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
			}
			// Adding hostLiveImg while it still has a parent throws, so it is added only when
			// it has none.
			if (hostLiveImg.getParent() == null) {
				view_preview.addView(hostLiveImg);
			}
		}
	}


}
