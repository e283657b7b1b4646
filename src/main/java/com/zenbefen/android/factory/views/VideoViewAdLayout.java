/*
 * Shows the ads around a main video player inside a FrameLayout: a start ad before playback, a
 * pause ad, an end ad, and resume or pause requests for the running ad. initAdLayout stores the ad
 * bean, the main video URL, the player layout and its listener, wires the buttons and media
 * callbacks, then calls loadAd(START). loadAd picks the bean for the requested moment and hands it
 * to playVideoAd or playImageAd. A CountDownTimer subclass then counts the ad down, recording
 * elapsed milliseconds in the shared pauseTime. When the ad is skipped, finishes or fails, the ad
 * is hidden and control goes back to the player according to action.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.util.CountDownTimer;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.inter.LoadingImageListener;

/**
 *功能：广告。包括四种：加载广告、视频暂停广告、视频结束广告和重新加载广告
 */
public class VideoViewAdLayout extends FrameLayout {

	// **--------------------------------------------视频广告-------------------------------------------------

	private Context context;
	private String videoUrl;// 视频地址
	private VideoViewLayout mVideoViewLayout;
	private VideoViewLayout.VideoLayoutListener mVideoLayoutListener;
	private LinearLayout resumePlay;

	private long count_time = 5000;
	private boolean skip = false;

	private AudioManager mAM;
	/**
	 * Music-stream volume captured in loadAd before any muting; skip, finish and unmute put it
	 * back.
	 */
	private int current = 0;
	/**
	 * Milliseconds of the current countdown already elapsed, rounded up to whole seconds by the
	 * timers' onTick; pause and resume use it to compute the remaining time.
	 */
	private long pauseTime = 0;
	/**
	 * Full length of the current ad in ms from getTime; pauseVideoAd shrinks it by the elapsed
	 * part.
	 */
	private long totalTime = 0;
	private int action = -1;// 广告的种类：0加载广告；1暂停广告；2结束广告
	/**
	 * Decides which timer pause, resume, skip and touch stop: ImageAdCount when 0, VideoAdCount
	 * when 1.
	 */
	private int adType = 0;// 0图片广告；1视频广告
	private boolean isAdOn;
	/**
	 * Click-through target of the current ad; an empty string makes onTouchEvent ignore taps.
	 */
	private String outLink = "";
	private CustomDialog adImageDialog;
	private ImageView adImageView;
	private VideoAdCount videoAdCount;
	private ImageAdCount imageAdCount;
	private AdBaseBean adbasebean;// 广告实体类
	private FrameLayout ad_layout;
	private RelativeLayout new_ad_layout;// 广告布局
	private MyVideoView video_ad;
	private ToggleButton ad_volume;
	private TextView skip_ad;
	private ImageView ad_img;
	private TextView ad_time;
	private ImageView video_ad_fullscreen;// 全屏
	private TextView video_cover;
	private LinearLayout volumn_layout;// 音量开关
	private ProgressBar ad_progressbar;// 广告proressBar
	private View adview_layout;// 广告布局
	/**
	 * Set only by the START case of loadAd; playImageAd reads it to hide the countdown label on
	 * start image ads.
	 */
	private boolean isStart = false;// 专门针对开始广告的
	/**
	 * Aspect ratio and width from initValue, used to size the ad in portrait: maxWidth *
	 * ratioHeight / ratioWidth.
	 */
	private int ratioWidth;
	private int ratioHeight;
	private int maxWidth;

	public static final int PAUSE = 1;
	public static final int END = 2;
	/**
	 * START, PAUSE and END have the same values as AD_START, AD_PAUSE and AD_END, so loadAd
	 * arguments and the stored action line up.
	 */
	public static final int START = 0;

	public static final int AD_START = 0;// 开始广告
	public static final int AD_PAUSE = 1;// 暂停广告
	public static final int AD_END = 2;// 结束广告
	/**
	 * AD_RESUME and PAUSE_AD are only handled by loadAd and never stored in action; they act on
	 * whichever ad adType names.
	 */
	public static final int AD_RESUME = 3;// 重新加载广告
	public static final int PAUSE_AD = 4;// 暂停当前广告

	public VideoViewAdLayout(Context context) {
		super(context);
		init(context);
	}

