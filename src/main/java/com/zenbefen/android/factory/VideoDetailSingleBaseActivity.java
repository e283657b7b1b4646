/*
 * Drives a single-video detail screen. onCreate runs its setup in a fixed order: read the bundle
 * and config, let the subclass bind views and the adapter, build the player inside the video
 * container, wire the list and listeners, then ask the presenter for the detail. The presenter
 * answers through the IVideoDetailView callbacks, most of which are left empty here for
 * subclasses. Play, rotation, the back key and the lifecycle all drive one shared VideoPlayerBase.
 * Nothing in this class assigns videoBean, yet playVideo, onLoadMore, download and
 * sendCloudStatisticsConent read it.
 */
package com.zenbefen.android.factory;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.VideoRelateAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.presenter.VideoDetailPresenter;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.views.IVideoDetailView;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 视频详情页面父类
 *
 */
public abstract class VideoDetailSingleBaseActivity extends BaseSimpleActivity implements IVideoDetailView,RecyclerDataLoadListener {

	protected RelativeLayout mVideoContainer;
	protected ImageView mIndexPic;
	protected ImageView mPlayIcon;
	protected RecyclerViewLayout recyclerViewLayout;
	protected NewsDetailBottomBaseView bottomView;

	protected VideoRelateAdapter mAdapter;
	protected VideoDetailPresenter presenter;

	protected VideoDetailBean videoBean;
	protected String id;
	protected PlayBean playBean;
	/**
	 * Video height divided by width, set in initVideoView; for example 0.5625 on a 1080-wide
	 * screen gives a container int-cast to 607.
	 */
	protected float heightWidthRatio;
	protected VideoPlayerBase videoPlayerBase;
	protected String isAutoPlay;
	protected NewsDetailSimpleUtil newsDetailUtil;
	private String platformType;
	/**
	 * Passed with moduleId to newsDetailUtil.setParams in initConfig.
	 */
	private String hgOutlink="vod/VideoDetail";
	private String moduleId="video";
	/**
	 * Gates the bottomView visibility changes made in onConfigurationChanged.
	 */
	private boolean showBottomView=true;



	/**
	 * Layout passed to setContentView before any view lookup.
	 */
	protected abstract int getResId();

