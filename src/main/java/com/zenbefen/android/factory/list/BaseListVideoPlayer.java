/*
 * Hosts one video player in a floating container laid over a list and keeps the container aligned
 * with the list item being played. initVideoView builds the player and registers the completion
 * and portrait-fullscreen callbacks. setParent then attaches the player to the container, and
 * setPlayInfo records which item is playing. The scroll listener and startMoveFloatContainer shift
 * the container's translation as the list scrolls, using mOriginalHeight as a baseline saved on
 * click and when scrolling goes idle. onDestroy releases the player, empties the container and
 * requests portrait; completion, the back callback, a header reset or the active item scrolling
 * out of view all call it.
 */
package com.zenbefen.android.factory.list;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class BaseListVideoPlayer implements IListVideoPlayer{
	private Context mContext;
	private View rootView;
	/**
	 * Baseline Y translation of the container: set to the clicked item's offset on click, and to
	 * the container's current translation each time scrolling goes idle.
	 */
	private float mOriginalHeight;
	/**
	 * Last Y translation applied; moveFloatContainer adds its deltas to this value.
	 */
	private float mCurrentY;
	private VideoPlayerBase mVideoPlayer;
	private ListVideoBean bean; 
	private Map<String, String> module_data;
	private String sign;
	private int videoheight,videoWidth;
	private SystemBarTintManager tintManager;
	private ViewGroup mVideoFloatContainer;
	/**
	 * True from a touch-scroll or fling state until the next idle state; onScroll acts only while
	 * it is true.
	 */
	private boolean mUserTouchHappened;

	/**
	 * 当前屏幕中显示的播放区域View
	 */
	private View mCurrentPlayArea;
	/**
	 * 当前显示播放区域View的x位置
	 */
	private int mCurrentPlayAreaX;
	/**
	 * 定义是否支持播放区域View随列表滚动而移动
	 */
	private boolean mCanMoveVideoContainer = true;
	
	/**
	 * 用于当前整个列表View的ScrollView滚动距离
	 */
	private ListScrollDistanceCalculator mDistanceListener = new ListScrollDistanceCalculator();
	
	/**
	 * 当前活动的是第几个VideoPlayerItem，
	 */
	private int mCurrentActiveVideoItem = -1;
	
	@Override
	public void setIsBaseCardItemView(boolean basCardItemView) {
		isBaseCardItemView = basCardItemView;
	}

	/**
	 * Only initVideoView copies this into the distance calculator, so setting it after that call
	 * has no effect there.
	 */
	private boolean isBaseCardItemView = false;
	
	/**
	 * Only back does anything, and it tears the player down the same way a finished video does.
	 */
	private VideoPlayListener videoPlayListener = new VideoPlayListener() {

		@Override
		public void share() {
			
		}

		@Override
		public void loadVideoUrl(String url) {

		}

		@Override
		public void fullScreen() {

		}

		@Override
		public void finish() {

		}

		@Override
		public void comment() {

		}

		@Override
		public void back() {
			onDestroy();
		}
	};
	@Override
	public void initVideoView(Context mContext,Map<String, String> module_data, int width, int height){
		this.mContext = mContext;
		this.module_data = module_data;
		videoheight = height;
		videoWidth = width;
		mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
		mVideoPlayer.setFixSize(width, height);
		// The sign inside module_data goes to the player here, but the sign field used for posting
		// events is only set later by setPlayInfo.
		mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, width, height, Variable.WIDTH).setOnVideoPlayListener(videoPlayListener)
				        .setHideScreeShot(true).showisListPLay(true).setAutoRoate(true).onOrientationPortrait();
		mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onComplement() {
					
				// Completion first restores the container to the list-item size, since portrait
				// fullscreen may have enlarged it, and then releases the player.
				ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
				params.height = videoheight;
				params.width = videoWidth;
				mVideoFloatContainer.setLayoutParams(params);
				
				onDestroy();
				// The tab event uses a fixed sign, while the play event is posted under this
				// player's sign; value 1 is the same one sent when returning to normal portrait.
				if (!ConfigureUtils.isMoreModule(sign)) {
					EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
					}
				EventUtil.getInstance().post(sign, "video_play_action", 1);
			}
		});
		mVideoPlayer.showVideoCloseBtn();
		mDistanceListener.setIsBaseCardItemView(isBaseCardItemView);
		//竖屏全屏切换回调
		mVideoPlayer.setVideoVerticalFullListener(new VideoOrientationPortraitFullListener() {
			@Override
			public void verticalFull(boolean isFullscreen) {

				// The callback can arrive after onDestroy has set the player to null or before
				// setParent has set the container.
				if (mVideoFloatContainer == null||mVideoPlayer == null) {return;}
				ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
				// Fullscreen makes the params Variable.WIDTH by Variable.HEIGHT and zeroes the
				// translation; leaving it restores the item size and the saved X and baseline Y.
				if (isFullscreen) {
					EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
					EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);

					params.height = Variable.HEIGHT;
					params.width = Variable.WIDTH;
					mVideoPlayer.onOrientationPortraitFull();
					ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
					ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
				}else{

						EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
						EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);

						params.height = videoheight;
						params.width = videoWidth;
						mVideoPlayer.onOrientationPortrait();
						ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
						ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);

				}
			}
		});
	}

	@Override
	public void startMoveFloatContainer(View targetView, boolean isClick) {
		float targetViewOrigHeight= 0;
		// Nothing moves while the container is not visible.
		if (mVideoFloatContainer.getVisibility() == View.VISIBLE) {
			if (isClick) {
				//如果是点击，重置移动的，防止上次同时滑动导致上次产生的移动距离对当前点击产生影响
				ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
				int[] posInArray = new int[2];
				int[] floatContainerPos = new int[2];
				
				mCurrentPlayArea = targetView;//保存当前点击的播放View
				mCurrentPlayArea.getLocationOnScreen(posInArray);
				mVideoFloatContainer.getLocationOnScreen(floatContainerPos);
				// The offset is the item's screen Y minus the container's screen Y; for example,
				// an item at 900 and a container at 200 give 700, which becomes the new baseline.
				targetViewOrigHeight = posInArray[1] - floatContainerPos[1];
				mOriginalHeight = targetViewOrigHeight;
				mCurrentPlayAreaX = posInArray[0];
				ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
			}else {
				// When scrolling, the calculator's total distance is used instead; zero leaves the
				// translation unchanged.
				float dis = mDistanceListener.getTotalScrollDistance();
				if (dis == 0) {
					return;
				}
				targetViewOrigHeight = dis;
			}
			
			targetViewOrigHeight += !isClick? mOriginalHeight: 0 ;//窗口初始的时候，点击不应该加上之前滑动距离，其余默认的自动滑动就必须要加上之前滑动的距离
			// Example: a baseline of 700 and a scroll distance of -150 give a translation of 550,
			// while a click uses its measured offset alone.
			mCurrentY = targetViewOrigHeight;
			ViewAnimator
				.putOn(mVideoFloatContainer)
				.translationY(targetViewOrigHeight);
		}
	}
	
	@Override
	public void moveFloatContainer(int distanceY) {
		// This is a relative move from the last applied translation and, unlike
		// startMoveFloatContainer, it does not check visibility.
		mCurrentY = mCurrentY + distanceY;
		ViewAnimator
		.putOn(mVideoFloatContainer)
		.translationY(mCurrentY);
	}
	
	/**
	 * 设置滚动监听，
	 */
	private IListScrollListener scrollListener = new IListScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			// Distance tracking, and moving the container in onScroll, only happen while
			// mCanMoveVideoContainer is true.
			if (mCanMoveVideoContainer) {
				mDistanceListener.onScrollStateChanged(view, scrollState);
			}
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mUserTouchHappened = false;
				
				//在IDle状态上，设置当前浮窗的高度为新的高度
				if (mCanMoveVideoContainer) {
					// The next scroll's distance is then added to where the container now rests,
					// not to the clicked item's original offset.
					mOriginalHeight = mVideoFloatContainer.getTranslationY();
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mUserTouchHappened = true;
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mUserTouchHappened) {
				if (mCanMoveVideoContainer) {
					mDistanceListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);//计算滚动距离
					//自动滚动
					startMoveFloatContainer(null, false);
				}
				
				//当前播放项滚出可见范围时关闭播放
				//拿到的index应该减去HeaderViewCount
				int realFirstVisibleIndex = firstVisibleItem >= ((ListView)view).getHeaderViewsCount() ? firstVisibleItem - ((ListView)view).getHeaderViewsCount() : 0; 
				// Header rows are subtracted so the range matches bean positions; for example, 2
				// headers, firstVisibleItem 5 and 4 visible rows give 3..6, so an active item of 8
				// closes the player, and so does -1 before setPlayInfo.
				if (mCurrentActiveVideoItem < realFirstVisibleIndex || mCurrentActiveVideoItem > realFirstVisibleIndex + visibleItemCount - 1) {
					onDestroy();
				}
				
				
			}

		}
	};

	/**
	 * 列表滚动事件回调
	 */
	public interface IListScrollListener {
		/**
		 * The signatures match AbsListView.OnScrollListener, so list scroll events can be passed
		 * straight through.
		 */
		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);

	}

	/**
	 * Returns null after onDestroy.
	 */
	public VideoPlayerBase getVideoPlayer() {
		return mVideoPlayer;
	}

	@Override
	public void onStop() {
		if (mVideoPlayer != null) {
			mVideoPlayer.onStop();
		}
	}

	@Override
	public void onResume() {
		if (mVideoPlayer !=null) {
			mVideoPlayer.onResume();
		}
	}

	@Override
	public void onPause() {
		if (mVideoPlayer != null) {
			mVideoPlayer.onPause();
		}
	}

	/**
	 * Only the first call after initVideoView does any work; later calls see a null player. It
	 * needs setParent to have set the container, and mContext to be an Activity.
	 */
	@Override
	public void onDestroy() {
		if (mVideoPlayer!=null) {
			mVideoPlayer.onDestroy();
			mVideoPlayer = null;
			mVideoFloatContainer.removeAllViews();
			((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
	}
	@Override
	public void setParent(ViewGroup mContainer) {
		this.mVideoFloatContainer = mContainer;
		// Must follow initVideoView, because it adds the player created there.
		mContainer.addView(mVideoPlayer);
	}

	@Override
	public void setFragmentParent(SystemBarTintManager tintManager,
			View rootView) {
		this.tintManager = tintManager;
		this.rootView = rootView;
	}
	
	/**
	 * Must follow initVideoView. The bean's position becomes the item whose visibility decides
	 * when scrolling closes the player.
	 */
	@Override
	public void setPlayInfo(ListVideoBean bean, String sign) {
		this.sign = sign;
		this.bean = bean;
		PlayBean mPlayBean = new PlayBean();
		mPlayBean.setColumnName(bean.getColumnName());
		mPlayBean.setId(bean.getVideoId());
		mPlayBean.setM3u8(bean.getUrl());
		mVideoPlayer.setPlayBean(mPlayBean);
		mCurrentActiveVideoItem = bean.getPosition();
		
	}
	@Override
	public void showLoading() {
		mVideoPlayer.showLoading();
	}
	@Override
	public IListScrollListener getScrollListener() {
		return scrollListener;
	}

	@Override
	public XListView.ResetListHeaderListener getResetHeaderListener() {
		
		// A new listener is made on each call; resetting the list header destroys the player.
		return new XListView.ResetListHeaderListener() {
			
			@Override
			public void resetHeader() {
				onDestroy();
				
			}
		};
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Assumes setParent ran. After onDestroy, mVideoPlayer is null here, so only the
		// container and the events are handled.
		ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
		 // Portrait restores the item size and the saved X and baseline Y. Otherwise
		 // Variable.WIDTH and Variable.HEIGHT are swapped into height and width and the container
		 // is pinned at 0,0.
		 if(Configuration.ORIENTATION_PORTRAIT == newConfig.orientation){
			 	if (!ConfigureUtils.isMoreModule(sign)) {
					EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
				}	
			 	EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
			 	
			 	params.height = videoheight;
				params.width = videoWidth;
			 	if (mVideoPlayer != null) {
			 		mVideoPlayer.onOrientationPortrait();
			 	}
				ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
				ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
				if (mVideoPlayer != null) {
					mVideoPlayer.showVideoCloseBtn();
				}
			 	
             }else{
            	 	if (!ConfigureUtils.isMoreModule(sign)) {
        				EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        			}
            	 	EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
            	 	
            	 	// Height takes Variable.WIDTH and width takes Variable.HEIGHT, the reverse of
            	 	// the portrait-fullscreen case.
            	 	params.height = Variable.WIDTH;
    				params.width = Variable.HEIGHT;
            	 	if (mVideoPlayer != null) {
            	 		mVideoPlayer.onOrientationLandscape();
            	 	}
            	 	ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
    				ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
    				if (mVideoPlayer != null) {
    					mVideoPlayer.showVideoBackBtn();
    				}
             }
	         // The params changed in either branch are applied here, once.
	         mVideoFloatContainer.setLayoutParams(params);
		
	}

}