	public VideoViewAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoViewAdLayout(Context context, AttributeSet attr, int deStyleAttr) {
		super(context, attr, deStyleAttr);
		init(context);
	}

	/**
	 * Every view looked up here must exist in R.layout.ad_layout, or the field stays null and
	 * later visibility and listener calls fail.
	 */
	private void assignViews() {
		ad_layout = (FrameLayout) findViewById(R.id.ad_layout);
		new_ad_layout = (RelativeLayout) findViewById(R.id.new_ad_layout);
		video_ad = (MyVideoView) findViewById(R.id.video_ad);
		ad_img = (ImageView) findViewById(R.id.ad_img);
		ad_time = (TextView) findViewById(R.id.ad_time);
		volumn_layout = (LinearLayout) findViewById(R.id.volumn_layout);
		ad_volume = (ToggleButton) findViewById(R.id.ad_volume);
		skip_ad = (TextView) findViewById(R.id.skip_ad);
		video_ad_fullscreen = (ImageView) findViewById(R.id.video_ad_fullscreen);
		ad_progressbar = (ProgressBar) findViewById(R.id.ad_progressbar);
	}

	private void init(Context context) {
		this.context = context;
		// Inflating with this as root attaches the ad layout as a child, so assignViews can find
		// the views on this FrameLayout.
		adview_layout = LayoutInflater.from(context).inflate(R.layout.ad_layout, this);
		assignViews();
	}

	public boolean isAdOn() {
		return isAdOn;
	}

	public void setAdOn(boolean value) {
		isAdOn = value;
	}

