/*
 * Builds an embeddable video player view. It inflates the subclass layout and picks a playback
 * engine: the first optional player class found by reflection, or else NormalPlayer. Around that
 * engine it wires gestures, control bars, ads, episodes, stream switching, mobile-data tips and
 * free-preview limits. Callers chain setters, then start playback with setVideoUrl, setPlayBean or
 * initAdData, which move a small VideoState machine. A one-second Timer feeds a Handler, and both
 * share flags such as isPause, showtip and oldPosition to run the spinner, the progress loop and
 * control auto-hide. Hosts must forward the lifecycle calls, which stop the engine, timers,
 * handler and network receiver.
 */
package com.zenbefen.android.factory.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.bean.ThirdVideoStatisticsBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.player.ad.BaseVideoPlayerAdLayout;
import com.zenbefen.android.factory.player.adapter.VisualAngleAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.player.vip.BaseVideoPlayerOpenVipLayout;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.GetVideoInfoListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdVideoStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.file.FileUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器
 */
public abstract class VideoPlayerBase extends FrameLayout implements IVideoPlayerLifeCycle, GetVideoInfoListener {

    /**
     * Event values sent in the "event" field of upLoadDataStatistics. Polling is sent by the
     * one-second timer on every sixtieth tick; the other three mark play, stop and pause
     * transitions.
     */
    static final String VIDEO_PLAY_PLAY = "playing";
    static final String VIDEO_PLAY_STOP = "stopped";
    static final String VIDEO_PLAY_PAUSE = "paused";
    static final String VIDEO_PLAY_POLLING = "polling";
    /**
     * Player-type codes passed through the constructors to init and setVideoView; the attribute
     * constructor always passes NORMAL_PLAYER.
     */
    public static final int QINIU_PLAYER = 11;
    public static final int NORMAL_PLAYER = 12;
    public static final int TENCENT_PLAYER = 13;
    /**
     * When viewModleType equals this value, setVisualangle keeps the in-player visual angle strip
     * hidden even when angles exist.
     */
    public static final int VIEW_MODLE_TYPE1 = 101;
    /**
     * Connectivity broadcast action registered in registerNetChangeReceiver; NetChangeReceiver
     * compares incoming intents against it before scheduling a network check.
     */
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Milliseconds the control bars stay up after show() is called with no argument, before
     * HIDE_CONTROLBAR hides them.
     */
    protected static final int DEFAULT_TIMEOUT = 5000;
    /**
     * Message codes for the handler. SHOW_LOADING and HIDE_LOADING toggle the spinner.
     * PROGRESS_CHANGED refreshes the seek bar in a self-rescheduling loop while controls show.
     * HIDE_CONTROLBAR calls hide(). LIVE_PALY_AD advances the ad clock for streams without a
     * duration. CHECK_VIDEO_POSITION runs the free-preview check.
     */
    protected static final int SHOW_LOADING = -1;
    protected static final int HIDE_LOADING = 0;
    protected static final int PROGRESS_CHANGED = 1;
    protected static final int HIDE_CONTROLBAR = 2;
    protected static final int LIVE_PALY_AD = 3;
    private static final int CHECK_VIDEO_POSITION = 4;

    protected Context mContext;
    protected RelativeLayout video_container;
    protected FrameLayout load_parent_layout;
    protected IVideoPlayer video_view;
    protected RelativeLayout top_bar;
    protected RelativeLayout bottom_bar;
    protected TextView tip_tv;
    protected RelativeLayout adcontainer;
    protected AudioManager mAM;
    protected int oldVolume;
    protected int maxVolume;
    protected SharedPreferenceService shared;
    protected int mainColor;
    private int tipColor;
    protected boolean isFull;
    /**
     * Portrait full-screen flag, flipped by updateOrientationPortraitFull. While it is set,
     * setVideoLayout sizes the player to the whole portrait screen, and vertical drags adjust
     * volume or brightness instead of scrolling.
     */
    protected boolean isVerticalFull = false;
    /**
     * Canonical class name of the hosting context. The back buttons test it for
     * "VideoPlayerActivity" to choose between rotating back to portrait and finishing the
     * activity.
     */
    private String className;
    /**
     * Set by onStop and cleared once playback resumes. While it is set, resuming a non-live engine
     * of type 0 first seeks back to the seek-bar position from getResumeTime.
     */
    protected boolean isStop;
    /**
     * Set when doPauseOrResume pauses, and cleared by new sources, onResume and the tip's resume
     * button. While it is set, prepared() does not auto-play and SHOW_LOADING does not show the
     * spinner.
     */
    protected boolean isPause;
    /**
     * Flipped on every doPauseOrResume call, whether that call pauses or resumes, so it tracks the
     * parity of manual toggles.
     */
    protected boolean isPauseBySelf = false;
    /**
     * Lifecycle flag set in onPause and cleared in onResume. isShowLoading treats it like
     * progress, so no spinner appears while the host is paused.
     */
    protected boolean onPause;
    /**
     * Parts of the video aspect ratio, taken from setVideoLayoutBaseData or from the size the
     * engine reports. setVideoLayout and setVideoSize fall back to 4:3 when either part is zero.
     */
    protected int videoWidth = 0;
    protected int videoHeight = 0;
    /**
     * Outer player size last chosen by setVideoLayout; initAdData hands it to each new ad layout.
     */
    protected int playerWidth;
    protected int playerHeight;
    /**
     * Optional embedded-mode size from setFixSize; zero means the size is derived from the screen
     * width and the aspect ratio.
     */
    private int fixWidth;
    private int fixHeight;
    /**
     * When true and no action bar is attached, show() and hide() keep top_bar hidden in embedded
     * mode.
     */
    protected boolean hasFixedActionBar;
    /**
     * 最大的宽度
     */
    protected int maxWidth;
    /**
     * 最大的高度
     */
    protected int maxHeight;
    /**
     * Stream length in milliseconds, read from the engine in prepared(). Zero or less marks a
     * stream without a known length, which disables dragging and starts the live ad clock.
     */
    protected long mDuration;
    protected SendDanMuMessageListener sendDanMuMessageListener;
    protected List<LiveBaseBean> channel_list;
    private String videoid;
    private String name;
    private String column_id;
    private String column_name;
    protected AdBaseBean adbasebean;
    protected BaseVideoPlayerAdLayout adLayout;
    protected ImageView video_view_img;
    protected ImageView video_loading_icon;
    /**
     * 截图预览
     */
    private ImageView shot_picture_tip;
    private TextView show_visual;
    protected ToggleButton open_visual;
    protected ToggleButton open_danmu_v;
    protected ToggleButton open_danmu;
    private ToggleButton open_gift_v;
    private List<PlayBean> visualangles = new ArrayList<>();
    protected boolean isMuteTop;
    protected boolean isShowQuiet;
    protected ImageView close_video;
    /**
     * 视频详情按钮
     */
    protected String goDetailOutlink;
    /**
     * 是否开启分享
     */
    protected boolean isOpenShare;
    /**
     * 是否开启投放
     */
    protected boolean isOpenAirPlay;
    /**
     * 返回按钮
     */
    protected ImageView back_btn;
    protected TextView channel_name;
    protected VideoPlayListener videoPlayListener;
    /**
     * 视频下一集
     */
    protected ImageView play_next;
    protected RelativeLayout new_share;
    private String sign;
    protected String module_sign;
    /**
     * Episode list copied in by setDramaDataList or setDramaAdapter; each of those calls clears it
     * first.
     */
    protected List<PlayBean> playBeans = new ArrayList<>();
    /**
     * Layout variant passed by the three-argument constructor. It is compared with
     * VIEW_MODLE_TYPE1 and handed to VisualAngleAdapter.
     */
    protected int viewModleType = 0;
    protected boolean isLive;
    /**
     * Set by the engine's completed callback and cleared when a new source is set or playback
     * resumes. While set, buffered updates and the spinner logic are suppressed.
     */
    protected boolean isComplete;
    protected PlayBean mPlayBean;
    private DataListAdapter mDataListAdapter;
    protected boolean isListPLay;
    private VisualAngleAdapter visualAngleAdapter;
    private VideoPlayerDramaAdapter dramaAdapter;
    private VideoPlayerAudioLayout audioLayout;
    protected RelativeLayout audiocontainer;
    /**
     * Auto-rotation preference from setAutoRoate. It decides whether the lock button appears, and
     * it is saved and restored around the audio layout.
     */
    protected boolean autoRoate;
    private boolean isShowShareBtn;
    private NetChangeReceiver mNetChangeReceiver;
    private ThirdVideoStatisticsUtil thirdVideoStatisticsUtil;
    private boolean isDissAnim;
    protected boolean canOffline = true;
    protected boolean showOfflineBtn = false;
    protected boolean isShow = false;
    /**
     * When true, showTip keeps video_tip_back hidden even without an action bar; hideCloseBackBtn
     * sets it.
     */
    protected boolean forceHideTipBackBtn = false;
    protected boolean isShowChannelBtn;
    /**
     * 是否显示标题
     */
    private boolean isShowTitle = true;
    private VideoScrollListener scrollListener;
    protected VideoOrientationPortraitFullListener verticalFullListener;
    private ImageView mLoadingChildView;
    private int loadImgWidth;
    private int loadImgHeight;
    private OnCompletionListener onCompletionListener;
    /**
     * True while the current network is mobile. Together with ignoredata it decides whether
     * initAdData waits behind the tip.
     */
    private boolean usemobiledata;
    /**
     * Loaded from the IS_USE_4G preference, or set by tapping the tip's resume button. Once true,
     * mobile networks no longer hold playback back in this player instance.
     */
    private boolean ignoredata;
    /**
     * True while the network tip is up. It blocks gestures in onTouchEvent, suppresses the spinner
     * and keeps danmaku paused.
     */
    private boolean showtip;
    private View contentView;
    private ThirdVideoStatisticsBean statisticsBean;
    /**
     * Window brightness captured in onDown; onBrightnessSlide uses it as its starting level.
     */
    private float brightness;
    /**
     * Decided on the first scroll of each gesture. toSeek picks horizontal seeking and toRight
     * records its direction. firstTouch forces that decision to be made once per gesture.
     * volumeControl picks volume over brightness for vertical drags.
     */
    private boolean toSeek;
    private boolean toRight;
    private boolean firstTouch;
    private boolean volumeControl;
    /**
     * isMove hides the spinner while set. isEnter lets the first onOrientationPortrait call made
     * in landscape switch to the landscape layout, once. locked swallows touches and keeps the
     * controls hidden.
     */
    boolean isMove;
    boolean isEnter = true;
    boolean locked = false;
    protected boolean videoIsVertical;
    private TextView video_play_free_play_tip_bottom_tv;
    private RelativeLayout video_player_free_play_tip_layout;
    private boolean hideloadingcolor;
    private boolean isLiveInteractive = false;
    private boolean playerBack = false;
    private String channelname;
    /**
     * Position saved by onPause; resumePlay resets it to -1 once playback resumes.
     */
    private long play_position;
    private boolean is_audio = false;
    private boolean hideAudioLogo;
    protected String videoUrl;
    protected String url;
    protected Map<String, String> module_data;
    private boolean showAboutActionView;
    protected boolean hideScreeShot;
    /**
     * newPosition is the last seek target from onProgressSlide. position, duration and volume are
     * snapshots taken in onDown, so each scroll step is applied to the starting values rather than
     * accumulated.
     */
    private long newPosition;
    long position;
    long duration;
    private int volume;
    /**
     * Auto-rotate setting and requested orientation saved by initAudioLayut and restored by
     * removeAudioLayout.
     */
    private boolean currentAutoRotate;
    private int currentOrientation;
    private CustomDialog dramadialog;
    protected ListView dramaList;
    protected boolean hasDrama;
    private boolean isAutoPlayNext;
    private VideoStreamAdapter streamAdapter;
    private ArrayList<VideoRateBean> mLiveChannelRateList;
    protected CheckedTextView switch_videorate;
    private PopupWindow switchrate_pop;
    /**
     * Index and clarity of the selected stream in mLiveChannelRateList. The quality popup
     * highlights ratePostion, and getCurrentRateUrl matches streams on currentRateType.
     */
    private int ratePostion;
    private String currentRateType;
    private View video_pop_layout;
    protected HogeActionBar actionBar;
    /**
     * playBackHidderSeekBar blocks horizontal seek gestures and hides the seek row.
     * isLiveHidderSeekBar hides the times and the bar whenever no positive duration is known.
     */
    protected boolean playBackHidderSeekBar;
    protected boolean isLiveHidderSeekBar;
    /**
     * True while the user drags the seek bar; exposed through getTouchEvent.
     */
    private boolean removeTouchEvent;
    protected int videoratio;
    private boolean buy_visible;
    private boolean vip_visible;
    private String fee;
    /**
     * Free-preview length in milliseconds; -1 turns the limit off. The bottom tip is only
     * re-anchored during bar animations when the value is neither -1 nor 0.
     */
    private long free_time = -1L;
    /**
     * One-second tick counter of the timer. Ticks 0, 60, 120 and so on send a polling statistics
     * event.
     */
    private int timerCount = 0;
    private int effectiveTimerCount = 0;
    private int effectiveTimerCountTotal = 0;
    private boolean isEffective = false;
    /**
     * timer drives the one-second checks for the player's whole life. liveAdTimer exists only for
     * streams without a duration and is replaced on each prepared() call.
     */
    private TimerTask timerTask;
    private Timer timer;
    private Timer liveAdTimer;
    private TimerTask liveAdTimerTask;
    /**
     * Last position returned by setProgress, used to align the next progress refresh to a whole
     * second.
     */
    private long pos = 0L;
    protected long currentPosition = 0L;
    /**
     * Last position that isShowLoading saw advancing. A value of -1 restarts stall detection after
     * a new source, a seek or a completion.
     */
    protected long oldPosition = 0L;
    private boolean mDragging;
    protected TextView current_time;
    protected TextView total_time;
    protected NoDragSeekBar seek_bar;
    protected ImageView play_start;
    protected TextView video_more_setting;
    protected ImageView volume_icon;
    protected TextView volume_value;
    protected LinearLayout live_interactivre_layout;
    protected LinearLayout volume_layout;
    protected ImageView light_icon;
    protected TextView light_value;
    protected LinearLayout ll_control_seek_bar;
    protected LinearLayout light_layout;
    protected ImageView progress_icon;
    protected TextView progress_current;
    protected TextView progress_total;
    protected LinearLayout progress_layout;
    protected ImageView screen_shot;
    protected ToggleButton lock_screen;
    protected LinearLayout player_visual_angle_layout;
    private ListView visual_angle_list;
    private RadioNotification mRadioNotification;
    private LinearLayout bottom_bar_ex;
    protected LinearLayout top_bar_ex;
    private LinearLayout visual_angle_layout;
    /**
     * Startup stage: waiting behind the tip for an ad or a video, playing an ad, or playing the
     * video. The tip's resume button reads it to know what to restart.
     */
    private VideoState videoState = VideoState.PlayVideo;
    private LinearLayout landscape_screen_tools;
    private PopupWindow picturePop;
    private int screenshottime = 0;
    private boolean isLiveVideo = false;
    private String video_quality = "";
    private boolean isInit = false;
    /**
     * Milliseconds of live playback fed to the ad layout; it grows by 1000 on each LIVE_PALY_AD
     * tick while the engine plays.
     */
    private long liveTimes = 0L;
    /**
     * Set by setBanSlide. It blocks gesture handling and lets taps reach video_player's own click
     * listener.
     */
    private boolean interceptTouch = false;
    private VideoPayListener mVideoPayListener;
    /**
     * Time at which init ran; upLoadDataStatistics reports the seconds since then as stay_time.
     */
    private long _operationOccurTime;
    protected OnGiftOPenListener mOnGiftOPenListener;
    protected ImageView channel_logo;
    private LinearLayout mTitleContainer;
    private Button play_resume_bt;
    private Button play_stop_bt;
    protected LinearLayout loading_layout;
    protected RelativeLayout loading_root_layout;
    protected ImageView full_screen;
    protected RelativeLayout video_player;
    protected TextView video_drama;
    private TextView share_btn;
    protected TextView share_screen;
    private RelativeLayout tip_layout;
    private ImageView video_tip_back;
    int curPlayRate;
    private int currentVolume;

