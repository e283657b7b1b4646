/*
 * Builds a self-contained video player view: it inflates one main layout, rebuilds the bottom
 * control bar for the current orientation, and wires every control, dialog and popup to a
 * MyVideoView. A 100 ms Timer task posts messages to mHandler on the UI thread, and that handler
 * drives the loading spinner, the once-a-second progress refresh, volume tracking and the
 * auto-hide of the controls. Flags shared across methods, chiefly isFull, isShow, isPause,
 * isPlayComplete, mDuration and pause_time, decide what show, hide, touch gestures and the player
 * callbacks do. The host is expected to configure it through the chained setters, start playback
 * with setVideoUrl or initAdData, forward orientation changes and onResume, onPause, onStop and
 * onDestroy, and receive navigation, share, danmaku, download and rate requests through
 * VideoLayoutListener.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.bean.VideoChannelBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.CaptureUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.CustomPopup;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Context given to the constructors is cast to Activity in many places (brightness,
 * orientation, system UI, startActivityForResult), so the view only works when hosted directly by
 * an Activity.
 */
@SuppressLint("NewApi")
public class VideoViewLayout extends FrameLayout {

    /**
     * Host callbacks for back, full screen, next episode, sharing, danmaku sending, download and
     * rate URL loading; set through setOnVideoLayoutListener and also handed to the ad layout in
     * initAdData.
     */
    private VideoLayoutListener mVideoLayoutListener;
    private VideoCompletionListener mVideoCompletionListener;
    /**
     * Each dialog is created on its first show and then kept and reshown, so its views and
     * listeners are built once per instance.
     */
    private CustomDialog moredialog, dramadialog, danmudialog, adpausedialog, adenddialog;
    private RelativeLayout videoviewlayout, video_container;
    private ImageView send_danmu;
    private FrameLayout danmacontainer, danmaView;
    private TextView tip_tv;
    private ImageView video_view_img;
    private MyVideoView video_view;
    private View video_view_hide;
    private View video_pop_layout;
    private LinearLayout loading_layout;
    private RelativeLayout top_bar, controller_layout;
    private FrameLayout bottom_bar;
    private LinearLayout interaction_layout;
    private RelativeLayout loading_root_layout;
    private ImageView next_btn, back_btn, pause_btn, full_screen, video_loading_icon, screen_shot, volume_btn, logo, shot_picture;
    private EditText et_edit_danmu;
    private TextView channel_name;
    private TextView tv_danmu_text_size, end_time, cur_time;
    private RadioGroup rg_danmu_color, rg_danmu_font, rg_danmu_send_position;
    private Button btn_send_danmu;
    private RadioGroup video_screen_size;
    private CheckedTextView switch_videorate;
    private ImageView pop_pause_ad_image, pop_end_ad_image;
    private LinearLayout resume_play, endresume;
    private TextView share_btn, video_more_setting;
    private RelativeLayout new_share;
    private TextView new_share_tv;
    private TextView video_drama;
    private SimpleAdapter adapter;
    private VideoViewAdLayout ad_layout;
    private AdBaseBean adbasebean;
    private boolean isShowShareBtn = true;
    /**
     * Rows for the SimpleAdapter used by initRatePop; the list is cleared and refilled from
     * mLiveChannelRateList each time that popup opens, so the adapter only needs
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> switchratelist = new ArrayList<Map<String, String>>();
    private PopupWindow picturePop, switchrate_pop;
    /**
     * isFull is set by the orientation methods and selects the full-screen layout and size rules;
     * isShow records whether the controls are up and is what show and hide flip.
     */
    private boolean isFull = false, isShow = false;
    private boolean hasFixedActionBar;
    /**
     * Set true on pause and on completion, false on resume and on a new URL; SHOW_LOADING checks
     * it so a paused video never brings up the spinner.
     */
    private boolean isPause;
    private boolean withError;
    private SharedPreferenceService shared;
    private LinearLayout download_layout, share_layout;
    private SeekBar danmu_max_num_seekbar;
    private SeekBar volumn_seekbar, light_seekbar;
    private SeekBar danmu_alpha_seekbar;
    private ToggleButton open_danmu, danmu_toggle_position_top, danmu_toggle_position_scroll, danmu_toggle_position_bottom,
            lock_screen;
    /**
     * Marker images whose visibility follows the three danmaku position toggles in the settings
     * panel.
     */
    ImageView top, scroll, bottom;
    private RadioGroup screenSize;
    private Context context;
    private String name, videoid;
    private Map<String, String> module_data;
    private Animation anim_top_in, anim_top_out, anim_right_in, anim_right_out, anim_bottom_in, anim_bottom_out;
    private String column_id, column_name;
    private boolean mDragging;
    /**
     * Video length in milliseconds, refreshed by setProgress; all seek math maps it onto the seek
     * bar's 0..1000 scale.
     */
    private long mDuration;
    private AudioManager mAM;
    private int currentVolume;
    private int maxVolume;
    private VideoPayListener mVideoPayListener;
    private String videoUrl;
    private String currentUrl;
    private String old_videoUrl = null;
    private String video_quality;
    /**
     * Pixels a finger must travel from its down point before a drag is treated as a seek
     * (horizontal) or a brightness/volume change (vertical).
     */
    final int ACTION_DISTANCE = 150;
    /**
     * Touch coordinates: x1/y1 hold the down point and x2/y2 the latest move point, used to
     * measure total drag distance.
     */
    int x1 = 0;
    int y1 = 0;
    int x2 = 0;
    int y2 = 0;
    /**
     * 0 when the drag began on the left half of the screen (brightness), 1 on the right half
     * (volume).
     */
    int position = 0;
    /**
     * Once a drag crosses ACTION_DISTANCE one of these modes is latched and stays chosen until the
     * finger lifts.
     */
    boolean adjustlightorvolume = false;
    boolean adjustprogress = false;
    /**
     * Mirrors the lock_screen toggle; while true onTouchEvent ignores all touches.
     */
    boolean locked = false;
    /**
     * Previous move point, so each move event adjusts by the step since the last applied one; zero
     * means not yet set for this gesture.
     */
    int oldX = 0;
    int oldY = 0;
    /**
     * Message codes handled by mHandler; the Timer task and UI code post them so the view is only
     * changed on the handler's thread.
     */
    private static final int VOLUME_CHANGED = 3;
    private static final int HIDE_CONTROLBAR = 2;
    private static final int PROGRESS_CHANGED = 1;
    /**
     * Default time in milliseconds before visible controls hide themselves.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    private static final int CHECK_VIDEO_POSITION = 4;
    private static final int SHOW_LOADING = -1;
    private static final int HIDE_LOADING = 0;
    /**
     * Danmaku visibility codes, one per combination of the top, scroll and bottom toggles, stored
     * under "danmushowposition"; getDanmuPosition and setHideDanmuPosition convert between the
     * code and the toggles.
     */
    private static final int POSITION_NORMAL = 0;
    private static final int POSITION_TOP = 1;
    private static final int POSITION_SCROLL = 2;
    private static final int POSITION_BOTTOM = 3;
    private static final int POSITION_TOP_SCROLL = 4;
    private static final int POSITION_TOP_SCROLL_BOTTOM = 5;
    private static final int POSITION_TOP_BOTTOM = 6;
    private static final int POSITION_SCROLL_BOTTOM = 7;
    /**
     * Event names sent in the "event" field by upLoadDataStatistics.
     */
    private static final String VIDEO_PLAY_STOP = "stopped";
    private static final String VIDEO_PLAY_PAUSE = "paused";
    private static final String VIDEO_PLAY_PLAY = "playing";
    private static final String VIDEO_PLAY_POLLING = "polling";
    /**
     * danmuMaxNum is how many danmaku may show at once (seek bar max 40); danmuAlpha is a
     * percentage later divided by 100 for the danmaku opacity.
     */
    private int danmuMaxNum = 10, danmuAlpha = 255;
    /**
     * Codes for the danmaku being composed, each starting at 1: position 1..3, colour 1..5, font
     * 1..2; they are persisted as soon as a radio button is picked.
     */
    private int danmusendposition = 1, danmusendcolor = 1, danmusendfont = 1;
    private int videoViewWidth, videoViewHight;
    private int screenshottime = 0;
    private int danmuPositin = 0;
    /**
     * canShot is turned on only for API levels above 21 and gates the screenshot and share-shot
     * buttons.
     */
    private boolean isLocal = false;
    private boolean hasDanmu = false, danmuopen = false;
    private boolean hasDrama = false, canOffline =false,hasGift = true;
    private boolean canShot = false;
    /**
     * Width used for the inline (non full-screen) player; the height is derived from it with
     * ratioWidth:ratioHeight.
     */
    private int maxWidth = Variable.WIDTH;
    private NetChangeReceiver mNetChangeReceiver;
    private Timer mTimer;
    private DanmakuUtil danmakuUtil;
    private BaseAdapter dramaAdapter;
    private ListView dramaList;
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Inline aspect ratio, 4:3 unless setVideoLayoutBaseData supplies non-zero values.
     */
    private int ratioWidth = 4, ratioHeight = 3;
    private HogeActionBar actionBar;
    private int videoWidth = 0, videoHeight = 0;
    private boolean autoRoate = false;
    private ImageView new_volume_icon, new_light_icon;
    private TextView new_volume_value, new_light_value, new_progress_total, new_progress_start;
    private Timer mVideoPlayTimer;
    private LinearLayout new_volume_layout, new_light_layout, new_progress_layout;
    private ImageView new_progress_icon;
    /**
     * Position saved by onStop for onResume to seek back to; -1 means nothing is pending.
     */
    private long play_position = -1;
    private boolean is_audio = false;
    private boolean isOpenShare = false;
    private boolean needPlay = false;
    private boolean needPause = true;
    /**
     * Creation time of the view; upLoadDataStatistics reports the time elapsed since then as
     * stay_time.
     */
    private long _operationOccurTime = System.currentTimeMillis();

