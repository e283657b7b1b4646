/*
 * Draws advertising over a video player and coordinates it with the main player
 * (mVideoViewLayout). It shows corner logo images, a centered pause image, scrolling text, corner
 * float images that hide and reappear on timers, and insert ads (video or image) with a countdown.
 * initAdLayout must run first: it stores the ad data and player, shows the logos and wires the
 * listeners. onMergeAdData then groups the timed ads by start time into adMap, and setAdShow, fed
 * the playback position, hands each matching group to loadAd. An insert ad holds the main player
 * and blocks touches until onVideoFinish runs from video completion, countdown end, skip or error.
 * mHandler runs the float cycles, roll repeats and a 500 ms stall check.
 */
package com.zenbefen.android.factory.player.ad;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.AdTypeBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.IVideoPlayerLifeCycle;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.DownTimer;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.ScrollTextView;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频播放器的广告层，包括：暂停广告、logo广告、轮播文字广告、浮层广告，以及插播（片头/片尾）广告。
 * 插播、轮播和浮层广告按开始时间归类，播放到对应时间点时显示。
 */
public class BaseVideoPlayerAdLayout extends FrameLayout implements IVideoPlayerLifeCycle {

    /**
     * Compared against AdBean.getType() in setAdInsertShow to choose the video or the image path;
     * insertAdType keeps whichever was chosen.
     */
    public static final String AD_TYPE_VIDEO = "video";
    public static final String AD_TYPE_IMAGE = "image";

    //--------------视频开始，暂停，结束---------------
    public static final int START = 100;
    /**
     * START, PAUSE and END are the values setAdInsertShow stores in adVodAction; the ad video's
     * error listener reads that value to decide how to hand control back to the main player.
     */
    public static final int PAUSE = 101;
    public static final int END = 102;

    /**
     * Codes that loadAd switches on; AD_INSERT, AD_ROLL and AD_FLOAT are also stored in each
     * AdTypeBean that onMergeAdData puts into adMap.
     */
    public static final int AD_PAUSE = 0;//暂停广告
    public static final int AD_LOGO = 1; //logo广告
    public static final int AD_ROLL = 2; //轮播广告
    public static final int AD_FLOAT = 3;//浮层广告
    public static final int AD_INSERT = 4;//插播广告

    /**
     * Set only by initAdLayout when it is given non-null data; onMergeAdData and setAdLogoShow
     * read from it.
     */
    private AdBaseBean adbasebean;//广告数据对象
    private PlayBean bean;//播放器所需参数对象
    /**
     * May be null, in which case setAdPauseShow shows nothing.
     */
    private AdBean adPauseBean;//一个对象中，只有一个暂停广告对象
    /**
     * startAdShow overwrites this bean's ad_style with "2" before showing it as an insert ad.
     */
    private AdBean adStartBean;//一个对象中，只有一个开始广告
    private AdBean adEndBean;//一个对象中，只有一个结束广告

    /**
     * Taken from the ad data in onMergeAdData and set to a new empty list when the data has none,
     * so it is non-null after that call; getInsertAdData returns it.
     */
    private ArrayList<AdBean> insertList;//一个对象中，有多个插播对象
    /**
     * After the grouping step in onMergeAdData, only the first entry for each start time remains
     * here; later entries with the same start time are moved into that entry's group.
     */
    private ArrayList<AdTypeBean> adAllList = new ArrayList<>();//按时间点播放的广告集合（插播、轮播、浮层）

    /**
     * Keys are start times in milliseconds, and setAdShow only matches keys equal to a whole
     * second. A key of 15000 fires for positions 15000 to 15999; a key of 15500 never matches.
     */
    private HashMap<Long, ArrayList<AdTypeBean>> adMap = new HashMap<>();//根据开始时间，把相同开始时间的广告分开

    /**
     * Container and image for the pause ad. setPauseViewSize gives both the same size; the close
     * button shows only when the ad's is_over is "1".
     */
    private RelativeLayout mVideo_player_ad_center_view;//暂停中间广告
    private ImageView mVideo_player_ad_center_img;
    private ImageView mVideo_player_ad_center_close;

    /**
     * Each corner has a container, an image and a close button. Logo ads and float ads share them,
     * so a float ad in a corner changes the margins, close button and click target of any logo
     * there.
     */
    private RelativeLayout mVideo_player_ad_left_top_view;
    private ImageView mVideo_player_ad_left_top_img;
    private ImageView mVideo_player_ad_left_top_close;

    private RelativeLayout mVideo_player_ad_right_top_view;
    private ImageView mVideo_player_ad_right_top_img;
    private ImageView mVideo_player_ad_right_top_close;

    private RelativeLayout mVideo_player_ad_left_bottom_view;
    private ImageView mVideo_player_ad_left_bottom_img;
    private ImageView mVideo_player_ad_left_bottom_close;

    private RelativeLayout mVideo_player_ad_right_bottom_view;
    private ImageView mVideo_player_ad_right_bottom_img;
    private ImageView mVideo_player_ad_right_bottom_close;

    /**
     * Shows both roll ads and insert ads whose type is "text".
     */
    private ScrollTextView mVideo_player_ad_scroll_text;

    /**
     * Root of the inflated ad layout; initAdLayout gives it MATCH_PARENT and setAdVideoSize gives
     * it a fixed size.
     */
    private RelativeLayout mVideo_player_ad;
    private LinearLayout mVideo_player_ad_center_pause_view;
    private LinearLayout mVideo_player_ad_more_info;//插播广告的 更多
    /**
     * Selected means the insert ad is paused. The button's click handler, onPause and onResume
     * keep this state in step with the ad.
     */
    private ImageView mVideo_player_ad_bottom_start_or_pause;
    /**
     * Selected means this class has set the music stream volume to 0; the volume in currentVolume
     * is restored on the next click.
     */
    private ImageView mVideo_player_ad_bottom_mute;
    /**
     * Selected while the main player is full screen; onViewChanged sets it from
     * mVideoViewLayout.isFull().
     */
    private ImageView mVideo_player_ad_bottom_change_screen;
    private RelativeLayout mVideo_player_ad_bottom_control_view;
    /**
     * Countdown label for insert ads. When skip is enabled, skipTip is appended to the label and
     * tapping it ends the ad.
     */
    private TextView mVideo_player_ad_times;
    private MyVideoView mVideo_player_ad_video;
    private ImageView mVideo_player_ad_image;
    /**
     * Animated loading image. The HANDLER_AD_VIDEO check shows it while the ad video's position
     * stops moving, and most pause and finish paths hide it.
     */
    private ImageView mVideo_player_ad_loading;
    private ImageView mVideo_player_ad_back;

    protected Context mContext;
    /**
     * Obtained in initAdLayout; every volume change in this class goes through it on STREAM_MUSIC.
     */
    private AudioManager mAM;
    private VideoPlayListener mVideoLayoutListener;

    /**
     * -1 until the first insert ad; setAdInsertShow then sets it to START, END or PAUSE based on
     * the ad's start time.
     */
    private int adVodAction = -1;
    /**
     * Captured in initAdLayout and again just before muting. The finish, error and destroy paths
     * restore it only when it is non-zero, so a value of 0 captured while already silent is never
     * written back.
     */
    private int currentVolume = 0;//静音前的音量，用于恢复
    /**
     * Insert ad length in milliseconds, cast to int from AdBean.getTime(). The first label shows
     * the whole seconds: 15500 gives "15s".
     */
    private int totalTime = 0;//广告总时间
    /**
     * True from setAdInsertShow until onVideoFinish or a video error. While true, onTouchEvent
     * consumes touches, onPause and onResume act, and the stall check may show the loading image.
     */
    private boolean isAdPlay = false;
    /**
     * AD_TYPE_VIDEO or AD_TYPE_IMAGE for the current insert ad. Pause and resume use it to decide
     * whether the VideoView is touched or only the countdown.
     */
    private String insertAdType;

    /**
     * Intrinsic size reported by the MediaPlayer in onPrepared. setVideoSize only checks that both
     * are non-zero before sizing the ad video.
     */
    private int videoSourceWidth = 0;
    private int videoSourceHeight = 0;
    /**
     * Player size read from mVideoViewLayout in setVideoSize. It is the base for the corner and
     * pause ad sizes, and image insert ads load at this size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Corner ad image size computed in onViewChanged; both stay 0 until that method runs.
     */
    private int adWidth;
    private int adHeight;
    /**
     * Pause ad image size computed in setPauseViewSize from videoWidth.
     */
    private int pasueImgWidth;
    private int pasueImgHeight;
    /**
     * Last whole second, in milliseconds, that setAdShow acted on. The initial -1 lets second 0
     * fire, and setlastPosition puts it back to -1 after one second.
     */
    public long lastPosition = -1;
    /**
     * Roll ad currently scrolling. Its num is used as a count of remaining scrolls, and pending
     * HANDLER_AD_ROLL messages act on whichever bean is here when they run.
     */
    private AdBean currentAdRollBean;//轮滚广告
    /**
     * Insert ad currently shown. onVideoFinish reads its position and type, and the more-info
     * button and image click open its link.
     */
    private AdBean currentAdInsertBean;//插播广告
    /**
     * One-shot callback set by endAdShow. Whichever end path fires first calls it and then sets it
     * to null, so it runs at most once per endAdShow.
     */
    private OnCompleteEndADListen endADListen;