	/**
	 * 初始化广告
	 * 
	 * @param adbasebean
	 *            广告实体类
	 * @param videoUrl
	 *            视频地址
	 * @param mVideoViewLayout
	 */
	public void initAdLayout(AdBaseBean adbasebean, String videoUrl, final VideoViewLayout mVideoViewLayout,
			final VideoViewLayout.VideoLayoutListener mVideoLayoutListener) {
		this.videoUrl = videoUrl;
		this.adbasebean = adbasebean;
		this.mVideoViewLayout = mVideoViewLayout;
		this.mVideoLayoutListener = mVideoLayoutListener;
		Util.setVisibility(new_ad_layout, View.GONE);
		Util.setVisibility(ad_time, View.GONE);
		// The AudioManager must be set before loadAd, which reads the current volume from it
		// straight away.
		mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The start ad is requested here, before the prepared, error and completion listeners
		// below are attached to video_ad.
		loadAd(START);
		video_ad_fullscreen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Entering full screen stretches ad_layout to all four parent edges. Leaving it
				// resizes only the video to the portrait size from initValue, e.g. maxWidth 1080
				// at 16:9 gives 1080 * 9 / 16 = 607 (integer division); a ratioWidth of 0 would
				// throw.
				if (!mVideoViewLayout.isFull()) {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					ad_layout.setLayoutParams(layoutParams);
					mVideoLayoutListener.fullScreen();
				} else {
					video_ad.setVideoSize(maxWidth, maxWidth * ratioHeight / ratioWidth);
					mVideoLayoutListener.back();
				}
			}
		});
		skip_ad.setOnClickListener(new View.OnClickListener() {// 点击跳过广告按钮

			public void onClick(View v) {
				isAdOn = false;
				pauseTime = 0;
				// Cancels the running timer before hiding, so a later tick or onFinish cannot hand
				// control to the player a second time.
				if (adType == 0) {
					pauseImageAd();
				} else {
					pauseVideoAd();
				}
				Util.setVisibility(video_ad, View.GONE);
				Util.setVisibility(new_ad_layout, View.GONE);
				setVisibility(View.GONE);
				// START ads start the main video, PAUSE ads reveal the paused player, END ads
				// reveal it and move on to the next item.
				if (action == AD_START) {
					mVideoLayoutListener.loadVideoUrl(VideoViewAdLayout.this.videoUrl);
				} else if (action == AD_PAUSE) {
					mVideoViewLayout.showVideoView();
				} else if (action == AD_END) {
					mVideoViewLayout.showVideoView();
					mVideoLayoutListener.next();// 添加播放下一条
				}
				// A volume of 0 is not written back, so a stream that was silent when the ad
				// loaded stays as it is.
				if (current != 0)
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
		});
		ad_volume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked mutes the music stream; unchecked restores the level saved in current,
				// not the level before the toggle.
				if (isChecked) {
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					ad_volume.setBackgroundResource(R.drawable.video_player_ad_quiet);
				} else {
					ad_volume.setBackgroundResource(R.drawable.video_player_ad_volume);
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			}
		});
		video_ad.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				video_ad.start();
				// Seeking to pauseTime carries the playback position across a re-prepare of the ad
				// video.
				video_ad.seekTo((int) pauseTime);
				// Any earlier countdown is cancelled so that only one timer drives the label and
				// the exit.
				if (videoAdCount != null)
					videoAdCount.cancel();
				logAd("prepared  totalTime= " + totalTime + "  pauseTime = " + pauseTime);
				// Counts down only what is left, e.g. totalTime 15000 and pauseTime 4000 start an
				// 11000 ms timer; 1000 ms or less left ends the ad at once through the same path
				// as the skip button.
				if (totalTime - pauseTime > 1000) {
					videoAdCount = new VideoAdCount(totalTime - pauseTime, 1000);
					videoAdCount.start();
					Util.setVisibility(ad_time, View.VISIBLE);
					Util.setVisibility(ad_progressbar, View.GONE);
					Util.setVisibility(video_cover, View.GONE);
				} else {
					isAdOn = false;
					pauseTime = 0;
					if (adType == 0) {
						pauseImageAd();
					} else {
						pauseVideoAd();
					}
					Util.setVisibility(video_ad, View.GONE);
					Util.setVisibility(new_ad_layout, View.GONE);
					setVisibility(View.GONE);
					if (action == AD_START) {
						mVideoLayoutListener.loadVideoUrl(VideoViewAdLayout.this.videoUrl);
					} else if (action == AD_PAUSE) {
						mVideoViewLayout.showVideoView();
					} else if (action == AD_END) {
						mVideoViewLayout.showVideoView();
						mVideoLayoutListener.next();// 添加播放下一条
					}
					if (current != 0)
						mAM.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			}
		});
		video_ad.setOnErrorListener(new MediaPlayer.OnErrorListener() {// 如果广告无法播放
					public boolean onError(MediaPlayer mp, int what, int extra) {
						isAdOn = false;
						Util.setVisibility(video_ad, View.GONE);
						Util.setVisibility(new_ad_layout, View.GONE);
						setVisibility(View.GONE);
						// A failed ad hands control straight to the main player whatever action
						// is, and returning false leaves the error unhandled by this listener.
						mVideoViewLayout.showVideoView();
						return false;
					}
				});
		video_ad.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {// 当视频播放完毕时触发

					public void onCompletion(MediaPlayer mp) {
						isAdOn = false;
						if (videoAdCount != null) {
							videoAdCount.cancel();
							videoAdCount = null;
						}
						video_ad.pause();
						// Unlike skip and the timers, this restores volume even when current is 0.
						mAM.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
						Util.setVisibility(video_ad, View.GONE);
						Util.setVisibility(new_ad_layout, View.GONE);
						setVisibility(View.GONE);
						if (action == AD_START) {
							mVideoLayoutListener.loadVideoUrl(VideoViewAdLayout.this.videoUrl);
						} else if (action == AD_PAUSE) {
							// show(0) shows the player without its control bar before the video
							// view is revealed.
							mVideoViewLayout.show(0);// 显示没有控制栏的视频
							mVideoViewLayout.showVideoView();
						} else if (action == AD_END && mVideoViewLayout.getDramaAdapter() != null
								&& mVideoViewLayout.getDramaAdapter().getCount() != 0) {
							mVideoViewLayout.showVideoView();
						} else if (action == AD_END && mVideoViewLayout.getDramaAdapter() != null
								&& mVideoViewLayout.getDramaAdapter().getCount() > 0) {
						}
					}
				});

	}

	/**
	 * 加载广告
	 * 
	 * @param state
	 */
	public void loadAd(int state) {
		// Draws the ad surface above other surfaces, so the ad video appears over the main player.
		video_ad.setZOrderOnTop(true);
		video_ad.setZOrderMediaOverlay(true);
		current = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前分贝
		volumn_layout.setVisibility(View.GONE);
		ad_volume.setBackgroundResource(R.drawable.video_player_ad_volume);
		// With no ad bean set, no case runs, so even START does not load the main video.
		if (adbasebean != null) {
			isStart = false;
			AdBean vod_start_bean = adbasebean.getStart_bean();
			AdBean vod_pause_bean = adbasebean.getPause_bean();
			AdBean vod_end_bean = adbasebean.getEnd_bean();

			switch (state) {
			case START:
				action = AD_START;
				isStart = true;// 开始广告
				pauseTime = 0;// 保证每次进来时，重置时间
				if (vod_start_bean != null) {
					outLink = vod_start_bean.getLink();
					totalTime = getTime(vod_start_bean);
					overAd(vod_start_bean);
					// Any type other than "video" is handled as an image; a null type throws here.
					if (vod_start_bean.getType().equals("video")) {
						adType = 1;
						playVideoAd(vod_start_bean);
					} else {
						adType = 0;
						isStart = true;
						playImageAd(vod_start_bean);
					}
				} else {
					// No start ad configured, so the main video is loaded without delay.
					mVideoLayoutListener.loadVideoUrl(videoUrl);
				}
				break;
			case PAUSE:
				action = AD_PAUSE;
				pauseTime = 0;// 保证每次进来时，重置时间
				if (vod_pause_bean != null) {
					outLink = vod_pause_bean.getLink();
					totalTime = getTime(vod_pause_bean);
					overAd(vod_pause_bean);
					if (vod_pause_bean.getType().equals("video")) {
						playVideoAd(vod_pause_bean);
						adType = 1;
					} else {
						adType = 0;// 暂停广告图片的要考虑横竖屏的显示问题
						Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
						int ori = mConfiguration.orientation; // 获取屏幕方向
						// Portrait orientation shows no pause image ad and returns at once;
						// landscape passes the bean to the player layout to show.
						if (ori == Configuration.ORIENTATION_LANDSCAPE) {
							mVideoViewLayout.showPauseAdImage(vod_pause_bean);
						} else {
							return;
						}
					}
				}
				break;
			case END:
				action = AD_END;
				pauseTime = 0;// 保证每次进来时，重置时间
				// END does not call overAd, so the skip button keeps the visibility set by the
				// previous ad.
				if (vod_end_bean != null) {
					outLink = vod_end_bean.getLink();
					totalTime = getTime(vod_end_bean);
					if (vod_end_bean.getType().equals("video")) {
						adType = 1;
						playVideoAd(vod_end_bean);
					} else {
						adType = 0;// 结束广告图片的要考虑横竖屏的显示问题
						Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
						int ori = mConfiguration.orientation; // 获取屏幕方向
						if (ori == Configuration.ORIENTATION_LANDSCAPE) {
							mVideoViewLayout.showEndImageAdImage(vod_end_bean);
						} else {
							return;
						}
					}
				}
				break;
			// Resume and pause act on whatever ad ran last; the bean is not read again.
			case AD_RESUME:
				if (adType == 0) {
					resumeImageAd();
				} else {
					resumeVideoAd();
				}
				break;
			case PAUSE_AD:
				if (adType == 0) {
					pauseImageAd();
				} else if (adType == 1) {
					pauseVideoAd();
				}
				break;
			}
		}
	}

	/**
	 * 播放视频广告
	 * 
	 * @param adBean
	 *            视频
	 */
	public void playVideoAd(final AdBean adBean) {
		isAdOn = true;
		mVideoViewLayout.hide();
		Util.setVisibility(video_cover, View.VISIBLE);
		Util.setVisibility(ad_volume, View.VISIBLE);
		Util.setVisibility(ad_img, View.GONE);
		Util.setVisibility(video_ad, View.VISIBLE);
		Util.setVisibility(new_ad_layout, View.VISIBLE);
		Util.setVisibility(ad_progressbar, View.VISIBLE);
		Util.setVisibility(ad_img, View.GONE);
		volumn_layout.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		// Setting the path starts preparing the video; the prepared listener then starts playback
		// and the timer, and the progress bar stays until then.
		video_ad.setVideoPath(adBean.getMaterial());
		StringBuilder sb = (new StringBuilder()).append("<font color='#ff0000'>");
		// The label starts at the full length in whole seconds, e.g. getTime 15000 shows 15.
		sb.append(getTime(adBean) / 1000).append("</font>").append("<font color='#ffffff'> 秒</font>");
		ad_time.setText(Html.fromHtml(sb.toString()));
	}

	/**
	 * 播放图片广告
	 * 
	 * @param adBean
	 *            图片
	 */
	public void playImageAd(final AdBean adBean) {
		isAdOn = true;
		mVideoViewLayout.hide();
		Util.setVisibility(volumn_layout, View.GONE);
		Util.setVisibility(video_ad, View.GONE);
		Util.setVisibility(new_ad_layout, View.GONE);
		Util.setVisibility(ad_progressbar, View.VISIBLE);
		Util.setVisibility(volumn_layout, View.GONE);
		setVisibility(View.VISIBLE);

		StringBuilder sb = (new StringBuilder()).append("<font color='#ff0000'>");
		sb.append(getTime(adBean) / 1000).append("</font>")
				.append("<font color='#ffffff'> " + Util.getString(R.string.video_second) + "</font>");

		// Start image ads keep the countdown label hidden; other image ads show it. Either way the
		// timer starts only after the image loads, and the ImageAdCount constructor is what makes
		// the image visible.
		if (isStart) {
			Util.setVisibility(ad_time, View.VISIBLE);
			Util.setVisibility(ad_time, View.GONE);
			Util.setVisibility(ad_volume, View.GONE);
			ad_time.setText(Html.fromHtml(sb.toString()));
			ImageLoaderUtil.loadingImg(context, adBean.getMaterial(), ad_img, ImageLoaderUtil.loading_50,
					new LoadingImageListener() {
						@Override
						public void onLoadFailed() {
							setVisibility(View.GONE);
							if (mVideoLayoutListener != null) {
								mVideoLayoutListener.loadVideoUrl(videoUrl);
							}
							mVideoViewLayout.show(5000);
						}

						@Override
						public <T> void onResourceReady(T t) {
							Util.setVisibility(ad_progressbar, View.GONE);
							// Counts the length minus time already shown; pauseTime was reset to 0
							// in loadAd before this call.
							imageAdCount = new ImageAdCount(getTime(adBean) - pauseTime, 1000);
							imageAdCount.start();
						}
					}, false, false, mVideoViewLayout.getVideoViewWidth(), mVideoViewLayout.getVideoViewHight());
		} else {
			ad_time.setText(Html.fromHtml(sb.toString()));
			Util.setVisibility(ad_time, View.GONE);
			Util.setVisibility(ad_time, View.VISIBLE);
			ImageLoaderUtil.loadingImg(context, adBean.getMaterial(), ad_img, ImageLoaderUtil.loading_50,
					new LoadingImageListener() {
						@Override
						public void onLoadFailed() {
							setVisibility(View.GONE);
							if (mVideoLayoutListener != null) {
								if (isStart) {
									mVideoLayoutListener.loadVideoUrl(videoUrl);
								}
								mVideoViewLayout.show(5000);
							}
						}

						@Override
						public <T> void onResourceReady(T t) {
							Util.setVisibility(ad_progressbar, View.GONE);
							imageAdCount = new ImageAdCount(getTime(adBean) - pauseTime, 1000);
							imageAdCount.start();
						}
					}, false, false, mVideoViewLayout.getVideoViewWidth(), mVideoViewLayout.getVideoViewHight());
		}
	}

	/**
	 * 暂停图片广告
	 */
	public void pauseImageAd() {
		// pauseTime keeps the elapsed time from the last tick, so resumeImageAd can count down
		// only the remainder.
		if (imageAdCount != null) {
			imageAdCount.cancel();
			imageAdCount = null;
			logAd("pauseImageAd totalTime= " + totalTime + "  pauseTime = " + pauseTime);
		}
	}

	/**
	 * 暂停视频广告
	 */
	public void pauseVideoAd() {
		if (videoAdCount != null) {
			videoAdCount.cancel();
			videoAdCount = null;
			// Folds elapsed time into the total, e.g. totalTime 15000 and pauseTime 4000 become
			// 11000 and 0, so the next countdown covers only what was left.
			totalTime = totalTime - pauseTime;
			pauseTime = 0;// 总共的时间要减去已经播放的时间；下次播放的时候要从0开始
			logAd("pauseVideoAd totalTime= " + totalTime + "  pauseTime = " + pauseTime);
		}
		video_ad.pause();
	}

	/**
	 * 重新加载视频广告
	 */
	public void resumeVideoAd() {
		// Only resumes and seeks the view; a new countdown is started by the prepared listener,
		// not here.
		volumn_layout.setVisibility(View.VISIBLE);
		video_ad.resume();
		video_ad.seekTo((int) pauseTime);
		logAd("resumeVideoAd totalTime= " + totalTime + "  pauseTime = " + pauseTime);
	}

	/**
	 * 重新加载图片广告
	 */
	public void resumeImageAd() {
		Util.setVisibility(ad_time, View.VISIBLE);
		// Counts down the remainder, e.g. totalTime 5000 and pauseTime 2000 give a 3000 ms timer.
		imageAdCount = new ImageAdCount(totalTime - pauseTime, 1000);
		imageAdCount.start();
		logAd("resumeImageAd totalTime= " + totalTime + "  pauseTime = " + pauseTime);
	}

	// 默认5秒；小于1000的数值按秒处理
	public long getTime(AdBean adBean) {
		long time = 5000;
		try {
			// A bean time that fails to parse keeps the 5000 ms default.
			time = adBean.getTime();
		} catch (NumberFormatException ex) {
		}
		// Values below 1000 are read as seconds, so 15 becomes 15000 while 1000 stays 1000 ms; 0
		// and negatives end up at or below 0 and fall back to 5000.
		if (time < 1000) {
			time = time * 1000;
		}
		if (time <= 0) {
			time = 5000;
		}
		return time;
	}

	public void initValue(int ratioWidth, int ratioHeight, int maxWidth) {
		this.ratioWidth = ratioWidth;
		this.ratioHeight = ratioHeight;
		this.maxWidth = maxWidth;
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		// In landscape the ad is sized from Variable.HEIGHT as width and Variable.WIDTH as height;
		// in portrait the width is scaled by the ratio, e.g. 720 at 16:9 gives 405.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			setAdVideoSize(Variable.HEIGHT, Variable.WIDTH);
		} else {
			setAdVideoSize(maxWidth, maxWidth * ratioHeight / ratioWidth);
		}
	}

	public void setAdVideoSize(int w, int h) {
		// ad_layout gets RelativeLayout params and new_ad_layout LinearLayout params, so their
		// parents must be of those types.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		ad_layout.setLayoutParams(lp);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w, h);
		new_ad_layout.setLayoutParams(lp2);
		video_ad.setVideoSize(w, h);
		ViewGroup.LayoutParams layoutpar = getLayoutParams();
		// Without existing layout params, fresh ones are built so the size still takes effect.
		if (layoutpar == null) {
			layoutpar = new ViewGroup.LayoutParams(w, h);
		} else {
			layoutpar.width = w;
			layoutpar.height = h;
		}
		setLayoutParams(layoutpar);
	}

	public int getAction() {
		return action;
	}

	public String getOutLink() {
		return outLink;
	}

	public void overAd(AdBean adBean) {
		String is_over = adBean.getIs_over();
		// Defaults to showing the skip button: "1", a null value or any unparsable value show it,
		// and any other number hides it.
		int overInt = 1;
		try {
			overInt = Integer.parseInt(is_over);
		} catch (NumberFormatException ex) {
		}
		if (overInt == 1) {
			skip_ad.setVisibility(View.VISIBLE);
		} else {
			skip_ad.setVisibility(View.GONE);
		}
	}

	// 点击广告的时候，链接到指定页面
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event, so touches on the ad never reach the player underneath.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 有外链接时，先暂停广告再跳转
			if (!outLink.equals("")) {
				// The running ad's timer is stopped before leaving, so it does not finish while
				// the link is open.
				if (adType == 0) {
					pauseImageAd();
				} else {
					pauseVideoAd();
				}
				Go2Util.goTo(context, "", outLink, "", null);
			}
			break;
		}
		return true;
	}

	public void onDestroy() {
		if (imageAdCount != null) {
			imageAdCount.cancel();
		}
		if (videoAdCount != null) {
			videoAdCount.cancel();
		}
		if (video_ad != null) {
			video_ad.stopPlayback();
		}
		// Volume is restored here only when an ad is still running and the mute toggle is on.
		if (mAM != null && isAdOn && ad_volume.isChecked()) {
			mAM.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

	private class VideoAdCount extends CountDownTimer {

		long millisInFuture;

		public VideoAdCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division happens before ceil, so the label rounds down, e.g. 14300 ms shows
			// 14.
			int time = (int) Math.ceil(millisUntilFinished / 1000);
			StringBuilder sb = (new StringBuilder()).append("<font color='#ff0000'>");
			sb.append(time).append("</font>").append("<font color='#ffffff'> " + Util.getString(R.string.video_second) + "</font>");
			ad_time.setText(Html.fromHtml(sb.toString()));

			// Elapsed time is rounded up to the next whole second, e.g. 15000 - 13800 = 1200 gives
			// 2000, and exactly 2000 gives 3000; 0 and anything under 1000 become 1000.
			pauseTime = millisInFuture - millisUntilFinished;
			if (pauseTime <= 0 || pauseTime >= 1000) {
				pauseTime = (1 + (millisInFuture - millisUntilFinished) / 1000) * 1000;// 计算时间的时候要向上取整
			} else {// (millisInFuture - millisUntilFinished)
					// <1000，pauseTime会被舍弃，也就广告播放进度为0.
				pauseTime = 1000;
			}
			logAd("videoAdCount totalTime= " + totalTime + "  pauseTime = " + pauseTime);
		}

		@Override
		public void onFinish() {
			// Same exit as skip: hide, restore a nonzero volume, then go back to the player based
			// on action, with PAUSE showing controls for 5000 ms.
			isAdOn = false;
			ad_time.setText("0" + Util.getString(R.string.video_second));
			video_ad.pause();
			Util.setVisibility(video_ad, View.GONE);
			Util.setVisibility(new_ad_layout, View.GONE);
			if (current != 0)
				mAM.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			setVisibility(View.GONE);
			if (action == AD_START) {
				mVideoLayoutListener.loadVideoUrl(videoUrl);
			} else if (action == AD_PAUSE) {
				mVideoViewLayout.show(5000);
				mVideoViewLayout.showVideoView();
			} else if (action == AD_END) {
				mVideoViewLayout.showVideoView();
				mVideoLayoutListener.next();// 添加播放下一条
			}
		}
	}

	private class ImageAdCount extends CountDownTimer {
		long millisInFuture;

		public ImageAdCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
			// Creating the timer is what reveals the image ad, after the image has loaded.
			Util.setVisibility(video_ad, View.GONE);
			Util.setVisibility(ad_img, View.GONE);
			Util.setVisibility(ad_img, View.VISIBLE);
			Util.setVisibility(new_ad_layout, View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			int time = (int) Math.ceil(millisUntilFinished / 1000);
			StringBuilder sb = (new StringBuilder()).append("<font color='#ff0000'>");
			sb.append(time).append("</font>").append("<font color='#ffffff'> " + Util.getString(R.string.video_second) + "</font>");
			ad_time.setText(Html.fromHtml(sb.toString()));

			pauseTime = millisInFuture - millisUntilFinished;
			// Uses the same rounding as VideoAdCount, e.g. 600 ms elapsed gives 1000.
			if (pauseTime <= 0 || pauseTime >= 1000) {
				pauseTime = (1 + (millisInFuture - millisUntilFinished) / 1000) * 1000;// 计算时间的时候要向上取整
			} else {// (millisInFuture - millisUntilFinished)
					// <1000，pauseTime会被舍弃，也就广告播放进度为0.
				pauseTime = 1000;
			}
			logAd("imageAdCount totalTime= " + totalTime + "  pauseTime = " + pauseTime);
		}

		@Override
		public void onFinish() {
			isAdOn = false;
			// Image ads change no volume, so this exit only hides the views and returns control to
			// the player.
			Util.setVisibility(ad_img, View.GONE);
			Util.setVisibility(ad_time, View.GONE);
			Util.setVisibility(new_ad_layout, View.GONE);
			setVisibility(View.GONE);
			if (action == AD_START) {
				mVideoLayoutListener.loadVideoUrl(videoUrl);
			} else if (action == AD_PAUSE) {
				mVideoViewLayout.show(5000);
				mVideoViewLayout.showVideoView();
			} else if (action == AD_END) {
				mVideoViewLayout.showVideoView();
				mVideoLayoutListener.next();// 添加播放下一条
			}
		}
	}

	public void logAd(String msg) {
		// All ad timing logs go out at info level under one fixed tag.
		Log.i("hoge", msg);
	}

}