    /**
     * Returns the window's own brightness override, not the system setting; when the window has no
     * override this is a negative value, which callers clamp up to 0.01.
     */
    public static float getLightness(Context context) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        return lp.screenBrightness;
    }

    ;

    public long getmDuration() {
        return mDuration;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * All three constructors differ only in what they pass to FrameLayout and then run the same
     * init.
     */
    public VideoViewLayout(Context context) {
        super(context);
        init(context);
    }

    public VideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters: every view must be found and added before onOrientationPortrait, because that
     * builds the bottom bar and setListeners dereferences the main-layout views; the timer starts
     * last so its first messages see a complete view.
     */
    private void init(Context context) {
        this.context = context;
        // Screen capture via MediaProjection is offered only when SDK_INT is above 21.
        if (Build.VERSION.SDK_INT > 21) {
            canShot = true;
        }
        shared = SharedPreferenceService.getInstance(context);
        // Inflated without a parent and then added with addView below, so layout params come from
        // the added view's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_layout, null);
        videoviewlayout = (RelativeLayout) view.findViewById(R.id.videoviewlayout);
        video_container = (RelativeLayout) view.findViewById(R.id.video_container);
        send_danmu = (ImageView) view.findViewById(R.id.send_danmu);
        danmacontainer = (FrameLayout) view.findViewById(R.id.danmaView);
        tip_tv = (TextView) view.findViewById(R.id.tip_tv);
        video_view = (MyVideoView) view.findViewById(R.id.video_view);
        video_view_hide = view.findViewById(R.id.video_view_hide);
        loading_root_layout = (RelativeLayout) view.findViewById(R.id.loading_root_layout);
        logo = (ImageView) view.findViewById(R.id.logo);
        loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
        controller_layout = (RelativeLayout) view.findViewById(R.id.controller_layout);
        top_bar = (RelativeLayout) view.findViewById(R.id.top_bar);
        back_btn = (ImageView) view.findViewById(R.id.back_btn);
        share_btn = (TextView) view.findViewById(R.id.share_btn);
        bottom_bar = (FrameLayout) view.findViewById(R.id.bottom_bar);
        interaction_layout = (LinearLayout) view.findViewById(R.id.interaction_layout);
        video_loading_icon = (ImageView) view.findViewById(R.id.video_loading_icon);
        // This seek bar is replaced once findView binds the one inside the orientation-specific
        // bottom bar.
        seek_bar = (NoDragSeekBar) view.findViewById(R.id.seek_bar);
        screen_shot = (ImageView) view.findViewById(R.id.screen_shot);
        lock_screen = (ToggleButton) view.findViewById(R.id.lock_screen);
        new_volume_layout = (LinearLayout) view.findViewById(R.id.new_volume_layout);
        new_light_layout = (LinearLayout) view.findViewById(R.id.new_light_layout);
        new_progress_layout = (LinearLayout) view.findViewById(R.id.new_progress_layout);
        new_progress_icon = (ImageView) view.findViewById(R.id.new_progress_icon);
        new_progress_start = (TextView) view.findViewById(R.id.new_progress_current);
        new_progress_total = (TextView) view.findViewById(R.id.new_progress_total);
        new_volume_icon = (ImageView) view.findViewById(R.id.new_volume_icon);
        new_light_icon = (ImageView) view.findViewById(R.id.new_light_icon);
        new_volume_value = (TextView) view.findViewById(R.id.new_volume_value);
        new_light_value = (TextView) view.findViewById(R.id.new_light_value);
        share_btn = (TextView) view.findViewById(R.id.share_btn);
        video_drama = (TextView) view.findViewById(R.id.video_drama);
        new_share = (RelativeLayout) view.findViewById(R.id.new_share);
        new_share_tv = (TextView) view.findViewById(R.id.new_share_tv);
        open_danmu = (ToggleButton) view.findViewById(R.id.open_danmu);
        video_more_setting = (TextView) view.findViewById(R.id.video_more_setting);
        video_loading_icon = (ImageView) view.findViewById(R.id.video_loading_icon);
        channel_name=(TextView) view.findViewById(R.id.channel_name);
        addView(view);
        // The spinner image is loaded as an animated image, then fixed at 35 dp square.
        ImageLoaderUtil.loadingApngImage(context, video_loading_icon, R.drawable.video_loading_icon);
        video_loading_icon.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(35.0f), Util.toDip(35.0f)));
        shared.get("danmushowposition", 0);
        // Saved maximum on-screen danmaku count, 20 when nothing was stored.
        danmuMaxNum = shared.get("danmumaxnum", 20);
        initAnim();
        mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Top of the music stream volume range; used as the settings seek bar max and as 100% in
        // the volume gesture readout.
        maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Builds the portrait bottom bar, sizes the player and attaches all listeners; without it
        // pause_btn, seek_bar and the other bar views would still be unbound.
        onOrientationPortrait();
        registerNetChangeReceiver();
        checkNetWork();
        // Tick every 100 ms: volume refresh each tick, a stall check every 10 ticks and a polling
        // statistic every 300 ticks.
        if (mVideoPlayTimer == null) {
            mVideoPlayTimer = new Timer();
            mVideoPlayTimer.schedule(new VideoPlayThread(), 0, 100);
        }
        // Controls start visible and hide after five seconds.
        show();
    }

    ;

    /**
     * A null argument means no danmaku: both danmaku buttons are hidden. Otherwise the toggle is
     * shown in landscape, and the send button only when the controls are currently visible.
     */
    public void setDanmu(String data) {
        if (data == null) {
            hasDanmu = false;
            Util.setVisibility(open_danmu, View.GONE);
            Util.setVisibility(send_danmu, View.GONE);
        } else {
            hasDanmu = true;
            Configuration newConfig = getResources().getConfiguration();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Util.setVisibility(open_danmu, View.VISIBLE);
                if(isShow){
                    Util.setVisibility(send_danmu, View.VISIBLE);
                }
            }
            shared.get("danmushowposition", 0);
            // Reloads the saved maximum danmaku count, default 20.
            danmuMaxNum = shared.get("danmumaxnum", 20);
        }
    }

    ;

    /**
     * Throws away the current bottom bar, inflates the landscape or portrait variant and rebinds
     * the bar fields through findView; because those fields now point at new views, setListeners
     * is run again before the bar is added back.
     */
    private void initViewByConfiguration() {
        bottom_bar.removeAllViewsInLayout();
        View view = null;
        FrameLayout.LayoutParams par = null;
        Configuration newConfig = getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.video_typetwo_bottom_full_layout, null);
            // Landscape bar is 40 dp high and restores the saved "danmuopen" state into the
            // toggle.
            par = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(40.0f));
            findView(view);
            danmuopen = shared.get("danmuopen", false);
            open_danmu.setChecked(danmuopen);
            if (hasDanmu) {
                Util.setVisibility(open_danmu, View.VISIBLE);
            } else {
                Util.setVisibility(open_danmu, View.GONE);
                Util.setVisibility(send_danmu, View.GONE);
            }
            if (hasDrama) {
                Util.setVisibility(video_drama, View.VISIBLE);
            } else {
                Util.setVisibility(video_drama, View.GONE);
            }
            // In full screen the top share text is hidden here and the settings entry shown; show
            // may re-enable the share button.
            Util.setVisibility(share_btn, View.GONE);
            Util.setVisibility(video_more_setting, View.VISIBLE);
            showTypeTwoController();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.video_typetwo_bottom_outfull_layout, null);
            findView(view);
            // The rate switch is not offered in portrait.
            Util.setVisibility(switch_videorate, View.GONE);
            par = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(40.0f));
            hideTypeTowController();
        }
        VideoPlayerUtil.setSeekBarBg(seek_bar);
        // Progress is kept in per-mille: value p means mDuration * p / 1000, so on a 120000 ms
        // video p = 250 is 30000 ms.
        seek_bar.setMax(1000);
        setListeners();
        bottom_bar.addView(view, par);
    }

    private NoDragSeekBar seek_bar;

    /**
     * Looks up the bar controls inside the given bottom-bar view, replacing any previously bound
     * instances.
     */
    public void findView(View view) {
        pause_btn = (ImageView) view.findViewById(R.id.pause_btn);
        next_btn = (ImageView) view.findViewById(R.id.next_btn);
        seek_bar = (NoDragSeekBar) view.findViewById(R.id.seek_bar);
        cur_time = (TextView) view.findViewById(R.id.cur_time);
        end_time = (TextView) view.findViewById(R.id.end_time);
        switch_videorate = (CheckedTextView) view.findViewById(R.id.switch_videorate);
        volume_btn = (ImageView) view.findViewById(R.id.volume_btn);
        full_screen = (ImageView) view.findViewById(R.id.full_screen);
    }

    public void setShowTopBack(boolean bool) {
        Util.setVisibility(back_btn, bool ? View.VISIBLE : View.GONE);
    }

    public boolean isHasDanmu() {
        return hasDanmu;
    }

    ;

    /**
     * In landscape a true value shows the toggle (and the send button if controls are up) but a
     * false value leaves visibility untouched; in portrait both buttons are always hidden.
     */
    public void setHasDanmu(boolean hasDanmu) {
        this.hasDanmu = hasDanmu;
        Configuration newConfig = getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (hasDanmu) {
                Util.setVisibility(open_danmu, View.VISIBLE);
                if(isShow){
                    Util.setVisibility(send_danmu, View.VISIBLE);
                }
            }
        } else {
            Util.setVisibility(open_danmu, View.GONE);
            Util.setVisibility(send_danmu, View.GONE);
        }
    }

    ;

    public boolean isCanOffline() {
        return canOffline;
    }

    /**
     * The download row is shown only when offline play is allowed and Variable.VIDEOCACHE is on;
     * it is hidden as soon as offline is disallowed.
     */
    public void setCanOffline(boolean canOffline) {
        this.canOffline = canOffline;
        if(!canOffline){
            Util.setVisibility(download_layout, View.GONE);
        }else if(canOffline&&Variable.VIDEOCACHE){
            Util.setVisibility(download_layout, View.VISIBLE);
        }
    };

    public boolean isHasGift() {
        return hasGift;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    };

    /**
     * The six slide animations are loaded once and reused by show, hide and the tip.
     */
    private void initAnim() {
        anim_top_in = AnimationUtils.loadAnimation(context, R.anim.video_anim_top_in);
        anim_top_out = AnimationUtils.loadAnimation(context, R.anim.video_anim_top_out);
        anim_right_in = AnimationUtils.loadAnimation(context, R.anim.video_anim_right_in);
        anim_right_out = AnimationUtils.loadAnimation(context, R.anim.video_anim_right_out);
        anim_bottom_in = AnimationUtils.loadAnimation(context, R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(context, R.anim.video_anim_bottom_out);
    }

    /**
     * Runs on every bottom-bar rebuild, so each control gets a fresh listener, including the
     * player's prepared, completion and error listeners.
     */
    private void setListeners() {
        tip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidTip();
            }
        });
        pause_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
        full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button leaves full screen through back() when isFull, otherwise asks
                // the host for full screen; the view does not rotate itself.
                if (isFull) {
                    if(mVideoLayoutListener!=null){
                        mVideoLayoutListener.back();
                    }
                } else {
                    if (mVideoLayoutListener != null) {
                        mVideoLayoutListener.fullScreen();
                    }
                }
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoLayoutListener != null) {
                    mVideoLayoutListener.back();
                }
            }
        });
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging is ignored until the duration is known and setProgress has enabled the
                // bar.
                if (video_view.getDuration() < 1
                        || !seek_bar.getDragEnable()) {
                    return;
                }
                // After a drag the auto-hide is restarted and the progress loop resumes one second
                // later, having been stopped while the finger was down.
                show(DEFAULT_TIMEOUT);
                mHandler.removeMessages(PROGRESS_CHANGED);
                mDragging = false;
                mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (video_view.getDuration() < 1
                        || !seek_bar.getDragEnable()) {
                    return;
                }
                mDragging = true;
                // Keeps the controls up for an hour, effectively for the whole drag.
                show(3600000);
                mHandler.removeMessages(PROGRESS_CHANGED);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromuser) {
                if (video_view.getDuration() < 1
                        || !seek_bar.getDragEnable()) {
                    return;
                }
                // Programmatic setProgress calls from the progress loop also arrive here, so only
                // user changes seek.
                if (!fromuser) {
                    return;
                }
                // Seeks continuously while dragging: with mDuration 200000 and progress 400 the
                // player jumps to 80000 ms.
                long newposition = mDuration * progress / 1000;
                video_view.seekTo((int) newposition);
                String time = Util.generateTime(newposition);
                if (cur_time != null)
                    cur_time.setText(time);
            }
        });
        video_view
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The real video size is kept for setVideoSize's aspect-fit case.
                        videoWidth = mp.getVideoWidth();
                        videoHeight = mp.getVideoHeight();
                        isPlayComplete=false;
                        // Entering playback in full screen applies the saved size choice straight
                        // away.
                        if(isFull){
                            int videoratio = shared.get("videoratio",
                                    Variable.DEFAULT_VIDEO_RATIO);
                            setVideoSize(videoratio);
                        }
                        if(ad_layout!=null){
                            ad_layout.setAdOn(false);
                        }
                        // Playback starts as soon as the source is prepared; when isonStop is set
                        // it then seeks back to pause_time and clears the flag.
                        video_view.start();
                        if(isonStop){
                            video_view.seekTo((int)pause_time);
                            isonStop=false;
                        }
                        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                // Buffering percent is scaled to the 0..1000 bar, e.g. 45% becomes
                                // a secondary progress of 450; updates after completion are
                                // ignored.
                                if (!isPlayComplete) {
                                    int progress = (int) (seek_bar.getMax()
                                            * percent / 100);
                                    seek_bar.setSecondaryProgress(progress);
                                }
                            }
                        });
                        // The cover view is removed only once the player is prepared.
                        Util.setVisibility(video_view_hide,View.GONE);
                    }

                });
        video_view
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion resets the bar and clock and sets isPlayComplete, which also
                        // stops the stall check from showing the spinner.
                        seek_bar.setProgress(0);
                        seek_bar.setSecondaryProgress(0);
                        cur_time.setText("00:00");
                        isPlayComplete = true;
                        pause_time = 0;
                        isPause=true;
                        hideDialog();
                        // With an ad layout, an end ad is loaded when the ad data has one;
                        // otherwise, with or without ads, the next episode is requested after 200
                        // ms if the episode adapter has items.
                        if (ad_layout != null) {
                            hideAdImage();
                            if (adbasebean != null) {
                                if (adbasebean.getEnd_bean() != null) {
                                    // end-of-video ad
                                    ad_layout.loadAd(2);
                                } else {
                                    if (dramaAdapter != null && dramaAdapter.getCount() > 0) {
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mVideoLayoutListener.next();
                                            }
                                        }, 200);
                                    }
                                }
                            }

                        } else {
                            if (dramaAdapter != null && dramaAdapter.getCount() > 0) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVideoLayoutListener.next();
                                    }
                                }, 200);
                            }
                        }
                        // The external completion listener runs after all internal handling.
                        if (mVideoCompletionListener != null) {
                            mVideoCompletionListener.onCompletion(mp);
                        }

                    }
                });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only the unknown error with extra -110 produces a timeout toast; returning true
                // marks every error handled, so MediaPlayer does not go on to call the completion
                // listener.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == -110) {// netErrorcallback
                    CustomToast.showToast(context, Util.getString(R.string.net_outof_time), 100);
                }
                return true;
            }

        });

        switch_videorate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                initNewRatePop();
            }
        });
        lock_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Locking hides the controls and pins the requested orientation to the current
                // one; unlocking returns to sensor rotation.
                locked = isChecked;
                if (isChecked) {
                    hide();
                }
                setAutoRoate(!lock_screen.isChecked());
                if (autoRoate) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                } else {
                    Configuration newConfig = getResources().getConfiguration();
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });
        next_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoLayoutListener.next();
                deletePicture();
            }
        });
        // Controls are hidden before capture so they are not in the picture.
        screen_shot.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                hide();
                boolean screenpermission = SharedPreferenceService
                        .getInstance(context).get("screenpermission", false);
                // The MediaProjectionManager is fetched once and cached in Variable for later
                // captures.
                MediaProjectionManager  manager = Variable.mMediaProjectionManager;
                if (null == manager) {
                    manager = (MediaProjectionManager) context
                            .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    Variable.mMediaProjectionManager = manager;
                }
                // Until the "screenpermission" preference is set only the capture permission is
                // requested; otherwise the request is started and 100 ms later CaptureUtil takes
                // the shot.
                if (!screenpermission) {
                    Util.setVisibility(video_view_hide, View.GONE);
                    ((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(),
                            Variable.REQUEST_MEDIA_PROJECTION);
                } else {
                    Util.setVisibility(video_view_hide, View.GONE);
                    if (Variable.CAPTUREINTENT == null) {
                        ((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(),
                                Variable.REQUEST_MEDIA_PROJECTION);
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                CaptureUtil.getInstance(context).shot(new CaptureUtil.ScreenShotCallBack() {
                                    @Override
                                    public void screenShotSucess(String path) {

                                        // A finished shot shows the controls without timeout,
                                        // counts the shot and offers the share popup, which only
                                        // appears for the first shot.
                                        show(0);
                                        screenshottime++;
                                        showPictureSharePop(path);
                                        Util.setVisibility(shot_picture, View.VISIBLE);
                                    }
                                });

                            }
                        }, 100);
                    } else {
                        ((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(),
                                Variable.REQUEST_MEDIA_PROJECTION);
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                CaptureUtil.getInstance(context).shot(new CaptureUtil.ScreenShotCallBack() {
                                    @Override
                                    public void screenShotSucess(String path) {
                                        show(0);
                                        Util.setVisibility(shot_picture, View.VISIBLE);
                                        screenshottime++;
                                        showPictureSharePop(path);
                                    }
                                });

                            }
                        }, 100);
                    }
                }
            }


        });

        send_danmu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user token means not logged in: a toast is shown and 600 ms later the
                // host receives sendDanmu(null) instead of a bean.
                if (Variable.SETTING_USER_TOKEN.equals("")) {
                    CustomToast.showToast(context, Util.getString(R.string.please_to_login) + "!", Toast.LENGTH_SHORT);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mVideoLayoutListener.sendDanmu(null);
                        }
                    }, 600);
                } else {
                    hide();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard before the compose dialog opens.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    showSendDanmuLayout();
                }
            }
        });

        video_drama.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                showDramaLayout();
            }
        });

        video_more_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                showMoreLayout();
            }
        });

        new_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the screenshots already taken; with none a toast asks for a screenshot
                // first.
                ArrayList<String> pics=Util.getScreenShotPicture();
                if (pics != null && pics.size() > 0) {
                    mVideoLayoutListener.newShare(pics);
                } else {
                    CustomToast.showToast(context,
                            Util.getString(R.string.to_screenshot) + "!",
                            Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Appears only when screenshottime is exactly 1 and no popup was ever created, so it is shown
     * at most once per view; the image file must exist. The popup sits left of new_share by half
     * its 180 dp width plus new_share's width.
     */
    public void showPictureSharePop(String path) {
        if (screenshottime == 1 && picturePop == null) {
            show(5000);
            View picture_share_pop = LayoutInflater.from(context)
                    .inflate(R.layout.video_typetwo_picture_pop, null);
            ImageView imageview = (ImageView) picture_share_pop
                    .findViewById(R.id.video_share_picture);
            File file = new File(path);
            if (file.exists()) {
                ImageLoaderUtil.loadingImg(context, file, imageview,
                        ImageLoaderUtil.loading_400);
                int offsetY = new_share.getMeasuredWidth();
                picturePop = new PopupWindow(picture_share_pop, Util.toDip(180.0f),
                        Util.toDip(80.0f), true);
                picturePop.setFocusable(true);
                picturePop.setOutsideTouchable(true);
                // A background drawable lets the focusable popup close on outside touches.
                picturePop.setBackgroundDrawable(new BitmapDrawable());
                picture_share_pop.setOnTouchListener(new OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touching anywhere in the popup shares all stored screenshots and closes
                        // it.
                        if (null != picturePop && picturePop.isShowing()) {
                            mVideoLayoutListener
                                    .newShare(Util.getScreenShotPicture());
                            picturePop.dismiss();
                        }
                        return true;
                    }
                });
                picturePop.setAnimationStyle(R.style.popAnimationFade);
                picturePop.showAsDropDown(new_share,
                        -Util.toDip(180.0f) / 2 - offsetY, 10, Gravity.BOTTOM);
            }
        }
    }

    @SuppressLint("NewApi")
    private void screenShot() {
    }

    /**
     * The first call builds and wires the compose dialog; later calls reuse it, restore the saved
     * colour, font and position and clear the text.
     */
    public void showSendDanmuLayout() {
        if (danmudialog == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.video_typetwo_send_danmu_layout, null);
            et_edit_danmu = (EditText) view.findViewById(R.id.et_edit_danmu);
            tv_danmu_text_size = (TextView) view
                    .findViewById(R.id.tv_danmu_text_size);
            btn_send_danmu = (Button) view.findViewById(R.id.btn_send_danmu);
            rg_danmu_color = (RadioGroup) view
                    .findViewById(R.id.rg_danmu_color);
            rg_danmu_font = (RadioGroup) view.findViewById(R.id.rg_danmu_font);
            rg_danmu_send_position = (RadioGroup) view
                    .findViewById(R.id.rg_danmu_send_position);

            et_edit_danmu.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows how many of 40 characters remain: 12 typed gives "28"; beyond 40 the
                    // label keeps its last value.
                    if (s.length() <= 40) {
                        tv_danmu_text_size.setText("" + (40 - s.length()));
                    }
                }
            });

            // Each pick is written to preferences at once, so the choice survives the dialog and
            // the app.
            rg_danmu_color
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group,
                                                     int checkedId) {
                            if (checkedId == R.id.rb_danmu_color_white) {
                                danmusendcolor = 1;
                                shared.put("danmusendcolor", danmusendcolor);
                            } else if (checkedId == R.id.rb_danmu_color_red) {
                                danmusendcolor = 2;
                                shared.put("danmusendcolor", danmusendcolor);
                            } else if (checkedId == R.id.rb_danmu_color_yellow) {
                                danmusendcolor = 3;
                                shared.put("danmusendcolor", danmusendcolor);
                            } else if (checkedId == R.id.rb_danmu_color_blue) {
                                danmusendcolor = 4;
                                shared.put("danmusendcolor", danmusendcolor);
                            } else if (checkedId == R.id.rb_danmu_color_green) {
                                danmusendcolor = 5;
                                shared.put("danmusendcolor", danmusendcolor);
                            }
                        }
                    });

            rg_danmu_font
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group,
                                                     int checkedId) {
                            if (checkedId == R.id.rb_danmu_small_text) {
                                danmusendfont = 1;
                                shared.put("danmusendfont", danmusendfont);
                            } else if (checkedId == R.id.rb_danmu_big_text) {
                                danmusendfont = 2;
                                shared.put("danmusendfont", danmusendfont);
                            }
                        }
                    });

            rg_danmu_send_position
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group,
                                                     int checkedId) {
                            if (checkedId == R.id.rb_danmu_send_top) {
                                danmusendposition = 1;
                                shared.put("danmusendposition", danmusendposition);
                            } else if (checkedId == R.id.rb_danmu_send_scroll) {
                                danmusendposition = 2;
                                shared.put("danmusendposition", danmusendposition);
                            } else if (checkedId == R.id.rb_danmu_send_bottom) {
                                danmusendposition = 3;
                                shared.put("danmusendposition", danmusendposition);
                            }
                        }
                    });

            // Saved choices are applied after the listeners are attached, so check() runs the
            // listeners and writes the same values back.
            danmusendposition = shared.get("danmusendposition", 1);
            danmusendcolor = shared.get("danmusendcolor", 1);
            danmusendfont = shared.get("danmusendfont", 1);
            // Unknown stored codes leave the radio group unchanged.
            switch (danmusendcolor) {
                case 1:
                    rg_danmu_color.check(R.id.rb_danmu_color_white);
                    break;
                case 2:
                    rg_danmu_color.check(R.id.rb_danmu_color_red);
                    break;
                case 3:
                    rg_danmu_color.check(R.id.rb_danmu_color_yellow);
                    break;
                case 4:
                    rg_danmu_color.check(R.id.rb_danmu_color_blue);
                    break;
                case 5:
                    rg_danmu_color.check(R.id.rb_danmu_color_green);
                    break;
                default:
                    break;
            }
            switch (danmusendfont) {
                case 1:
                    rg_danmu_font.check(R.id.rb_danmu_small_text);
                    break;
                case 2:
                    rg_danmu_font.check(R.id.rb_danmu_big_text);
                    break;
                default:
                    break;
            }
            switch (danmusendposition) {
                case 1:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_top);
                    break;
                case 2:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_scroll);
                    break;
                case 3:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_bottom);
                    break;
                default:
                    break;
            }

            // setMaxEms limits the field's width in ems; it does not limit how many characters can
            // be typed.
            et_edit_danmu.setMaxEms(20);
            btn_send_danmu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text sends nothing, but the dialog is dismissed either way.
                    if (!et_edit_danmu.getText().toString().equals("")) {
                        // The colour code 1..5 goes out as its hex string, and the font and
                        // position codes as text.
                        if (mVideoLayoutListener != null) {
                            DanmuBean bean = new DanmuBean();
                            bean.setContent(et_edit_danmu.getText().toString());
                            // The colour code picks its index one lower, so code 3 takes the third
                            // entry.
                            bean.setColor(new String[]{"FFFFFF", "FF0000", "FFFF00", "0000FF", "00FF00"}[danmusendcolor - 1]);
                            bean.setFontsize(danmusendfont + "");
                            bean.setModel(danmusendposition + "");
                            // Creation time is sent as epoch milliseconds in text.
                            bean.setCreatetime(System.currentTimeMillis() + "");
                            mVideoLayoutListener.sendDanmu(bean);
                        }
                        et_edit_danmu.setText("");
                    }
                    danmudialog.getDialog().dismiss();
                }
            });

            // The keyboard is requested and the dialog window forced to keep it visible so typing
            // can start immediately.
            danmudialog = new CustomDialog(context, view, R.style.myDialogTheme);
            danmudialog.showOfPopDialogView();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_edit_danmu, 0);
            danmudialog.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            danmusendposition = shared.get("danmusendposition", 1);
            danmusendcolor = shared.get("danmusendcolor", 1);
            danmusendfont = shared.get("danmusendfont", 1);
            switch (danmusendcolor) {
                case 1:
                    rg_danmu_color.check(R.id.rb_danmu_color_white);
                    break;
                case 2:
                    rg_danmu_color.check(R.id.rb_danmu_color_red);
                    break;
                case 3:
                    rg_danmu_color.check(R.id.rb_danmu_color_yellow);
                    break;
                case 4:
                    rg_danmu_color.check(R.id.rb_danmu_color_blue);
                    break;
                case 5:
                    rg_danmu_color.check(R.id.rb_danmu_color_green);
                    break;
                default:
                    break;
            }
            switch (danmusendfont) {
                case 1:
                    rg_danmu_font.check(R.id.rb_danmu_small_text);
                    break;
                case 2:
                    rg_danmu_font.check(R.id.rb_danmu_big_text);
                    break;
                default:
                    break;
            }
            switch (danmusendposition) {
                case 1:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_top);
                    break;
                case 2:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_scroll);
                    break;
                case 3:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_bottom);
                    break;
                default:
                    break;
            }
            // Clearing the text and resetting the counter to 40 keeps the two in step.
            et_edit_danmu.setText("");
            tv_danmu_text_size.setText("40");
            danmudialog.showOfPopDialogView();
        }
    }

    /**
     * The settings panel is built on first use: theme-coloured seek bars, screen-size choices,
     * danmaku limits and positions, volume and brightness; later calls only refresh download
     * visibility, volume, brightness and danmaku position.
     */
    public void showMoreLayout() {
        if (moredialog == null) {
            // Theme colour comes from "attrs/colorScheme" in the configuration, with a fixed
            // fallback.
            int mainColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
            View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_video_more, null);
            download_layout = (LinearLayout) view.findViewById(R.id.download_layout);
            share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            danmu_max_num_seekbar = (SeekBar) view.findViewById(R.id.danmu_max_num_seekbar);
            volumn_seekbar = (SeekBar) view.findViewById(R.id.volumn_seekbar);
            light_seekbar = (SeekBar) view.findViewById(R.id.light_seekbar);
            danmu_alpha_seekbar = (SeekBar) view.findViewById(R.id.danmu_alpha_seekbar);
            top.setBackgroundColor(mainColor);
            scroll.setBackgroundColor(mainColor);
            bottom.setBackgroundColor(mainColor);
            danmu_max_num_seekbar.setProgressDrawable(ThemeUtil.getClipDrawable(ThemeUtil.getColorDrawable(mainColor), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            volumn_seekbar.setProgressDrawable(ThemeUtil.getClipDrawable(ThemeUtil.getColorDrawable(mainColor), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            danmu_alpha_seekbar.setProgressDrawable(ThemeUtil.getClipDrawable(ThemeUtil.getColorDrawable(mainColor), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            light_seekbar.setProgressDrawable(ThemeUtil.getClipDrawable(ThemeUtil.getColorDrawable(mainColor), Gravity.LEFT, ClipDrawable.HORIZONTAL));


            video_screen_size = (RadioGroup) view.findViewById(R.id.video_screen_size);
            // The screen-size group is assumed to hold four RadioButtons as its first children.
            RadioButton radioButton1 = (RadioButton) video_screen_size.getChildAt(0);
            RadioButton radioButton2 = (RadioButton) video_screen_size.getChildAt(1);
            RadioButton radioButton3 = (RadioButton) video_screen_size.getChildAt(2);
            RadioButton radioButton4 = (RadioButton) video_screen_size.getChildAt(3);
            int normalBg = getResources().getColor(R.color.video_typetwo_screensize_unchecked);
            radioButton1.setTextColor(ShapeUtil.getTabTextColor(normalBg, mainColor));
            radioButton2.setTextColor(ShapeUtil.getTabTextColor(normalBg, mainColor));
            radioButton3.setTextColor(ShapeUtil.getTabTextColor(normalBg, mainColor));
            radioButton4.setTextColor(ShapeUtil.getTabTextColor(normalBg, mainColor));
            danmu_toggle_position_top = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_top);
            danmu_toggle_position_scroll = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_scroll);
            danmu_toggle_position_bottom = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_bottom);
            if(canOffline&&Variable.VIDEOCACHE){
                Util.setVisibility(download_layout, View.VISIBLE);
            }else{
                Util.setVisibility(download_layout,View.GONE);
            }
            // Toggle listeners are attached before the saved position is applied below, so
            // applying it also runs them.
            changeDanmuPosition();

            int danmuPosition = shared.get("danmushowposition", 0);
            danmuMaxNum = shared.get("danmumaxnum", 20);
            // Alpha is stored as a percentage, default 100; 60 becomes an opacity of 0.6f.
            danmuAlpha = shared.get("danmualpha", 100);
            danmu_max_num_seekbar.setMax(40);
            danmu_max_num_seekbar.setProgress(danmuMaxNum);
            danmu_alpha_seekbar.setProgress(danmuAlpha);
            hideDanmuPosition(danmuPosition);
            setHideDanmuPosition(danmuPosition);
            // Saved limits are pushed into the danmaku renderer only when one exists.
            if (danmakuUtil != null) {
                danmakuUtil.setDanmaAlpha(danmuAlpha / 100f);
                danmakuUtil.setMaxVisiableInScreen(danmuMaxNum);
            }
            // Volume bar spans the stream's full range; brightness uses 0..255 like the system
            // setting.
            volumn_seekbar.setMax(maxVolume);
            light_seekbar.setMax(255);

            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);

            ContentResolver cr = context.getContentResolver();
            try {
                // Starts from the system brightness setting; if it cannot be read the bar keeps
                // its default.
                light_seekbar.setProgress(Settings.System.getInt(cr,
                        Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
            }

            int videoratio = shared.get("videoratio",
                    Variable.DEFAULT_VIDEO_RATIO);
            // Applying the saved ratio before the listener is attached selects the button without
            // resizing the video again.
            checkVideoRatio(videoratio);
            video_screen_size
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group,
                                                     int checkedId) {
                            // Buttons map to codes 0..3 (50%, 75%, fit, full); anything other than
                            // the first three is treated as full.
                            if (checkedId == R.id.video_50) {
                                shared.put("videoratio", 0);
                                setVideoSize(0);
                            } else if (checkedId == R.id.video_75) {
                                shared.put("videoratio", 1);
                                setVideoSize(1);
                            } else if (checkedId == R.id.video_100) {
                                shared.put("videoratio", 2);
                                setVideoSize(2);
                            } else {
                                shared.put("videoratio", 3);
                                setVideoSize(3);
                            }
                        }
                    });

            download_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mVideoLayoutListener.download();
                }
            });

            share_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVideoLayoutListener != null) {
                        if (null != moredialog) {
                            CustomDialog.dissmissDialog(moredialog.getDialog());
                        }
                        mVideoLayoutListener.share();
                    }
                }
            });

            danmu_max_num_seekbar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // The maximum is saved only when the finger lifts, not on every step.
                            shared.put("danmumaxnum", seekBar.getProgress());
                            if (danmakuUtil != null)
                                danmakuUtil.setMaxVisiableInScreen(seekBar.getProgress());
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                        }
                    });

            volumn_seekbar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // Zero marks the player as muted; any other value clears the stream
                            // mute before setting the volume.
                            if (progress == 0) {
                                isMute = true;
                            } else {
                                mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
                                isMute = false;
                            }
                            mAM.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
                                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }
                    });

            light_seekbar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // Only user moves change brightness, so the setProgress done on
                            // refresh leaves the window alone. 128 gives 0.502; 255 gives the full
                            // override; values under 0.01 are held at 0.01 to keep the screen from
                            // going black.
                            if (fromUser) {
                                WindowManager.LayoutParams params = ((Activity) context)
                                        .getWindow().getAttributes();
                                float change = progress / 255.0f;

                                if (change >= 1f) {
                                    params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                                } else if (change < 0.01f) {
                                    params.screenBrightness = 0.01f;
                                } else {
                                    params.screenBrightness = change;
                                }
                                ((Activity) context).getWindow().setAttributes(
                                        params);

                            }
                        }
                    });

            danmu_alpha_seekbar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar sb) {
                            // Opacity is saved on release and applied as a fraction of 100.
                            shared.put("danmualpha",
                                    danmu_alpha_seekbar.getProgress());
                            if (danmakuUtil != null)
                                danmakuUtil.setDanmaAlpha(danmu_alpha_seekbar
                                        .getProgress() / 100f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar sb) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar sb, int progress,
                                                      boolean bool) {
                        }
                    });

            moredialog = new CustomDialog(context, view, R.style.myDialogTheme);

            Window window = moredialog.getDialog().getWindow();
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            DisplayMetrics metrics = context.getResources()
                    .getDisplayMetrics();
            // The panel takes 70% of the screen width (1344 px on a 1920 px screen) and the full
            // height, docked to the right.
            layoutparams.width = (int) (metrics.widthPixels * (0.7));
            layoutparams.height = metrics.heightPixels;
            window.setAttributes(layoutparams);
            window.setGravity(Gravity.RIGHT);
            moredialog.showOfTypeTwoView();
        } else {
            if(canOffline&&Variable.VIDEOCACHE){
                Util.setVisibility(download_layout, View.VISIBLE);
            }else{
                Util.setVisibility(download_layout,View.GONE);
            }
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);
            // The window brightness is clamped into 0.01..1 before scaling to 0..255; with no
            // override (a negative value) the bar shows 2.
            float light = getLightness(context);
            if (light >= 1f) {
                light = 1f;
            } else if (light <= 0.01f) {
                light = 0.01f;
            }
            int danmuPosition = shared.get("danmushowposition", 0);
            setHideDanmuPosition(danmuPosition);
            light_seekbar.setProgress((int) (light * 255));
            moredialog.showOfTypeTwoView();
        }
    }

    /**
     * Encodes the three position toggles into one of the eight POSITION codes; every on/off
     * combination has its own code, with all off giving POSITION_NORMAL.
     */
    public int getDanmuPosition() {
        int danmuPosition = 0;
        if (danmu_toggle_position_top.isChecked() == false
                && danmu_toggle_position_scroll.isChecked() == false
                && danmu_toggle_position_bottom.isChecked() == false) { //全都没有选中
            danmuPosition = POSITION_NORMAL;
        } else if (danmu_toggle_position_top.isChecked() == true
                && danmu_toggle_position_scroll.isChecked() == false
                && danmu_toggle_position_bottom.isChecked() == false) { // 上
            danmuPosition = POSITION_TOP;
        } else if (danmu_toggle_position_top.isChecked() == false
                && danmu_toggle_position_scroll.isChecked() == true
                && danmu_toggle_position_bottom.isChecked() == false) { //中
            danmuPosition = POSITION_SCROLL;
        } else if (danmu_toggle_position_top.isChecked() == false
                && danmu_toggle_position_scroll.isChecked() == false
                && danmu_toggle_position_bottom.isChecked() == true) { //下
            danmuPosition = POSITION_BOTTOM;
        } else if (danmu_toggle_position_top.isChecked() == true
                && danmu_toggle_position_scroll.isChecked() == true
                && danmu_toggle_position_bottom.isChecked() == false) { //上中
            danmuPosition = POSITION_TOP_SCROLL;
        } else if (danmu_toggle_position_top.isChecked() == true
                && danmu_toggle_position_scroll.isChecked() == true
                && danmu_toggle_position_bottom.isChecked() == true) {  //上中下
            danmuPosition = POSITION_TOP_SCROLL_BOTTOM;
        } else if (danmu_toggle_position_top.isChecked() == true
                && danmu_toggle_position_scroll.isChecked() == false
                && danmu_toggle_position_bottom.isChecked() == true) { //上下
            danmuPosition = POSITION_TOP_BOTTOM;
        } else if (danmu_toggle_position_top.isChecked() == false
                && danmu_toggle_position_scroll.isChecked() == true
                && danmu_toggle_position_bottom.isChecked() == true) { //中下
            danmuPosition = POSITION_SCROLL_BOTTOM;
        }
        return danmuPosition;
    }

    /**
     * Selects the radio button for a stored size code; codes outside 0..3 leave the selection as
     * it is.
     */
    public void checkVideoRatio(int ratio) {
        switch (ratio) {
            case 0:
                video_screen_size.check(R.id.video_50);
                break;
            case 1:
                video_screen_size.check(R.id.video_75);
                break;
            case 2:
                video_screen_size.check(R.id.video_100);
                break;
            case 3:
                video_screen_size.check(R.id.video_full);
                break;
        }
    }

    /**
     * Every toggle change recomputes the full code from all three toggles, updates its marker,
     * stores the code and passes it to the renderer.
     */
    public void changeDanmuPosition() {
        danmu_toggle_position_top
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int position = getDanmuPosition();
                        top.setVisibility(isChecked ? View.VISIBLE
                                : View.INVISIBLE);
                        shared.put("danmushowposition", position);
                        hideDanmuPosition(position);
                    }
                });

        danmu_toggle_position_scroll
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int position = getDanmuPosition();
                        shared.put("danmushowposition", position);
                        scroll.setVisibility(isChecked ? View.VISIBLE
                                : View.INVISIBLE);
                        hideDanmuPosition(position);
                    }
                });

        danmu_toggle_position_bottom
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int position = getDanmuPosition();
                        bottom.setVisibility(isChecked ? View.VISIBLE
                                : View.INVISIBLE);
                        shared.put("danmushowposition", position);
                        hideDanmuPosition(position);
                    }
                });

    }

    /**
     * Does nothing until a danmaku renderer is present.
     */
    public void hideDanmuPosition(int danmuPosition) {
        if (danmakuUtil != null) {
            danmakuUtil.hideDanmaPositon(danmuPosition);
        }
    }

    /**
     * Inverse of getDanmuPosition: sets markers and toggles to match a code. setChecked fires the
     * toggle listeners, which store the same code again; unknown codes change nothing.
     */
    public void setHideDanmuPosition(int danmuPosition) {
        switch (danmuPosition) {
            case POSITION_NORMAL:
                top.setVisibility(View.GONE);
                scroll.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_TOP:
                top.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_SCROLL:
                top.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_BOTTOM:
                top.setVisibility(View.GONE);
                scroll.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_TOP_SCROLL:
                top.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_TOP_SCROLL_BOTTOM:
                top.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_TOP_BOTTOM:
                top.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_SCROLL_BOTTOM:
                top.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(true);
                break;
        }

    }

    public BaseAdapter getDramaAdapter() {
        return dramaAdapter;
    }

    /**
     * Shows the episode list and next buttons only in landscape when an episode adapter is held;
     * the visibility is decided from the dramaAdapter field.
     */
    public void setDramaAdapter(BaseAdapter adapter) {
        if(dramaAdapter==null){
            hasDrama = false;
            Util.setVisibility(video_drama, View.GONE);
            Util.setVisibility(next_btn, View.GONE);
        }else{
            hasDrama = true;
            Configuration newConfig = getResources().getConfiguration();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(next_btn, View.VISIBLE);
            }else{
                Util.setVisibility(video_drama, View.GONE);
                Util.setVisibility(next_btn, View.GONE);
            }
        }
    }

    /**
     * The stored adapter also drives auto-next: completion and end ads request next() only when it
     * has items.
     */
    public void setAboutAdapter(BaseAdapter dramaAdapter) {
        this.dramaAdapter = dramaAdapter;
        if(dramaAdapter==null){
            hasDrama = false;
            Util.setVisibility(video_drama, View.GONE);
            Util.setVisibility(next_btn, View.GONE);
        }else{
            hasDrama = true;
            Configuration newConfig = getResources().getConfiguration();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(next_btn, View.VISIBLE);
            }else{
                Util.setVisibility(video_drama, View.GONE);
                Util.setVisibility(next_btn, View.GONE);
            }
            video_drama.setText(Util.getString(R.string.relative));
        }
    }

    /**
     * In full screen the long side is Variable.HEIGHT; unknown video dimensions fall back to the
     * screen's. Fit mode keeps aspect: a 1280x544 video on 1920x1080 gives 1920x816, while
     * 1280x720 reaches 1080 and fills the screen.
     */
    public void setVideoSize(int type) {
        if(videoWidth==0||videoHeight==0){
            videoWidth = Variable.WIDTH;
            videoHeight =  Variable.HEIGHT;
        }
        switch (type) {
            case 0:
                video_view.setVideoSize((int)(Variable.HEIGHT*0.5), (int)(Variable.WIDTH*0.5));
                break;
            case 1:
                video_view.setVideoSize((int)(Variable.HEIGHT*0.75), (int)(Variable.WIDTH*0.75));
                break;
            case 2:
                if (((Variable.HEIGHT) * videoHeight / videoWidth) >= Variable.WIDTH) {
                    video_view.setVideoSize(Variable.HEIGHT, Variable.WIDTH);
                } else {
                    video_view.setVideoSize(Variable.HEIGHT, (Variable.HEIGHT) * videoHeight / videoWidth);
                }
                break;
            case 3:
                video_view.setVideoSize(Variable.HEIGHT, Variable.WIDTH);
                break;
        }

    }

    /**
     * The adapter is set again on every show, so a newly assigned episode adapter appears without
     * rebuilding the dialog.
     */
    public void showDramaLayout() {
        if (dramadialog == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.video_typetwo_video_drama, null);
            dramadialog = new CustomDialog(context, view, R.style.myDialogTheme);
            dramaList = (ListView) view.findViewById(R.id.video_drama_list);
            dramaList.setAdapter(dramaAdapter);
            dramadialog.showOfTypeTwoView();
        } else {
            dramaList.setAdapter(dramaAdapter);
            dramadialog.showOfTypeTwoView();
        }
    }

    public boolean getDragState() {
        return mDragging;
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; no-op before the bottom bar
     * exists.
     */
    private void updatePausePlay() {
        if (pause_btn != null) {
            if (video_view.isPlaying()) {
                ThemeUtil.setImageResource(context, pause_btn, R.drawable.video_player_pause);
            } else {
                ThemeUtil.setImageResource(context, pause_btn, R.drawable.video_player_play);
            }
        }
    }

    protected void doPauseResume() {
        if (video_view.isPlaying()) {
            // A pause is ignored while a gesture move is in progress.
            if (isMove) {
                return;
            }
            if (danmakuUtil != null) {
                danmakuUtil.pause();
                danmakuUtil.hide();
            }
            video_view.pause();
            // The pause position is kept for later restore, then either the controls stay up with
            // no timeout or, with an ad layout, they are hidden and pause ad 1 is loaded.
            pause_time = video_view.getCurrentPosition();
            if (ad_layout == null) {
                show(0);
            } else {
                hide();
                // pause ad
                ad_layout.loadAd(1);
            }
            upLoadDataStatistics(VIDEO_PLAY_PAUSE);
            isPause = true;
        } else {
            // Resuming clears the ad layer, cover and spinner overlays so the video is visible
            // again before start.
            if (ad_layout != null) {
                Util.setVisibility(ad_layout, View.GONE);
            }
            Util.setVisibility(video_view_hide, View.GONE);
            Util.setVisibility(loading_layout, View.GONE);
            Util.setVisibility(loading_root_layout, View.GONE);
            Util.setVisibility(video_view, View.VISIBLE);
            video_view.start();
            upLoadDataStatistics(VIDEO_PLAY_PLAY);
            isPause = false;
        }
        updatePausePlay();
    }

    /**
     * Only in landscape and only with both ad data and the ad item; the dialog is created once the
     * image has loaded, so a failed load shows nothing and a later call tries again.
     */
    public void showPauseAdImage(AdBean adbean) {
        Configuration newConfig = getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && adbasebean != null && adbean != null) {
            if (adpausedialog == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_image_ad_pop, null);
                pop_pause_ad_image = (ImageView) view.findViewById(R.id.pop_ad_image);
                pop_pause_ad_image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ad_layout != null) {
                            // Tapping the ad opens its non-empty out link and closes the ad layer
                            // and dialogs.
                            if (!ad_layout.getOutLink().equals("")) {
                                Go2Util.goTo(context, "", ad_layout.getOutLink(), "", null);
                                Util.setVisibility(ad_layout, View.GONE);
                                hideAdImage();
                            }
                        }
                    }
                });
                resume_play = (LinearLayout) view.findViewById(R.id.resume_play);
                // Image is requested at 70% of Variable.HEIGHT wide and 0.7 x 0.618 of
                // Variable.WIDTH high, in dp.
                ImageLoaderUtil.loadingImg(context, adbean.getMaterial(), pop_pause_ad_image,
                        ImageLoaderUtil.loading_400, new LoadingImageListener() {

                            @Override
                            public <T> void onResourceReady(T resource) {
                                adpausedialog = new CustomDialog(
                                        context, view);
                                adpausedialog.getDialog().setCanceledOnTouchOutside(false);
                                adpausedialog.showOfAdDialogView();
                                resume_play.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Util.setVisibility(ad_layout,
                                                View.GONE);
                                        hideAdImage();
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        }, false, true, Util.toDip((int) (Variable.HEIGHT * 0.7)), Util.toDip((int) (Variable.WIDTH * 0.7 * 0.618)));
            } else {
                adpausedialog.showOfAdDialogView();
            }

        }
    }

    /**
     * Builds the end-of-video ad dialog once its image loads, and independently schedules next()
     * after getTime(adbean) ms when the episode adapter has items.
     */
    public void showEndImageAdImage(AdBean adbean) {
        if (adbasebean != null && adbean != null) {
            if (adenddialog != null && adenddialog.getDialog() == null) {
                adpausedialog.showOfAdDialogView();
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_end_ad, null);
                pop_end_ad_image = (ImageView) view.findViewById(R.id.pop_ad_image);
                pop_end_ad_image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ad_layout != null) {
                            if (!ad_layout.getOutLink().equals("")) {
                                Go2Util.goTo(context, "", ad_layout.getOutLink(), "", null);
                                Util.setVisibility(ad_layout, View.GONE);
                                hideAdImage();
                            }
                        }
                    }

                });
                endresume = (LinearLayout) view.findViewById(R.id.resume_play);
                ImageLoaderUtil.loadingImg(context, adbean.getMaterial(), pop_end_ad_image,
                        ImageLoaderUtil.loading_400, new LoadingImageListener() {
                            @Override
                            public <T> void onResourceReady(T resource) {
                                adenddialog = new CustomDialog(context, view);
                                adenddialog.getDialog().setCanceledOnTouchOutside(false);
                                adenddialog.showOfAdDialogView();
                                endresume.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Continuing from the end ad requests the next episode
                                        // when one exists, then closes the ad.
                                        if (dramaAdapter != null&&
                                                dramaAdapter.getCount()>0) {
                                            mVideoLayoutListener.next();
                                        }
                                        Util.setVisibility(ad_layout, View.GONE);
                                        hideAdImage();
                                    }
                                });
                            }
                            @Override
                            public void onLoadFailed() {
                            }
                        }, false, true, Util.toDip((int) (Variable.HEIGHT * 0.7)), Util.toDip((int) (Variable.WIDTH * 0.7 * 0.618)));
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dramaAdapter != null&&
                            dramaAdapter.getCount()>0) {
                        mVideoLayoutListener.next();
                        hideAdImage();
                    }
                }
            }, getTime(adbean));
        }
    }

    public void hideEndImageAdImage() {
        if (adenddialog != null) {
            adenddialog.getDialog().dismiss();
        }
    }

    /**
     * Values under 1000 are read as seconds: 5 gives 5000 ms, 1500 stays 1500 ms; 0 or negative
     * values end up at most 0 and fall back to 5000, as does a NumberFormatException.
     */
    public long getTime(AdBean adbean) {
        long time = 5000;
        try {
            time = adbean.getTime();
        } catch (NumberFormatException e) {
            time = 5000;
        }
        if (time < 1000) {
            time = time * 1000;
        }
        if (time <= 0) {
            time = 5000;
        }
        return time;
    }

    /**
     * Closes both ad dialogs that have been created.
     */
    public void hideAdImage() {

        if (null != adpausedialog) {
            CustomDialog.dissmissDialog(adpausedialog.getDialog());
        }
        if (null != adenddialog) {
            CustomDialog.dissmissDialog(adenddialog.getDialog());
        }

    }

    private void show() {
        show(5000);
    }

    /**
     * Chooses the top area: full screen uses the own top bar with the share button only if both
     * share flags are on; a fixed action bar means no top bar; a supplied action bar is made
     * transparent and slid in; otherwise the own top bar. A timeout of 0 schedules no auto-hide
     * but leaves any already queued hide in place.
     */
    public void show(int timeout) {
        Util.setVisibility(actionBar, View.GONE);
        if (isFull) {
            Util.setVisibility(share_btn, isShowShareBtn
                    && isOpenShare ? View.VISIBLE : View.GONE);
            Util.setVisibility(top_bar, View.VISIBLE);
            top_bar.startAnimation(anim_top_in);
        } else if (hasFixedActionBar) {
            Util.setVisibility(top_bar, View.GONE);
        } else if (actionBar != null) {
            Util.setVisibility(top_bar, View.GONE);
            resetActionBar();
            Util.setVisibility(actionBar, View.VISIBLE);
            Util.startAnimation(actionBar, anim_top_in);
        } else {
            Util.setVisibility(top_bar, View.VISIBLE);
            top_bar.startAnimation(anim_top_in);
        }
        Util.setVisibility(bottom_bar, View.VISIBLE);
        bottom_bar.startAnimation(anim_bottom_in);
        showTypeTwoController();
        isShow = true;
        updatePausePlay();
        // Kicks off the self-repeating progress refresh.
        mHandler.sendEmptyMessage(PROGRESS_CHANGED);
        if (timeout != 0) {
            mHandler.removeMessages(HIDE_CONTROLBAR);
            mHandler.sendMessageDelayed(
                    mHandler.obtainMessage(HIDE_CONTROLBAR), timeout);
        }
    }

    /**
     * Hides only if shown, using the same top-area rules as show, and also closes the gesture
     * readouts and the rate popup and stops the progress loop.
     */
    protected void hide() {
        if (isShow) {
            Util.setVisibility(interaction_layout, View.GONE);
            if (isFull) {
                Util.setVisibility(top_bar, View.GONE);
                Util.startAnimation(top_bar, anim_top_out);
            } else if (hasFixedActionBar) {
                Util.setVisibility(top_bar, View.GONE);
            } else if (!isFull && actionBar == null) {
                Util.setVisibility(top_bar, View.GONE);
                Util.startAnimation(top_bar, anim_top_out);
            } else if (!isFull && actionBar != null) {
                Util.setVisibility(actionBar, View.GONE);
                Util.startAnimation(actionBar, anim_top_out);
            }
            if (isFull) {
                Util.startAnimation(interaction_layout, anim_right_out);
            }
            mHandler.removeMessages(PROGRESS_CHANGED);
            Util.setVisibility(new_volume_layout, View.GONE);
            Util.setVisibility(new_light_layout, View.GONE);
            Util.setVisibility(new_progress_layout, View.GONE);
            hideTypeTowController();
            bottom_bar.startAnimation(anim_bottom_out);
            Util.setVisibility(bottom_bar, View.GONE);
            switch_videorate.setChecked(false);
            if (switchrate_pop != null && switchrate_pop.isShowing()) {
                switchrate_pop.dismiss();
            }
            isShow = false;
        }
    }

    /**
     * Landscape shows lock, settings and, when allowed, danmaku, episode and screenshot controls;
     * portrait hides them all.
     */
    public void showTypeTwoController() {
        Configuration newConfig = getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (hasDanmu) {
                Util.setVisibility(open_danmu, View.VISIBLE);
                Util.setVisibility(send_danmu, View.VISIBLE);
            } else {
                Util.setVisibility(send_danmu, View.GONE);
                Util.setVisibility(open_danmu, View.GONE);
            }
            if (hasDrama) {
                Util.setVisibility(next_btn, View.VISIBLE);
                Util.setVisibility(video_drama, View.VISIBLE);
            } else {
                Util.setVisibility(next_btn, View.GONE);
                Util.setVisibility(video_drama, View.GONE);
            }
            Util.setVisibility(lock_screen, View.VISIBLE);
            if (canShot) {
                Util.setVisibility(screen_shot, View.VISIBLE);
                Util.setVisibility(new_share, View.VISIBLE);
                Util.setVisibility(new_share_tv, View.VISIBLE);
            }
            Util.setVisibility(video_more_setting, View.VISIBLE);
        } else {
            Util.setVisibility(open_danmu, View.GONE);
            Util.setVisibility(new_share, View.GONE);
            Util.setVisibility(video_drama, View.GONE);
            Util.setVisibility(send_danmu, View.GONE);
            Util.setVisibility(next_btn, View.GONE);
            Util.setVisibility(video_more_setting, View.GONE);
            Util.setVisibility(screen_shot, View.GONE);
            Util.setVisibility(switch_videorate, View.GONE);
        }
    }

    /**
     * The lock button stays visible while locked so the user can still unlock.
     */
    public void hideTypeTowController() {
        if (lock_screen.isChecked()) {
            Util.setVisibility(lock_screen, View.VISIBLE);
        } else {
            Util.setVisibility(lock_screen, View.GONE);
        }
        Util.setVisibility(screen_shot, View.GONE);
        Util.setVisibility(send_danmu, View.GONE);
    }

    /**
     * Skipped once the Activity is finishing.
     */
    public void hideDialog() {
        if (((Activity) context).isFinishing() == false) {
            if (moredialog != null) {
                CustomDialog.dissmissDialog(moredialog.getDialog());
            }
            if (dramadialog != null) {
                CustomDialog.dissmissDialog(dramadialog.getDialog());
            }
            if (danmudialog != null) {
                CustomDialog.dissmissDialog(danmudialog.getDialog());
            }
        }
    }

    /**
     * Returns 0 while dragging so the loop does not fight the finger. Position 30000 of 120000 ms
     * gives 250; a zero result leaves the bar as is. The first valid reading enables dragging.
     */
    private long setProgress() {
        long position;
        if (mDragging) {
            return 0;
        }
        position = video_view.getCurrentPosition();
        long duration = video_view.getDuration();
        if (duration > 0 && position > 0) {
            // use long to avoid overflow
            int pos = (int) (1000 * position / duration);
            if (pos > 0) {
                seek_bar.setProgress(pos);
            }
            mDuration = duration;
            if (end_time != null)
                end_time.setText(Util.generateTime(mDuration));
            if (cur_time != null)
                cur_time.setText(Util.generateTime(position));
            seek_bar.setDragEnable(true);
        }
        return position;
    }

    private void setVolume() {
        currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread building the
     * view; the Timer task posts here to keep view work on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case SHOW_LOADING:
                    // The spinner appears only while not paused and not already shown; a new URL
                    // gets an opaque black backdrop, the same URL a fully transparent one.
                    if (isPause == false && loading_layout.getVisibility() == GONE) {
                        if (!TextUtils.equals(old_videoUrl, videoUrl)) {
                            loading_root_layout.setBackgroundColor(Color.BLACK);
                        } else {
                            loading_root_layout.setBackgroundColor(0x000);
                        }
                        old_videoUrl = videoUrl;
                        Util.setVisibility(loading_root_layout, View.VISIBLE);
                        Util.setVisibility(loading_layout, View.VISIBLE);
                    }
                    break;
                case HIDE_LOADING:
                    // For audio the backdrop stays up when loading ends.
                    Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
                    Util.setVisibility(loading_layout, View.GONE);
                    break;
                case VOLUME_CHANGED:
                    setVolume();
                    break;
                case PROGRESS_CHANGED:
                    pos = setProgress();
                    if (!mDragging && isShow) {
                        msg = obtainMessage(PROGRESS_CHANGED);
                        // Reschedules to the next whole second of playback: at 3400 ms the delay
                        // is 600 ms. The loop stops when dragging or hidden.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    break;
                case HIDE_CONTROLBAR:
                    hide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Listens for connectivity changes to warn about lost or mobile network; must be unregistered
     * in onDestroy.
     */
    private void registerNetChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(1000);
        mNetChangeReceiver = new NetChangeReceiver();
        context.registerReceiver(mNetChangeReceiver, filter);
    }

    /**
     * Runs on the Timer thread every 100 ms; timerCount counts ticks, so the stall check runs
     * about once a second and the polling statistic about every 30 seconds, the first one on tick
     * 0.
     */
    class VideoPlayThread extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(VOLUME_CHANGED);
            mHandler.sendEmptyMessage(CHECK_VIDEO_POSITION);
            isShowLoading();
            stopAudioService();
            if (timerCount % 300 == 0) {
                upLoadDataStatistics(VIDEO_PLAY_POLLING);
            }
            timerCount++;
        }
    }

    /**
     * pause_time is the position at the last pause; old_poaition is the position seen at the
     * previous stall check.
     */
    private long pause_time = 0;
    private long old_poaition = -1;
    private boolean isPlayComplete = false;
    private int timerCount = 0;

    /**
     * If the position has not moved since the check one second earlier the spinner is shown,
     * otherwise hidden; skipped after completion.
     */
    private void isShowLoading() {
        if (timerCount % 10 == 0 && isPlayComplete == false) {
            if (old_poaition == getCurrentPosition()) {
                mHandler.sendEmptyMessage(SHOW_LOADING);
            } else {
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
            old_poaition = getCurrentPosition();
        }
    }

    /**
     * While the video plays, a running AudioService is told to pause when the float window service
     * also runs, otherwise stopped; failures are ignored.
     */
    private void stopAudioService() {
        try {
            if (video_view != null && video_view.isPlaying()) {
                if (Util.isServiceRunning(context,
                        "com.zenbefen.android.factory.service.AudioService")) {
                    if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
                        Intent intent = new Intent(context, AudioService.class);
                        intent.putExtra("state", "pause");
                        intent.putExtra("outLink", AudioService.outLink);
                        context.startService(intent);
                    } else {
                        context.stopService(new Intent(context, AudioService.class));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Nulling the receiver after unregistering makes a second call a no-op.
     */
    private void unregisterNetChangeReceiver() {
        try {
            if (mNetChangeReceiver != null) {
                context.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The tip slides in and hides itself after two seconds; a tap hides it sooner.
     */
    private void showTip() {
        if (tip_tv != null && tip_tv.getVisibility() != View.VISIBLE) {
            Util.setVisibility(tip_tv, View.VISIBLE);
            tip_tv.startAnimation(anim_top_in);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hidTip();
                }
            }, 2000);
        }
    }

    private void hidTip() {
        if (tip_tv != null && View.GONE != tip_tv.getVisibility()) {
            Util.setVisibility(tip_tv, View.GONE);
            tip_tv.startAnimation(anim_top_out);
        }
    }

    private void unregisterBroadcastReceiver() {
        unregisterNetChangeReceiver();
    }

    /**
     * No connection shows the network error tip; a connection that is not Wi-Fi shows the
     * mobile-data tip; Wi-Fi shows nothing.
     */
    private void checkNetWork() {
        if (!Util.isConnected()) {
            tip_tv.setText(Util.getString(R.string.video_network_error));
            showTip();
        } else if (!Util.isWifiActive(context)) {
            tip_tv.setText(Util.getString(R.string.video_use_mobile_network));
            showTip();
        }
    }

    /**
     * Full screen sizes the container to Variable.HEIGHT x Variable.WIDTH; inline uses maxWidth x
     * maxWidth*ratioHeight/ratioWidth, e.g. 1080 at 16:9 gives 607 and at the default 4:3 gives
     * 810.
     */
    private void setVideoLayout() {
        Util.setVisibility(interaction_layout, isFull ? View.VISIBLE : View.GONE);
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(top_bar, View.GONE);
        if (isFull) {
            videoViewWidth = Variable.HEIGHT;
            videoViewHight = Variable.WIDTH;
        } else {
            videoViewWidth = maxWidth;
            videoViewHight = maxWidth * ratioHeight / ratioWidth;
        }
        video_container.getLayoutParams().width = videoViewWidth;
        video_container.getLayoutParams().height = videoViewHight;
        // Full screen applies the saved size choice; inline forces both the video and its surface
        // to the container size.
        if (isFull) {
            int videoratio = shared.get("videoratio",
                    Variable.DEFAULT_VIDEO_RATIO);
            setVideoSize(videoratio);
        } else {
            video_view.setVideoSize(videoViewWidth, videoViewHight);
            video_view.getHolder().setFixedSize(videoViewWidth, videoViewHight);
        }
        videoviewlayout.setLayoutParams(new RelativeLayout.LayoutParams(
                videoViewWidth, videoViewHight));
        // An ad layer is resized to match, and the controls and ad dialogs are closed.
        if(ad_layout!=null){
            ad_layout.setAdVideoSize(videoViewWidth, videoViewHight);
            hide();
            hideAdImage();
        }

    }

    /**
     * 设置视频基础数据与宽高比
     *
     * @param module_data
     * @param ratioWidth
     * @param ratioHeight
     * @param maxWidth
     */
    public VideoViewLayout setVideoLayoutBaseData(Map<String, String> module_data, int ratioWidth, int ratioHeight, int maxWidth) {
        // A zero in either ratio keeps the current ratio; the share flag is read from
        // "attrs/isOpenShare", off by default.
        this.module_data = module_data;
        if (ratioWidth != 0 && ratioHeight != 0) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
            LogUtil.d(Util.getString(R.string.video_aspect_ratio) + "：" + ratioWidth + "  " + ratioHeight);
        }
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * 视频上传信息
     */
    public VideoViewLayout setUploadData(boolean isLive, String videoId, String name, String column_id, String column_name) {
        // These values are only reported by upLoadDataStatistics; column fields are sent only for
        // non-live video.
        isLiveVideo = isLive;
        videoid = videoId;
        this.name = name;
        this.column_id = column_id;
        this.column_name = column_name;
        resetSetting();
        return this;
    }

    /**
     * 节目名
     */
    public VideoViewLayout setProgramName(String name) {
        if (!Util.isEmpty(name)) {
            channel_name.setText(name);
        }
        return this;
    }

    /**
     * 视频logo
     */
    public VideoViewLayout displayLogo(String logoUrl) {
        LogUtil.log("视频logo", logoUrl);
        if (!Util.isEmpty(logoUrl)) {
            Util.setVisibility(logo, View.VISIBLE);
            ImageLoaderUtil.loadingImg(context, logoUrl, logo, Util.toDip(100.0f), Util.toDip(100.0f));
        } else {
            Util.setVisibility(logo, View.GONE);
        }
        return this;
    }

    /**
     * 视频属性 true 音频  false 视频
     */
    public VideoViewLayout setIs_audio(String is_audio) {
        this.is_audio = ConvertUtils.toBoolean(is_audio);
        return this;
    }

    /**
     * 单纯设置视频的url
     */
    public VideoViewLayout setVideoUrlOnly(String url) {
        videoUrl = url;
        LogUtil.d("视频播放url：" + url);
        return this;
    }

    /**
     * 设置视频的url
     */
    public VideoViewLayout setVideoUrl(String url) {
        // Resets the bar and starts from position 0.
        seek_bar.setProgress(0);
        return setVideoUrl(url, 0);
    }
    /**
     * 设置视频的url
     */

    public VideoViewLayout setVideoUrl(String url, int lastPoition) {
        // Empty URLs are ignored. A URL ending in "m3u8File.m3u8" turns danmaku and offline off;
        // any other URL allows offline. Errors from setting the source are swallowed.
        if (!TextUtils.isEmpty(url)) {
            setVideoUrlOnly(url);
            try {
                pause_time = 0;
                currentUrl = url;
                isPause = false;
                isPlayComplete = false;
                if(url.endsWith("m3u8File.m3u8")){
                    setHasDanmu(false);
                    canOffline = false;
                }else{
                    canOffline = true;
                }
                video_view.setVideoPath(url);
                video_view.requestFocus();
                resetSetting();
            } catch (Exception e) {
            }
        }
        return this;
    }


    /**
     * Only acts when an ad layout exists: removes the ad and covers and shows the video.
     */
    public void showVideoView() {
        if (ad_layout != null) {
            Util.setVisibility(ad_layout, View.GONE);
            Util.setVisibility(video_view_hide, View.GONE);
            Util.setVisibility(loading_root_layout,View.GONE);
            Util.setVisibility(video_view, View.VISIBLE);
        }
    }

    /**
     * Danmaku is always cleared here; episode controls return only when the adapter has items and
     * the device is in landscape; the screenshot preview is hidden.
     */
    public void resetSetting() {
        if (dramaAdapter != null&&dramaAdapter.getCount()>0) {
            hasDrama = true;
            hasDanmu = false;
            Configuration newConfig = getResources().getConfiguration();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Util.setVisibility(open_danmu, View.VISIBLE);
                Util.setVisibility(video_drama, View.VISIBLE);
                Util.setVisibility(next_btn, View.VISIBLE);
            }else{
                Util.setVisibility(open_danmu, View.GONE);
                Util.setVisibility(send_danmu, View.GONE);
                Util.setVisibility(video_drama, View.GONE);
                Util.setVisibility(next_btn, View.GONE);
                Util.setVisibility(switch_videorate,View.GONE);
            }
		} else {
            hasDrama = false;
            hasDanmu = false;
			Util.setVisibility(open_danmu, View.GONE);
			Util.setVisibility(send_danmu, View.GONE);
			Util.setVisibility(video_drama, View.GONE);
			Util.setVisibility(next_btn, View.GONE);
            Util.setVisibility(switch_videorate,View.GONE);
		}
        Util.setVisibility(shot_picture, View.GONE);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public VideoViewLayout setOnVideoLayoutListener(VideoLayoutListener videoLayoutListener) {
        mVideoLayoutListener = videoLayoutListener;
        return this;
    }

    public VideoViewLayout setTopShareBtnVisible(boolean isVisible) {
        isShowShareBtn = isVisible;
        return this;
    }

    public VideoViewLayout setPlay_position(long play_position) {
        this.play_position = play_position;
        return this;
    }

    public VideoViewLayout setAutoRoate(boolean autoRoate) {
        this.autoRoate = autoRoate;
        return this;
    }

    public VideoViewLayout showWithActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    /**
     * The supplied action bar is drawn transparent and without divider over the video.
     */
    private void resetActionBar() {
        if (actionBar != null) {
            actionBar.setBackgroundColor(Color.TRANSPARENT);
            actionBar.hideDivider();
        }
    }

    public VideoViewLayout setHasFixedActionBar(boolean hasFixedActionBar) {
        this.hasFixedActionBar = hasFixedActionBar;
        return this;
    }

    /**
     * isFull is set first because initViewByConfiguration, setVideoLayout and show all read it.
     */
    public VideoViewLayout onOrientationLandscape() {
        isFull = true;
        hideSystemUI();
        initViewByConfiguration();
        setVideoLayout();
        show();
        if (ad_layout != null) {
            hideDialog();
        }
        if (autoRoate) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        ThemeUtil.setImageResource(context, full_screen, isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
        return this;
    }

    /**
     * If the configuration still reports landscape, onOrientationLandscape runs first and sets
     * isFull back to true; the rest of this method then runs with that value.
     */
    public VideoViewLayout onOrientationPortrait() {
        isFull = false;
        if (picturePop != null && picturePop.isShowing()) {
            picturePop.dismiss();
        }
        Configuration newConfig = this.getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onOrientationLandscape();
        }
        hideAdImage();
        showSystemUI();
        initViewByConfiguration();
        setVideoLayout();
        hide();
        hideDialog();
        if (autoRoate) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        ThemeUtil.setImageResource(context, full_screen, isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
        return this;
    }

    /**
     * Full-screen window flag plus a hidden navigation bar.
     */
    private void hideSystemUI() {
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) context).getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Only the full-screen flag is cleared here.
     */
    private void showSystemUI() {
        ((Activity) context).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Re-runs checkNetWork on each connectivity broadcast.
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, CONNECTIVITY_CHANGE_ACTION)) {
                checkNetWork();
            }
        }
    }

    /**
     * Implemented by the host to act on the player's requests.
     */
    public interface VideoLayoutListener {
        public void fullScreen();

        public void finish();

        public void back();

        public void next();

        public void share();

        public void newShare(ArrayList<String> paths);

        public void sendDanmu(DanmuBean danmuBean);

        public void download();

        public void loadVideoUrl(String url);

        public void comment();
    }

    ;

    public interface VideoPayListener {
        public void movieOnClick();

        public void vipOnClick();

        public void goLoginOnClick();
    }

    ;

    /**
     * Called after the view's own completion handling.
     */
    public interface VideoCompletionListener {

        public void onCompletion(MediaPlayer mp);
    }

    ;

    public void setOnCompletionListener(VideoCompletionListener listener) {
        mVideoCompletionListener = listener;
    }

    ;

    /**
     * 调用父类生命周期
     */
    public interface VideoLifeListener {
        public void onPause();

        public void onResume();

        public void onStop();

    }

    ;

    private boolean isonStop = false;

    public int getVideoViewWidth() {
        return videoViewWidth;
    }

    public int getVideoViewHight() {
        return videoViewHight;
    }

    ;

    public boolean isFull() {
        return isFull;
    }

    public MyVideoView getVideoView() {
        return video_view;
    }

    /**
     * Falls back to the seek bar when the player throws IllegalStateException or reports 0:
     * mDuration 120000 with progress 250 gives 30000.
     */
    public long getCurrentPosition() {
        long curpos = 0;
        try {
            curpos = video_view.getCurrentPosition();
        } catch (IllegalStateException e) {
        }
        //以下是异常弥补措施
        if (curpos == 0 && seek_bar != null) {
            curpos = mDuration * seek_bar.getProgress() / 1000;
        }
        return curpos;
    }

    /**
     * Same seek-bar estimate without asking the player; 0 while the duration is unknown.
     */
    public long getResumeTime() {
        if (mDuration != 0)
            return mDuration * seek_bar.getProgress() / 1000;
        else {
            return 0;
        }
    }

    public ImageView getImageOnVideoView() {
        return video_view_img;
    }

    private boolean isMute = false;
    private int savecurrentVolume = -1;

    /**
     * With an ad active, resume ad 3 is loaded. Otherwise the cover is removed after 200 ms and,
     * when onStop saved a position and the duration is known, playback seeks there, restarts and
     * clears the ad layer.
     */
    public void onResume() {
        if (!TextUtils.isEmpty(videoUrl)) {
            if (ad_layout != null && ad_layout.isAdOn()) {
                Util.setVisibility(video_view_hide, View.GONE);
                // resume ad
                ad_layout.loadAd(3);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.setVisibility(video_view_hide, View.GONE);
                    }
                }, 200);
                if (play_position != -1&&mDuration!=0) {
                    video_view.seekTo((int) play_position);
                    // Bar set in per-mille: 45000 of 180000 ms gives 250.
                    seek_bar.setProgress((int) (play_position * 1000 / mDuration));
                    video_view.start();
                    if(isonStop){
                        video_view.seekTo((int)getResumeTime());
                    }
                    Util.setVisibility(ad_layout, View.GONE);
                    hideAdImage();
                    play_position = -1;
                }
                upLoadDataStatistics(VIDEO_PLAY_PLAY);
            }
        }
    }

    public void hideDramaDialog() {
        if (dramadialog != null) {
            CustomDialog.dissmissDialog(dramadialog.getDialog());
        }
    }

    ;

    /**
     * Records the position at pause for later restore.
     */
    public void onPause() {
        video_view.pause();
        pause_time = video_view.getCurrentPosition();
    }

    /**
     * Shows the cover, saves the position for onResume, records watch time for URLs under the
     * local address prefix, then reports a pause; without a URL nothing happens.
     */
    public void onStop() {
        if (!TextUtils.isEmpty(videoUrl)) {
            if (ad_layout != null && ad_layout.isAdOn()) {
                // stop ad
                ad_layout.loadAd(4);
            }
            Util.setVisibility(video_view_hide, View.VISIBLE);
            play_position = getCurrentPosition();
            try {
                if (videoUrl.startsWith("http://localhost:12345")) {
                    DownloadDBHelper.getInstance(Util.getFinalDb(), context)
                            .updateWatchTime(videoUrl, play_position, context, Variable.PACKAGE_NAME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            upLoadDataStatistics(VIDEO_PLAY_PAUSE);
        }
    }

    /**
     * Both timers are cancelled before mHandler is cleared, since VideoPlayThread posts to it;
     * screenshots are deleted and the receiver unregistered.
     */
    public void onDestroy() {
        deletePicture();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mVideoPlayTimer != null) {
            mVideoPlayTimer.cancel();
            mVideoPlayTimer = null;
        }
        if (ad_layout != null) {
            ad_layout.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        video_view.stopPlayback();
        upLoadDataStatistics(VIDEO_PLAY_STOP);
        unregisterBroadcastReceiver();
    }

    /**
     * Disables next and swaps to its inactive image; resetNextBtn reverses both.
     */
    public void banNextBtn() {
        next_btn.setEnabled(false);
        ThemeUtil.setImageResource(next_btn, R.drawable.video_typetwo_next_btn);
    }

    public void resetNextBtn() {
        next_btn.setEnabled(true);
        ThemeUtil.setImageResource(next_btn, R.drawable.video_typetwo_play_next);
    }

    /**
     * Deletes the app's screenshot folder on external storage on a background thread.
     */
    public void deletePicture() {
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                String savePathFile = Environment
                        .getExternalStorageDirectory() + "/Android/data/"
                        + Variable.PACKAGE_NAME + "/screenshot/";
                FileUtils.deleteFile(new File(savePathFile));
                return null;
            }
        }.execute("");
    }

    /**
     * Ignored while an ad plays or the screen is locked, returning false so the touch is not
     * consumed. Down records the start and which half of Variable.HEIGHT was touched; up toggles
     * play on a quick repeat, otherwise toggles the controls.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if ((ad_layout != null && ad_layout.isAdOn()) || locked) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = (int) ev.getX();
                y1 = (int) ev.getY();
                int downX = (int) ev.getRawX();
                if (downX > Variable.HEIGHT / 2) {
                    position = 1;
                } else {
                    position = 0;
                }
                currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
                currentLigth = getLightness(context);
                curPlayRate = seek_bar.getProgress();
                isMove = false;
                adjustlightorvolume = false;
                adjustprogress = false;
                break;
            case MotionEvent.ACTION_UP:
                if (Util.isFastDoubleClick() == true) {
                    doPauseResume();
                } else {
                    if (isShow) {
                        hide();
                    } else {
                        show();
                    }
                    isMove = false;
                }
                oldX = 0;
                oldY = 0;
                adjustlightorvolume = false;
                adjustprogress = false;
                break;
            case MotionEvent.ACTION_MOVE:
                x2 = (int) ev.getX();
                y2 = (int) ev.getY();
                int absy = Math.abs(y1 - y2);
                int absx = Math.abs(x1 - x2);
                if (oldY == 0) {
                    oldY = y1;
                }
                if (oldX == 0) {
                    oldX = x1;
                }
                // A drag acts only in full screen and within 15 degrees of its axis, since
                // tan(15°) is about 0.268.
                double angle = Math.toRadians(15);
                // Horizontal travel beyond 150 px latches seeking; otherwise vertical travel
                // beyond 150 px latches brightness/volume; the mode lasts until the finger lifts.
                if (absx > ACTION_DISTANCE) {
                    adjustprogress = true;
                } else if (absy > ACTION_DISTANCE) {
                    adjustlightorvolume = true;
                }
                if (adjustprogress) {
                    isMove = true;
                    show(0);
                    double tan = (double) absy / absx;
                    if (tan < Math.tan(angle) && isFull) {
                        if (oldX - x2 > 0) {
                            adjustProgress(x2 - x1, false);
                        } else {
                            adjustProgress(x2 - x1, true);
                        }
                        oldX = x2;
                    }
                } else if (adjustlightorvolume) {
                    isMove = true;
                    show(0);
                    double tan = (double) absx / absy;
                    if (tan < Math.tan(angle) && isFull) {
                        if (position == 0) {
                            // Moving up gives a positive difference, so brightness or volume
                            // rises.
                            lightAdjust((float) (oldY - y2));
                        } else {
                            volumeAdjust(oldY - y2);
                        }
                        oldY = y2;
                    }
                }
                isMove = false;
                break;
        }
        return true;
    }

    ;

    int curPlayRate;

    /**
     * progress
     *
     * @param distance move difference
     */
    private void adjustProgress(int distance, boolean left2right) {
        Util.setVisibility(new_progress_layout, VISIBLE);
        if (Variable.VIDEO_CAN_GESTURE) {
            new_progress_total.setText(Util.generateTime(mDuration));
            double pro = distance * 1000 * 1.0 / videoViewWidth;
            if (left2right) {
                ThemeUtil.setImageResource(new_progress_icon, R.drawable.video_typetwo_left_to_right);
            } else {
                ThemeUtil.setImageResource(new_progress_icon, R.drawable.video_typetwo_right_to_left);
            }
            int setpro = (int) (curPlayRate + pro);
            if (setpro <= 1000 && setpro >= 0) {
                seek_bar.setProgress(setpro);
                video_view.seekTo((int) (mDuration * setpro / 1000));
                new_progress_start.setText(Util.generateTime(mDuration
                        * setpro / 1000));
            } else if (setpro <= 0) {
                new_progress_start.setText(Util.generateTime(0L));
            } else if (setpro == 1000) {
                new_progress_start.setText(Util.generateTime(mDuration));
            }
        }
    }

    /**
     * Each move event changes volume by one step whatever the distance.
     */
    public void volumeAdjust(int delatY) {
        int current = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
        int transformatVolume = current;
        if (delatY > 0) {
            transformatVolume = current + 1;
            setVolume(transformatVolume);
        } else if (delatY < 0) {
            transformatVolume = current - 1;
            setVolume(transformatVolume);
        }
    }

    /**
     * Clamps to 0..maxVolume and shows a percentage: 7 of 15 shows 46.
     */
    public void setVolume(int transformatVolume) {
        Util.setVisibility(new_volume_layout, VISIBLE);
        if (Variable.VIDEO_CAN_GESTURE) {
            if (transformatVolume <= 0) {
                mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                new_volume_value.setText("0");
                ThemeUtil.setImageResource(new_volume_icon, R.drawable.video_typetwo_more_left_volumn);
            } else if (transformatVolume >= maxVolume) {
                mAM.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                new_volume_value.setText("" + 100);
                ThemeUtil.setImageResource(new_volume_icon, R.drawable.video_typetwo_more_right_volumn);
            } else {
                mAM.setStreamVolume(AudioManager.STREAM_MUSIC, transformatVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                int transformatVolume1 = transformatVolume * 100 / maxVolume;
                new_volume_value.setText("" + transformatVolume1);
                ThemeUtil.setImageResource(new_volume_icon, R.drawable.video_typetwo_more_right_volumn);
            }
        }
    }

    float currentLigth;

    /**
     * Each move event changes brightness by 0.01, after clamping the current value into 0.01..1.
     */
    private void lightAdjust(float delatY) {
        float currentLigth = getLightness(context);
        float transformatLight = currentLigth;
        if (currentLigth >= 1f) {
            transformatLight = 1;
        } else if (currentLigth <= 0.01f) {
            transformatLight = 0.01f;
        }
        if (delatY > 0) {
            transformatLight += 0.01;
            setLightness(context, transformatLight);
        } else if (delatY < 0) {
            transformatLight -= 0.01;
            setLightness(context, transformatLight);
        }
    }

    /**
     * Shows the level as a percent, 0.37 as "37", then writes the value as the window brightness;
     * failures are ignored.
     */
    public void setLightness(Context context, float transformatLight) {
        try {
            Util.setVisibility(new_light_layout, VISIBLE);
            if (Variable.VIDEO_CAN_GESTURE) {
                if (transformatLight <= 0) {
                    new_light_value.setText("0");
                    ThemeUtil.setImageResource(new_light_icon, R.drawable.video_typetwo_more_light_left);
                } else if (transformatLight >= 1) {
                    new_light_value.setText("" + 100);
                    ThemeUtil.setImageResource(new_light_icon, R.drawable.video_typetwo_more_light_right);
                } else {
                    new_light_value.setText("" + (int) (100 * transformatLight));
                    ThemeUtil.setImageResource(new_light_icon, R.drawable.video_typetwo_more_light_right);
                }
            }
            WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                    .getAttributes();
            lp.screenBrightness = transformatLight;
            ((Activity) context).getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }

    /**
     * Uses INVISIBLE so the readouts keep their space.
     */
    public void hideMediaSetting() {
        Util.setVisibility(new_volume_layout, INVISIBLE);
        Util.setVisibility(new_light_layout, INVISIBLE);
        Util.setVisibility(new_progress_layout, INVISIBLE);
    }

    boolean isMove;

    /**
     * Without ad data this is just setVideoUrl. Otherwise the URL is stored without starting
     * playback and one ad layer is created, found again by its "ADLAYOUT" tag, sized to the
     * current player.
     */
    public void initAdData(AdBaseBean adBaseBean, String url) {
        if (null == adBaseBean) {
            setVideoUrl(url);
        } else {
            adbasebean = adBaseBean;
            setVideoUrlOnly(url);
            hide();
            resetSetting();
            View view = findViewWithTag("ADLAYOUT");
            if (null == view) {
                ad_layout = new VideoViewAdLayout(context);
                ad_layout.setTag("ADLAYOUT");
                addView(ad_layout);
            }
            ad_layout.initAdLayout(adBaseBean, url, this, mVideoLayoutListener);
            ad_layout.setLayoutParams(new FrameLayout.LayoutParams(videoViewWidth, videoViewHight));
            ad_layout.initValue(ratioWidth, ratioHeight, maxWidth);
        }
    }

    private ArrayList<VideoChannelBean> streams;

    private VideoStreamAdapter streamAdapter;
    private String currentRateType = "";
    private ArrayList<VideoRateBean> mLiveChannelRateList;

    private String getCurrentRateType() {
        return currentRateType;
    }

    /**
     * With more than one rate, the remembered stream name picks its URL, the last match winning
     * and setting video_quality; no remembered rate picks the first. Zero or one rate returns
     * default_url.
     */
    public String getCurrentRateUrl(ArrayList<VideoRateBean> rateList, String default_url) {
        String video_url = default_url;
        if (rateList != null && rateList.size() > 1) {
            String current_rate = getCurrentRateType();
            if (TextUtils.isEmpty(current_rate)) {
                video_url = rateList.get(0).getM3u8();
            } else {
                for (VideoRateBean rate : rateList) {
                    if (current_rate.equals(rate.getStream_name())) {
                        video_url = rate.getM3u8();
                        video_quality = rate.getName() + "  " + rate.getStream_name();
                    }
                }
            }
            setLiveChannelRateList(rateList);

        }
        return video_url;
    }

    /**
     * The first rate becomes the current one only if none has been chosen yet.
     */
    public void setLiveChannelRateList(ArrayList<VideoRateBean> rateList) {
        mLiveChannelRateList = rateList;
        if (TextUtils.isEmpty(currentRateType) && rateList != null && rateList.size() > 0) {
            VideoRateBean rate = rateList.get(0);
            currentRateType = rate.getStream_name();
            switch_videorate.setText(rate.getName());
            if (rateList.size() > 1) {
            }
        }
    }

    /**
     * index marks the selected row (row 1 at start); other rows are white when available, gray
     * when not.
     */
    public class VideoStreamAdapter extends DataListAdapter {
        private int index = 1;

        private void setType(int index) {
            this.index = index;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.video_typetwo_pop_item, null);
            }
            VideoChannelBean bean = (VideoChannelBean) items.get(position);
            TextView videorate_type = (TextView) ViewHolder.getView(convertView,
                    R.id.videorate_type);
            videorate_type.setText(bean.getStreamname());
            if (index == position && index != -1) {
                videorate_type.setTextColor(Color.parseColor("#FF19C06E"));
            } else if (bean.isState()) {
                videorate_type.setTextColor(Color.WHITE);
            } else if (!bean.isState()) {
                videorate_type.setTextColor(Color.GRAY);
            }
            return convertView;
        }
    }

    /**
     * Four fixed rows: the first three are enabled when the rate list has "720p", "hd" or "sd",
     * the last is always enabled. The popup, 52 dp wide and four 38 dp rows tall, is centred under
     * the rate button.
     */
    private void initNewRatePop() {
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
        } else {
            show(10000);
            if (video_pop_layout == null) {
                video_pop_layout = (View) LayoutInflater.from(context).inflate(R.layout.video_pop_layout, null, false);
                ListView videoplayer_poplist = (ListView) video_pop_layout.findViewById(R.id.videoplayer_poplist);
                streamAdapter = new VideoStreamAdapter();
                streams = new ArrayList<>();
                streams.add(new VideoChannelBean(Util.getString(R.string.video_high_definition), false));
                streams.add(new VideoChannelBean(Util.getString(R.string.video_sd), false));
                streams.add(new VideoChannelBean(Util.getString(R.string.video_fluent), false));
                streams.add(new VideoChannelBean(Util.getString(R.string.video_automic), true));
                streamAdapter.appendData(streams);
                if (mLiveChannelRateList != null) {
                    for (int i = 0; i < mLiveChannelRateList.size(); i++) {
                        VideoRateBean bean = mLiveChannelRateList.get(i);
                        if (bean.getStream_name().equals("720p")) {
                            streams.get(0).setState(true);
                        } else if (bean.getStream_name().equals("hd")) {
                            streams.get(1).setState(true);
                        } else if (bean.getStream_name().equals("sd")) {
                            streams.get(2).setState(true);
                        }
                    }
                }
                videoplayer_poplist.setAdapter(streamAdapter);
                videoplayer_poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mLiveChannelRateList != null) {
                            // The clicked row is matched to the rate list by stream name.
                            VideoRateBean bean = findRateForRow(position);
                            if (bean != null) {
                                currentRateType = bean.getStream_name();
                                mVideoLayoutListener.loadVideoUrl(bean.getM3u8());
                                switch_videorate.setText(streams.get(position).getStreamname());
                                switchrate_pop.dismiss();
                                streamAdapter.setType(position);
                            }
                        }
                        if (mVideoLayoutListener != null) {
                        }
                    }
                });

            } else {
                streamAdapter.notifyDataSetChanged();
            }
            int offsetY = switch_videorate.getMeasuredWidth();
            switchrate_pop = new PopupWindow(video_pop_layout, Util.toDip(52.0f), Util.toDip(38.0f) * 4, true);
            switchrate_pop.setFocusable(true);
            switchrate_pop.setOutsideTouchable(true);
            switchrate_pop.setBackgroundDrawable(new BitmapDrawable());
            switchrate_pop.setAnimationStyle(R.style.popAnimationFade);
            switchrate_pop.showAsDropDown(switch_videorate, -Util.toDip(52.0f) / 2 + offsetY / 2, 10, Gravity.BOTTOM);
            switch_videorate.setChecked(true);
        }
    }

    /**
     * Rows 0..2 look up "720p", "hd" and "sd"; any higher row takes the first rate, or null for an
     * empty list. No match returns null.
     */
    private VideoRateBean findRateForRow(int row) {
        String[] names = {"720p", "hd", "sd"};
        if (row >= names.length) {
            return mLiveChannelRateList.size() > 0 ? mLiveChannelRateList.get(0) : null;
        }
        for (VideoRateBean rate : mLiveChannelRateList) {
            if (names[row].equals(rate.getStream_name())) {
                return rate;
            }
        }
        return null;
    }

    /**
     * Lists every rate by name, one 25 dp row each; picking one remembers it and asks the host to
     * load its URL.
     */
    private void initRatePop() {
        if (mLiveChannelRateList == null || mLiveChannelRateList.size() == 0) {
            return;
        }
        if (switchrate_pop != null && switchrate_pop.isShowing()) {
            switchrate_pop.dismiss();
        } else {
            switchratelist.clear();
            for (int i = 0; i < mLiveChannelRateList.size(); i++) {
                VideoRateBean bean = mLiveChannelRateList.get(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("title", bean.getName());
                switchratelist.add(map);
            }
            if (video_pop_layout == null) {
                video_pop_layout = (View) LayoutInflater.from(context)
                        .inflate(R.layout.video_pop_layout, null, false);
                ListView videoplayer_poplist = (ListView) video_pop_layout
                        .findViewById(R.id.videoplayer_poplist);
                adapter = new SimpleAdapter(context, switchratelist,
                        R.layout.video_pop_item, new String[]{"title"},
                        new int[]{R.id.videorate_type});
                videoplayer_poplist.setAdapter(adapter);
                videoplayer_poplist
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                VideoRateBean bean = mLiveChannelRateList.get(position);
                                currentRateType = bean.getStream_name();
                                switch_videorate.setText(bean.getName());
                                switchrate_pop.dismiss();
                                if (mVideoLayoutListener != null) {
                                    mVideoLayoutListener.loadVideoUrl(bean.getM3u8());
                                }
                            }
                        });
            } else {
                adapter.notifyDataSetChanged();
            }
            switchrate_pop = CustomPopup.initPopupWindow(video_pop_layout,
                    switch_videorate, 1,
                    Util.toDip(42.0f), Util.toDip(25.0f) * (switchratelist.size()), 0, null,
                    new CustomPopup.PopTouchListener() {
                        @Override
                        public void setOnDismissListener() {
                            switch_videorate.setChecked(false);
                        }
                    });
            switch_videorate.setChecked(true);
        }

    }

    private boolean isLiveVideo;

    /**
     * Sends one player event with device, app and video details; nothing is sent without a URL.
     * Durations go in seconds and results are only logged.
     */
    private void upLoadDataStatistics(String event) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // The endpoint is resolved through ConfigureUtils with a built-in default.
        String url = ConfigureUtils.getUrl("http://statcollect.example/log/v1/playerstat/", null);
        // stay_time is the time since this view was created.
        int stay_time = (int) (System.currentTimeMillis() - _operationOccurTime);
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_token", Util.getDeviceToken(context));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("system", android.os.Build.VERSION.RELEASE);
        params.put("types", android.os.Build.MODEL);
        params.put("client_type", "android");
        params.put("program_version", Variable.APP_VERSION_NAME);
        params.put("program_name", Util.getProgramName(context));
        params.put("network", Util.isWifiActive(context) ? "WiFi" : "CellNetwork");//WiFi, CellNetwork
        params.put("event", event);
        params.put("isplaying", video_view.isPlaying() ? "1" : "0"); //1 播放, 0 暂停
        params.put("type", isLiveVideo?"live":"vod");
        params.put("videoid", videoid);
        params.put("name", name);
        if(!isLiveVideo){
            params.put("column_id", column_id);
            params.put("column_name", column_name);
        }
        params.put("duration", mDuration/1000);
        params.put("video_quality", video_quality);
        params.put("stay_time", stay_time/1000);
        params.put("fullscreen_state", isFull ? "1" : "0");//1 是全屏, 0 非全屏
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                LogUtil.i("上传视频信息：" + result);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.e("上传视频信息：" + error);
            }
        }, params);
    }
}