    /**
     * Countdown for the current insert ad, replaced by each setAdInsertShow. A video ad's
     * countdown starts in onPrepared; an image ad's starts once the image loads or fails.
     */
    private AdInsertCountDownTimer adInsertCountDownTimer;


    /**
     * The four corners each use a SHOW/INTERVAL message pair. SHOW fires when the display time
     * ends and INTERVAL fires when the gap ends, and mHandler alternates between them for each
     * corner.
     */
    public static final int HANDLER_AD_FLOAT_LT_SHOW = 110;//左上角显示结束，隐藏
    public static final int HANDLER_AD_FLOAT_LT_INTERVAL = 111; //左上角间隔后再次显示
    public static final int HANDLER_AD_FLOAT_RT_SHOW = 112;//右上角显示结束，隐藏
    public static final int HANDLER_AD_FLOAT_RT_INTERVAL = 113;//右上角间隔后再次显示

    public static final int HANDLER_AD_FLOAT_LB_SHOW = 114;//左下角显示结束，隐藏
    public static final int HANDLER_AD_FLOAT_LB_INTERVAL = 115;//左下角间隔后再次显示
    public static final int HANDLER_AD_FLOAT_RB_SHOW = 116;//右下角显示结束，隐藏
    public static final int HANDLER_AD_FLOAT_RB_INTERVAL = 117;//右下角间隔后再次显示
    //轮播条显示条
    public static final int HANDLER_AD_ROLL = 118;//轮播条显示条
    //视频广告
    public static final int HANDLER_AD_VIDEO = 119;//视频广告
    //广告跳过显示提示
    private boolean mADVideoIsShowSkip;
    /**
     * Appended to every countdown text, including the final "0s", when mADVideoIsShowSkip is true.
     */
    private String skipTip = " 跳过";
    private static final int ENDAD_STARTTIME_AHEAD = 500;