	/**
	 * Must assign mVideoContainer, mIndexPic, mPlayIcon, recyclerViewLayout, bottomView and
	 * mAdapter, because the steps right after it read them.
	 */
	protected abstract void initViewAndAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResId());
		actionBar.setVisibility(View.GONE);
		initConfig();
		initViewAndAdapter();
		// Must come before setView, which sizes the container from the heightWidthRatio set here.
		initVideoView();
		setView();
		initHeaderView();
		setListener();
		// Runs last, so the callbacks it triggers find the views and adapter ready.
		getDetailData(true);
	}

	/**
	 * 配置参数获取(基类实现)
	 */
	protected void initConfig() {
		id = bundle.getString("id");
		// The value "plus" selects the alternate detail endpoint in getDetailData and is also
		// passed to the related-list URL.
		platformType = bundle.getString("platformType");
		// Defaults to "0" when the module has no such attribute.
		isAutoPlay = ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "0");
		presenter = new VideoDetailPresenter(mActivity, this);
		newsDetailUtil = new NewsDetailSimpleUtil(mActivity, sign);
		newsDetailUtil.setParams(hgOutlink,moduleId,null);

	}

	/**
	 * 列表设置（基类实现）
	 */
	protected void setView() {
		recyclerViewLayout.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
		recyclerViewLayout.setListLoadCall(this);
		recyclerViewLayout.setAdapter(mAdapter);
		recyclerViewLayout.setItemAnimator(new DefaultItemAnimator());
        // Container height follows the ratio; a width of 720 at 0.5625 gives 405.
        mVideoContainer.getLayoutParams().height= (int) (Variable.WIDTH*heightWidthRatio);
	}

	/**
	 * 头部视图初始化，在setView之后调用(基类实现)
	 */
	protected void initHeaderView(){

	};


	/**
	 * 获取内容详情数据
	 */
	protected void getDetailData(boolean needDB) {
		// The id is appended unencoded after the configured base URL.
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "plus".equals(platformType) ? "publish/detail_url_plus" : "publish/detail_url")+"&id="+id;;
		presenter.getDetailData(url);
	}

	/**
	 * 普通监听(基类实现)
	 */
	protected void setListener() {
		mPlayIcon.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				playVideo();
			}
		});
	}

	/**
	 * 初始化视频组件(基类实现)
	 */
	private void initVideoView() {
		// An empty or unparseable value falls back to 0.5625, that is 9/16.
		String heightWidthRatioStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "");
        //配置文件获取高宽比例
        if (!TextUtils.isEmpty(heightWidthRatioStr)) {
            try {
                heightWidthRatio=Float.parseFloat(heightWidthRatioStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio=0.5625f;
            }
        }else{
            heightWidthRatio=0.5625f;
        }
		videoPlayerBase = VideoPlayer.createVideoPlayer(mContext, false);
		videoPlayerBase.setOnVideoPlayListener(videoPlayListener);
		// Layout data gets the screen width, the ratio-derived height and the width again.
		videoPlayerBase.setVideoLayoutBaseData(sign,module_data,Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH).setHasFixedActionBar(true).setAutoRoate(true);
		// The player starts in portrait mode, matching the initial layout.
		videoPlayerBase.onOrientationPortrait();
		mVideoContainer.addView(videoPlayerBase);

		videoPlayerBase.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onComplement() {
				// Requesting portrait when playback ends in full screen triggers
				// onConfigurationChanged, which restores the list and the portrait size.
				if (videoPlayerBase.isFull()){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
        // The cover image gets the same size as the portrait video container.
        RelativeLayout.LayoutParams lp =new  RelativeLayout.LayoutParams(Variable.WIDTH, (int)(Variable.WIDTH*heightWidthRatio));
        mIndexPic.setLayoutParams(lp);
	}

	/**
	 * 获取播放的bean对象（基类实现）
	 */
	protected void getPlayBean() {
		// When videoBean is null, playBean keeps whatever it held before.
		if (videoBean != null) {
			playBean = new PlayBean();
			playBean.setM3u8(videoBean.getVideo_url());
			playBean.setId(videoBean.getId());
			playBean.setTitle(videoBean.getTitle());
			playBean.setImg(videoBean.getIndexpic());
			playBean.setDuration(videoBean.getDuration());
		}
	}

    /**
     * 播放视频（基类实现）
     */
	protected void playVideo() {
		// The player is rebuilt unless it is already playing this same URL, so tapping again
		// during playback of this video does nothing.
		if (!videoPlayerBase.isPlaying() || videoPlayerBase.getPlayBean() == null || !TextUtils.equals(videoPlayerBase.getPlayBean().getM3u8(), videoBean.getVideo_url())) {
			getPlayBean();
			videoPlayerBase.setLiveChannelRateList(videoBean.getChannel_stream(), videoBean.getClarity());
			videoPlayerBase.setPlayBean(playBean);
			// Shows the player and hides the cover image and play icon.
			Util.setVisibility(mVideoContainer, View.VISIBLE);
			Util.setVisibility(mIndexPic, View.GONE);
			Util.setVisibility(mPlayIcon, View.GONE);
			videoPlayerBase.initAdData(null, playBean);
			videoPlayerBase.setVideoLayout(true);
			// Placeholder shown while loading, sized to the container's current layout params.
			ImageView imageView = new ImageView(mContext);
			ThemeUtil.setImageResource(imageView, R.drawable.news_player_loading);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			videoPlayerBase.setLoadImage(imageView, mVideoContainer.getLayoutParams().width, mVideoContainer.getLayoutParams().height);
		}
	}

	/**
	 * 视频监听(基类实现)
	 */
	public VideoPlayListener videoPlayListener = new VideoPlayListener() {
		@Override
		public void loadVideoUrl(String url) {

		}

		@Override
		public void finish() {

		}

		@Override
		public void share() {
			newsDetailUtil.goShareActivity(sign, videoBean, id, true);
		}

		@Override
		public void comment() {

		}

		@Override
		public void back() {

		}

		@Override
		public void fullScreen() {

		}
	};


	/**
	 * 平行移动切换页面(基类实现)
	 */
	@Override
	protected void left2Right() {


	}

	/**
	 * 播放列表数据（基类实现）
	 */
	@Override
	public void loadPastProgrameSuccess(ArrayList<VideoDetailBean> list) {

	}

	@Override
	public void loadPastProgrameFailure() {

	}

	/**
	 * 屏幕切换监听(基类实现)
     */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape enlarges the container and hides the list, the bottom bar and the bar tint;
		// portrait below reverses each step.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			updateLandScapeVideo();
			Util.setVisibility(recyclerViewLayout, View.GONE);
			videoPlayerBase.onOrientationLandscape();
			if (showBottomView) {
				Util.setVisibility(bottomView, View.GONE);
			}
			SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, false);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			updatePortraitVideo();
			Util.setVisibility(recyclerViewLayout, View.VISIBLE);
			videoPlayerBase.onOrientationPortrait();
			if (showBottomView) {
				Util.setVisibility(bottomView, View.VISIBLE);
			}
			SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, true);
		}
	}

	/**
	 * 按键监听(基类实现)
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: in landscape it rotates to portrait instead of leaving, and in
		// portrait it finishes. Other keys go to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 横屏下的视频适配（基类实现）
	 */
	protected void updateLandScapeVideo() {
		RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
		// Variable.HEIGHT becomes the width and Variable.WIDTH the height, so the portrait sizes
		// are used turned sideways.
		lp.width = Variable.HEIGHT;
		lp.height = Variable.WIDTH;
		mVideoContainer.setLayoutParams(lp);
	}

	/**
	 * 竖屏下的视频适配（基类）
	 */
	protected void updatePortraitVideo() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
		lp.width = Variable.WIDTH;
		// Same ratio-derived height that setView applies at start.
		lp.height = (int) (Variable.WIDTH * heightWidthRatio);
		mVideoContainer.setLayoutParams(lp);
	}

	/**
	 * 普通缓存下载
	 */
	public void download() {
		if (videoBean != null) {
			// An empty video URL only shows an error toast.
			if (TextUtils.isEmpty(videoBean.getVideo_url())) {
				CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_cache_error), 0);
			} else {
				DownloadManager downloadmanager = DownloadService.getDownloadManager(BaseApplication.getInstance(), Util.getFinalDb(), R.drawable.app_logo);
				// This local id hides the field. A video with no id is filed under "1". A
				// non-numeric id stops the download before the cache folder is made.
				String id = videoBean.getId();
				if (Util.isEmpty(id)) {
					id = "1";
				}
				int videoId;
				try {
					videoId = Integer.parseInt(id);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}
				// One folder per URL, named by the MD5 of the URL, so the same video always maps
				// to the same path.
				String target = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(videoBean.getVideo_url()) + "/";
				File fileDir = new File(target);
				// An existing folder means this URL was handled before, so a tip toast is shown
				// instead of a second download.
				if (!fileDir.exists()) {
					// Created before queueing, so a repeated call takes the else branch.
					fileDir.mkdirs();
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.setDownloadUrl(videoBean.getVideo_url());
					downloadInfo.setAutoRename(true);
					downloadInfo.setAutoResume(true);
					downloadInfo.setFileName(videoBean.getTitle());
					downloadInfo.setFileSavePath(target);
					downloadInfo.setVideo_id(videoId);
					downloadInfo.setIndexpic(videoBean.getIndexpic());
					// Creation time is stored as a string of epoch milliseconds.
					downloadInfo.setCreate_time(System.currentTimeMillis() + "");
					try {
						// An unparseable duration leaves the duration unset, and the download is
						// still queued.
						downloadInfo.setDuration(Long.parseLong(videoBean.getDuration()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					downloadmanager.addNewDownload(mContext, downloadInfo, new DownloadRequestCallBack<>());
				} else {
					CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_cache_tip), 0);
				}

			}
		}
	}


	/**
	 * 视频播放相关生命周期管理(基类实现)
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (videoPlayerBase != null) {
			videoPlayerBase.onResume();
		}
		SystemBarTintUtil.StatusBarDarkMode(mActivity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoPlayerBase != null) {
			videoPlayerBase.onPause();
		}

		// When the activity is finishing, the player is released here at pause instead of waiting
		// for onDestroy.
		if (mActivity.isFinishing() && videoPlayerBase != null) {
			videoPlayerBase.onDestroy();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (videoPlayerBase != null) {
			videoPlayerBase.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoPlayerBase != null) {
			videoPlayerBase.onDestroy();
		}
	}



	@Override
	public void showSuccessPage(JSONObject jsonObject, VideoDetailBean bean, boolean isNet) {
		// Click statistics and the event record run only when the bean is non-null and isNet is
		// false.
		if (!isNet && bean != null) {
			newsDetailUtil.onStatiticsAction(bean, String.valueOf(StatsEventType.click));
			newsDetailUtil.recordEvent(bean.getContent_id(), true);
		}
	}
	@Override
	public void setDataToPraiseView(String total, String isUp) {

	}

	@Override
	public void showFailurePage() {

	}
	@Override
	public void praiseSuccess() {

	}

	@Override
	public void canclePraiseSuccess() {

	}


	@Override
	public void setCommentCount(int count) {

	}
	@Override
	public void loadRelateNewsSuccess(ArrayList<VideoDetailBean> relateListData, boolean isRefresh, boolean isNet) {

	}
	@Override
	public void loadRelateNewsFailure(boolean isRefresh) {

	}


	/**
	 * 列表上拉加载(基类实现)
     */
	@Override
	public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
		// A refresh starts from 0; loading more starts after the current items, so 20 loaded items
		// give offset 20.
		int offset = 0;
		if (!isRefresh) {
			offset = mAdapter.getAdapterItemCount();
		}
		// The second argument is true while the adapter holds no items.
		presenter.getRelateData(isRefresh,mAdapter.getAdapterItemCount()==0,NewsDetailApiUtil.getVideoRelateUrl(videoBean, offset, platformType));
	}

	/**
	 * 发送云平台数据(基类实现)
	 */
	protected void sendCloudStatisticsConent() {
		// The position is divided by 1000 with integer division, so 95500 is sent as "95".
		CloudStatisticsUtil.sendDuraContent(mContext, videoBean.getSite_id(), videoBean.getId(), videoBean.getContent_fromid(), videoBean.getTitle(), videoBean.getColumn_id(), videoBean.getColumn_name(), videoBean.getBundle_id(), String.valueOf(StatsEventType.duration), String.valueOf(videoPlayerBase.getCurrentPosition()/1000L), String.valueOf(StatsContentType.content));
	}


}