    /**
     * Goes through the attribute constructor, which does not create the statistics helper; the
     * int-taking constructors use setVideoPlay, which does.
     */
    public VideoPlayerBase(Context context) {
        this(context, null);
    }

    public VideoPlayerBase(Context context, int playerType) {
        this(context, playerType, 0);
    }

    /**
     * Skips the attribute constructor and runs setVideoPlay, which stores modleType and creates
     * the statistics helper.
     */
    public VideoPlayerBase(Context context, int playertype, int modleType) {
        super(context, null, 0);
        setVideoPlay(context, playertype, modleType, true);
    }

    public VideoPlayerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setShowQuiet(boolean showQuiet) {
        isShowQuiet = showQuiet;
    }

    public void setMuteIsTop(boolean muteTop) {
        isMuteTop = muteTop;
    }

    public void setShowDetailBtn(String goDetailOutlink) {
        this.goDetailOutlink = goDetailOutlink;
    }

    public void setShowTopBack(boolean showTopBack) {
        if (showTopBack) {
            Util.setVisibility(back_btn, View.VISIBLE);
        } else {
            Util.setVisibility(back_btn, View.GONE);
        }
    }

    public VideoPlayerBase showVideoCloseBtn() {
        Util.setVisibility(back_btn, View.GONE);
        Util.setVisibility(close_video, View.VISIBLE);
        return this;
    }

    public VideoPlayerBase showVideoBackBtn() {
        Util.setVisibility(back_btn, View.VISIBLE);
        Util.setVisibility(close_video, View.GONE);
        return this;
    }

    /**
     * Also sets forceHideTipBackBtn, so later tips keep their back button hidden.
     */
    public VideoPlayerBase hideCloseBackBtn() {
        Util.setVisibility(back_btn, View.GONE);
        Util.setVisibility(close_video, View.GONE);
        Util.setVisibility(video_tip_back, View.GONE);
        forceHideTipBackBtn = true;
        return this;
    }

    public VideoPlayerBase showisListPLay(boolean isListPLay) {
        this.isListPLay = isListPLay;
        return this;
    }

    public VideoPlayerBase setCanOffline(boolean canOffline) {
        this.canOffline = canOffline;
        return this;
    }

    public VideoPlayerBase setShowOfflineBtn(boolean isShow) {
        showOfflineBtn = isShow;
        return this;
    }

    public VideoPlayerBase setShowTitle(boolean isShow) {
        isShowTitle = isShow;
        return this;
    }

    public VideoPlayerBase setVideoScrollListener(VideoScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        return this;
    }

    public VideoPlayerBase setVideoVerticalFullListener(VideoOrientationPortraitFullListener verticalFullListener) {
        this.verticalFullListener = verticalFullListener;
        return this;
    }

    /**
     * Side effect: switches top_bar to wrap-content height, so views the caller adds to the title
     * container can make it taller.
     */
    public LinearLayout getTitleContainer() {
        top_bar.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        return mTitleContainer;
    }

    public TextView getChannel_name() {
        return channel_name;
    }

    /**
     * Places a caller-supplied placeholder image at index 0 of load_parent_layout, beneath any
     * later children. The view is added only when it has no parent yet. Its size is kept so
     * onOrientationPortrait can restore it after full screen.
     */
    public void setLoadImage(ImageView view, int width, int height) {
        mLoadingChildView = view;
        loadImgWidth = width;
        loadImgHeight = height;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
        if (mLoadingChildView.getParent() == null) {
            load_parent_layout.addView(view, 0);
        }
    }

    public void setLoadImgDrawable(Drawable drawable) {
        if (mLoadingChildView != null) {
            mLoadingChildView.setImageDrawable(drawable);
        }
    }

    public void setForceHideTipBackBtn(boolean forceHideTipBackBtn) {
        this.forceHideTipBackBtn = forceHideTipBackBtn;
    }

    /**
     * Does nothing until setLoadImage has supplied a placeholder. clearLoadImage hides the same
     * layout when the engine reports the first frame or the end of buffering.
     */
    public void showLoadImage() {
        if (mLoadingChildView != null) {
            Util.setVisibility(load_parent_layout, VISIBLE);
        }
    }

    private void clearLoadImage() {
        if (mLoadingChildView != null)
            Util.setVisibility(load_parent_layout, GONE);
    }


    public abstract int getLayoutId();

    public void setVideoView() {
        setVideoView(NORMAL_PLAYER);
    }

    public VideoPlayerBase(Context context, int playerType, boolean UserTencent) {
        super(context, null, 0);
        setVideoPlay(context, playerType, 0, UserTencent);
    }