    /**
     * mContext must be set before initView, which inflates the layout with it.
     */
    public BaseVideoPlayerAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();

    }

    /**
     * Both shorter constructors end in the three-argument one, so each path inflates the ad
     * layout.
     */
    public BaseVideoPlayerAdLayout(Context context) {
        this(context, null);
    }

    public BaseVideoPlayerAdLayout(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }



    /**
     * Ad video position from the previous HANDLER_AD_VIDEO check, compared with the current one to
     * detect a stall.
     */
    private int old_duration = 0;

    /**
     * Ad video position that onPrepared seeks to. It is saved on pause and reset to 0 when an ad
     * finishes or fails, so a new ad starts from the beginning.
     */
    private int currentPosition = 0;

    /**
     * Inflates the layout with no parent, then looks up every child view before adding the tree to
     * this FrameLayout. Only the three control buttons get an initial selected state here.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_player_ad_base_layout, null);
        mVideo_player_ad = (RelativeLayout) view.findViewById(R.id.video_player_ad);
        mVideo_player_ad_video = (MyVideoView) view.findViewById(R.id.video_player_ad_video);
        mVideo_player_ad_image = (ImageView) view.findViewById(R.id.video_player_ad_image);
        //四个角的浮层
        mVideo_player_ad_left_top_view = (RelativeLayout) view.findViewById(R.id.video_player_ad_left_top_view);
        mVideo_player_ad_left_top_img = (ImageView) view.findViewById(R.id.video_player_ad_left_top_img);
        mVideo_player_ad_left_top_close = (ImageView) view.findViewById(R.id.video_player_ad_left_top_close);

        mVideo_player_ad_right_top_view = (RelativeLayout) view.findViewById(R.id.video_player_ad_right_top_view);
        mVideo_player_ad_right_top_img = (ImageView) view.findViewById(R.id.video_player_ad_right_top_img);
        mVideo_player_ad_right_top_close = (ImageView) view.findViewById(R.id.video_player_ad_right_top_close);

        mVideo_player_ad_left_bottom_view = (RelativeLayout) view.findViewById(R.id.video_player_ad_left_bottom_view);
        mVideo_player_ad_left_bottom_img = (ImageView) view.findViewById(R.id.video_player_ad_left_bottom_img);
        mVideo_player_ad_left_bottom_close = (ImageView) view.findViewById(R.id.video_player_ad_left_bottom_close);

        mVideo_player_ad_right_bottom_view = (RelativeLayout) view.findViewById(R.id.video_player_ad_right_bottom_view);
        mVideo_player_ad_right_bottom_img = (ImageView) view.findViewById(R.id.video_player_ad_right_bottom_img);
        mVideo_player_ad_right_bottom_close = (ImageView) view.findViewById(R.id.video_player_ad_right_bottom_close);

        mVideo_player_ad_center_view = (RelativeLayout) view.findViewById(R.id.video_player_ad_center_view);
        mVideo_player_ad_center_img = (ImageView) view.findViewById(R.id.video_player_ad_center_img);
        mVideo_player_ad_center_close = (ImageView) view.findViewById(R.id.video_player_ad_center_close);
        //轮播
        mVideo_player_ad_scroll_text = (ScrollTextView) view.findViewById(R.id.video_player_ad_scroll_text);
        mVideo_player_ad_bottom_control_view = (RelativeLayout) view.findViewById(R.id.video_player_ad_bottom_control_view);
        mVideo_player_ad_bottom_start_or_pause = (ImageView) view.findViewById(R.id.video_player_ad_bottom_start_or_pause);
        mVideo_player_ad_bottom_start_or_pause.setSelected(false);
        mVideo_player_ad_bottom_mute = (ImageView) view.findViewById(R.id.video_player_ad_bottom_mute);
        mVideo_player_ad_bottom_mute.setSelected(false);
        mVideo_player_ad_bottom_change_screen = (ImageView) view.findViewById(R.id.video_player_ad_bottom_change_screen);
        mVideo_player_ad_bottom_change_screen.setSelected(false);
        mVideo_player_ad_more_info = (LinearLayout) view.findViewById(R.id.video_player_ad_more_info);
        mVideo_player_ad_center_pause_view = (LinearLayout) view.findViewById(R.id.video_player_ad_center_pause_view);
        mVideo_player_ad_back = (ImageView) view.findViewById(R.id.video_player_ad_back);
        mVideo_player_ad_times = (TextView) view.findViewById(R.id.video_player_ad_times);
        mVideo_player_ad_loading = (ImageView) view.findViewById(R.id.video_player_ad_loading);
        mVideo_player_ad_times.setIncludeFontPadding(false);
        // The loading image is loaded as an animated image and hidden until the stall check shows
        // it.
        ImageLoaderUtil.loadingApngImage(mContext, mVideo_player_ad_loading, R.drawable.video_loading_icon);
        Util.setVisibility(mVideo_player_ad_loading, View.GONE);
        // Reads the skip switch from the app configuration under "attrs/videoAdShowSkip", with "0"
        // as the default.
        mADVideoIsShowSkip = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/videoAdShowSkip", "0"));
        if (mADVideoIsShowSkip) {
            // With skip enabled the countdown label moves down to 34dp; a later setTopViewLocation
            // call replaces this top margin with 35dp or 10dp.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideo_player_ad_times.getLayoutParams();
            layoutParams.topMargin = Util.dip2px(34);
            mVideo_player_ad_times.setLayoutParams(layoutParams);
        }
        addView(view);
    }

    /**
     * Main player that insert ads pause, hide, lock seeking on and resume; set by initAdLayout and
     * used throughout without a null check.
     */
    private VideoPlayerBase mVideoViewLayout;

    /**
     * With null ad data nothing is stored and no listener is set, so the other methods then have
     * no player or data to work with.
     */
    public void initAdLayout(AdBaseBean adbasebean, PlayBean bean, VideoPlayerBase mVideoViewLayout, VideoPlayListener mVideoLayoutListener) {
        if (adbasebean != null) {
            this.bean = bean;
            //获取广告数据
            this.adbasebean = adbasebean;
            //获取播放控件对象
            this.mVideoViewLayout = mVideoViewLayout;
            //播放控制器对象
            this.mVideoLayoutListener = mVideoLayoutListener;
            //音乐控件
            mAM = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
            // Baseline volume to restore after muting or when an insert ad ends.
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
            // The ad root fills its parent until setAdVideoSize gives it a fixed size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mVideo_player_ad.setLayoutParams(layoutParams);

            // The pause, start and end ads are single beans kept for showPauseAd, startAdShow and
            // endAdShow. Logo ads are shown at once, sized with adWidth and adHeight, which are 0
            // unless onViewChanged has already run.
            adPauseBean = adbasebean.getPause_bean();
            //片头广告
            adStartBean = adbasebean.getStart_bean();
            //片尾广告
            adEndBean = adbasebean.getEnd_bean();
            //加载logo广告
            loadAd(1, null);

            //添加监听事件
            setListener();
        }
    }

    /**
     * 合并各类型广告
     */
    public void onMergeAdData() {
        //处理插播数据
        insertList = adbasebean.getInsert_bean();
        // Collects insert, roll and float ads, in that order, into adAllList as AdTypeBeans and
        // skips null entries. It must follow initAdLayout, since it reads adbasebean.
        if (insertList == null) {
            insertList = new ArrayList<>();
        }
        if (insertList != null && insertList.size() > 0) {
            for (int i = 0; i < insertList.size(); i++) {
                AdBean adBean = insertList.get(i);
                if (adBean != null) {
                    AdTypeBean adTypeBean = new AdTypeBean();
                    adTypeBean.setStartTime(adBean.getStarttime());
                    adTypeBean.setAdType(AD_INSERT);
                    adTypeBean.setAdBean(adBean);
                    adAllList.add(adTypeBean);
                }
            }
        }
        //处理轮播数据
        ArrayList<AdBean> rollList = adbasebean.getRoll_bean();
        if (rollList != null && rollList.size() > 0) {
            for (int i = 0; i < rollList.size(); i++) {
                AdBean adBean = rollList.get(i);
                if (adBean != null) {
                    AdTypeBean adTypeBean = new AdTypeBean();
                    adTypeBean.setStartTime(adBean.getStarttime());
                    adTypeBean.setAdType(AD_ROLL);
                    adTypeBean.setAdBean(adBean);
                    adAllList.add(adTypeBean);
                }
            }
        }

        //处理浮层数据
        ArrayList<AdBean> floatList = adbasebean.getFloat_bean();
        if (floatList != null && floatList.size() > 0) {
            for (int i = 0; i < floatList.size(); i++) {
                AdBean adBean = floatList.get(i);
                if (adBean != null) {
                    AdTypeBean adTypeBean = new AdTypeBean();
                    adTypeBean.setStartTime(adBean.getStarttime());
                    adTypeBean.setAdType(AD_FLOAT);
                    adTypeBean.setAdBean(adBean);
                    adAllList.add(adTypeBean);
                }
            }
        }
        //根据时间点来分类
        if (adAllList != null && adAllList.size() > 0) {
            // Groups entries by start time. Example: start times [0 insert, 30000 roll, 0 float]
            // give adMap {0: [insert, float], 30000: [roll]}. Inside a group, inserts come before
            // rolls and rolls before floats.
            for (int i = 0; i < adAllList.size(); i++) {
                AdTypeBean adTypeBean = adAllList.get(i);
                if (adTypeBean != null) {
                    ArrayList<AdTypeBean> startTimeList = new ArrayList<AdTypeBean>();
                    startTimeList.add(adTypeBean);
                    long starttime = adTypeBean.getStartTime();
                    // Only entries after i are compared, so each group's first entry is the
                    // earliest one in the list.
                    for (int j = 0; j < adAllList.size(); j++) {
                        if (j > i) {
                            AdTypeBean adType = adAllList.get(j);
                            if (adType != null && starttime == adType.getStartTime()) {
                                startTimeList.add(adType);
                                // The duplicate is removed so the outer loop never starts a second
                                // group for the same time; j-- keeps the element that slides into
                                // position j from being skipped.
                                adAllList.remove(j);
                                j--;
                            }
                        }
                    }
                    // Each start time is put once, because its later duplicates were removed
                    // above.
                    adMap.put(starttime, startTimeList);//这里是时间轴
                }
            }
        }
    }

    /**
     * Logo ads use positions 1 to 4 for the four corners and ignore any other value. Their close
     * buttons are hidden and no timer is set, so they stay until a float ad in that corner takes
     * the view over. A failed image load hides that corner.
     */
    private void setAdLogoShow() {
        //显示图片
        ArrayList<AdBean> logoList = adbasebean.getLogo_bean();
        if (logoList != null && logoList.size() > 0) {
            for (int k = 0; k < logoList.size(); k++) {
                AdBean adBean = logoList.get(k);
                if (adBean != null) {
                    switch (adBean.getPosition()) {
                        case 1:
                            //左上角
                            Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
                            Util.setVisibility(mVideo_player_ad_left_top_close, View.GONE);

                            // Margins differ by corner: top-left none, top-right 8dp on the left,
                            // bottom-right 8dp on the left and top; bottom-left keeps its layout
                            // margins.
                            RelativeLayout.LayoutParams lp00 = (RelativeLayout.LayoutParams) mVideo_player_ad_left_top_img.getLayoutParams();
                            lp00.setMargins(0, 0, 0, 0);
                            mVideo_player_ad_left_top_img.setLayoutParams(lp00);

                            ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_left_top_img, 0, new LoadingImageListener() {
                                @Override
                                public <T> void onResourceReady(T paramT) {
                                }

                                @Override
                                public void onLoadFailed() {
                                    Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
                                }
                            }, adWidth, adHeight);
                            break;
                        case 2:
                            //右上角
                            Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);
                            Util.setVisibility(mVideo_player_ad_right_top_close, View.GONE);

                            RelativeLayout.LayoutParams lp01 = (RelativeLayout.LayoutParams) mVideo_player_ad_right_top_img.getLayoutParams();
                            lp01.setMargins(Util.dip2px(8), 0, 0, 0);
                            mVideo_player_ad_right_top_img.setLayoutParams(lp01);

                            ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_right_top_img, 0, new LoadingImageListener() {
                                @Override
                                public <T> void onResourceReady(T paramT) {
                                }

                                @Override
                                public void onLoadFailed() {
                                    Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
                                }
                            }, adWidth, adHeight);
                            break;
                        case 3:
                            //左下角
                            Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
                            Util.setVisibility(mVideo_player_ad_left_bottom_close, View.GONE);

                            ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_left_bottom_img, 0, new LoadingImageListener() {
                                @Override
                                public <T> void onResourceReady(T paramT) {
                                }

                                @Override
                                public void onLoadFailed() {
                                    Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
                                }
                            }, adWidth, adHeight);
                            break;
                        case 4:
                            //右下角
                            Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
                            Util.setVisibility(mVideo_player_ad_right_bottom_close, View.GONE);

                            RelativeLayout.LayoutParams lp11 = (RelativeLayout.LayoutParams) mVideo_player_ad_right_bottom_img.getLayoutParams();
                            lp11.setMargins(Util.dip2px(8), Util.dip2px(8), 0, 0);
                            mVideo_player_ad_right_bottom_img.setLayoutParams(lp11);

                            ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_right_bottom_img, 0, new LoadingImageListener() {
                                @Override
                                public <T> void onResourceReady(T paramT) {
                                }

                                @Override
                                public void onLoadFailed() {
                                    Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
                                }
                            }, adWidth, adHeight);
                            break;
                    }
                }
            }
        }
    }

    /**
     * All listeners are set once, here, during initAdLayout. setAdInsertShow later replaces the ad
     * video's completion listener.
     */
    private void setListener() {
        mVideo_player_ad_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Any exception while reading the size is ignored, leaving the previous values;
                // setVideoSize then sizes the view only if both are non-zero.
                try {
                    videoSourceWidth = mp.getVideoWidth();
                    videoSourceHeight = mp.getVideoHeight();
                } catch (Exception ex) {

                }

                // Runs again each time the ad video is prepared. It seeks to currentPosition,
                // which is 0 for a new ad and the saved position after a pause.
                setVideoSize();
                mVideo_player_ad_video.seekTo(currentPosition);
                mVideo_player_ad_video.start();

                // Pending checks are removed first so only one chain of 500 ms stall checks is
                // running.
                if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
                    mHandler.removeMessages(HANDLER_AD_VIDEO);
                }
                mHandler.sendEmptyMessage(HANDLER_AD_VIDEO);
                // A video ad's countdown starts only here, so time spent before the video is
                // prepared does not count down.
                if (adInsertCountDownTimer != null) {
                    adInsertCountDownTimer.start();
                }
            }
        });

        // 当播放发生异常时候的监听器
        mVideo_player_ad_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {


            // 播放出错的时候的回调函数
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 结束广告，恢复正片
                isAdPlay = false;
                // Ends the ad at once on a playback error. It does not stop the countdown; it
                // restores volume and hands back by adVodAction: START passes bean to the main
                // player, END calls onEnd, any other value resumes the main player.
                mVideo_player_ad_times.setText("0s" + (mADVideoIsShowSkip ? skipTip : ""));
                mVideo_player_ad_video.pause();
                currentPosition = 0;
                Util.setVisibility(mVideo_player_ad_video, View.GONE);
                Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
                    mHandler.removeMessages(HANDLER_AD_VIDEO);
                }

                // Restores the saved volume only when it is non-zero, the same rule as
                // onVideoFinish and onDestroy.
                if (currentVolume != 0) {
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                if (adVodAction == START) {
                    mVideoViewLayout.setPlayBean(bean);
                } else if (adVodAction == END) {
                    onEnd();
                } else {
                    mVideoViewLayout.onResume();
                }

                return false;
            }
        });

        // Active only until a video insert ad is shown, because setAdInsertShow replaces it. This
        // one finishes the ad and resumes the main player directly.
        mVideo_player_ad_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
                    mHandler.removeMessages(HANDLER_AD_VIDEO);
                }
                Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                onVideoFinish();
                mVideoViewLayout.onResume();
            }
        });

        // Toggles the insert ad between paused and playing; the VideoView is only touched for
        // video ads, and the countdown for both types.
        mVideo_player_ad_bottom_start_or_pause.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Selected means paused, so this branch resumes.
                if (mVideo_player_ad_bottom_start_or_pause.isSelected()) {
                    //当前是暂停状态
                    mVideo_player_ad_bottom_start_or_pause.setSelected(false);
                    if (TextUtils.equals(insertAdType, AD_TYPE_VIDEO) && mVideo_player_ad_video != null) {
                        mVideo_player_ad_video.resume();
                    }
                    if (null != adInsertCountDownTimer) {
                        adInsertCountDownTimer.resume();
                    }

                } else {
                    mVideo_player_ad_bottom_start_or_pause.setSelected(true);
                    if (TextUtils.equals(insertAdType, AD_TYPE_VIDEO) && mVideo_player_ad_video != null) {
                        mVideo_player_ad_video.pause();
                    }
                    if (null != adInsertCountDownTimer) {
                        adInsertCountDownTimer.pause();
                    }
                    // Saves the position for onPrepared's seekTo. It stops the stall check and
                    // hides the loading image so a paused video is not shown as loading.
                    currentPosition = mVideo_player_ad_video.getCurrentPosition();
                    if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
                        mHandler.removeMessages(HANDLER_AD_VIDEO);
                    }
                    Util.setVisibility(mVideo_player_ad_loading, View.GONE);

                }
            }
        });

        // Changes the device music stream volume, not just the ad's, so main playback is silent
        // too until the volume is restored.
        mVideo_player_ad_bottom_mute.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Selected means muted, so this branch restores the saved volume.
                if (mVideo_player_ad_bottom_mute.isSelected()) {
                    //当前是静音状态
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);// 恢复音量
                    mVideo_player_ad_bottom_mute.setSelected(false);
                } else {
                    // The current volume is saved before muting so unmuting and the finish paths
                    // can restore it.
                    currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);// 静音
                    mVideo_player_ad_bottom_mute.setSelected(true);
                }
            }
        });

        // Does nothing without mVideoLayoutListener. Otherwise it asks for full screen when the
        // player is not full, and calls back() when it is.
        mVideo_player_ad_bottom_change_screen.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (mVideoLayoutListener != null) {
                    if (!mVideoViewLayout.isFull()) {
                        mVideoLayoutListener.fullScreen();
                    } else {
                        mVideoLayoutListener.back();
                    }
                }
            }
        });

        // Opens the current insert ad's link through Go2Util; does nothing when there is no link.
        mVideo_player_ad_more_info.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (currentAdInsertBean != null && !Util.isEmpty(currentAdInsertBean.getLink())) {
                    Go2Util.goTo(mContext, "", currentAdInsertBean.getLink(), "", null);
                }
            }
        });



        // Outside full screen this finishes the host, so mContext must be an Activity. In full
        // screen it calls back() instead. Without mVideoLayoutListener it does nothing.
        mVideo_player_ad_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (mVideoLayoutListener != null) {
                    if (!mVideoViewLayout.isFull()) {
                        ((Activity) mContext).finish();
                    } else {
                        mVideoLayoutListener.back();
                    }
                }
            }
        });

        // Opens the pause ad's link when it has one.
        mVideo_player_ad_center_view.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                if (!Util.isEmpty(adPauseBean.getLink())) {
                    Go2Util.goTo(mContext, "", adPauseBean.getLink(), "", null);
                }
            }
        });

        // Hides the pause ad until the next showPauseAd.
        mVideo_player_ad_center_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.setVisibility(mVideo_player_ad_center_view, View.GONE);
            }
        });

        // Tapping skips only when skip is enabled. It stops the countdown and ends the ad as if the
        // countdown had run out.
        mVideo_player_ad_times.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // When skip is disabled the label is display only.
                if (mADVideoIsShowSkip) {
                    if (adInsertCountDownTimer != null) {
                        adInsertCountDownTimer.cancel();
                        adInsertCountDownTimer.onFinish();
                    } else {
                        onVideoFinish();
                    }
                }
            }
        });
    }


    /**
     * 设置视频大小
     */
    private void setVideoSize() {
        // The player size is read on every call, but it is passed to the ad video view only once
        // the source size is known, which is after the first onPrepared.
        videoWidth = mVideoViewLayout.getPlayerWidth();
        videoHeight = mVideoViewLayout.getPlayerHeight();
        if (videoSourceWidth != 0 && videoSourceHeight != 0) {
            mVideo_player_ad_video.setVideoSize(videoWidth, videoHeight);
        }
    }

    /**
     * 显示暂停广告
     */
    public void showPauseAd() {
        // Shows nothing when there is no pause ad.
        loadAd(AD_PAUSE, null);
    }

    /**
     * 隐藏暂停广告
     */
    public void hidePauseAd() {
        // Only hides the container; the loaded image stays for the next showPauseAd.
        Util.setVisibility(mVideo_player_ad_center_view, View.GONE);
    }

    /**
     * 根据广告类型加载各种广告
     *
     * @param adPause
     */
    private void loadAd(int adPause, AdBean adBean) {
        // adBean may be null only for AD_PAUSE and AD_LOGO, which read their beans from fields.
        // Codes outside 0 to 4 do nothing.
        switch (adPause) {
            case AD_PAUSE:
                //暂停
                setAdPauseShow();
                break;
            case AD_LOGO:
                //logo
                setAdLogoShow();
                break;
            case AD_ROLL:
                //轮播
                setAdRollShow(adBean);
                break;
            case AD_FLOAT:
                //浮层
                setAdFloatShow(adBean);
                break;
            // An insert ad of type "text" scrolls like a roll ad and never pauses the main player
            // or starts a countdown.
            case AD_INSERT:
                //插播
                if (TextUtils.equals("text", adBean.getType())) {
                    setAdRollShow(adBean);
                } else {
                    setAdInsertShow(adBean);
                }
                break;
        }
    }

    /**
     * 暂停状态加载
     */
    private void setAdPauseShow() {
        // The close button shows only when is_over is "1".
        if (adPauseBean != null) {
            Util.setVisibility(mVideo_player_ad_center_view, View.VISIBLE);
            if (TextUtils.equals(adPauseBean.getIs_over(), "1")) {
                Util.setVisibility(mVideo_player_ad_center_close, View.VISIBLE);
            } else {
                Util.setVisibility(mVideo_player_ad_center_close, View.GONE);
            }
            // Loads at the pause size from setPauseViewSize; both values are 0 until onViewChanged
            // has run.
            ImageLoaderUtil.loadingImg(mContext, adPauseBean.getMaterial(), mVideo_player_ad_center_img, pasueImgWidth, pasueImgHeight);
        }
    }

    /**
     * 显示轮播文字广告，num为滚动次数，interval为每次滚动的间隔
     */
    private void setAdRollShow(final AdBean adBean) {
        // Becomes the bean that HANDLER_AD_ROLL messages decrement, replacing any earlier roll ad.
        this.currentAdRollBean = adBean;
        String title = adBean.getTitle();

        // num counts the scrolls. With a title present but num 0 or below, the text is set and
        // shown but init is not called.
        int num = adBean.getNum();

        // An empty title shows nothing.
        if (!Util.isEmpty(title)) {
            Util.setVisibility(mVideo_player_ad_scroll_text, View.VISIBLE);
            mVideo_player_ad_scroll_text.setText(title);
            // num 1 scrolls once. num above 1 with no interval scrolls num times in one init; with
            // an interval the repeats are driven by HANDLER_AD_ROLL.
            if (num == 1) {
                // =1,滚动一次
                mVideo_player_ad_scroll_text.init(mContext, 1);
                setEndAdScrollListener(adBean);
            } else if (num > 1) {
                //没有间隔时连续滚动num次，否则每次滚动后间隔一段时间再滚动

                if (currentAdRollBean.getInterval() <= 0) {
                    // With a non-positive interval, all num scrolls run back to back and the end
                    // callback fires after the last one.
                    mVideo_player_ad_scroll_text.init(mContext, num);
                    setEndAdScrollListener(adBean);
                } else {
                    // Trace for num 3, interval 5000: here num becomes 2; the first scroll ends
                    // and a roll message is sent after 5s, setting num to 1 and scrolling; that
                    // end sends another, setting num to 0 and scrolling; at the end num is 0 and
                    // it stops, after 3 scrolls.
                    this.currentAdRollBean.setNum(currentAdRollBean.getNum() - 1);
                    mVideo_player_ad_scroll_text.init(mContext, 1);
                    mVideo_player_ad_scroll_text.setOnScrollEndListener(new ScrollTextView.OnScrollEndListener() {
                        @Override
                        public void OnEnd() {
                            // Later scrolls use the listener set by the HANDLER_AD_ROLL case,
                            // which never calls endADListen, so an end ad fires its callback after
                            // the first scroll.
                            if (currentAdRollBean.getNum() > 0) {
                                mHandler.sendEmptyMessageDelayed(HANDLER_AD_ROLL, currentAdRollBean.getInterval());
                            }
                            // ad_style "1" marks the ad shown by endAdShow.
                            if(TextUtils.equals("1",adBean.getAd_style()) && endADListen != null){
                                endADListen.endADComplete();
                                endADListen = null;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * After the scrolls end, an ad with ad_style "1" calls the end callback once and clears it.
     */
    private void setEndAdScrollListener(final AdBean adBean) {
        mVideo_player_ad_scroll_text.setOnScrollEndListener(new ScrollTextView.OnScrollEndListener() {
            @Override
            public void OnEnd() {
                if (TextUtils.equals("1", adBean.getAd_style()) && endADListen != null) {
                    endADListen.endADComplete();
                    endADListen = null;
                }
            }
        });
    }

    /**
     * 4个位置的浮层广告显示状态
     * 显示time后隐藏，间隔interval后再次显示，num决定次数；is_over为1时可以关闭
     *
     * @param adBean 需要显示的图片对象
     */
    private void setAdFloatShow(final AdBean adBean) {
        // Null beans and positions other than 1 to 4 show nothing. In each corner the image is
        // shown for getTime() ms, hidden for getInterval() ms, and shown again while num counts
        // down in mHandler; is_over "1" adds a close button.
        if (adBean != null) {
            // The cycle starts only when the image loads. A failed load hides the corner and
            // schedules nothing.
            switch (adBean.getPosition()) {
                case 1:
                    //左上角
                    Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
                    // The close button is shown only for is_over "1", the same rule as the pause
                    // ad.
                    if (TextUtils.equals(adBean.getIs_over(), "1")) {
                        Util.setVisibility(mVideo_player_ad_left_top_close, View.VISIBLE);
                    } else {
                        Util.setVisibility(mVideo_player_ad_left_top_close, View.GONE);
                    }

                    // All four float corners use the same margins, 8dp top and 8dp right,
                    // replacing any margins a logo ad set.
                    RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) mVideo_player_ad_left_top_img.getLayoutParams();
                    lp0.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
                    mVideo_player_ad_left_top_img.setLayoutParams(lp0);

                    ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_left_top_img, 0, new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T paramT) {
                            // Trace for num 3: here 3 becomes 2. SHOW hides and makes it 1;
                            // INTERVAL shows it again and leaves 1; SHOW hides and makes it 0;
                            // INTERVAL shows it again; SHOW hides and stops, after 3 showings. num
                            // 1 gives 2 showings and num 0 gives 1.
                            if (adBean.getNum() > 1) {
                                adBean.setNum(adBean.getNum() - 1);
                            }
                            // The bean is kept as the view's tag so the handler can read and
                            // decrement it. A newer float in this corner replaces the tag, and
                            // older pending messages then act on the newer bean.
                            mVideo_player_ad_left_top_view.setTag(adBean);
                            // Schedules the end of the first showing after getTime() milliseconds.
                            mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_SHOW, adBean.getTime());
                        }

                        @Override
                        public void onLoadFailed() {
                            Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
                        }
                    }, adWidth, adHeight);


                    // Tapping the image opens the float's link when it has one.
                    mVideo_player_ad_left_top_img.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (!Util.isEmpty(adBean.getLink())) {
                                Go2Util.goTo(mContext, "", adBean.getLink(), "", null);
                            }
                        }
                    });

                    // Closing while the image is visible removes the pending SHOW message; no
                    // INTERVAL message is pending then, so the cycle stops.
                    mVideo_player_ad_left_top_close.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
                            mHandler.removeMessages(HANDLER_AD_FLOAT_LT_SHOW);
                        }
                    });

                    break;
                // Top-right repeats the top-left steps, but loads with a default logo placeholder
                // instead of 0.
                case 2:
                    //右上角
                    Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);
                    if (TextUtils.equals(adBean.getIs_over(), "1")) {
                        Util.setVisibility(mVideo_player_ad_right_top_close, View.VISIBLE);
                    } else {
                        Util.setVisibility(mVideo_player_ad_right_top_close, View.GONE);
                    }

                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mVideo_player_ad_right_top_img.getLayoutParams();
                    lp1.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
                    mVideo_player_ad_right_top_img.setLayoutParams(lp1);
                    ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_right_top_img, com.zenbefen.android.factory.compbase.R.drawable.default_logo_50, new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T paramT) {
                            if (adBean.getNum() > 1) {
                                adBean.setNum(adBean.getNum() - 1);
                            }

                            mVideo_player_ad_right_top_view.setTag(adBean);
                            mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_SHOW, adBean.getTime());
                        }

                        @Override
                        public void onLoadFailed() {
                            Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
                        }
                    }, adWidth, adHeight);

                    mVideo_player_ad_right_top_img.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (!Util.isEmpty(adBean.getLink())) {
                                Go2Util.goTo(mContext, "", adBean.getLink(), "", null);
                            }
                        }
                    });

                    mVideo_player_ad_right_top_close.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
                            mHandler.removeMessages(HANDLER_AD_FLOAT_RT_SHOW);
                        }
                    });

                    break;
                // Bottom-left repeats the top-left steps with its own views and message codes.
                case 3:
                    //左下角
                    Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
                    if (TextUtils.equals(adBean.getIs_over(), "1")) {
                        Util.setVisibility(mVideo_player_ad_left_bottom_close, View.VISIBLE);
                    } else {
                        Util.setVisibility(mVideo_player_ad_left_bottom_close, View.GONE);
                    }
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mVideo_player_ad_left_bottom_img.getLayoutParams();
                    lp2.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
                    mVideo_player_ad_left_bottom_img.setLayoutParams(lp2);
                    ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_left_bottom_img, 0, new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T paramT) {
                            if (adBean.getNum() > 1) {
                                adBean.setNum(adBean.getNum() - 1);
                            }

                            mVideo_player_ad_left_bottom_view.setTag(adBean);
                            mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_SHOW, adBean.getTime());
                        }

                        @Override
                        public void onLoadFailed() {
                            Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
                        }
                    }, adWidth, adHeight);
                    mVideo_player_ad_left_bottom_img.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (!Util.isEmpty(adBean.getLink())) {
                                Go2Util.goTo(mContext, "", adBean.getLink(), "", null);
                            }
                        }
                    });

                    mVideo_player_ad_left_bottom_close.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
                            mHandler.removeMessages(HANDLER_AD_FLOAT_LB_SHOW);
                        }
                    });

                    break;
                // Bottom-right repeats the top-left steps with its own views and message codes.
                case 4:
                    //右下角
                    Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
                    if (TextUtils.equals(adBean.getIs_over(), "1")) {
                        Util.setVisibility(mVideo_player_ad_right_bottom_close, View.VISIBLE);
                    } else {
                        Util.setVisibility(mVideo_player_ad_right_bottom_close, View.GONE);
                    }
                    RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mVideo_player_ad_right_bottom_img.getLayoutParams();
                    lp3.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
                    mVideo_player_ad_right_bottom_img.setLayoutParams(lp3);
                    ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_right_bottom_img, 0, new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T paramT) {
                            if (adBean.getNum() > 1) {
                                adBean.setNum(adBean.getNum() - 1);
                            }

                            mVideo_player_ad_right_bottom_view.setTag(adBean);
                            mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_SHOW, adBean.getTime());
                        }

                        @Override
                        public void onLoadFailed() {
                            Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
                        }
                    }, adWidth, adHeight);
                    mVideo_player_ad_right_bottom_img.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            if (!Util.isEmpty(adBean.getLink())) {
                                Go2Util.goTo(mContext, "", adBean.getLink(), "", null);
                            }
                        }
                    });

                    mVideo_player_ad_right_bottom_close.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
                            mHandler.removeMessages(HANDLER_AD_FLOAT_RB_SHOW);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 显示插播广告（视频或图片），播放期间拦截触摸事件
     */
    private void setAdInsertShow(final AdBean adBean) {
        // Touches are blocked and pause and resume handling is on from here until the ad finishes.
        isAdPlay = true;
        currentAdInsertBean = adBean;
        // getTime() is in milliseconds; the int cast keeps the lower 32 bits of the long.
        totalTime = (int) adBean.getTime();
        // Cancels any countdown still running from an earlier insert ad before a new one is
        // created.
        if (adInsertCountDownTimer != null) {
            adInsertCountDownTimer.cancel();
        }
        mVideoViewLayout.hide();

        //非片尾广告时暂停正片并禁止拖动
        if (!TextUtils.equals("1",adBean.getAd_style())) {
            // The main player is touched only when ad_style is not "1"; with "1" it is neither
            // paused nor seek-locked. Seeking is locked with the ad's position, and onVideoFinish
            // unlocks it with the same value.
            mVideoViewLayout.doPauseOrResume();
            mVideoViewLayout.setSeekUnEnable(adBean.getPosition());
        }

        Util.setVisibility(mVideo_player_ad_back, View.VISIBLE);
        Util.setVisibility(mVideo_player_ad_bottom_control_view, View.VISIBLE);

        // The more-info button shows only when the ad has a link.
        if (Util.isEmpty(adBean.getLink())) {
            Util.setVisibility(mVideo_player_ad_more_info, View.GONE);
        } else {
            Util.setVisibility(mVideo_player_ad_more_info, View.VISIBLE);
        }

        // A start time of 0 is treated as a pre-roll ad and one equal to the main duration as an
        // end ad; anything else is mid-roll. Example: with duration 600000, a start time of 600000
        // gives END.
        if (currentAdInsertBean.getStarttime() == 0) {
            //开头插播
            adVodAction = START;
        } else if (currentAdInsertBean.getStarttime() == mVideoViewLayout.getDuration()) {
            //结尾插播
            adVodAction = END;
        } else {
            //中间插播
            adVodAction = PAUSE;
        }

        Util.setVisibility(mVideo_player_ad_times, View.VISIBLE);
        // Integer division drops partial seconds in the first label; the countdown then takes over
        // the text.
        mVideo_player_ad_times.setText(totalTime / 1000 + "s" + (mADVideoIsShowSkip ? skipTip : ""));
        if (TextUtils.equals(adBean.getType(), AD_TYPE_VIDEO)) {
            insertAdType = AD_TYPE_VIDEO;
            Util.setVisibility(mVideo_player_ad_video, View.VISIBLE);
            Util.setVisibility(mVideo_player_ad_image, View.GONE);
            Util.setVisibility(mVideo_player_ad_bottom_mute, View.VISIBLE);
            // Places the ad video's surface above other media surfaces, so it covers the main
            // player's surface.
            mVideo_player_ad_video.setZOrderMediaOverlay(true);

            // With no material, no path is set; the video then never prepares and the countdown
            // never starts.
            if (!Util.isEmpty(adBean.getMaterial())) {
                mVideo_player_ad_video.setVideoPath(adBean.getMaterial());
            }
            // Created here but started in onPrepared, once the video can play.
            adInsertCountDownTimer = new AdInsertCountDownTimer(totalTime,adBean.getAd_style());
            // Replaces the listener from setListener. An end ad calls the end callback; other ads
            // only finish. The main player is resumed by the countdown's onFinish, not here.
            mVideo_player_ad_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(TextUtils.equals("1",adBean.getAd_style()) && endADListen != null){  //片尾广告
                        endADListen.endADComplete();
                        endADListen = null;
                    }else{
                        onVideoFinish();
                    }
                }
            });
        } else {
            // An image ad's countdown is created before the image loads and started from one of
            // the branches below.
            adInsertCountDownTimer = new AdInsertCountDownTimer(totalTime,adBean.getAd_style());
            insertAdType = AD_TYPE_IMAGE;
            Util.setVisibility(mVideo_player_ad_video, View.GONE);
            Util.setVisibility(mVideo_player_ad_image, View.VISIBLE);
            Util.setVisibility(mVideo_player_ad_bottom_mute, View.GONE);
            // With no material, a theme drawable fills the image and the countdown starts at once.
            if (TextUtils.isEmpty(adBean.getMaterial())) {
                mVideo_player_ad_image.setImageDrawable(ThemeUtil.getDrawable(0));
                Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                adInsertCountDownTimer.start();
            } else {
                // The countdown starts whether the image loads or fails, so an ad whose image
                // fails still runs for its full time.
                ImageLoaderUtil.loadingImg(mContext, adBean.getMaterial(), mVideo_player_ad_image, 0, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T paramT) {
                        Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                        adInsertCountDownTimer.start();
                    }

                    @Override
                    public void onLoadFailed() {
                        Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                        adInsertCountDownTimer.start();
                    }
                }, videoWidth, videoHeight);
            }
            // Tapping the image opens the current insert ad's link.
            mVideo_player_ad_image.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    if (currentAdInsertBean != null && !Util.isEmpty(currentAdInsertBean.getLink())) {
                        Go2Util.goTo(mContext, "", currentAdInsertBean.getLink(), "", null);
                    }
                }
            });

        }
    }

    /**
     * While an insert ad plays, every touch is consumed so nothing reaches the views underneath;
     * otherwise touches pass through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAdPlay) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
        }
        return true;
    }

    /**
     * Sizes the ad root, the insert image and this view to the given size, creating layout params
     * if there are none, then recomputes the corner and pause ad sizes.
     */
    public void setAdVideoSize(int width, int height) {
        mVideo_player_ad.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        mVideo_player_ad_image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        ViewGroup.LayoutParams layoutpar = getLayoutParams();
        if (layoutpar == null) {
            layoutpar = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutpar.width = width;
            layoutpar.height = height;
        }
        setLayoutParams(layoutpar);
        // Uses the main player's size, not the width and height passed in, to size the overlays.
        onViewChanged();
    }

    /**
     * True while an insert ad is on screen.
     */
    public boolean isAdPlay() {
        return isAdPlay;
    }

    /**
     * A video ad resumes through VideoView and its countdown. An image ad resumes its countdown.
     */
    @Override
    public void onResume() {
        // The loading image is hidden even when no ad plays; for an ad, the play button is set
        // back to playing.
        Util.setVisibility(mVideo_player_ad_loading, View.GONE);
        if (isAdPlay) {
            mVideo_player_ad_bottom_start_or_pause.setSelected(false);
            if (TextUtils.equals(insertAdType, AD_TYPE_VIDEO)) {
                mVideo_player_ad_video.resume();
                // remainTime becomes positive only after the first tick. A video ad whose
                // countdown has not ticked yet gets it started from onPrepared instead.
                if (adInsertCountDownTimer != null && adInsertCountDownTimer.remainTime > 0) {
                    adInsertCountDownTimer.resume();
                }
            } else {
                if (adInsertCountDownTimer != null) {
                    adInsertCountDownTimer.resume();
                }

            }
        }
    }

    /**
     * For a video ad, the position is saved, polling stops and the countdown pauses. For an image
     * ad, only the countdown pauses.
     */
    @Override
    public void onPause() {
        // Does nothing unless an insert ad is showing.
        if (isAdPlay) {
            mVideo_player_ad_bottom_start_or_pause.setSelected(true);
            if (TextUtils.equals(insertAdType, AD_TYPE_VIDEO)) {
                // The position is saved so onPrepared can seek back to it.
                currentPosition = mVideo_player_ad_video.getCurrentPosition();
                mVideo_player_ad_video.pause();
                // Before the ad video is prepared the countdown has not started, and pause would
                // end the ad at once, so only a started countdown is paused.
                if (adInsertCountDownTimer != null && adInsertCountDownTimer.remainTime > 0) {
                    adInsertCountDownTimer.pause();
                }
                // Stops the stall check, which would otherwise keep polling the paused video.
                if (mHandler.hasMessages(HANDLER_AD_VIDEO)) {
                    mHandler.removeMessages(HANDLER_AD_VIDEO);
                }
            } else {
                if (adInsertCountDownTimer != null) {
                    adInsertCountDownTimer.pause();
                }

            }
        }
    }

    /**
     * Nothing is released on stop; onDestroy does the cleanup.
     */
    @Override
    public void onStop() {
    }

    /**
     * Clears ad data, cancels the countdown, drops all handler messages, stops the ad video and
     * restores the volume.
     */
    @Override
    public void onDestroy() {
        //释放数据、计时器、handler、播放器，恢复音量
        adMap.clear();
        // insertList is cleared only when onMergeAdData has set it.
        adAllList.clear();
        if(insertList != null){
            insertList.clear();
        }

        if (adInsertCountDownTimer != null) {
            adInsertCountDownTimer.cancel();
            adInsertCountDownTimer = null;
        }
        // Removing every message stops all float cycles, roll repeats and stall checks; the
        // handler is then set to null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Stops ad video playback.
        if (mVideo_player_ad_video != null) {
            mVideo_player_ad_video.stopPlayback();
        }
        // The volume is restored only when it is non-zero, the same rule as the finish and error
        // paths.
        if (currentVolume != 0) {
            mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * One second later, lastPosition goes back to -1 so setAdShow can fire again for seconds at or
     * before the last one handled.
     */
    public void setlastPosition() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                lastPosition = -1;
            }
        }, 1000);
    }

    /**
     * Called with the main playback position in milliseconds. Each new whole second at most once
     * triggers the ads whose start time equals it.
     */
    public void setAdShow(long position) {
        // Rounds down to a whole second: 15999 gives 15000.
        long cPos = (position / 1000) * 1000;

        // Only a later second fires, so repeated calls within a second, or after moving back, do
        // nothing until setlastPosition resets the value.
        if(cPos > lastPosition){
            lastPosition = cPos;
            if(adMap != null && adMap.size() > 0){
                // Every key is checked, but only the one equal to cPos yields a list.
                for(long cTime : adMap.keySet()){
                    ArrayList<AdTypeBean> adList = null;
                    // Every ad in the matching group is passed to loadAd in turn, so an insert and
                    // a float that share a start time both appear.
                    if(cTime == cPos){
                        adList = adMap.get(cPos);
                    }
                    if(adList != null && adList.size() > 0){
                        //判断是否可以播放
                        for(int i = 0; i < adList.size(); i++){
                            AdTypeBean aBean = adList.get(i);
                            if(aBean != null && aBean.getAdBean() != null){
                                loadAd(aBean.getAdType(),aBean.getAdBean());
                                // Once an ad is loaded, lastPosition stays at this second, so a
                                // later call in the same second loads nothing.
                                lastPosition = cPos;
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * 显示片尾广告，结束后回调listen
     * @param listen
     */
    public void endAdShow(OnCompleteEndADListen listen){
        // Without an end ad, the listener is called at once so the caller can continue.
        if(adEndBean != null){
            endADListen = listen;
            AdTypeBean adTypeBean = new AdTypeBean();
            adTypeBean.setAdType(AD_INSERT);
            // Marks the ad as an end ad: setAdInsertShow leaves the main player alone, and the
            // finish paths call the listener instead of resuming the main player.
            adEndBean.setAd_style("1");
            adTypeBean.setAdBean(adEndBean);
            if (adTypeBean != null && adTypeBean.getAdBean() != null) {
                // A "text" end ad scrolls, and the listener fires when the scroll ends; a video or
                // image end ad fires it on completion or when the countdown ends.
                loadAd(adTypeBean.getAdType(), adTypeBean.getAdBean());
            }else{
                if(listen != null){
                    listen.endADComplete();
                    endADListen = null;
                }
            }
        }else{
            // Called immediately, and endADListen is cleared, when there is no end ad.
            if(listen != null){
                listen.endADComplete();
                endADListen = null;
            }
        }
    }

    /**
     * Null when the ad data has no end ad.
     */
    public AdBean getAdEndBean(){
        return adEndBean;
    }
    /**
     * Null when the ad data has no start ad.
     */
    public AdBean getAdStartBean(){
        return adStartBean;
    }
    /**
     * 显示片头广告
     */
    public void startAdShow(){
        // Does nothing when there is no start ad; no completion callback is involved.
        if(adStartBean != null){

            AdTypeBean adTypeBean = new AdTypeBean();
            adTypeBean.setAdType(AD_INSERT);
            // ad_style "2" makes setAdInsertShow pause the main player and lock seeking, and makes
            // the countdown's end resume it.
            adStartBean.setAd_style("2");
            adTypeBean.setAdBean(adStartBean);
            if (adTypeBean != null && adTypeBean.getAdBean() != null) {
                loadAd(adTypeBean.getAdType(), adTypeBean.getAdBean());
            }
        }
    }
    /**
     * 显示插播广告
     */
    public void setAdInsetShow(AdBean aBean) {
        // Shows the given bean as an insert ad right away, outside the adMap timeline; null is
        // ignored.
        if (aBean != null) {
            loadAd(AD_INSERT,aBean);
        }
    }

    /**
     * Null until onMergeAdData has run, and never null after that.
     */
    public ArrayList<AdBean> getInsertAdData(){
        return  insertList != null ? insertList : null;
    }



    /**
     * 由控件调用，视频大小改变后，调整广告的尺寸
     */
    public void onViewChanged() {

        // Called by setAdVideoSize and by the player when its size changes. It rereads the player
        // size, recomputes the overlay sizes and syncs the full-screen button.
        setVideoSize();
        //计算高度
        adWidth = (int) (videoWidth * 0.24);
        // Worked example: a 1080-wide player gives adWidth 259 (1080 times 0.24 is 259.2) and
        // adHeight 145 (259 times 0.56 is 145.04).
        adHeight = (int) (adWidth * 0.56);
        onSetViewSize();

        // Keeps the full-screen button in step with the main player.
        if (mVideoViewLayout.isFull()) {
            mVideo_player_ad_bottom_change_screen.setSelected(true);
        } else {
            mVideo_player_ad_bottom_change_screen.setSelected(false);
        }
    }

    /**
     * Applies the current adWidth and adHeight to all four corners and recomputes the pause ad
     * size.
     */
    public void onSetViewSize() {
        setViewSize(mVideo_player_ad_left_top_img, mVideo_player_ad_left_top_view);
        setViewSize(mVideo_player_ad_right_top_img, mVideo_player_ad_right_top_view);
        setViewSize(mVideo_player_ad_left_bottom_img, mVideo_player_ad_left_bottom_view);
        setViewSize(mVideo_player_ad_right_bottom_img, mVideo_player_ad_right_bottom_view);
        setPauseViewSize(mVideo_player_ad_center_img, mVideo_player_ad_center_view);
    }

    /**
     * The pause image and its container get the same size, so the container adds no border.
     */
    private void setPauseViewSize(ImageView img, RelativeLayout pa) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
        // Worked example: a 1080-wide player gives 583 (583.2 truncated), and the height is 297
        // (583 times 0.51 is 297.33).
        pasueImgWidth = (int) (videoWidth * 0.54);
        pasueImgHeight = (int) (pasueImgWidth * 0.51);
        layoutParams.width = pasueImgWidth;
        layoutParams.height = pasueImgHeight;

        img.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) pa.getLayoutParams();
        viewLayoutParams.width = pasueImgWidth;
        viewLayoutParams.height = pasueImgHeight;
        pa.setLayoutParams(viewLayoutParams);
    }

    /**
     * Sizes a corner image to adWidth by adHeight.
     */
    private void setViewSize(ImageView img, RelativeLayout view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
        layoutParams.width = adWidth;
        layoutParams.height = adHeight;
        img.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        //外框要多个padding
        viewLayoutParams.width = layoutParams.width + Util.dip2px(8);
        // The container is 8dp wider and taller than its image.
        viewLayoutParams.height = layoutParams.height + Util.dip2px(8);

        view.setLayoutParams(viewLayoutParams);
    }

    /**
     * 判断顶部是否需要添加margin，根据播放器位置状态
     *
     * @param flag 是否需要使用margin
     */
    public void setTopViewLocation(boolean flag) {
        // true puts the top corners and the countdown 35dp from the top and the back button 25dp
        // down; false uses 10dp and 0. The bottom corners are not moved.
        if (flag) {
            setTopMargin(mVideo_player_ad_left_top_view, Util.dip2px(35));
            setTopMargin(mVideo_player_ad_right_top_view, Util.dip2px(35));
            setTopMargin(mVideo_player_ad_times, Util.dip2px(35));

            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) mVideo_player_ad_back.getLayoutParams();
            viewLayoutParams.setMargins(0, Util.dip2px(25), 0, 0);
            mVideo_player_ad_back.setLayoutParams(viewLayoutParams);
        } else {
            setTopMargin(mVideo_player_ad_left_top_view, Util.dip2px(10));
            setTopMargin(mVideo_player_ad_right_top_view, Util.dip2px(10));
            setTopMargin(mVideo_player_ad_times, Util.dip2px(10));

            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) mVideo_player_ad_back.getLayoutParams();
            viewLayoutParams.setMargins(0, 0, 0, 0);
            mVideo_player_ad_back.setLayoutParams(viewLayoutParams);
        }
    }

    /**
     * Sets all four margins, 10dp left, right and bottom plus the given top, replacing any margins
     * set earlier.
     */
    private void setTopMargin(View view, int top) {
        RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        viewLayoutParams.setMargins(Util.dip2px(10), top, Util.dip2px(10), Util.dip2px(10));
        view.setLayoutParams(viewLayoutParams);
    }

    /**
     * Called once when an end ad finishes; see endAdShow.
     */
    public interface OnCompleteEndADListen {
        void endADComplete();
    }

    /**
     * Resets the overlay after an insert ad; callers resume the main player or call the end
     * callback afterwards. currentAdInsertBean must already be set by setAdInsertShow.
     */
    private void onVideoFinish() {
        isAdPlay = false;
        mVideo_player_ad_times.setText("0s" + (mADVideoIsShowSkip ? skipTip : ""));
        Util.setVisibility(mVideo_player_ad_back, View.GONE);
        Util.setVisibility(mVideo_player_ad_times, View.GONE);
        Util.setVisibility(mVideo_player_ad_bottom_control_view, View.GONE);
        Util.setVisibility(mVideo_player_ad_more_info, View.GONE);
        // Unlocks seeking with the same position value that setAdInsertShow locked it with.
        mVideoViewLayout.setSeekEnable(currentAdInsertBean.getPosition());

        // Restores the saved volume when it is non-zero, which also undoes the mute button.
        if (currentVolume != 0) {
            mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);// 恢复音量
        }

        // Only the view for the finished ad's type is hidden; a video ad is paused and its saved
        // position reset to 0.
        String type = currentAdInsertBean.getType();
        if (TextUtils.equals(type, AD_TYPE_VIDEO)) {
            mVideo_player_ad_video.pause();
            currentPosition = 0;
            Util.setVisibility(mVideo_player_ad_video, View.GONE);
        } else if (TextUtils.equals(type, AD_TYPE_IMAGE)) {
            Util.setVisibility(mVideo_player_ad_image, View.GONE);
        }
        // Stops the stall check if one is pending.
        if (null != mHandler && mHandler.hasMessages(HANDLER_AD_VIDEO)) {
            mHandler.removeMessages(HANDLER_AD_VIDEO);
        }
    }

    /**
     * Countdown built on DownTimer. It updates the label on each tick, records the remaining time,
     * and on finish either calls the end callback or resumes the main player.
     */
    private class AdInsertCountDownTimer extends DownTimer {

        /**
         * Remaining milliseconds from the last tick; 0 until the first tick.
         */
        private long remainTime = 0;
        private String tyle;

        /**
         * tyle is the ad's ad_style; "1" marks an end ad.
         */
        public AdInsertCountDownTimer(long total,String tyle) {
            super(total);
            this.tyle = tyle;
        }

        /**
         * Updates the label and remembers the remaining time for the checks in pause, onPause and
         * onResume.
         */
        @Override
        public void onInterval(long remain) {
            super.onInterval(remain);
            // Whole seconds, truncated: 4300 ms remaining shows "4s".
            int time = (int) (remain / 1000);
            mVideo_player_ad_times.setText(time + "s"  + (mADVideoIsShowSkip ? skipTip : ""));
            this.remainTime = remain;
        }

        /**
         * Also called directly by the skip label and by pause when under a second is left.
         */
        @Override
        public void onFinish() {
            onVideoFinish();
            // An end ad with a listener calls the listener and clears it. Anything else, including
            // an end ad whose listener is already gone, resumes the main player.
            if(endADListen != null && TextUtils.equals("1",tyle)){
                endADListen.endADComplete();
                endADListen = null;
            }else{
                mVideoViewLayout.onResume();
            }
        }

        /**
         * Pausing with one second or less left ends the ad instead. Examples: 900 ms remaining
         * finishes at once, and so does 0 before the first tick.
         */
        @Override
        public void pause() {
            super.pause();
            if (remainTime <= 1000) { //剩余不足1秒时直接结束
                onFinish();
            }
        }
    }

    /**
     * 浮层、轮播文字和视频加载状态的定时处理
     */
    Handler mHandler = new Handler() {
        // The four corner cases share one pattern, shown in full for top-left below.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Display time is over: hide the corner. If num is 1 or more, decrement it and
                // schedule the reappearance after getInterval(); at 0 the cycle ends with the
                // corner hidden.
                case HANDLER_AD_FLOAT_LT_SHOW:
                    Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
                    AdBean adBeanLT1 = (AdBean) mVideo_player_ad_left_top_view.getTag();
                    if (adBeanLT1.getNum() >= 1) {
                        adBeanLT1.setNum(adBeanLT1.getNum() - 1);
                        mVideo_player_ad_left_top_view.setTag(adBeanLT1);//重新保存 计数问题
                        this.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_INTERVAL, adBeanLT1.getInterval());
                    }
                    break;

                // Gap is over: show the corner again and schedule the next hide after getTime().
                // num drops only while above 1, so the SHOW step that follows still sees at least
                // the value it left.
                case HANDLER_AD_FLOAT_LT_INTERVAL:
                    Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
                    AdBean adBeanLT = (AdBean) mVideo_player_ad_left_top_view.getTag();
                    if (adBeanLT.getNum() > 1) {
                        adBeanLT.setNum(adBeanLT.getNum() - 1);
                    }
                    mVideo_player_ad_left_top_view.setTag(adBeanLT);//重新保存 计数问题

                    this.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_SHOW, adBeanLT.getTime());
                    break;

                // Top-right: same as top-left.
                case HANDLER_AD_FLOAT_RT_SHOW:
                    Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
                    AdBean adBeanRT1 = (AdBean) mVideo_player_ad_right_top_view.getTag();

                    if (adBeanRT1.getNum() >= 1) {
                        adBeanRT1.setNum(adBeanRT1.getNum() - 1);
                        mVideo_player_ad_right_top_view.setTag(adBeanRT1);//重新保存 计数问题

                        this.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_INTERVAL, adBeanRT1.getInterval());
                    }
                    break;

                // Top-right: same as top-left.
                case HANDLER_AD_FLOAT_RT_INTERVAL:
                    Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);
                    AdBean adBeanRT = (AdBean) mVideo_player_ad_right_top_view.getTag();
                    if (adBeanRT.getNum() > 1) {
                        adBeanRT.setNum(adBeanRT.getNum() - 1);
                    }
                    mVideo_player_ad_right_top_view.setTag(adBeanRT);//重新保存 计数问题

                    this.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_SHOW, adBeanRT.getTime());
                    break;

                // Bottom-left: same as top-left.
                case HANDLER_AD_FLOAT_LB_SHOW:
                    Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
                    AdBean adBeanLB1 = (AdBean) mVideo_player_ad_left_bottom_view.getTag();

                    if (adBeanLB1.getNum() >= 1) {
                        adBeanLB1.setNum(adBeanLB1.getNum() - 1);
                        mVideo_player_ad_left_bottom_view.setTag(adBeanLB1);//重新保存 计数问题

                        this.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_INTERVAL, adBeanLB1.getInterval());
                    }
                    break;
                // Bottom-left: same as top-left.
                case HANDLER_AD_FLOAT_LB_INTERVAL:
                    Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
                    AdBean adBeanLB = (AdBean) mVideo_player_ad_left_bottom_view.getTag();
                    if (adBeanLB.getNum() > 1) {
                        adBeanLB.setNum(adBeanLB.getNum() - 1);
                    }
                    mVideo_player_ad_left_bottom_view.setTag(adBeanLB);//重新保存 计数问题

                    this.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_SHOW, adBeanLB.getTime());
                    break;

                // Bottom-right: same as top-left.
                case HANDLER_AD_FLOAT_RB_SHOW:
                    Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
                    AdBean adBeanRB1 = (AdBean) mVideo_player_ad_right_bottom_view.getTag();

                    if (adBeanRB1.getNum() >= 1) {
                        adBeanRB1.setNum(adBeanRB1.getNum() - 1);
                        mVideo_player_ad_right_bottom_view.setTag(adBeanRB1);//重新保存 计数问题

                        this.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_INTERVAL, adBeanRB1.getInterval());
                    }
                    break;
                // Bottom-right: same as top-left.
                case HANDLER_AD_FLOAT_RB_INTERVAL:
                    Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
                    AdBean adBeanRB = (AdBean) mVideo_player_ad_right_bottom_view.getTag();
                    if (adBeanRB.getNum() > 1) {
                        adBeanRB.setNum(adBeanRB.getNum() - 1);
                    }
                    mVideo_player_ad_right_bottom_view.setTag(adBeanRB);//重新保存 计数问题

                    this.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_SHOW, adBeanRB.getTime());
                    break;

                // One more scroll of the current roll ad. num counts the scrolls still to run, and
                // the next one is queued only while it is above 0.
                case HANDLER_AD_ROLL:
                    currentAdRollBean.setNum(currentAdRollBean.getNum() - 1);
                    // This listener replaces the one from setAdRollShow and does not call
                    // endADListen.
                    mVideo_player_ad_scroll_text.init(mContext, 1);
                    mVideo_player_ad_scroll_text.setOnScrollEndListener(new ScrollTextView.OnScrollEndListener() {
                        @Override
                        public void OnEnd() {
                            if (currentAdRollBean.getNum() > 0) {
                                mHandler.sendEmptyMessageDelayed(HANDLER_AD_ROLL, currentAdRollBean.getInterval());
                            }
                        }
                    });
                    break;
                // Stall check every 500 ms. Example: positions 4000 then 4000 show the loading
                // image, and a later 4500 hides it.
                case HANDLER_AD_VIDEO:
                    // Positions are compared only while an ad is playing, but old_duration is
                    // updated on every run.
                    int duration = mVideo_player_ad_video.getCurrentPosition();
                    //播放位置没有变化时显示loading
                    if (isAdPlay && mVideo_player_ad_video.isPlaying()) {
                        if (old_duration == duration) {
                            Util.setVisibility(mVideo_player_ad_loading, View.VISIBLE);
                        } else {
                            Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                        }
                    }
                    old_duration = duration;
                    // Reschedules itself until a pause, finish, error, completion or onDestroy
                    // removes it.
                    mHandler.sendEmptyMessageDelayed(HANDLER_AD_VIDEO, 500);

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Runs when an end-of-video insert ad fails. With more than one item in the drama adapter it
     * moves to the next; otherwise it reports completion to the main player.
     */
    public void onEnd() {
        if (this.mVideoViewLayout.getDramaAdapter() != null && mVideoViewLayout.getDramaAdapter().getCount() > 1) {
            this.mVideoViewLayout.getDramaAdapter().next();
        } else {
            this.mVideoViewLayout.onComplete();
        }
    }
}