    /**
     * Picks the engine: three optional player classes are looked up by name in a fixed order and
     * the first one found wins. A missing class is skipped silently. When none exists, setNormal
     * installs NormalPlayer.
     */
    public void setVideoView(int videoType) {
        // 按顺序查找可用的第三方播放器，都不存在时使用系统播放器
        Class<?> classz = null;
        try {
            classz = Class.forName("com.zenbefen.android.factory.QiNiuPlayer");
        } catch (Exception e) {

        }
        if (null == classz) {
            try {
                classz = Class.forName("com.zenbefen.android.factory.AliVideoPlayer");
            } catch (Exception e) {

            }
        }
        if (null == classz) {
            try {
                classz = Class.forName("com.zenbefen.android.factory.TencentPlayer");
            } catch (Exception e) {

            }
        }

        if (null == classz) {
            setNormal();
            return;
        }
        // The engine class needs a public constructor taking a Context. If it lacks one or
        // construction throws, the stack trace is printed and no engine view is added.
        try {
            Constructor<?> constructor = classz.getConstructor(Context.class);
            try {
                Object newInstance = constructor.newInstance(mContext);
                // Every IVideoPlayer call on video_view is dispatched through the proxy to
                // VideoPlayerHandler, which was built around the new engine instance.
                VideoPlayerHandler handler = new VideoPlayerHandler(newInstance);
                video_view = (IVideoPlayer) Proxy.newProxyInstance(newInstance.getClass().getClassLoader(), new Class[]{IVideoPlayer.class}, handler);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(17);
                video_container.addView(video_view.getView(), layoutParams);
            } catch (InstantiationException e1) {

                e1.printStackTrace();
            } catch (IllegalAccessException e1) {

                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Fallback engine. NormalPlayer is cast to View, so it must itself be a View, whereas the
     * reflective engines supply their view through getView.
     */
    public void setNormal() {
        //默认使用系统播放器
        video_view = new NormalPlayer(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(17);
        video_container.addView((View) video_view, layoutParams);
    }

    private Animation anim_alpha_in, anim_top_in, anim_top_out, anim_right_in, anim_right_out, anim_bottom_in, anim_bottom_out;

    /**
     * Loads the control-bar animations. This must run before init, because setListener attaches
     * listeners to anim_bottom_in and anim_bottom_out.
     */
    private void initAnim() {
        anim_alpha_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_alpha_in);
        anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_in);
        anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_out);
        anim_right_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_right_in);
        anim_right_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_right_out);
        anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_out);
    }

    private NetState netState = NetState.G4;
    /**
     * Runs 500 ms after each connectivity broadcast. Offline shows a toast. A mobile network
     * without consent shows the tip, which pauses playback. Wi-Fi clears usemobiledata.
     */
    private Runnable netRunnable = new Runnable() {

        @Override
        public void run() {
            getNetState();
            if (netState == NetState.OffLine) {
                CustomToast.showToast(mContext, getResources().getString(R.string.video_network_error), 0);
            } else if (netState == NetState.G4 && !ignoredata) {
                Util.setText(tip_tv, getResources().getString(R.string.video_use_mobile_network));
                usemobiledata = true;
                showTip();
            } else {
                usemobiledata = false;
            }
        }
    };

    /**
     * Any connected network other than Wi-Fi is classed as G4. The result is also cached in
     * netState, which setVideoUrl and setPlayBean read.
     */
    public NetState getNetState() {
        if (Util.isConnected()) {
            if (Util.isWifiActive(mContext)) {
                netState = NetState.Wifi;
            } else {
                netState = NetState.G4;
            }

        } else {
            netState = NetState.OffLine;
        }

        return netState;
    }

    private enum NetState {
        OffLine, Wifi, G4
    }

    private enum VideoState {
        Idle, WaitingAd, PlayAd, WatingPlayVideo, PlayVideo, Error
    }

    /**
     * Starts the one-second background tick that runs for the player's life. Each tick posts the
     * free-preview check to the handler and evaluates the spinner; isShowLoading only posts
     * delayed messages. It also pauses a running audio service and sends a polling event every
     * sixtieth tick.
     */
    public void initTimer() {
        timer = new Timer();
        ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/videoPlayEffectiveTime", "0");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(CHECK_VIDEO_POSITION);
                }
                isShowLoading();
                stopAudioService();
                if (timerCount % 60 == 0) {
                    upLoadDataStatistics(VIDEO_PLAY_POLLING);
                }
                timerCount++;
            }
        };
        // First tick after one second, then one every second; onreset and onDestroy cancel both
        // the timer and the task.
        timer.schedule(timerTask, 1000l, 1000l);
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Wires every control. It relies on the views found by init, the engine installed by
     * setVideoView and the animations from initAnim, so init calls it last.
     */
    public void setListener() {

        //返回按钮
        video_tip_back.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Vertical videos leave portrait full screen. Otherwise, full screen in any host
                // except VideoPlayerActivity rotates back to portrait, and in every other case the
                // activity finishes. mContext must be an Activity.
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    if (!className.contains("VideoPlayerActivity") && isFull) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        ((Activity) mContext).finish();
                    }
                }
            }
        });

        // The tip's resume button means the user accepts mobile data. ignoredata becomes true for
        // this player, and the step that was held back restarts according to videoState.
        play_resume_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTip();
                isPause = false;
                ignoredata = true;
                // The video was already playing and showTip paused the engine, so it resumes in
                // place and statistics are told about the resume.
                if (videoState == VideoState.PlayVideo) {
                    if (!video_view.isplay()) {
                        video_view.onresume();
                        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().resume();
                        }
                    }
                    updatePausePlay();
                } else if (videoState == VideoState.WaitingAd) {
                    if (mPlayBean != null)
                        initAdData(adbasebean, mPlayBean);
                } else if (videoState == VideoState.WatingPlayVideo) {
                    if (mPlayBean != null)
                        setPlayBean(mPlayBean);
                    else
                        setVideoUrl(videoUrl);
                }
            }
        });

        // init hides this button; when it is shown, it simply finishes the hosting activity.
        play_stop_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });


        lock_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean locked) {
                lockScreen(locked);
            }

        });


        // Captures the current frame through the engine and shows the preview popup on success;
        // failures are ignored.
        screen_shot.setOnClickListener(new OnClickListener() {
            @TargetApi(21)
            @Override
            public void onClick(View v) {
                video_view.captureScreen(new VideoPlayerUtil.ICaptureCallBack() {
                    @Override
                    public void onSuccess(String path) {
                        showPictureSharePop(path);

                    }

                    @Override
                    public void onFaild() {
                    }
                });

            }
        });

        video_view.setPlayerListener(new VideoPlayerListener() {

            // Runs when the engine is ready. It records the duration and merges ad data once per
            // ad layout. Without a duration it starts the live ad clock. Dragging is enabled only
            // for positive durations. It auto-plays unless the user paused, then applies any
            // resume point from the play bean.
            @Override
            public void prepared() {
                mDuration = video_view.getTime();
                // initAdData resets isInit each time it builds an ad layout, so onMergeAdData runs
                // once per layout rather than on every prepare.
                if (adLayout != null && !isInit) {
                    isInit = true;
                    adLayout.onMergeAdData();
                }
                // No duration means a live stream. Ad timing then comes from a one-second clock
                // posting LIVE_PALY_AD instead of from the playback position, and any older clock
                // is cancelled first.
                if (mDuration <= 0 && adLayout != null) {
                    if (liveAdTimer != null) {
                        liveAdTimer.cancel();
                    }
                    liveAdTimer = new Timer();
                    liveAdTimerTask = new TimerTask() {
                        public void run() {
                            if (handler != null) {
                                handler.sendEmptyMessage(LIVE_PALY_AD);
                            }
                        }
                    };
                    liveAdTimer.schedule(liveAdTimerTask, 0, 1000l);
                }
                seek_bar.setDragEnable(mDuration > 0);
                if (!isPause) {
                    video_view.play();
                }
                if (adLayout != null) {
                    adLayout.startAdShow();
                }

                // The resume point is applied only when it is positive and at least 500 ms before
                // the end. With a 60000 ms video, 59400 seeks but 59600 does not.
                long seekTime = mPlayBean != null ? mPlayBean.getSeekTime() : 0L;
                if (seekTime > 0 && seekTime < (mDuration - 500)) {
                    video_view.seek(seekTime);
                }
                try {
                    if (mPlayBean != null && !mPlayBean.isAvoidStatits() && thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                        statisticsBean.setSuccessful(true);
                        // Statistics get the duration in whole seconds: 95400 ms becomes "95".
                        statisticsBean.setVideoDuration(String.valueOf(mDuration / 1000));
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().endPreparing(statisticsBean);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(String type, int what, int extra) {
            }

            @Override
            public void info(String type, int what, int extra) {
                // For streams with a known length, each engine info event passes the playback
                // position to the ad layout.
                if (adLayout != null && mDuration > 0) {
                    long position = video_view.getCurrentPos();
                    adLayout.setAdShow(position);
                }

                // The placeholder image is hidden once the first frame renders or buffering ends.
                if (mLoadingChildView != null) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            clearLoadImage();
                            break;
                        default:
                            break;
                    }
                }
                if (thirdVideoStatisticsUtil != null
                        && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null
                        && mPlayBean != null && !mPlayBean.isAvoidStatits()) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(11);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(12);
                            break;
                        default:
                            break;
                    }
                }
            }

            // End of playback. Engines other than type 2 are rewound and the bar cleared, and any
            // pending spinner message is dropped. Then either the end ad runs first or the next
            // step follows at once. With more than one episode, the next one plays if movieNext
            // allows it; otherwise onComplete notifies the listener.
            @Override
            public void completed() {

                Log.i("VideoPlayer", "结束");
                if (video_view.getPlayerType() != 2) {
                    video_view.seek(0);
                    seek_bar.setProgress(0);
                    seek_bar.setSecondaryProgress(0);
                }
                if (adLayout != null) {
                    adLayout.setlastPosition();
                }
                if (current_time != null)
                    current_time.setText(Util.generateTime(0));
                isComplete = true;
                if (handler != null)
                    handler.removeMessages(SHOW_LOADING);

                if (adLayout != null && adLayout.getAdEndBean() != null) {
                    adLayout.endAdShow(new BaseVideoPlayerAdLayout.OnCompleteEndADListen() {

                        @Override
                        public void endADComplete() {
                            if (dramaAdapter != null && dramaAdapter.getCount() > 1) {
                                if (isAutoPlayNext)
                                    dramaAdapter.next();
                            } else {
                                //单视频
                                onComplete();
                            }

                        }
                    });
                } else if (dramaAdapter != null && dramaAdapter.getCount() > 1) {
                    if (isAutoPlayNext)
                        dramaAdapter.next();
                } else {
                    //单视频
                    onComplete();
                }

                if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                    thirdVideoStatisticsUtil.getVideoStatisticsListener().endPlay();
                }

            }

            @Override
            public void seekCompleted() {

                if (thirdVideoStatisticsUtil != null) {
                    if (thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().endPlay();
                    }
                }

            }

            // buffered is a percentage, while the bar maximum is 1000 (set in init), so 37 percent
            // gives secondary progress 370. Updates are ignored after completion so the cleared
            // bar stays empty.
            @Override
            public void buffered(String type, int buffered) {
                if (!isComplete) {
                    int progress = seek_bar.getMax() * buffered / 100;
                    seek_bar.setSecondaryProgress(progress);
                }
            }

            @Override
            public void close() {
            }

            // Zero sizes are ignored. A real size replaces the configured ratio and triggers a
            // relayout.
            @Override
            public void getVideoSize(int w, int h) {
                if (w != 0 && h != 0) {
                    videoWidth = w;
                    videoHeight = h;
                    setVideoLayout();
                }

            }
        });

        // Returning true here skips video_player's own touch handling. Its click listener below
        // therefore fires only while interceptTouch is set; otherwise taps reach show and hide
        // through the gesture detector.
        video_player.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean mTinyListenerEvent = false;
                if (!interceptTouch) {
                    VideoPlayerBase.this.onTouchEvent(event);
                    mTinyListenerEvent = true;
                }
                return mTinyListenerEvent;
            }
        });

        video_player.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    hide();
                } else {
                    show();
                }
            }
        });

        // ---切换视频码率---
        switch_videorate.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                initNewRatePop();
            }
        });

        video_drama.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDramaLayout();
            }
        });

        new_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goSharePicEdit();
            }

        });

        back_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    if (!className.contains("VideoPlayerActivity") && isFull) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        ((Activity) mContext).finish();
                    }
                }
            }
        });
        play_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseOrResume();
            }
        });
        // Seek-bar progress is per mille of the duration: newposition = (mDuration / 1000) *
        // progress. A 120000 ms video at progress 250 seeks to 30000. The division runs first, so
        // sub-second parts of the duration are dropped.
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // On release, the subclass seekTo hook runs, and the engine seeks and plays only if it
            // is neither paused nor finished. Stall detection resets. The refresh loop resumes
            // after 2 s for type-2 engines or 3 s for others, and the controls hide after 3 s.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable()) {
                    seekTo();
                    if (!isPause() && !isComplete) {
                        long newposition = (mDuration / 1000) * seekBar.getProgress();
                        video_view.seek((int) newposition);
                        video_view.play();
                    }
                    oldPosition = -1;
                    handler.removeMessages(PROGRESS_CHANGED);
                    mDragging = false;
                    handler.sendEmptyMessageDelayed(PROGRESS_CHANGED, video_view.getPlayerType() == 2 ? 2000 : 3000);
                    handler.sendEmptyMessageDelayed(HIDE_CONTROLBAR, 3000);

                    if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().onStateChanged(15);
                    }

                    removeTouchEvent = false;
                }
            }

            // Starting a drag stops the progress loop, so the handler does not move the thumb
            // under the finger.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable()) {
                    mDragging = true;
                    handler.removeMessages(PROGRESS_CHANGED);
                    removeTouchEvent = true;
                }

            }

            // Only user moves on a seekable stream count. The label shows the target time,
            // auto-hide is cancelled, and dragging to 0 calls startAdShow again.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (video_view.getTime() >= 1 && seek_bar.getDragEnable() && fromUser) {
                    long newposition = (mDuration / 1000) * progress;

                    if (newposition == 0 && adLayout != null) {
                        adLayout.startAdShow();
                    }
                    handler.removeMessages(HIDE_CONTROLBAR);
                    String time = Util.generateTime(newposition);
                    if (current_time != null)
                        current_time.setText(time);
                    if (fromUser) {
                        removeTouchEvent = true;
                    } else {
                        removeTouchEvent = false;
                    }
                }
            }
        });
        // Only requests an orientation; the layout itself changes in onOrientationLandscape and
        // onOrientationPortrait. Vertical videos toggle portrait full screen instead.
        full_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoIsVertical) {
                    updateOrientationPortraitFull();
                } else {
                    if (videoPlayListener != null) {
                        videoPlayListener.fullScreen();
                    }
                    getResources().getConfiguration();
                    if (!isFull) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });

        // Advances the episode adapter; it does nothing until an episode list has been set.
        play_next.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                if (dramaAdapter != null) {
                    dramaAdapter.next();
                }
            }
        });

        video_more_setting.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showMoreLayout();
            }
        });

        close_video.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.back();
                }
            }
        });

        // Persists the gift toggle to preferences, where isGiftOpen reads it back, before
        // notifying the listener.
        open_gift_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                toggleGift();
                if (mOnGiftOPenListener != null) {
                    mOnGiftOPenListener.onGiftOPenListener(open_gift_v);
                }
            }
        });

        // While a free preview is active, the bottom tip hides during the bar's slide. Afterwards
        // it is re-anchored above bottom_bar when the bar slides in, or to the parent's bottom
        // when it slides out. removeRule needs API 17, hence the lint suppression.
        anim_bottom_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Util.setVisibility(video_play_free_play_tip_bottom_tv, GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            @SuppressLint("NewApi")
            public void onAnimationEnd(Animation animation) {
                if (free_time != -1 && free_time != 0) {
                    Util.setVisibility(video_play_free_play_tip_bottom_tv, VISIBLE);
                    RelativeLayout.LayoutParams tippar = (RelativeLayout.LayoutParams) video_play_free_play_tip_bottom_tv.getLayoutParams();
                    tippar.addRule(RelativeLayout.ABOVE, bottom_bar.getId());
                    tippar.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    video_play_free_play_tip_bottom_tv.setLayoutParams(tippar);
                }
            }
        });

        anim_bottom_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Util.setVisibility(video_play_free_play_tip_bottom_tv, GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            @SuppressLint("NewApi")
            public void onAnimationEnd(Animation animation) {
                if (free_time != -1 && free_time != 0) {
                    Util.setVisibility(video_play_free_play_tip_bottom_tv, VISIBLE);
                    RelativeLayout.LayoutParams tippar = (RelativeLayout.LayoutParams) video_play_free_play_tip_bottom_tv.getLayoutParams();
                    tippar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tippar.removeRule(RelativeLayout.ABOVE);
                    video_play_free_play_tip_bottom_tv.setLayoutParams(tippar);
                }
            }
        });

    }

    /**
     * Created at field initialisation, so it exists before init wires touch handling into
     * onTouchEvent.
     */
    GestureDetector gesture = new GestureDetector(getContext(), new SimpleGestureHelper());

    /**
     * Maps gestures to player actions. A tap toggles the controls, a double tap pauses or resumes,
     * and drags seek, change volume or brightness, or go to the scroll listener when embedded.
     */
    public class SimpleGestureHelper extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            firstTouch = true;
            duration = video_view.getTime();
            position = video_view.getCurrentPos();
            volume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);//系统方法获取音量
            brightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness;//window获取的亮度
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(false);
            if (isShow) {
                hide();
            } else {
                show();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            doPauseOrResume();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Deltas are measured from the gesture's first event, not from the previous step, so
            // they are cumulative and get added to the onDown snapshots.
            float mOldX = e1.getX();//滑动开始的X坐标
            float mOldY = e1.getY();
            float deltaY = mOldY - e2.getY();//滑动的Y距离（正数，负数）
            float deltaX = mOldX - e2.getX();

            LogUtil.i("" + Variable.HEIGHT);
            if (firstTouch) {
                // The first scroll step fixes the gesture's kind: horizontal seeks, vertical
                // adjusts. In full screen the horizontal extent is Variable.HEIGHT, matching
                // setVideoLayout, so a drag starting in the right half controls volume.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY); //判断是横滑动还是竖滑动
                if (isFull) {
                    volumeControl = mOldX > Variable.HEIGHT * 0.5f; //判断是音量还是亮度（右边调整声音）
                } else {
                    volumeControl = mOldX > Variable.WIDTH * 0.5f; //判断是音量还是亮度（右边调整声音）
                }
                firstTouch = false;
            }
            if (toSeek) {
                LogUtil.i("" + deltaX / Variable.HEIGHT);
                if (!isLive) {  //直播节目不显示进度操作
                    // Dragging right across the whole landscape width adds the full duration, and
                    // half the width adds half. Live streams and hidden seek bars ignore
                    // horizontal drags.
                    if (!playBackHidderSeekBar)
                        onProgressSlide(-deltaX / Variable.HEIGHT);
                }
                toRight = deltaX < 0;
            } else {
                // When embedded, vertical drags go to the scroll listener with the cumulative
                // deltaY, which is positive when moving up, and the gesture is not consumed.
                if (!isFull && !isVerticalFull) {
                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(true);
                    if (scrollListener != null) {
                        scrollListener.deltaY(deltaY);
                    }
                    return false;
                }
                // Moving up by the full portrait width raises the level by 1.0, which is the whole
                // volume range or full brightness.
                float percent = deltaY / Variable.WIDTH;
                if (volumeControl) {
                    onVolumeSlide(percent);
                } else {
                    onBrightnessSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);

        }
    }

    /**
     * Returns a cached bean, rebuilt only when it has no video id, so a bean built from videoUrl
     * alone is rebuilt on every call. A play-bean live flag of -1 means isLive is used instead.
     */
    private ThirdVideoStatisticsBean getStatisticsBean() {
        if (statisticsBean == null || TextUtils.isEmpty(statisticsBean.getVideoId())) {
            statisticsBean = new ThirdVideoStatisticsBean();
            if (mPlayBean == null) {
                statisticsBean.setVideoUrl(videoUrl);
            } else {
                statisticsBean.setVideoId(mPlayBean.getId());
                statisticsBean.setVideoName(mPlayBean.getTitle());
                statisticsBean.setVideoUrl(mPlayBean.getM3u8());
                if (mPlayBean.getStatitsIsLive() == -1) {
                    statisticsBean.setLive(isLive);
                } else {
                    statisticsBean.setLive(mPlayBean.getStatitsIsLive() == 1);
                }
                statisticsBean.setVideoDuration(mPlayBean.getDuration());
                statisticsBean.setChannel(mPlayBean.getColumnName());
            }
        }

        return statisticsBean;
    }

    /**
     * Attribute constructor: the same setup as setVideoPlay, without the view model type or the
     * statistics helper. Order matters: animations first, then the receiver, then init (which
     * inflates views and wires listeners), then the timer.
     */
    public VideoPlayerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAnim();
        getNetState();
        // Mobile watching is assumed when connected but not on Wi-Fi.
        usemobiledata = Util.isConnected() && !Util.isWifiActive(context) ? true : false;  //判断是否以移动网络观看
        Class<? extends Context> clazz = context.getClass();
        className = clazz.getCanonicalName();
        mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        shared = SharedPreferenceService.getInstance(mContext);
        // The stored IS_USE_4G consent lets playback skip the mobile-data tip.
        ignoredata = shared.get("IS_USE_4G", false);

        // tipColor uses a resource colour when the configured colour scheme equals "#ffffffff",
        // and the scheme colour otherwise.
        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
        String tipColors = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        if (!TextUtils.isEmpty(tipColors) && TextUtils.equals(tipColors, "#ffffffff")) {
            tipColor = BaseApplication.getInstance().getResources().getColor(R.color.video_stop_play_color);
        } else {
            tipColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff6600");
        }

        // Auto-advance to the next episode follows the movieNext setting, which defaults to "1".
        isAutoPlayNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/movieNext", "1"));
        initListener();
        init(mContext, NORMAL_PLAYER);
        initTimer();
    }


    /**
     * Shared setup for the int-taking constructors. It matches the attribute constructor and
     * additionally stores the model type and creates the statistics helper.
     */
    public void setVideoPlay(Context context, int playertype, int modleType, boolean UserTencent) {
        mContext = context;
        this.viewModleType = modleType;
        initAnim();
        getNetState();
        usemobiledata = Util.isConnected() && !Util.isWifiActive(context) ? true : false;  //判断是否以移动网络观看
        Class<? extends Context> clazz = context.getClass();
        className = clazz.getCanonicalName();
        mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        shared = SharedPreferenceService.getInstance(mContext);
        ignoredata = shared.get("IS_USE_4G", false);

        mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
        String tipColors = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        if (!TextUtils.isEmpty(tipColors) && TextUtils.equals(tipColors, "#ffffffff")) {
            tipColor = BaseApplication.getInstance().getResources().getColor(R.color.video_stop_play_color);
        } else {
            tipColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff6600");
        }

        isAutoPlayNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/movieNext", "1"));
        initListener();
        init(mContext, playertype);
        initTimer();
        // Only this setup path creates the statistics helper, and every statistics call in the
        // class checks it for null.
        thirdVideoStatisticsUtil = ThirdVideoStatisticsUtil.getInstance(mContext, getStatisticsBean()).initVideoStatisticsListener();
    }

    public void hideLoadingColor(boolean hideloadingcolor) {
        this.hideloadingcolor = hideloadingcolor;
        if (hideloadingcolor)
            loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
    }

    public boolean isLiveInteractive() {
        return isLiveInteractive;
    }

    public VideoPlayerBase setLiveInteractive(boolean isLiveInteractive) {
        this.isLiveInteractive = isLiveInteractive;
        return this;
    }

    public void setPlayerBack(boolean playerBack) {
        this.playerBack = playerBack;
    }

    /**
     * Returns the window's brightness override; a negative value means the window follows the
     * system setting.
     */
    public static float getLightness(Context context) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        return lp.screenBrightness;
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean getTouchEvent() {
        return removeTouchEvent;
    }

    public boolean isVerticalFull() {
        return isVerticalFull;
    }

    public int getPlayerWidth() {
        return playerWidth;
    }

    public int getPlayerHeight() {
        return playerHeight;
    }

    public View getPlayer() {
        return video_view.getView();
    }

    /**
     * Notifies the completion listener, and clears the bar unless the engine is type 2.
     */
    public void onComplete() {
        if (onCompletionListener != null) {
            onCompletionListener.onComplement();
        }
        if (video_view.getPlayerType() != 2) {
            seek_bar.setProgress(0);
            seek_bar.setSecondaryProgress(0);
        }
        if (adLayout != null) {
            adLayout.setlastPosition();
        }
    }

    /**
     * Refreshes the bar and time labels and returns the engine position. Progress is 1000 *
     * position / mDuration in integer maths, so 45000 of 180000 gives 250. A progress of zero is
     * never written, and without a positive duration the total shows zero.
     */
    private long setProgress() {
        long position = video_view.getCurrentPos();
        if (mDuration > 0 && position > 0 && mDuration >= position) {
            float pos = 1000L * position / mDuration;
            // With isLiveHidderSeekBar set, these views appear only once a valid duration and
            // position exist, and are made INVISIBLE otherwise.
            if (isLiveHidderSeekBar) {
                Util.setVisibility(current_time, View.VISIBLE);
                Util.setVisibility(seek_bar, View.VISIBLE);
                Util.setVisibility(total_time, View.VISIBLE);
            }
            if (pos > 0) {
                seek_bar.setProgress((int) pos);
            }

            if (total_time != null) {
                total_time.setText(Util.generateTime(mDuration));
            }
            if (current_time != null) {
                current_time.setText(Util.generateTime(position));
            }
        } else {

            if (isLiveHidderSeekBar) {
                Util.setVisibility(current_time, View.INVISIBLE);
                Util.setVisibility(seek_bar, View.INVISIBLE);
                Util.setVisibility(total_time, View.INVISIBLE);
            }
            if (total_time != null) {
                total_time.setText(Util.generateTime(0));
            }
            if (current_time != null && position > 0)
                current_time.setText(Util.generateTime(position));
            else if (current_time != null)
                current_time.setText(Util.generateTime(0));
        }
        return position;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public long getDuration() {
        return mDuration;
    }


    public long getCurrentDuration() {
        return video_view.getCurrentPos();
    }


    /**
     * Sets the window's FULLSCREEN flag; showSystemUI below clears it. Landscape always sets it,
     * while portrait full screen sets it only on request.
     */
    private void hideSystemUI() {
        WindowManager.LayoutParams attr = ((Activity) mContext).getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) mContext).getWindow().setAttributes(attr);
    }

    private void showSystemUI() {
        WindowManager.LayoutParams attr = ((Activity) mContext).getWindow().getAttributes();
        attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) mContext).getWindow().setAttributes(attr);
    }

    /**
     * Called from the timer thread each second. It hides the spinner when the engine is playing,
     * paused, stopped, complete or moving, or while an ad plays. Otherwise it shows the spinner
     * unless the position advanced. For example, positions of 5000 on two successive ticks: on the
     * second tick 5000 is not greater than oldPosition, so SHOW_LOADING is posted.
     */
    public void isShowLoading() {
        try {
            if (video_view.isplay() || isPause || isStop || isComplete || isMove || (adLayout != null && adLayout.isAdPlay())) {
                sendMessage(HIDE_LOADING);
            } else {
                int currentPos = (int) video_view.getCurrentPos();
                if ((currentPos > oldPosition && currentPos > 0) || onPause) {
                    oldPosition = currentPos;
                    sendMessage(HIDE_LOADING);
                } else {
                    sendMessage(SHOW_LOADING);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts with a fixed one-second delay; it does nothing after onreset or onDestroy has cleared
     * the handler.
     */
    public void sendMessage(int what) {
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            handler.sendMessageDelayed(message, 1000L);
        }
    }

    /**
     * Shows the placeholder and hides the video surface; HIDE_LOADING makes the surface visible
     * again.
     */
    public void showLoading() {
        showLoadImage();
        video_container.setVisibility(GONE);
        if (handler != null) {
            handler.sendEmptyMessage(SHOW_LOADING);
        }
    }

    /**
     * Shows the spinner at once on a transparent background, without waiting for a timer tick.
     */
    public void fisrtShowLoadingImg() {
        loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
        Util.setVisibility(loading_root_layout, View.VISIBLE);
        Util.setVisibility(loading_layout, View.VISIBLE);
    }

    public void sendMessage(int what, int value) {
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            message.arg1 = value;
            handler.sendMessageDelayed(message, 1000L);
        }
    }

    /**
     * Falls back to the seek bar when the engine reports 0 or throws: mDuration 200000 with
     * progress 300 gives 60000.
     */
    public long getCurrentPosition() {
        long curpos = 0;
        try {
            curpos = video_view.getCurrentPos();
        } catch (IllegalStateException e) {
        }
        if (curpos == 0 && seek_bar != null) {
            curpos = mDuration * seek_bar.getProgress() / 1000L;
        }
        return curpos;
    }

    /**
     * Integer percent: 30000 of 120000 ms gives "25%". Without a duration the result is "0%".
     */
    public String getCurrentPercent() {

        long curpos = 0;

        int percent = 0;

        try {

            curpos = video_view.getCurrentPos();

        } catch (IllegalStateException e) {

        }

        if (mDuration > 0) percent = (int) (curpos * 100 / mDuration);

        return percent + "%";

    }

    /**
     * Resume point taken from the bar rather than the engine: a 90000 ms duration at progress 500
     * gives 45000, and a zero duration gives 0.
     */
    public long getResumeTime() {
        return mDuration != 0 ? mDuration * seek_bar.getProgress() / 1000 : 0;
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isStop() {
        return isStop;
    }

    public boolean isPauseBySelf() {
        return isPauseBySelf;
    }

    public ImageView getImageOnVideoView() {
        return video_view_img;
    }

    public ImageView getVideoLoadingIcon() {
        return video_loading_icon;
    }

    /**
     * Identifiers reported by upLoadDataStatistics; the column fields are sent only for non-live
     * video.
     */
    public VideoPlayerBase setUploadData(boolean isLiveVideo, String videoid, String name, String column_id, String column_name) {
        this.isLiveVideo = isLiveVideo;
        this.videoid = videoid;
        this.name = name;
        this.column_id = column_id;
        this.column_name = column_name;
        return this;
    }

    public VideoPlayerBase setProgramName(String name) {
        this.channelname = name;
        return this;
    }

    public VideoPlayerBase setRelateChannleList(String id, List<LiveBaseBean> list) {
        this.channel_list = list;
        return this;
    }

    /**
     * Shows the screenshot badge and a preview popup under the share button. The popup is built
     * once, and only if the file exists, so a missing file leaves it to be built on the next call;
     * after that it is reused. Every call schedules a dismissal after 2 s.
     */
    public void showPictureSharePop(String path) {

        Util.setVisibility(shot_picture_tip, View.VISIBLE);


        if (picturePop == null) {
            // Controls stay up for 5 s, keeping visible the share button that the popup anchors
            // to.
            show(5000);

            View picture_share_pop = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_pop, null);
            ImageView imageview = (ImageView) picture_share_pop.findViewById(R.id.video_share_picture);
            File file = new File(path);
            if (file.exists()) {
                ImageLoaderUtil.loadingImg(mContext, file, imageview, ImageLoaderUtil.loading_400);
                // offsetY holds the share button's width; the 180 dp popup is moved left by half
                // its own width plus that width.
                int offsetY = new_share.getMeasuredWidth();
                picturePop = new PopupWindow(picture_share_pop, Util.toDip(180), Util.toDip(80), true);
                picturePop.setFocusable(true);
                picturePop.setOutsideTouchable(true);
                // An empty background drawable is set so touches outside the popup can dismiss it.
                picturePop.setBackgroundDrawable(new BitmapDrawable());
                picture_share_pop.setOnTouchListener(new OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Tapping anywhere in the popup closes it and opens the screenshot editor.
                        if (picturePop != null && picturePop.isShowing()) {
                            picturePop.dismiss();
                            goSharePicEdit();
                        }
                        return true;
                    }
                });
                picturePop.setAnimationStyle(R.style.popAnimationFade);
                picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - offsetY, 10, Gravity.BOTTOM);
            }
        } else {
            int offsetY = new_share.getMeasuredWidth();
            picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - offsetY, 10, Gravity.BOTTOM);
        }


        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (picturePop != null && picturePop.isShowing()) {
                    picturePop.dismiss();
                }
            }
        }, 2000);
    }

    public VideoPlayerBase displayLogo(String url) {
        LogUtil.log("视频logo", url);
        return this;
    }

    public VideoPlayerBase setPlay_position(long play_position) {
        this.play_position = play_position;
        return this;
    }

    /**
     * Any value ConvertUtils reads as true switches to the audio layout; any other value removes
     * it.
     */
    public VideoPlayerBase setIs_audio(String is_audio) {
        this.is_audio = ConvertUtils.toBoolean(is_audio);
        if (this.is_audio) {
            initAudioLayut();
        } else {
            removeAudioLayout();
        }
        return this;
    }

    public VideoPlayerBase setHideAudioLogo(boolean hideAudioLogo) {
        this.hideAudioLogo = hideAudioLogo;
        return this;
    }

    /**
     * Stores the URL without starting playback; statistics and the lifecycle methods read it
     * later.
     */
    public VideoPlayerBase setVideoUrlOnly(String url) {
        videoUrl = url;
        LogUtil.d("视频播放url：" + url);
        return this;
    }

    /**
     * Starts a plain URL. The bar is reset even for an empty URL, which otherwise changes nothing.
     * The previous screenshot file is deleted. On a mobile network without consent, the source
     * waits behind the tip as WatingPlayVideo; otherwise it goes straight to the engine.
     */
    public VideoPlayerBase setVideoUrl(String url) {
        seek_bar.setProgress(0);
        seek_bar.setSecondaryProgress(0);
        if (!TextUtils.isEmpty(url)) {
            videoUrl = url;
            isPause = false;
            isComplete = false;
            oldPosition = -1;
            Util.setVisibility(shot_picture_tip, View.GONE);
            FileUtils.deleteFile(new File(Util.getScreenShotPath()));
            setVideoUrlOnly(url);
            if (netState == NetState.G4 && !ignoredata) {
                videoState = VideoState.WatingPlayVideo;
                showTip();
            } else {
                video_view.setUrl(videoUrl);
                videoState = VideoState.PlayVideo;
            }
        }
        return this;
    }

    public VideoPlayerBase setVideoTitle(String title) {
        if (channel_name != null)
            channel_name.setText(isShowTitle ? title : "");
        return this;
    }

    /**
     * Sharing is read from the module data and casting from the global config. The ratio and
     * maxWidth feed setVideoLayout.
     */
    public VideoPlayerBase setVideoLayoutBaseData(String module_sign, Map<String, String> module_data, int ratioWidth, int ratioHeight, int maxWidth) {
        this.module_data = module_data;
        this.module_sign = module_sign;
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
        isOpenAirPlay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOpenAirpPlay", "0"), false);
        playBackHidderSeekBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/playBackHidderSeekBar", "0"));
        hidderSeekBarPlayBack(playBackHidderSeekBar);
        videoWidth = ratioWidth;
        videoHeight = ratioHeight;
        this.maxWidth = maxWidth;
        return this;
    }

    public VideoPlayerBase setVideoLayoutBaseData(String module_sign, Map<String, String> module_data, int ratioWidth, int ratioHeight, int maxWidth, int maxHeight) {
        setVideoLayoutBaseData(module_sign, module_data, ratioWidth, ratioHeight, maxWidth);
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Passing true blocks gestures and lets taps reach video_player's own click listener.
     */
    public void setBanSlide(boolean isIntercept) {
        interceptTouch = isIntercept;
    }

    public PlayBean getPlayBean() {
        return mPlayBean;
    }

    /**
     * Starts a play bean. Unlike setVideoUrl, it also sets the live flag, the title and the
     * engine's live mode, and sends a play event and statistics init. Sources wait behind the
     * network tip in the same way. A bean without an m3u8 only resets the bar and hides the
     * controls.
     */
    public VideoPlayerBase setPlayBean(PlayBean playBean) {
        this.mPlayBean = playBean;
        videoIsVertical = playBean.isVertical();
        if (playerBack && mRadioNotification == null) {
            mRadioNotification = new RadioNotification(mContext);
        }
        isLive = playBean.isLive();
        seek_bar.setProgress(0);
        hide();
        isComplete = false;
        if (playBean != null && !TextUtils.isEmpty(playBean.getM3u8())) {
            videoUrl = playBean.getM3u8();
            isPause = false;
            oldPosition = -1;
            Util.setVisibility(shot_picture_tip, View.GONE);
            FileUtils.deleteFile(new File(Util.getScreenShotPath()));
            setVideoUrlOnly(videoUrl);
            setVideoTitle(TextUtils.isEmpty(playBean.getTitle()) ? "" : playBean.getTitle());
            if (netState == NetState.G4 && !ignoredata) {
                videoState = VideoState.WatingPlayVideo;
                showTip();
            } else {
                video_view.setLive(isLive);
                video_view.setUrl(videoUrl);
                videoState = VideoState.PlayVideo;
            }
            upLoadDataStatistics(VIDEO_PLAY_PLAY);
            try {
                if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null
                        && playBean != null && !playBean.isAvoidStatits()) {
                    thirdVideoStatisticsUtil.getVideoStatisticsListener().init(getStatisticsBean(), this);
                    if (thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                        thirdVideoStatisticsUtil.getVideoStatisticsListener().beginPreparing();
                    }
                }
            } catch (Exception e) {
            }

        }
        return this;
    }


    /**
     * Replaces the angle list. The adapter is created once, refilled on each call and set to the
     * first angle. The strip is shown only when angles exist and the layout variant is not
     * VIEW_MODLE_TYPE1.
     */
    public void setVisualangle(List<PlayBean> playBeans) {
        visualangles.clear();
        visualangles.addAll(playBeans);
        if (visualAngleAdapter == null) {
            visualAngleAdapter = new VisualAngleAdapter(mContext, this, viewModleType);
            visual_angle_list.setAdapter(visualAngleAdapter);
        }
        visualAngleAdapter.clearData();
        if (visualangles.size() > 0) {
            visualAngleAdapter.appendData((ArrayList) playBeans);
            visualAngleAdapter.setSelected(0);
            if (viewModleType == VIEW_MODLE_TYPE1) {
                player_visual_angle_layout.setVisibility(View.GONE);
            } else {
                player_visual_angle_layout.setVisibility(View.VISIBLE);
            }
        } else {
            player_visual_angle_layout.setVisibility(View.GONE);
        }
    }

    public void setFixSize(int fixWidth, int fixHeight) {
        this.fixWidth = fixWidth;
        this.fixHeight = fixHeight;
    }

    public void setVideoLayout() {
        setVideoLayout(false);
    }

    /**
     * 判断是否是竖屏播放视频
     */
    private boolean isVerticalVideo() {
        // Compares the source dimensions the engine reports.
        int realityWidth = video_view.getVideoRealityWidth();
        int realityHeight = video_view.getVideoRealityHeight();
        return realityHeight > realityWidth;
    }

    /**
     * Sizes the outer container and the engine view for the current mode. needReset forces the
     * landscape-shaped branch even when the source is portrait-shaped.
     */
    public void setVideoLayout(boolean needReset) {

        // A zero ratio part would divide by zero below, so 4:3 is assumed.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = 4;
            videoHeight = 3;
        }
        int w, h;
        if (isVerticalFull) {
            h = Variable.HEIGHT;
            w = Variable.WIDTH;
        } else if (isFull) {
            w = Variable.HEIGHT;

            h = Variable.WIDTH;

        } else {
            // Embedded example: Variable.WIDTH 1080 at 16:9 with no fixed size gives 1080 x 607.
            w = fixWidth != 0 ? fixWidth : Variable.WIDTH;

            h = fixHeight != 0 ? fixHeight : Variable.WIDTH * videoHeight / videoWidth;

        }

        playerWidth = w;
        playerHeight = h;

        if (adLayout != null) {
            adLayout.setAdVideoSize(w, h);
        }
        video_container.getLayoutParams().width = w;
        video_container.getLayoutParams().height = h;

        if (isVerticalFull) {
            setVideoSize(4);
            video_container.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
            video_player.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        } else {
            if (isFull) {
                setVideoSize(3);
            } else {
                // Portrait-shaped source when embedded: the height comes from maxWidth and the
                // ratio, and the width scales by the source shape. maxWidth 1080, ratio 16:9 and a
                // 720x1280 source give 341 x 607.
                if (!needReset && video_view.getVideoWidth() > 0 && video_view.getVideoHeight() > 0 && video_view.getVideoWidth() < video_view.getVideoHeight()) {
                    int height = maxWidth * videoHeight / videoWidth;
                    int width = video_view.getVideoWidth() * height / video_view.getVideoHeight();
                    video_view.setParams(new RelativeLayout.LayoutParams(width, height));
                } else {
                    // Otherwise the view fills maxWidth, capped by maxHeight: maxWidth 1080 at 4:3
                    // gives a height of 810, and with maxHeight 600 it becomes 800 x 600.
                    int width = maxWidth;
                    int height = (maxWidth * videoHeight / videoWidth);
                    if (maxHeight > 0 && height > maxHeight) {
                        height = maxHeight;
                        width = (height * videoWidth / videoHeight);

                    }
                    video_view.setParams(new RelativeLayout.LayoutParams(width, height));
                }

            }
            // When maxHeight is set, the container takes that height instead of h.
            video_container.setLayoutParams(new RelativeLayout.LayoutParams(w, maxHeight > 0 ? maxHeight : h));
            video_player.setLayoutParams(new RelativeLayout.LayoutParams(w, maxHeight > 0 ? maxHeight : h));
        }
    }


    /**
     * Sizes the engine view by type. Types 0 and 1 set the height to half or three quarters of
     * Variable.WIDTH and the width by ratio (type 0 with 1080 at 16:9 gives 960 x 540). Type 2
     * uses Variable.WIDTH as the height with the width capped at Variable.HEIGHT. Types 3 and 4
     * fill the landscape or portrait screen. Other types change nothing, and a zero ratio only
     * resets to 4:3.
     */
    public void setVideoSize(int type) {

        if (videoWidth != 0 && videoHeight != 0) {
            switch (type) {
                case 0:
                    int h = (int) (Variable.WIDTH * 0.5);
                    int w = videoWidth * h / videoHeight;
                    video_view.setParams(new RelativeLayout.LayoutParams(w, h));
                    break;
                case 1:
                    h = (int) (Variable.WIDTH * 0.75);
                    w = videoWidth * h / videoHeight;
                    video_view.setParams(new RelativeLayout.LayoutParams(w, h));
                    break;
                case 2:
                    h = Variable.WIDTH;
                    //当视频为竖屏视频时
                    if (video_view.getVideoWidth() > 0 && video_view.getVideoHeight() > 0 && video_view.getVideoWidth() < video_view.getVideoHeight()) {
                        w = Math.min(Variable.HEIGHT, video_view.getVideoWidth() * h / video_view.getVideoHeight());
                    } else {
                        w = Math.min(Variable.HEIGHT, Variable.WIDTH * videoWidth / videoHeight);
                    }
                    video_view.setParams(new RelativeLayout.LayoutParams(w, h));
                    break;
                case 3:
                    h = Variable.WIDTH;
                    w = Variable.HEIGHT;
                    video_view.setParams(new RelativeLayout.LayoutParams(w, h));
                    break;
                case 4:
                    h = Variable.HEIGHT;
                    w = Variable.WIDTH;
                    video_view.setParams(new RelativeLayout.LayoutParams(w, h));
                    break;
            }

        } else {
            videoWidth = 4;
            videoHeight = 3;
        }
    }


    public void setVideoSize(int w, int h) {
        video_view.setParams(new RelativeLayout.LayoutParams(w, h));
    }

    /**
     * The icon follows the engine's actual state. With playerBack set, the notification is updated
     * too and is created on first use.
     */
    protected void updatePausePlay() {
        if (playerBack && mRadioNotification == null) {
            mRadioNotification = new RadioNotification(mContext);
        }
        if (video_view.isplay()) {
            ThemeUtil.setImageResource(mContext, play_start, R.drawable.video_player_pause);
            if (playerBack) {
                mRadioNotification.showSpot(mContext, 0, "live", sign + "/ModSpotStyle6LiveDetail2");
            }
        } else {
            ThemeUtil.setImageResource(mContext, play_start, R.drawable.video_player_play);
            if (playerBack) {
                mRadioNotification.showSpot(mContext, 1, "live", sign + "/ModSpotStyle6LiveDetail2");
            }
        }
    }

    /**
     * Returns to the embedded layout. Only the first call that still sees a landscape
     * configuration goes to onOrientationLandscape instead; later calls lay out portrait. Back
     * presses are no longer intercepted.
     */
    public void onOrientationPortrait() {
        Variable.InterceptSystemBackAction = false;
        Configuration newConfig = getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isEnter) {
            onOrientationLandscape();
            isEnter = false;
        } else {
            isFull = false;
            showSystemUI();
            setVideoLayout();
            Util.setHideActionBar(actionBar,true);
            Util.setVisibility(actionBar, GONE);
            Util.setVisibility(new_share, hideScreeShot ? View.GONE : View.VISIBLE);
            Util.setVisibility(top_bar_ex, GONE);
            Util.setVisibility(play_next, GONE);
            Util.setVisibility(share_btn, VISIBLE);
            Util.setVisibility(top_bar, GONE);
            Util.setVisibility(screen_shot, GONE);
            Util.setVisibility(bottom_bar, GONE);
            Util.setVisibility(lock_screen, locked ? View.VISIBLE : View.GONE);
            Util.setVisibility(switch_videorate, GONE);
            if (switchrate_pop != null && switchrate_pop.isShowing()) {
                switchrate_pop.dismiss();
            }
            Util.setVisibility(player_visual_angle_layout, visualAngleAdapter != null && visualAngleAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            ThemeUtil.setImageResource(mContext, full_screen, isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
            hide();
            hideDialog();

            if (isLiveInteractive()) {
                if (isShow) {
                    live_interactivre_layout.setVisibility(View.VISIBLE);
                    open_gift_v.setChecked(isGiftOpen());
                } else {
                    live_interactivre_layout.setVisibility(View.GONE);
                }
            } else {
                live_interactivre_layout.setVisibility(View.GONE);
            }
            // open_visual means different things by orientation. Here it swaps the angle list with
            // the interactive layout; onOrientationLandscape swaps it with the landscape tools
            // instead.
            open_visual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isChecked()) {
                        Util.setVisibility(live_interactivre_layout, GONE);
                        Util.setVisibility(visual_angle_layout, VISIBLE);
                    } else {
                        Util.setVisibility(visual_angle_layout, GONE);
                        Util.setVisibility(live_interactivre_layout, VISIBLE);

                    }
                }
            });

            if (adLayout != null) {
                adLayout.onViewChanged();
            }

            if (mLoadingChildView != null) {
                mLoadingChildView.getLayoutParams().width = loadImgWidth;
                mLoadingChildView.getLayoutParams().height = loadImgHeight;
            }

            // The tip's back button gets a 22 dp top margin in portrait and none in landscape.
            if (video_tip_back.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) video_tip_back.getLayoutParams();
                lps.setMargins(0, Util.dip2px(22), 0, 0);
            }
            // On notched screens with an action bar, the player is pushed below the status bar.
            if (actionBar != null && NotchScreenUtil.hasNotch(mContext)) {
                int barHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_player.getLayoutParams();
                layoutParams.setMargins(0, barHeight, 0, 0);
                video_player.setLayoutParams(layoutParams);
            }
            if (actionBar != null && adLayout != null) {
                adLayout.setTopViewLocation(true);
            }
        }
    }

    /**
     * 隐藏顶部导航栏和全屏按钮
     */
    public void hideAboutActionView() {
        // Setting showAboutActionView to true stops show() from bringing back the top bar or the
        // action bar.
        showAboutActionView = true;
        Util.setVisibility(full_screen, GONE);
        Util.setVisibility(top_bar, GONE);
    }

    public void hideTopView() {
        showAboutActionView = true;
        Util.setVisibility(top_bar, GONE);
    }

    /**
     * 显示顶部导航栏和全屏按钮
     */
    public void showAboutActionView() {
        showAboutActionView = false;
        Util.setVisibility(full_screen, VISIBLE);
        Util.setVisibility(top_bar, VISIBLE);
    }

    public VideoPlayerBase setShowAboutActionView(boolean showAboutActionView) {
        this.showAboutActionView = showAboutActionView;
        return this;
    }

    /**
     * Only flips the flag and tells the listener; the layout itself changes in
     * onOrientationPortraitFull or onOrientationPortrait.
     */
    public void updateOrientationPortraitFull() {

        isVerticalFull = !isVerticalFull;
        if (verticalFullListener != null) {
            verticalFullListener.verticalFull(isVerticalFull);
        }

    }


    public void onOrientationPortraitFull() {
        onOrientationPortraitFull(true, false);
    }

    /**
     * Lays out portrait full screen. Back presses are intercepted, the placeholder fills the
     * screen, and needTop leaves a 24 dp top margin.
     */
    public void onOrientationPortraitFull(boolean needTop, boolean hideSysUI) {
        if (hideSysUI)
            hideSystemUI();

        Variable.InterceptSystemBackAction = true;
        setVideoLayout();
        if (adLayout != null) {
            adLayout.onViewChanged();
        }
        if (mLoadingChildView != null) {
            mLoadingChildView.getLayoutParams().height = Variable.HEIGHT;
            mLoadingChildView.getLayoutParams().width = Variable.WIDTH;
        }

        //竖直全屏时
        RelativeLayout.LayoutParams vLP = (RelativeLayout.LayoutParams) video_player.getLayoutParams();
        vLP.setMargins(0, needTop ? SizeUtils.dp2px(24) : 0, 0, 0);
        video_player.setLayoutParams(vLP);

        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(false);
        }

        ThemeUtil.setImageResource(full_screen, R.drawable.video_outfull_btn_hover);
    }


    /**
     * Lays out landscape full screen: the window goes fullscreen, the engine view is full size,
     * and the bars are hidden. The landscape tools and the episode or quality buttons show when
     * their data exist. In VideoPlayerActivity the full-screen and lock buttons are removed.
     */
    public void onOrientationLandscape() {

        isFull = true;
        hideSystemUI();
        setVideoLayout();

        if (mContext.getClass().getCanonicalName().toString().contains("VideoPlayerActivity")) {
            Util.setVisibility(full_screen, View.GONE);
            Util.setVisibility(lock_screen, GONE);
        }
        Util.setVisibility(visual_angle_layout, GONE);
        Util.setVisibility(player_visual_angle_layout, visualAngleAdapter != null && visualAngleAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        Util.setVisibility(top_bar, GONE);
        Util.setVisibility(bottom_bar, GONE);
        Util.setHideActionBar(actionBar,true);
        Util.setVisibility(actionBar, GONE);
        Util.setVisibility(screen_shot, GONE);
        Util.setVisibility(top_bar_ex, VISIBLE);
        Util.setVisibility(new_share, hideScreeShot ? View.GONE : View.VISIBLE);
        Util.setVisibility(play_next, dramaAdapter != null ? View.VISIBLE : View.GONE);
        Util.setVisibility(lock_screen, locked || isShow ? View.VISIBLE : View.GONE);
        Util.setVisibility(switch_videorate, mLiveChannelRateList != null && mLiveChannelRateList.size() > 0 ? VISIBLE : GONE);
        ThemeUtil.setImageResource(mContext, full_screen, isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
        hide();
        hideDialog();
        live_interactivre_layout.setVisibility(View.GONE);
        open_visual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    Util.setVisibility(landscape_screen_tools, GONE);
                    visual_angle_layout.setVisibility(View.VISIBLE);

                } else {
                    visual_angle_layout.setVisibility(View.GONE);
                    Util.setVisibility(landscape_screen_tools, VISIBLE);
                }
            }
        });


        if (adLayout != null) {
            adLayout.onViewChanged();
        }

        if (mLoadingChildView != null) {
            // The placeholder switches to landscape dimensions: Variable.HEIGHT wide and
            // Variable.WIDTH high.
            mLoadingChildView.getLayoutParams().width = Variable.HEIGHT;
            mLoadingChildView.getLayoutParams().height = Variable.WIDTH;
        }

        if (video_tip_back.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) video_tip_back.getLayoutParams();
            lps.setMargins(0, 0, 0, 0);
        }
        if (actionBar != null && NotchScreenUtil.hasNotch(mContext)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_player.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            video_player.setLayoutParams(layoutParams);
        }
        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(false);
        }
    }

    /**
     * handled starts true and only unknown actions clear it, so while locked, intercepted or
     * behind the tip every touch is swallowed. Otherwise the gesture detector goes first. If it
     * declines, an up event hides the slide overlays, ends moving and may switch the live channel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        if (!locked && !interceptTouch && !showtip && !gesture.onTouchEvent(ev)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    hideSettingLayout();
                    isMove = false;
                    oldPosition = -1;
                    // A completed horizontal drag on a live stream switches channel in the drag
                    // direction when channel buttons are enabled; scollChangeChannelPos is empty
                    // in this class.
                    if (toSeek && isLive && isShowChannelBtn) {
                        scollChangeChannelPos(toRight);
                    }
                    break;
                default:
                    handled = false;
                    break;
            }
        }

        return handled;
    }

    /**
     * Volume index = percent * max + the onDown volume, clamped to the valid range. With max 15,
     * start 6 and percent 0.3 the index is 10, shown as "66%". Flag 0 sets the volume without the
     * system volume panel.
     */
    private void onVolumeSlide(float percent) {
        Util.setVisibility(volume_layout, VISIBLE);
        if (volume < 0) {
            volume = 0;
        }
        int index = (int) (percent * maxVolume) + volume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }

        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        int volumePercent = (int) ((index * 1.0 / maxVolume) * 100);
        String volume = volumePercent + "%";
        volume_value.setText(volume);
    }

    /**
     * Seeks on every scroll step, starting from the onDown snapshot. Position 30000, duration
     * 600000 and percent 0.1 give 90000. Results clamp to 0..duration, and reaching 0 calls
     * startAdShow again.
     */
    private void onProgressSlide(float percent) {
        Util.setVisibility(progress_layout, View.VISIBLE);
        newPosition = (long) (position + (duration * percent));

        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
        }
        if (percent > 0) {
            ThemeUtil.setImageResource(progress_icon, R.drawable.video_typetwo_left_to_right);
        } else {
            ThemeUtil.setImageResource(progress_icon, R.drawable.video_typetwo_right_to_left);
        }
        LogUtil.i("newPosition" + "  " + newPosition);
        video_view.seek((int) newPosition);

        progress_current.setText(Util.generateTime(newPosition));
        progress_total.setText(Util.generateTime(duration));

        if (newPosition == 0 && adLayout != null) {
            adLayout.startAdShow();
        }

    }

    /**
     * Brightness = the onDown value + percent, clamped to 1.0. A snapshot of 0 or less, the system
     * default, starts from 0.5, so +0.2 gives 0.7, shown as "70%". Results below 0.01 become 0.
     */
    private void onBrightnessSlide(float percent) {
        Util.setVisibility(light_layout, View.VISIBLE);
        if (brightness <= 0) {
            brightness = 0.5f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = ((Activity) mContext).getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.0f;
        }

        ((Activity) mContext).getWindow().setAttributes(lpa);
        int value = (int) (lpa.screenBrightness * 100);
        light_value.setText(value + "%");
    }

    /**
     * Hides the three slide overlays once a gesture ends.
     */
    public void hideSettingLayout() {
        Util.setVisibility(progress_layout, GONE);
        Util.setVisibility(light_layout, GONE);
        Util.setVisibility(volume_layout, GONE);
    }

    public VideoPlayerBase setLive(boolean live) {
        this.isLive = live;
        return this;
    }

    protected void show() {
        show(DEFAULT_TIMEOUT);
    }

    public VideoPlayerBase setHideScreeShot(boolean hideScreeShot) {
        this.hideScreeShot = hideScreeShot;
        return this;
    }

    /**
     * Shows the controls for timeout ms; 0 keeps them up. While locked, only the angle/tools swap
     * runs. Full screen shows top_bar. Embedded mode uses the action bar when present, otherwise
     * top_bar unless it is fixed, and announces the interactive layout. The bottom bar, play icon
     * and progress loop follow.
     */
    public void show(int timeout) {
        if (open_visual.getVisibility() == VISIBLE && open_visual.isChecked()) {
            Util.setVisibility(visual_angle_layout, VISIBLE);
            Util.setVisibility(landscape_screen_tools, GONE);
        } else {
            Util.setVisibility(visual_angle_layout, GONE);
            Util.setVisibility(landscape_screen_tools, VISIBLE);
        }

        if (!locked) {
            if (handler != null) handler.removeMessages(HIDE_CONTROLBAR);
            isShow = true;
            if (isFull) {
                live_interactivre_layout.setVisibility(View.GONE);
                if (hasDrama) {
                    Util.setVisibility(video_drama, View.VISIBLE);
                    Util.setVisibility(play_next, View.VISIBLE);
                }
                Util.setVisibility(top_bar, View.VISIBLE);
                Util.startAnimation(top_bar, anim_top_in);
                Util.setVisibility(share_btn, GONE);
                Util.setVisibility(screen_shot, hideScreeShot ? View.GONE : View.VISIBLE);
                Util.setVisibility(lock_screen, autoRoate ? View.VISIBLE : View.GONE);
            } else {
                if (isLiveInteractive()) {
                    if (isShow && !open_visual.isChecked()) {
                        live_interactivre_layout.setVisibility(View.VISIBLE);
                        visual_angle_layout.setVisibility(View.GONE);
                    } else {
                        live_interactivre_layout.setVisibility(View.GONE);
                        visual_angle_layout.setVisibility(View.VISIBLE);
                    }
                }
                Util.setVisibility(screen_shot, GONE);
                Util.setVisibility(lock_screen, autoRoate && locked ? View.VISIBLE : View.GONE);
                if (!showAboutActionView) {
                    if (actionBar != null) {
                        resetActionBar();
                        Util.setVisibility(top_bar, GONE);
                        Util.setVisibility(actionBar,VISIBLE);
                        Util.startAnimation(actionBar, anim_top_in);
                        if (isShowTitle) {
                            if (mPlayBean != null) {
                                if (!Util.isEmpty(mPlayBean.getTitle())) {
                                    // A title containing "&setTitle" shows only the part before
                                    // the marker; an empty first part leaves the old title, and a
                                    // title that is only the marker clears it.
                                    if (mPlayBean.getTitle().contains("&setTitle")) {
                                        String[] split = mPlayBean.getTitle().split("&setTitle");
                                        if (split.length > 0) {
                                            if (!Util.isEmpty(split[0])) {
                                                actionBar.setTitle(split[0]);
                                            }
                                        } else {
                                            actionBar.setTitle("");
                                        }
                                    } else {
                                        actionBar.setTitle(mPlayBean.getTitle());
                                    }
                                }
                            }
                        } else {
                            actionBar.setTitle("");
                        }
                    } else {
                        if (!hasFixedActionBar) {
                            Util.setVisibility(share_btn, isShowShareBtn && isOpenShare ? View.VISIBLE : View.GONE);
                            Util.setVisibility(top_bar, View.VISIBLE);
                            Util.startAnimation(top_bar, anim_top_in);
                        }
                    }
                }
                EventUtil.getInstance().post(module_sign, "", "liveinteractive_show");
            }

            Util.setVisibility(bottom_bar, View.VISIBLE);
            bottom_bar.startAnimation(anim_bottom_in);
            updatePausePlay();
            // Starts the self-rescheduling PROGRESS_CHANGED loop, which stops once isShow is
            // false.
            handler.sendEmptyMessage(PROGRESS_CHANGED);
            if (timeout != 0) {
                handler.sendMessageDelayed(handler.obtainMessage(HIDE_CONTROLBAR), timeout);
            }
        }
    }

    /***
     * 是否打开可视角
     */
    public void openVisual(boolean open) {
        // Changing the checked state also fires whichever open_visual listener the last
        // orientation method installed.
        if (open) {
            open_visual.setChecked(true);
            Util.setVisibility(live_interactivre_layout, GONE);
            visual_angle_layout.setVisibility(View.VISIBLE);
        } else {
            open_visual.setChecked(false);
            visual_angle_layout.setVisibility(View.GONE);
            Util.setVisibility(live_interactivre_layout, VISIBLE);

        }

    }

    public VideoPlayerBase setModule_sign(String sign) {
        this.sign = sign;
        return this;
    }

    public void setDissActionbarAnim(boolean isDissAnim) {
        this.isDissAnim = isDissAnim;
    }

    /**
     * Hides the controls and overlays and cancels the progress loop and auto-hide; in embedded
     * mode it posts liveinteractive_hide. The lock button stays visible only when auto-rotate and
     * lock are both on.
     */
    public void hide() {
        live_interactivre_layout.setVisibility(View.GONE);
        visual_angle_layout.setVisibility(GONE);
        isShow = false;
        if (isFull) {
            if (top_bar.getVisibility() == View.VISIBLE) {
                Util.setVisibility(top_bar, GONE);
                Util.startAnimation(top_bar, anim_top_out);
            }
        } else {
            if (actionBar == null || isDissAnim || showAboutActionView) {
                if (hasFixedActionBar) {
                    Util.setVisibility(top_bar, GONE);
                } else {
                    Util.setVisibility(top_bar, View.GONE);
                    if (top_bar.getVisibility() == View.VISIBLE)
                        Util.startAnimation(top_bar, anim_top_out);
                }
            } else {
                Util.setVisibility(top_bar, GONE);
                Util.setHideActionBar(actionBar,true);
                Util.setVisibility(actionBar, GONE);
                Util.startAnimation(actionBar, anim_top_out);
            }
            EventUtil.getInstance().post(module_sign, "", "liveinteractive_hide");
        }
        if (bottom_bar.getVisibility() == View.VISIBLE) {
            Util.setVisibility(bottom_bar, GONE);
            bottom_bar.startAnimation(anim_bottom_out);
        }
        if (handler != null) {
            handler.removeMessages(PROGRESS_CHANGED);
            handler.removeMessages(HIDE_CONTROLBAR);
        }

        Util.setVisibility(lock_screen, autoRoate && locked == true ? View.VISIBLE : View.GONE);
        Util.setVisibility(landscape_screen_tools, GONE);
    }

    public void hideDialog() {
        if (dramadialog != null) {
            CustomDialog.dissmissDialog(dramadialog.getDialog());
        }
    }

    /**
     * Each call creates a fresh adapter with the first episode selected, and showDramaLayout binds
     * whichever adapter is current. An empty or null list hides the episode buttons.
     */
    public void setDramaDataList(List<PlayBean> beans) {
        playBeans.clear();
        hasDrama = (beans != null && beans.size() > 0);
        if (hasDrama) {
            playBeans.addAll(beans);
            if (isFull) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(play_next, View.VISIBLE);
            }
            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList) playBeans);
            dramaAdapter.setSelected(0);
        } else {
            Util.setVisibility(video_drama, GONE);
            play_next.setVisibility(GONE);
        }
    }

    /**
     * Same as above, but selects position when it is in range; otherwise the adapter's default
     * selection remains.
     */
    public void setDramaDataList(List<PlayBean> beans, int position) {
        playBeans.clear();
        hasDrama = (beans != null && beans.size() > 0);
        if (hasDrama) {
            playBeans.addAll(beans);
            if (isFull) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(play_next, View.VISIBLE);
            }
            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList) playBeans);
            if (position < beans.size()) {
                dramaAdapter.setSelected(position);
            }
        } else {
            Util.setVisibility(video_drama, GONE);
            play_next.setVisibility(GONE);
        }
    }


    /**
     * Audio mode: saves auto-rotate and the requested orientation, disables rotation, forces
     * portrait, and adds the audio layout once, finding it again later by its tag.
     */
    public void initAudioLayut() {
        currentAutoRotate = autoRoate;
        autoRoate = false;
        currentOrientation = ((Activity) mContext).getRequestedOrientation();
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = audiocontainer.findViewWithTag("AUDIOLAYOUT");
        if (view == null) {
            audioLayout = new VideoPlayerAudioLayout(mContext);
            if (hideAudioLogo) {
                Util.setVisibility(getAudioLogo(), View.GONE);
            }
            audiocontainer.addView(audioLayout);
            audioLayout.setTag("AUDIOLAYOUT");
            //隐藏全屏按钮
            Util.setVisibility(full_screen, View.GONE);
        }
    }

    public ImageView getAudioLogo() {
        return audioLayout != null ? audioLayout.getCircleImageView() : null;
    }

    public VideoPlayerBase setAudioLogo(String logo) {
        if (getAudioLogo() != null) {
            ImageLoaderUtil.loadingImg(mContext, logo, getAudioLogo());
        }
        return this;
    }

    public VideoPlayerBase hideFullScreenBtn() {
        Util.setVisibility(full_screen, View.GONE);
        return this;
    }

    /**
     * Restores auto-rotate; if the saved orientation was SENSOR, the activity is set to portrait.
     * The layout is removed only if it is still attached and was created here.
     */
    public void removeAudioLayout() {

        is_audio = false;
        autoRoate = currentAutoRotate;
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        View view = audiocontainer.findViewWithTag("AUDIOLAYOUT");
        if (view != null && audioLayout != null) {
            audiocontainer.removeView(audioLayout);
            Util.setVisibility(full_screen, View.VISIBLE);
        }

    }

    /**
     * Starts a bare URL behind optional ads. It wraps the URL in a PlayBean with id "1", pauses
     * the engine, and tears down any previous ad layout and live ad clock.
     */
    public void initAdData(AdBaseBean adbasebean, String url) {
        this.adbasebean = adbasebean;
        mPlayBean = new PlayBean();
        mPlayBean.setM3u8(url);
        mPlayBean.setId("1");
        video_view.onpause();
        setVideoUrlOnly(url);
        if (adLayout != null) {
            if (liveAdTimer != null) {
                liveAdTimer.cancel();
            }
            if (liveAdTimerTask != null) {
                liveAdTimerTask.cancel();
            }

            adcontainer.removeView(adLayout);
            adLayout.onDestroy();
            adLayout = null;
        }
        // Uses the cached usemobiledata flag rather than netState.
        if (usemobiledata && !ignoredata) {
            videoState = VideoState.WaitingAd;
            showTip();
        } else {
            // Without an ad the URL plays at once. With an ad, the URL is only stored, and the new
            // ad layout receives this player and the bean.
            if (adbasebean == null) {
                setVideoUrl(url);
                videoState = VideoState.PlayVideo;
            } else {
                videoState = VideoState.PlayAd;
                isInit = false;
                adLayout = new BaseVideoPlayerAdLayout(mContext);
                adLayout.initAdLayout(adbasebean, mPlayBean, this, videoPlayListener);
                adLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                adLayout.setAdVideoSize(getPlayerWidth(), getPlayerHeight());
                adcontainer.addView(adLayout);
                if (actionBar != null && adLayout != null) {
                    adLayout.setTopViewLocation(true);
                }
            }
        }
    }

    /**
     * Bean form: the same teardown, but with an ad it also shows adcontainer and calls
     * setPlayBean, so the video source loads while the ad layout is up. setVideoUrlOnly stores
     * bean.getUrl here, while setPlayBean uses getM3u8.
     */
    public void initAdData(AdBaseBean adbasebean, PlayBean bean) {
        this.adbasebean = adbasebean;
        mPlayBean = bean;//记录当前播放视频
        videoState = VideoState.Idle;
        video_view.onpause();
        setVideoUrlOnly(bean.getUrl());
        if (adLayout != null) {
            if (liveAdTimer != null) {
                liveAdTimer.cancel();
            }
            if (liveAdTimerTask != null) {
                liveAdTimerTask.cancel();
            }

            adcontainer.removeView(adLayout);
            adLayout.onDestroy();
            adLayout = null;
        }
        if (usemobiledata && !ignoredata) {
            videoState = VideoState.WaitingAd;
            showTip();
        } else {
            if (adbasebean == null) {
                setPlayBean(bean);
                videoState = VideoState.PlayVideo;
            } else {
                videoState = VideoState.PlayAd;
                isInit = false;
                adLayout = new BaseVideoPlayerAdLayout(mContext);
                adLayout.initAdLayout(adbasebean, mPlayBean, this, videoPlayListener);
                adLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                adLayout.setAdVideoSize(getPlayerWidth(), getPlayerHeight());
                adcontainer.addView(adLayout);
                if (actionBar != null && adLayout != null) {
                    adLayout.setTopViewLocation(true);
                }
                adcontainer.setVisibility(View.VISIBLE);
                setPlayBean(bean);
            }
        }
    }

    public AdBaseBean getAdbasebean() {
        return adbasebean;
    }


    /***********
     * 码率开始
     * *********/

    private String getCurrentRateType() {
        return currentRateType;
    }

    /**
     * Quality list for the popup. index marks the highlighted row and starts at 1 until setType
     * sets it.
     */
    public class VideoStreamAdapter extends DataListAdapter {

        private int index = 1;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(VideoPlayerBase.this.mContext).inflate(R.layout.video_typetwo_pop_item, null);
            }
            final VideoRateBean bean = (VideoRateBean) items.get(position);
            TextView videorate_type = (TextView) ViewHolder.getView(convertView, R.id.videorate_type);
            videorate_type.setText(bean.getName());
            if (index == position) {
                ThemeUtil.setSolideBgWithoutPush(videorate_type, Color.parseColor("#40A1F8"), Util.toDip(15));
            } else {
                videorate_type.setBackground(null);
            }
            convertView.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    // Selecting another row records it, closes the popup and labels the button. It
                    // then switches the engine to that stream at the current position, which is
                    // read before setUrl replaces the source.
                    if (position != index) {
                        index = position;
                        ratePostion = position;
                        currentRateType = bean.getClarity();
                        switchrate_pop.dismiss();
                        switch_videorate.setText(bean.getName());
                        setVideoUrlOnly(bean.getM3u8());
                        long positon = getCurrentDuration();
                        video_view.setUrl(bean.getM3u8());
                        VideoStreamAdapter.this.notifyDataSetChanged();
                        video_view.seek(positon);
                    }
                }
            });
            return convertView;
        }

        @Override
        public void appendData(ArrayList data) {
            items.clear();
            super.appendData(data);
        }

        private void setType(int index) {
            this.index = index;
            notifyDataSetChanged();
        }
    }

    public DataListAdapter getDataListAdapter() {
        return mDataListAdapter;
    }

    public VideoPlayerDramaAdapter getDramaAdapter() {
        return dramaAdapter;
    }

    /**
     * Episode list from a shared adapter. It needs more than one item, while setDramaDataList
     * needs only one, and it keeps the shared adapter's selection.
     */
    public void setDramaAdapter(DataListAdapter dataListAdapter) {
        playBeans.clear();
        mDataListAdapter = dataListAdapter;
        List<PlayBean> beans = dataListAdapter.getItems();
        hasDrama = (beans != null && beans.size() > 1);
        if (hasDrama) {
            playBeans.addAll(beans);
            if (isFull) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(play_next, View.VISIBLE);
            }

            dramaAdapter = new VideoPlayerDramaAdapter(mContext, this, module_data);
            dramaAdapter.appendData((ArrayList) playBeans);
            dramaAdapter.setSelected(dataListAdapter.getSelected());
        } else {
            Util.setVisibility(video_drama, View.GONE);
            play_next.setVisibility(GONE);
        }
    }

    /**
     * The dialog is built once, but the adapter is bound again on every show because the setDrama
     * methods replace dramaAdapter. A click selects the episode through the adapter and posts
     * drama_change.
     */
    public void showDramaLayout() {
        if (dramadialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_video_drama, null);
            dramadialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            dramaList = (ListView) view.findViewById(R.id.video_drama_list);
            dramaList.setAdapter(dramaAdapter);
            dramaList.setSelection(dramaAdapter.getSelected());
            dramadialog.showOfTypeTwoView();
        } else {
            dramaList.setAdapter(dramaAdapter);
            dramaList.setSelection(dramaAdapter.getSelected());
            dramadialog.showOfTypeTwoView();
        }
        dramaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dramaAdapter.onClick(position);
                EventUtil.getInstance().post("vod", "drama_change", position);
                if (mDataListAdapter != null) {
                }
            }
        });


    }


    public void setDramaText(String dramaText) {
        if (video_drama != null) {
            video_drama.setText(dramaText);
        }
    }

    public ListView getDramaList() {
        return dramaList;
    }

    public TextView getDuration_time() {
        return null;
    }

    public void banNextBtn() {
        play_next.setEnabled(false);
    }

    public void resetNextBtn() {
        play_next.setEnabled(true);
    }

    public VideoPlayerBase setTopShareBtnVisible(boolean Visible) {
        isShowShareBtn = Visible;
        return this;
    }


    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
        return this;
    }

    /**
     * Chooses the URL for the remembered quality, using only lists with more than one stream. With
     * no remembered type the first stream is picked; otherwise the matching stream's URL is used.
     * A single-stream list returns defaultUrl and is not stored.
     */
    public String getCurrentRateUrl(ArrayList<VideoRateBean> mLiveChannelRateList, String defaultUrl) {
        String video_url = defaultUrl;
        if (mLiveChannelRateList != null && mLiveChannelRateList.size() > 1) {
            String currentRateType = getCurrentRateType();
            if (TextUtils.isEmpty(currentRateType)) {
                video_url = mLiveChannelRateList.get(0).getM3u8();
            } else {
                // When several streams share the clarity the last match wins; with no match the
                // default URL stays.
                for (VideoRateBean ratebean : mLiveChannelRateList) {
                    if (currentRateType.equals(ratebean.getClarity())) {
                        video_url = ratebean.getM3u8();
                    }
                }
            }
            setLiveChannelRateList(mLiveChannelRateList, currentRateType);
        }
        return video_url;
    }

    /**
     * Stores the list even when it is empty, and marks the row whose clarity matches. With no
     * match, the previous index and label stay.
     */
    public void setLiveChannelRateList(ArrayList<VideoRateBean> mLiveChannelRateList, String clarity) {
        this.mLiveChannelRateList = mLiveChannelRateList;
        if (mLiveChannelRateList != null && mLiveChannelRateList.size() > 0) {
            for (int index = 0; index < mLiveChannelRateList.size(); index++) {
                VideoRateBean bean = mLiveChannelRateList.get(index);
                // Matches by clarity, as getCurrentRateUrl does.
                if (TextUtils.equals(clarity, bean.getClarity())) {
                    currentRateType = bean.getClarity();
                    ratePostion = index;
                    switch_videorate.setText(bean.getName());
                }
            }
        }
    }

    /**
     * Toggles the quality popup. Its content is inflated once and refilled on each opening with
     * ratePostion highlighted, and a new 180 dp wide, full-height popup is made each time.
     */
    private void initNewRatePop() {
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
        } else {
            if (video_pop_layout == null) {
                video_pop_layout = LayoutInflater.from(mContext).inflate(R.layout.video_pop_layout, null, false);
                ListView videoplayer_poplist = (ListView) video_pop_layout.findViewById(R.id.videoplayer_poplist);
                streamAdapter = new VideoStreamAdapter();
                streamAdapter.appendData(mLiveChannelRateList);
                streamAdapter.setType(ratePostion);
                videoplayer_poplist.setAdapter(streamAdapter);

            } else {
                streamAdapter.appendData(mLiveChannelRateList);
                streamAdapter.setType(ratePostion);
                streamAdapter.notifyDataSetChanged();
            }

            switchrate_pop = new PopupWindow(video_pop_layout, Util.toDip(180), ViewGroup.LayoutParams.MATCH_PARENT, true);
            switchrate_pop.setFocusable(true);
            switchrate_pop.setOutsideTouchable(true);
            switchrate_pop.showAsDropDown(switch_videorate, 0, 0, Gravity.BOTTOM);
            switch_videorate.setChecked(true);
        }
    }

    /***********
     * 码率结束
     * *********/

    public VideoPlayerBase setAutoRoate(boolean autoRoate) {
        // SENSOR lets the device rotate freely; NOSENSOR pins the orientation and hides the lock
        // button.
        this.autoRoate = autoRoate;
        if (autoRoate) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            Util.setVisibility(lock_screen, isShow ? View.VISIBLE : View.GONE);
        } else {

            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            Util.setVisibility(lock_screen, View.GONE);
        }
        return this;
    }

    /**
     * 锁屏
     */
    public VideoPlayerBase lockScreen(boolean locked) {
        // Locking pins the sensor landscape orientation and hides the controls. Unlocking returns
        // to full sensor rotation and shows the lock button in full screen or while the controls
        // are up.
        this.locked = locked;
        if (locked) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            hide();
        } else {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            Util.setVisibility(lock_screen, (isFull || isShow) ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public VideoPlayerBase showWithActionBar(HogeActionBar actionBar) {
        // Binding an action bar moves the player below the status bar on notched screens and calls
        // setTopViewLocation(true) on any current ad layout.
        this.actionBar = actionBar;
        if (actionBar != null && NotchScreenUtil.hasNotch(mContext)) {
            int barHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_player.getLayoutParams();
            layoutParams.setMargins(0, barHeight, 0, 0);
            video_player.setLayoutParams(layoutParams);
        }
        if (actionBar != null && adLayout != null) {
            adLayout.setTopViewLocation(true);
        }
        return this;
    }

    public void hidderSeekBarPlayBack(boolean playBackHidderSeekBar) {
        this.playBackHidderSeekBar = playBackHidderSeekBar;
        // INVISIBLE keeps the row's space; onScroll also reads this flag to skip seek drags.
        Util.setVisibility(ll_control_seek_bar, playBackHidderSeekBar ? View.INVISIBLE : View.VISIBLE);
    }

    public void hidderSeekBarIsLive(boolean hidderSeekBar) {
        this.isLiveHidderSeekBar = hidderSeekBar;
    }

    private void resetActionBar() {
        if (actionBar != null) {
            actionBar.setBackgroundColor(Color.TRANSPARENT);
            actionBar.hideDivider();
        }
    }

    public VideoPlayerBase setHasFixedActionBar(boolean hasFixedActionBar) {
        this.hasFixedActionBar = hasFixedActionBar;
        return this;
    }

    public VideoPlayerBase setPortrait() {
        Util.setVisibility(full_screen, View.GONE);
        Util.setVisibility(lock_screen, View.GONE);
        return this;
    }

    public boolean isPlaying() {
        return video_view.isplay();
    }

    public void doPauseOrResume() {
        // Flips on each call, whichever way playback goes.
        isPauseBySelf = !isPauseBySelf;
        if (video_view.isplay()) {
            video_view.onpause();
            upLoadDataStatistics(VIDEO_PLAY_PAUSE);
            isPause = true;
            if (adLayout != null && !adLayout.isAdPlay()) {
                adLayout.showPauseAd();
            }
            if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
                thirdVideoStatisticsUtil.getVideoStatisticsListener().pause();
            }
            if (is_audio && audioLayout != null) {
                audioLayout.pause();
            }
        } else {
            // After completion, type-2 engines need the URL set again before they can play.
            if (isComplete) {
                isComplete = false;
                oldPosition = -1;
                if (video_view.getPlayerType() == 2) {
                    video_view.setUrl(videoUrl);
                }
            }
            // After onStop, a non-live type-0 engine first seeks to the bar position.
            if (isStop && !isLive && (video_view.getPlayerType() == 0)) {
                video_view.seek((int) getResumeTime());
                isStop = false;
            }
            upLoadDataStatistics(VIDEO_PLAY_PLAY);
            isPause = false;
            video_view.play();
            if (adLayout != null) {
                adLayout.hidePauseAd();
            }
            if (is_audio && audioLayout != null) {
                audioLayout.resume();
            }
        }
        updatePausePlay();
        // A delayed HIDE_LOADING clears any spinner shown while toggling.
        sendMessage(HIDE_LOADING);
    }

    private void initListener() {
        registerNetChangeReceiver();
    }

    /**
     * While an ad plays, only the ad resumes. Otherwise the pause flag is cleared, the video
     * resumes and a play event is sent.
     */
    @Override
    public void onResume() {
        if (adLayout != null && adLayout.isAdPlay()) {
            adLayout.onResume();
        } else {
            isPause = false;
            resumePlay();
            upLoadDataStatistics(VIDEO_PLAY_PLAY);
            if (adLayout != null) {
                adLayout.hidePauseAd();
            }
        }
        onPause = false;
        if (handler != null) {
            handler.sendEmptyMessage(HIDE_LOADING);
        }
        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
            thirdVideoStatisticsUtil.getVideoStatisticsListener().resume();
        }
    }

    /**
     * Plays unless paused; after onStop, a non-live type-0 engine also seeks to the bar position.
     * play_position is set to -1 to mark the saved point as used.
     */
    public void resumePlay() {
        if (!isPause) {
            video_view.play();
            if (isStop && !isLive && (this.video_view.getPlayerType() == 0)) {
                video_view.seek((int) getResumeTime());
            }
            isStop = false;
        }
        play_position = -1;
    }

    /**
     * Saves the position and pauses the engine and any playing ad. For URLs with the local prefix
     * tested below, the position is also written as watch time to the download database.
     */
    @Override
    public void onPause() {
        onPause = true;
        play_position = getCurrentPosition();
        video_view.onpause();
        visual_angle_layout.setVisibility(GONE);

        if (adLayout != null && adLayout.isAdPlay()) {
            adLayout.onPause();
        }

        //记录播放时间
        try {
            if (videoUrl != null && videoUrl.startsWith("http://localhost:12345")) {
                DownloadDBHelper.getInstance(Util.getFinalDb(), mContext).updateWatchTime(videoUrl, play_position, mContext, Variable.PACKAGE_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
            thirdVideoStatisticsUtil.getVideoStatisticsListener().pause();
        }
    }

    @Override
    public void onStop() {
        // Marks the player as stopped so the next resume seeks, and saves the bar position through
        // saveToBackVideoDuration.
        visual_angle_layout.setVisibility(GONE);

        isStop = true;
        if (video_view != null && video_view.isplay()) {
            video_view.onstop();
        }
        if (video_view != null && seek_bar != null) {
            video_view.saveToBackVideoDuration((int) getResumeTime());
        }
        upLoadDataStatistics(VIDEO_PLAY_PAUSE);
    }

    /**
     * Releases the engine, both timers, queued handler work and the network receiver. handler
     * becomes null, so later sendMessage calls do nothing. Unlike onDestroy, it leaves the ad
     * layout and statistics alone.
     */
    public void onreset() {
        video_view.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (liveAdTimer != null) {
            liveAdTimer.cancel();
        }
        if (liveAdTimerTask != null) {
            liveAdTimerTask.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        resetVolume();
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));

        unregisterNetChangeReceiver();
    }


    /**
     * Full teardown, ending with a stop event and the release of the shared statistics helper.
     */
    @Override
    public void onDestroy() {
        if (adLayout != null) {
            adLayout.onDestroy();
        }
        if (video_view.isplay()) {
            video_view.onstop();
        }
        if (video_view != null) {
            video_view.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (liveAdTimer != null) {
            liveAdTimer.cancel();
        }
        if (liveAdTimerTask != null) {
            liveAdTimerTask.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        resetVolume();
        FileUtils.deleteFile(new File(Util.getScreenShotPath()));

        unregisterNetChangeReceiver();

        upLoadDataStatistics(VIDEO_PLAY_STOP);

        if (thirdVideoStatisticsUtil != null && thirdVideoStatisticsUtil.getVideoStatisticsListener() != null) {
            thirdVideoStatisticsUtil.getVideoStatisticsListener().destoty();
            ThirdVideoStatisticsUtil.destory();
        }
    }

    /**
     * Each timer tick pauses the app's audio service while video plays, so the two do not sound at
     * once; any failure is ignored.
     */
    public void stopAudioService() {
        try {
            if (video_view.isplay() && Util.isServiceRunning(mContext, "com.zenbefen.android.factory.service.AudioService")) {
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                intent.putExtra("outLink", AudioService.outLink);
                intent.putExtra("continue_play", false);
                mContext.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created on the constructing thread's looper, so when the view is built on the UI thread the
     * Timer's messages are handled there.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADING:
                    // The spinner is shown only if it is not already up, the user has not paused
                    // and no tip is showing; showing it also pauses danmaku and hides the
                    // controls.
                    if (loading_layout.getVisibility() == GONE && !isPause && !showtip) {
                        if (!hideloadingcolor)
                            loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
                        Util.setVisibility(loading_root_layout, View.VISIBLE);
                        Util.setVisibility(loading_layout, View.VISIBLE);
                        pauseDanmu();
                        hide();
                    }
                    break;
                case HIDE_LOADING:
                    // In audio mode the root layout stays visible; danmaku resumes unless the tip
                    // is showing.
                    Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
                    Util.setVisibility(loading_layout, View.GONE);
                    Util.setVisibility(video_container, View.VISIBLE);
                    if (!showtip)
                        resumeDanmu();
                    break;
                case PROGRESS_CHANGED:
                    // While the controls are up and no drag is running, the next refresh lands on
                    // the next whole second: position 12345 waits 655 ms.
                    pos = setProgress();
                    if (!mDragging && isShow) {
                        msg = obtainMessage(PROGRESS_CHANGED);
                        sendMessageDelayed(msg, 1000L - pos % 1000L);
                        updatePausePlay();
                    }
                    break;
                case HIDE_CONTROLBAR:
                    hide();
                    break;
                case LIVE_PALY_AD:
                    // The ad clock advances only while the engine plays, so paused time does not
                    // count.
                    if (video_view.isplay()) {
                        adLayout.setAdShow(liveTimes);
                        liveTimes += 1000;
                    }
                    break;
                case CHECK_VIDEO_POSITION:
                    getVideoViewPosition();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fixed values reported to GetVideoInfoListener.
     */
    @Override
    public int getBitrate() {
        return 1;
    }

    @Override
    public int getFramesPerSecond() {
        return 0;

    }

    /**
     * Position in seconds, rounded half-up to two decimals: 12346 ms gives 12.35. The fallback
     * divides whole milliseconds by 1000 in integer maths.
     */
    @Override
    public double getPosition() {
        double position;
        try {
            position = new BigDecimal(getCurrentPosition() / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            position = (getCurrentPosition() / 1000);
        }
        return position;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Registered from every constructor path through initListener and unregistered by onreset or
     * onDestroy. Unregistering twice does nothing, because the field is nulled the first time.
     */
    private void registerNetChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        mContext.registerReceiver(mNetChangeReceiver, filter);
    }

    private void unregisterNetChangeReceiver() {
        try {
            if (mNetChangeReceiver != null) {
                mContext.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    /**
     * Shows the mobile-data tip once. It sets showtip, which blocks touches and the spinner, and
     * hides the spinner. A back button shows only when there is no action bar. It pauses a playing
     * ad during ad playback and always pauses the engine.
     */
    private void showTip() {
        if (tip_layout != null && tip_layout.getVisibility() != View.VISIBLE) {
            showtip = true;
            if (handler != null) {
                handler.sendEmptyMessage(HIDE_LOADING);
            }
            Util.setVisibility(tip_layout, View.VISIBLE);
            if (actionBar == null) {
                Util.setVisibility(video_tip_back, forceHideTipBackBtn ? GONE : View.VISIBLE);
            } else {
                Util.setVisibility(video_tip_back, GONE);
            }

            tip_layout.startAnimation(anim_alpha_in);
            if (videoState == VideoState.PlayAd) {
                if (adLayout != null && adLayout.isAdPlay()) {
                    adLayout.onPause();
                    adLayout.setVisibility(View.INVISIBLE);
                }
            } else if (videoState == VideoState.PlayVideo) {
                updatePausePlay();
            }
            video_view.onpause();
        }
    }

    private void hideTip() {
        // Clears showtip only if the tip was visible; resetShowtip clears it unconditionally.
        if (tip_layout != null && View.GONE != tip_layout.getVisibility()) {
            showtip = false;
            Util.setVisibility(tip_layout, View.GONE);
        }
    }

    /**
     * Debounces bursts of broadcasts: a pending check is dropped and a new one runs after 500 ms.
     */
    private void checkNetWork() {
        if (handler != null) {
            handler.removeCallbacks(netRunnable);
            handler.postDelayed(netRunnable, 500);
        }
    }

    public void quiet() {
        oldVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void resetVolume() {
    }

    private void toggleGift() {
        shared.put("giftopen", open_gift_v.isChecked());
    }

    public boolean isGiftOpen() {
        return shared.get("giftopen", false);
    }

    /**
     * Pins the bar at the position's per-mille value (30000 of 120000 gives 250), disables
     * dragging and pauses. setSeekEnable re-enables dragging, seeks and resumes.
     */
    public void setSeekUnEnable(long position) {
        if (seek_bar != null && mDuration > 0) {
            float pos = 1000L * position / mDuration;
            seek_bar.setProgress((int) pos);
            seek_bar.setDragEnable(false);
            video_view.onpause();
        }
    }

    public void setSeekEnable(long position) {
        if (seek_bar != null && mDuration > 0) {
            float pos = 1000L * position / mDuration;
            seek_bar.setProgress((int) pos);
            seek_bar.setDragEnable(true);
            video_view.seek(position);
            video_view.onresume();
        }
    }

    /**
     * Opens the editor with the current screenshots, or shows a toast when none exist.
     */
    private void goSharePicEdit() {
        ArrayList<String> pics = Util.getScreenShotPicture();
        if (pics != null && pics.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pictures", Util.getScreenShotPicture());
            Go2Util.startDetailActivity(mContext, module_sign, "PictureEdit", null, bundle);
        } else {
            CustomToast.showToast(mContext, getResources().getString(R.string.video_screen_shot_tip), 0);
        }
    }

    public void hideGift() {
        open_gift_v.setVisibility(GONE);
    }

    public void showGift() {
        open_gift_v.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding also persists danmuopen as false; showing depends on Variable.HASDANMU being 1.
     */
    public void hideDanmu() {
        Util.setVisibility(open_danmu_v, GONE);
        Util.setVisibility(open_danmu, GONE);
        shared.put("danmuopen", false);
    }

    public void showDanmu() {
        if (Variable.HASDANMU == 1) {
            Util.setVisibility(open_danmu_v, VISIBLE);
            Util.setVisibility(open_danmu, VISIBLE);
        } else {
            Util.setVisibility(open_danmu_v, GONE);
            Util.setVisibility(open_danmu, GONE);
        }
    }

    public void hideLiveInteractivreLayout() {
        live_interactivre_layout.setVisibility(View.GONE);
    }

    public void showLiveInteractivreLayout() {
        live_interactivre_layout.setVisibility(View.VISIBLE);
    }

    public abstract void pauseDanmu();

    public abstract void resumeDanmu();

    public abstract DanmakuUtil getDanmakuUtil();

    public abstract void showSendDanmuLayout();

    public abstract void showMoreLayout();

    public void setOnGiftOPenListener(OnGiftOPenListener onGiftOPenListener) {
        this.mOnGiftOPenListener = onGiftOPenListener;
    }

    public void scollChangeChannelPos(boolean toRight) {
    }

    public abstract void seekTo();


    public void disconnectWebSocket() {

    }

    public void setDanMuUseWebSocket(boolean useWebSocket) {
    }

    public interface OnGiftOPenListener {
        void onGiftOPenListener(ToggleButton open_gift);
    }

    ///***********************发送弹幕监听**************************************
    public interface SendDanMuMessageListener {
        void sendDanMuMessage(Button btn_send, String msgContent);

    }

    public void setSendDanMuMessageListener(SendDanMuMessageListener listener) {
        sendDanMuMessageListener = listener;
    }

    /**
     * Posts a statistics event with device, app, video and network fields; it is skipped when
     * there is no videoUrl. Durations are in seconds: an mDuration of 95400 gives 95, and
     * stay_time counts from init. The response is only logged.
     */
    private void upLoadDataStatistics(final String event) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        String url = ConfigureUtils.getUrl("https://statcollect.example/log/v1/playerstat/", null);
        int stay_time = (int) (System.currentTimeMillis() - _operationOccurTime);
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_token", Util.getDeviceToken(mContext));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("system", Build.VERSION.RELEASE);
        params.put("types", Build.MODEL);
        params.put("client_type", "android");
        params.put("program_version", Variable.APP_VERSION_NAME);
        params.put("program_name", Util.getProgramName(mContext));
        params.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");
        params.put("event", event);
        params.put("isplaying", video_view.isplay() ? "1" : "0");
        params.put("type", isLiveVideo ? "live" : "vod");
        params.put("videoid", videoid);
        params.put("name", name);
        if (!isLiveVideo) {
            params.put("column_id", column_id);
            params.put("column_name", column_name);
        }
        params.put("duration", mDuration / 1000);
        params.put("video_quality", video_quality);
        params.put("stay_time", stay_time / 1000);
        params.put("fullscreen_state", isFull ? "1" : "0");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LogUtil.d("上传视频信息：" + response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.e("上传视频信息：" + error);

            }
        }, params);

    }

    /**
     * Daily viewing credit. The counter resets on a new day. Each call adds 30 when
     * effectiveTimerCountTotal is non-zero; at 180 the credit is granted and the counter restarts,
     * so a stored 150 plus 30 triggers it.
     */
    private void saveEffectiveTime() {
        if (!MXUTimeFormatUtil.isToday(SharedPreferenceService.getInstance(mContext).get("vod_effecttime", 0L))) {
            effectiveTimerCountTotal = 0;
            SharedPreferenceService.getInstance(mContext).put("vod_effect", 0);
            SharedPreferenceService.getInstance(mContext).put("vod_effecttime", System.currentTimeMillis());
        }
        int readTime = SharedPreferenceService.getInstance(mContext).get("vod_effect", 0);
        if (effectiveTimerCountTotal != 0) {
            readTime += 30;
        }
        if (readTime >= 3 * 60) {
            CCMemberCreditUtil.creditOpration("vod_effect", null);
            effectiveTimerCountTotal = readTime % (3 * 60);
            SharedPreferenceService.getInstance(mContext).put("vod_effect", 0);
        } else {
            SharedPreferenceService.getInstance(mContext).put("vod_effect", readTime);
        }

    }

    private void unregisterBroadcastReceiver() {
        unregisterNetChangeReceiver();
    }

    /**
     * Re-reads the stored mobile-data consent into ignoredata.
     */
    public void getIgnoredataAgain() {

        ignoredata = shared.get("IS_USE_4G", false);

    }

    public void resetShowtip() {
        showtip = false;
    }

    /**
     * Queues an offline download of the current bean into a folder named by the MD5 of its m3u8.
     * An existing folder counts as already cached: a toast shows and no download starts. The
     * duration keeps its default if it cannot be parsed.
     */
    public void download() {
        if (mPlayBean != null) {
            DownloadManager downloadmanager = DownloadService.getDownloadManager(BaseApplication.getInstance(), Util.getFinalDb(), R.drawable.app_logo);
            String id = mPlayBean.getId();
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
            String target = VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(mPlayBean.getM3u8()) + "/";
            File fileDir = new File(target);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            } else {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.video_cache_tip), 0);
                return;
            }
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setDownloadUrl(mPlayBean.getM3u8());
            downloadInfo.setAutoRename(true);
            downloadInfo.setAutoResume(true);
            downloadInfo.setFileName(mPlayBean.getTitle());
            downloadInfo.setFileSavePath(target);
            // An empty id is replaced with "1"; a non-numeric id stops the download earlier.
            downloadInfo.setVideo_id(videoId);
            downloadInfo.setIndexpic(mPlayBean.getImg());
            downloadInfo.setCreate_time(System.currentTimeMillis() + "");
            try {
                downloadInfo.setDuration(Long.parseLong(mPlayBean.getDuration()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            downloadmanager.addNewDownload(mContext, downloadInfo, new DownloadRequestCallBack<>());
        }
    }

    public void init(Context mContext, int playType) {
        // Inflates the subclass layout and finds the views. setVideoView needs video_container and
        // setListener needs the engine, so both come after the lookups.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        open_visual = (ToggleButton) view.findViewById(R.id.open_visual);
        visual_angle_layout = (LinearLayout) view.findViewById(R.id.visual_angle_layout);
        visual_angle_list = (ListView) view.findViewById(R.id.visual_angle_list);
        player_visual_angle_layout = (LinearLayout) view.findViewById(R.id.player_visual_angle_layout);
        video_player = (RelativeLayout) view.findViewById(R.id.video_player);
        video_container = (RelativeLayout) view.findViewById(R.id.video_container);
        top_bar = (RelativeLayout) view.findViewById(R.id.top_bar);
        bottom_bar = (RelativeLayout) view.findViewById(R.id.bottom_bar);
        tip_tv = (TextView) view.findViewById(R.id.tip_tv);
        tip_layout = (RelativeLayout) view.findViewById(R.id.tip_layout);
        video_tip_back = (ImageView) view.findViewById(R.id.video_tip_back);
        play_resume_bt = (Button) view.findViewById(R.id.video_resume_play);
        play_stop_bt = (Button) view.findViewById(R.id.video_stop_play);
        Util.setVisibility(play_stop_bt, GONE);
        loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
        loading_root_layout = (RelativeLayout) view.findViewById(R.id.loading_root_layout);
        load_parent_layout = (FrameLayout) view.findViewById(R.id.load_parent_layout);
        video_view_img = (ImageView) view.findViewById(R.id.video_view_img);//视频预览图
        video_loading_icon = (ImageView) view.findViewById(R.id.video_loading_icon);
        bottom_bar_ex = (LinearLayout) view.findViewById(R.id.bottom_bar_ex);
        top_bar_ex = (LinearLayout) view.findViewById(R.id.top_bar_ex);
        channel_logo = (ImageView) view.findViewById(R.id.channel_logo);

        //音量
        volume_layout = (LinearLayout) view.findViewById(R.id.volume_layout);
        volume_icon = (ImageView) view.findViewById(R.id.volume_icon);
        volume_value = (TextView) view.findViewById(R.id.volume_value);
        //亮度
        light_layout = (LinearLayout) view.findViewById(R.id.light_layout);
        light_icon = (ImageView) view.findViewById(R.id.light_icon);
        light_value = (TextView) view.findViewById(R.id.light_value);

        //进度
        progress_layout = (LinearLayout) view.findViewById(R.id.progress_layout);
        progress_icon = (ImageView) view.findViewById(R.id.progress_icon);
        progress_current = (TextView) view.findViewById(R.id.progress_current);
        progress_total = (TextView) view.findViewById(R.id.progress_total);

        landscape_screen_tools = (LinearLayout) view.findViewById(R.id.landscape_screen_tools);
        screen_shot = (ImageView) view.findViewById(R.id.screen_shot);
        lock_screen = (ToggleButton) view.findViewById(R.id.lock_screen);
        adcontainer = (RelativeLayout) view.findViewById(R.id.adcontainer);

        back_btn = (ImageView) view.findViewById(R.id.back_btn);
        close_video = (ImageView) view.findViewById(R.id.close_video);
        channel_name = (TextView) view.findViewById(R.id.channel_name);


        video_drama = (TextView) view.findViewById(R.id.video_drama);
        new_share = (RelativeLayout) view.findViewById(R.id.new_share);
        share_screen = (TextView) view.findViewById(R.id.share_screen);
        share_btn = (TextView) view.findViewById(R.id.share_btn);

        play_start = (ImageView) view.findViewById(R.id.play_start);
        play_next = (ImageView) view.findViewById(R.id.play_next);
        seek_bar = (NoDragSeekBar) view.findViewById(R.id.seek_bar);
        full_screen = (ImageView) view.findViewById(R.id.full_screen);
        current_time = (TextView) view.findViewById(R.id.current_time);
        total_time = (TextView) view.findViewById(R.id.total_time);
        audiocontainer = (RelativeLayout) view.findViewById(R.id.audio_layout);

        shot_picture_tip = (ImageView) view.findViewById(R.id.shot_picture_tip);
        shot_picture_tip.setBackgroundDrawable(VideoPlayerUtil.getOvalDrawable(mainColor));

        video_more_setting = (TextView) view.findViewById(R.id.video_more_setting);
        open_gift_v = (ToggleButton) view.findViewById(R.id.open_gift_v);

        live_interactivre_layout = (LinearLayout) view.findViewById(R.id.live_interactivre_layout);

        open_gift_v.setChecked(isGiftOpen());
        open_gift_v.setBackgroundDrawable(VideoPlayerUtil.getLiveCornerDrawable(Util.dip2px(10), mainColor));

        video_player_free_play_tip_layout = (RelativeLayout) view.findViewById(R.id.video_player_free_play_tip_layout);
        video_play_free_play_tip_bottom_tv = (TextView) view.findViewById(R.id.video_play_free_play_tip_bottom_tv);
        mTitleContainer = (LinearLayout) view.findViewById(R.id.title_container);
        ll_control_seek_bar = (LinearLayout) view.findViewById(R.id.ll_control_seek_bar);
        switch_videorate = (CheckedTextView) view.findViewById(R.id.switch_videorate);
        setVideoView(playType);

        ImageLoaderUtil.loadingApngImage(mContext, video_loading_icon, R.drawable.video_loading_icon);

        progress_current.setTextColor(mainColor);
        open_visual.setBackgroundDrawable(VideoPlayerUtil.getVisualCornerDrawable(mainColor, Util.dip2px(10)));
        contentView = view;
        addView(view);
        setListener();
        // Per-mille scale that setProgress, seeking, buffering and getResumeTime all assume.
        seek_bar.setMax(1000);
        VideoPlayerUtil.setSeekBarBg(seek_bar);
        play_stop_bt.setBackgroundDrawable(VideoPlayerUtil
                .getTipShapeDrawable(tipColor, Util.toDip(18)));

        _operationOccurTime = System.currentTimeMillis();

        // Channel switching by drag is active only when configured.
        isShowChannelBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isShowChannelBtn", "0"));
        // A global setting of "0" hides screenshots for every player.
        if (TextUtils.equals(Variable.moviePlayerShowScreenshot, "0")) {
            Util.setVisibility(screen_shot, GONE);
            hideScreeShot = true;
        }

    }

    /**
     * Runs every second via CHECK_VIDEO_POSITION. It stops playback 1 s before the free preview
     * ends (free_time 300000 triggers at 299000) by calling onPause and showing the pay layout.
     */
    protected void getVideoViewPosition() {
        if (free_time != -1 && video_view != null && video_view.isplay() && getCurrentPosition() >= (free_time - 1000)) {
            onPause();
            Util.setVisibility(video_player_free_play_tip_layout, VISIBLE);
        }
    }

    /**
     * Turns the limit off and removes the pay layout's contents.
     */
    public void resetFreePlayData() {
        free_time = -1;
        mVideoPayListener = null;
        video_player_free_play_tip_layout.removeAllViews();
        Util.setVisibility(video_player_free_play_tip_layout, GONE);
        Util.setVisibility(video_play_free_play_tip_bottom_tv, GONE);
    }

    /**
     * free_time is in milliseconds. The tip text and pay layout are built from fee and the vip and
     * buy flags, so setFee, setVip_visible and setBuy_visible must be called first.
     */
    public void setFreePlayData(int free_time, VideoPayListener mVideoPayListener) {
        this.free_time = free_time;
        this.mVideoPayListener = mVideoPayListener;
        Util.setVisibility(video_player_free_play_tip_layout, GONE);
        Util.setVisibility(video_play_free_play_tip_bottom_tv, VISIBLE);
        initFreePLayLayout();
        initVipLayout();
    }

    public RelativeLayout getVideo_player_free_play_tip_layout() {
        return video_player_free_play_tip_layout;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setVip_visible(boolean vip_visible) {
        this.vip_visible = vip_visible;
    }

    public void setBuy_visible(boolean buy_visible) {
        this.buy_visible = buy_visible;
    }

    /**
     * Builds the bottom tip. free_time in minutes (180000 gives "3") fills the string, and the
     * first four characters get an icon. Clickable spans sit at fixed offsets past the minute
     * digits, so the string resources must keep that shape. With vip and buy both visible there is
     * a vip link and a movie link; otherwise only the movie link.
     */
    public void initFreePLayLayout() {
        try {
            video_play_free_play_tip_bottom_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(22), ColorUtil.getColor("#222322")));
            String freeTime = (free_time / 1000 / 60) + "";
            SpannableString spannableString;
            if (vip_visible && buy_visible) {
                video_play_free_play_tip_bottom_tv.setText(mContext.getResources().getString(R.string.video_player_take_time, freeTime, fee));
                spannableString = VideoPlayerUtil.getImageSpannableString(video_play_free_play_tip_bottom_tv.getText().toString(), SizeUtils.dp2px(20), SizeUtils.dp2px(20), getResources().getDrawable(R.drawable.video_player_take_time), 0, 4);

                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }

                    public void onClick(View widget) {
                        if (mVideoPayListener != null && !Util.isFastDoubleClick()) {
                            mVideoPayListener.vipOnClick();
                        }
                    }
                }, freeTime.length() + 12, freeTime.length() + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }

                    public void onClick(View widget) {
                        if (mVideoPayListener != null && !Util.isFastDoubleClick()) {
                            mVideoPayListener.movieOnClick();
                        }
                    }
                }, freeTime.length() + 22, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                video_play_free_play_tip_bottom_tv.setText(mContext.getResources().getString(R.string.video_player_take_time2, freeTime, fee));
                spannableString = VideoPlayerUtil.getImageSpannableString(video_play_free_play_tip_bottom_tv.getText().toString(), SizeUtils.dp2px(20), SizeUtils.dp2px(20), getResources().getDrawable(R.drawable.video_player_take_time), 0, 4);

                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#b56125"));
                        ds.setUnderlineText(true);
                    }

                    public void onClick(View widget) {
                        if (mVideoPayListener != null && !Util.isFastDoubleClick()) {
                            mVideoPayListener.movieOnClick();
                        }
                    }
                }, freeTime.length() + 12, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Removes the tap highlight; LinkMovementMethod is what lets a ClickableSpan receive
            // clicks.
            video_play_free_play_tip_bottom_tv.setHighlightColor(0);
            video_play_free_play_tip_bottom_tv.setMovementMethod(LinkMovementMethod.getInstance());
            video_play_free_play_tip_bottom_tv.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化购买、开通vip页面布局
     */
    private void initVipLayout() {
        try {
            // The pay layout gets the module data, flags and fee, reports clicks to
            // mVideoPayListener, and fills the free-play tip layout.
            BaseVideoPlayerOpenVipLayout baseVideoPlayerOpenVipLayout = new BaseVideoPlayerOpenVipLayout(mContext, module_data, vip_visible, buy_visible, fee);
            baseVideoPlayerOpenVipLayout.setVideoPayListener(mVideoPayListener);
            RelativeLayout.LayoutParams vipLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            video_player_free_play_tip_layout.addView(baseVideoPlayerOpenVipLayout, vipLp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
