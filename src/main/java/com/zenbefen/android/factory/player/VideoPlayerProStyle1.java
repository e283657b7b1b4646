/*
 * Adds a danmaku layer (comments drawn over the video) to the VideoPlayerBase player, along with a
 * dialog for sending danmaku and a side panel for volume, brightness, screen ratio, download,
 * share and DLNA casting. init builds the single DanmakuUtil view that every later danmaku call
 * relies on. setPlayBean and toggleDanmu pick the danmaku source: a websocket feed for live items,
 * or a DanmakuDataUtil fetch for on-demand items, replacing whichever source was running. User
 * choices are stored in the shared key-value store under keys such as danmuopen,
 * danmushowposition, danmusendcolor and videoratio, and read back when dialogs are built or
 * reopened. onStop and onDestroy dismiss the dialogs and release the feeds and the DLNA helper.
 */
package com.zenbefen.android.factory.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.andview.refreshview.utils.LogUtils;
import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.danma.DanmakuLiveDataUtil;
import com.zenbefen.android.factory.danma.DanmakuUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.AirPlayUtil;
import com.zenbefen.android.factory.player.util.DanmakuDataUtil;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DanmuUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

/**
 * Both dialogs are built lazily on their first use and then kept and reused, so the widgets inside
 * them (seek bars, radio groups, position toggles) stay null until showMoreLayout or
 * showSendDanmuLayout has run once.
 */
public class VideoPlayerProStyle1 extends VideoPlayerBase {

    /**
     * These codes name each combination of the three position toggles (top, scroll, bottom).
     * getDanmuPosition turns toggle states into a code and setHideDanmuPosition turns a code back
     * into toggle states. The code is stored under danmushowposition and passed to
     * DanmakuUtil.hideDanmaPositon.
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
     * Settings side panel, created on the first showMoreLayout call and re-shown afterwards.
     */
    private CustomDialog moredialog;

    private SeekBar volumn_seekbar;
    private SeekBar light_seekbar;
    private RadioGroup video_screen_size;

    private LinearLayout ll_danmu_style;
    protected ToggleButton open_danmu_control;
    protected View bottom_bar_shadow;
    private LinearLayout ll_control_seek_bar;
    private LinearLayout player_danmu_control_layout;

    private FrameLayout danmu_container;
    private SeekBar danmu_alpha_seekbar;
    /**
     * Compose dialog for sending danmaku, created on the first showSendDanmuLayout call; onStop
     * and its dismiss listener coordinate through dismissedOnStop.
     */
    private CustomDialog danmudialog;

    private SeekBar danmu_max_num_seekbar;

    private int currentVolume;

    private LinearLayout download_layout;
    private LinearLayout share_layout;
    private LinearLayout airplay_layout;
    private LinearLayout video_danmu_more_setting_view;

    private LinearLayout opr_more_layout;
    private ImageView show_send_danmu_layout;
    private TextView video_more_setting;
    protected TextView duration_time;

    private EditText et_edit_danmu;
    private TextView tv_danmu_text_size;

    private RadioGroup rg_danmu_color;
    private RadioGroup rg_danmu_font;
    private RadioGroup rg_danmu_send_position;

    private RadioButton rb_danmu_small_text;
    private RadioButton rb_danmu_big_text;

    private RadioButton rb_danmu_show_top;
    private RadioButton rb_danmu_show_scroll;
    private RadioButton rb_danmu_show_bottom;


    private Button btn_send_danmu;

    private ToggleButton danmu_toggle_position_top;
    private ToggleButton danmu_toggle_position_scroll;
    private ToggleButton danmu_toggle_position_bottom;

    /**
     * showMoreLayout reloads both values from shared. The alpha is a percentage from 0 to 100 and
     * is divided by 100 before it reaches DanmakuUtil, so 60 becomes 0.6f.
     */
    private int danmuMaxNum = 40;
    private int danmuAlpha = 100;
    /**
     * Send-style codes set by the compose dialog's radio groups: position is 2 for top, 1 for
     * scroll and 3 for bottom; color runs 1 to 5 for white, red, yellow, blue and green; font is 1
     * for small and 2 for big.
     */
    private int danmusendposition = 1;
    private int danmusendcolor = 1;
    private int danmusendfont = 1;

    private AirPlayUtil airPlayUtil;
    private DanmakuUtil danmakuUtil;
    /**
     * Taken from the play bean in setPlayBean and cleared by setVideoUrl; the request URL for
     * on-demand danmaku is built separately by getDanmuUrl.
     */
    private String danmuUrl;

    /**
     * Non-null only while a live websocket feed is open. sendDanmu uses its presence to choose
     * between sending over the socket and posting over HTTP.
     */
    private DanmakuLiveDataUtil liveDataUtil;

    /**
     * Loader for on-demand danmaku. toggleDanmu and setPlayBean cancel any previous instance
     * before creating a new one.
     */
    private DanmakuDataUtil mDanmakuDataUtil;
    private int danmuPositin = 0;

    /**
     * Holds the checked state of whichever portrait toggle is active: open_danmu_control when
     * viewModleType is 101, open_danmu_v otherwise. toggleDanmu(1) reads this value instead of the
     * landscape toggle open_danmu.
     */
    private boolean isOpenDanmu_v;
    private boolean hasDanmu = true;
    /**
     * Starts true and is only cleared by disconnectWebSocket. Once false, no later toggle or play
     * bean on this instance opens a live feed.
     */
    private boolean connectWebSocket = true;
    /**
     * Chooses, in the compose dialog, between sendDanmu and the external sendDanMuMessageListener,
     * and controls whether the style row is shown.
     */
    private boolean danMuUseWebSocket = true;
    /**
     * Set by onStop when the compose dialog was showing, then read and reset once by that dialog's
     * dismiss listener, so a dismissal caused by stopping does not restart playback.
     */
    private boolean dismissedOnStop = false;

    public VideoPlayerProStyle1(Context context) {
        super(context);
    }

    public VideoPlayerProStyle1(Context mContext, int playerType) {
        super(mContext, playerType);
    }

    public VideoPlayerProStyle1(Context mContext, int playerType, int viewType) {
        super(mContext, playerType, viewType);
    }

    public VideoPlayerProStyle1(Context mContext, int playerType, boolean userTencent) {
        super(mContext, playerType, userTencent);
    }

    @Override
    public void init(final Context mContext, int playerType) {
        super.init(mContext, playerType);
        open_danmu_v = findViewById(R.id.open_danmu_v);
        danmu_container = findViewById(R.id.danmu_container);
        show_send_danmu_layout = findViewById(R.id.show_send_danmu_layout);
        video_more_setting = findViewById(R.id.video_more_setting);
        open_danmu = findViewById(R.id.open_danmu);
        duration_time = findViewById(R.id.duration_time);
        ll_control_seek_bar = findViewById(R.id.ll_control_seek_bar);
        player_danmu_control_layout = findViewById(R.id.player_danmu_control_layout);
        open_danmu_control = findViewById(R.id.open_danmu_control);
        bottom_bar_shadow = findViewById(R.id.bottom_bar_shadow);

        // When HASDANMU is 0, the danmaku toggles are hidden and danmuopen is forced to false.
        // Otherwise DANMUDEFAULTSTATE sets the initial state. Both branches write danmuopen, so
        // each init overwrites any previously stored choice.
        if (Variable.HASDANMU == 0) {
            open_danmu_v.setChecked(false);
            open_danmu.setChecked(false);
            Util.setVisibility(open_danmu_v, View.GONE);
            Util.setVisibility(open_danmu, View.GONE);
            shared.put("danmuopen", false);
        } else {
            Util.setVisibility(open_danmu_v, View.VISIBLE);
            Util.setVisibility(open_danmu, View.VISIBLE);

            if (Variable.DANMUDEFAULTSTATE == 0) {
                open_danmu_v.setChecked(false);
                open_danmu.setChecked(false);
                shared.put("danmuopen", false);
            } else {
                open_danmu_v.setChecked(true);
                open_danmu.setChecked(true);
                shared.put("danmuopen", true);
            }
        }


        // Layout type 101 uses open_danmu_control with the bottom shadow and hides the
        // visual-angle layout; every other type uses open_danmu_v instead. Only the active
        // portrait toggle gets a listener.
        if (viewModleType == 101) {
            seek_bar.setThumb(ThemeUtil.getDrawable(R.drawable.video_player_thumb01));

            Util.setVisibility(bottom_bar_shadow, View.VISIBLE);
            Util.setVisibility(player_danmu_control_layout, View.VISIBLE);
            Util.setVisibility(player_visual_angle_layout, View.GONE);
            open_danmu_control.setChecked(isDanmaOpen());
            isOpenDanmu_v = open_danmu_control.isChecked();
            open_danmu_control.setBackgroundDrawable(getLiveDanmuCornerDrawable(Util.dip2px(10), mainColor));
            // The listener is attached after setChecked above, so the initial state does not
            // trigger toggleDanmu during init.
            open_danmu_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isOpenDanmu_v = open_danmu_control.isChecked();
                    toggleDanmu(1);
                }
            });
        } else {
            seek_bar.setThumb(ThemeUtil.getDrawable(R.drawable.video_player_thumb));

            Util.setVisibility(bottom_bar_shadow, View.GONE);
            Util.setVisibility(player_danmu_control_layout, View.GONE);
            Util.setVisibility(player_visual_angle_layout, View.VISIBLE);
            open_danmu_v.setChecked(isDanmaOpen());
            isOpenDanmu_v = open_danmu_v.isChecked() ? true : false;
            open_danmu_v.setBackgroundDrawable(VideoPlayerUtil.getLiveCornerDrawable(Util.dip2px(10), mainColor));
            open_danmu_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isOpenDanmu_v = open_danmu_v.isChecked();
                    toggleDanmu(1);
                }
            });
        }

        // The send-danmaku button is visible only while the controller is shown; toggleDanmu and
        // show later tighten this to fullscreen with danmaku open.
        Util.setVisibility(show_send_danmu_layout, isShown() ? View.VISIBLE : View.GONE);
        open_danmu.setChecked(isDanmaOpen());
        open_danmu.setBackgroundDrawable(VideoPlayerUtil.getCornerDrawable(Util.dip2px(10), mainColor));
        // As with the portrait toggle, this listener is attached after setChecked, so init does
        // not start any danmaku source by itself.
        open_danmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleDanmu(0);
            }
        });
        video_more_setting.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showMoreLayout();
            }
        });
        // Created here and dereferenced without null checks by most other methods, so init must
        // run before them.
        danmakuUtil = new DanmakuUtil(mContext);

        // Restores the hidden-position code, the maximum visible count and the alpha, with
        // defaults of 0, 40 and 100; for example a stored alpha of 80 is applied as 0.8f.
        int hidepos = shared.get("danmushowposition", 0);
        int maxnum = shared.get("danmumaxnum", 40);
        int danmuAlpha = shared.get("danmualpha", 100);

        danmakuUtil.init(hidepos, maxnum);
        danmakuUtil.setDanmaAlpha(danmuAlpha / 100f);
        danmu_container.addView(danmakuUtil.getDanmakuView());
        show_send_danmu_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty user token sends the user to login first. On success the pause and stop
                // flags are cleared, toggleDanmu(0) re-applies the landscape toggle, and the
                // compose dialog opens. With a token, the dialog opens directly.
                if (Variable.SETTING_USER_TOKEN.equals("")) {
                    LoginUtil.getInstance(mContext).goLogin(module_sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            isPause = false;
                            isStop = false;
                            toggleDanmu(0);
                            showSendDanmuLayout();
                        }
                    });
                } else {
                    showSendDanmuLayout();
                }
            }
        });
        airPlayUtil = new AirPlayUtil(mContext);
        airPlayUtil.initDLNA();
        // With canOffline false, the download entry in the more panel depends on showOfflineBtn
        // unless something sets canOffline again.
        canOffline = false;
    }

    /**
     * Builds a rounded grey background that gains a 1 dp stroke in strokeColor when checked and
     * has no stroke otherwise. The checked state is added first because StateListDrawable uses the
     * first entry that matches, and the empty state set matches every state.
     */
    public static Drawable getLiveDanmuCornerDrawable(int corner, int strokeColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[2];
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#999999"));
        gd.setCornerRadius(corner);
        drawables[0] = gd;

        GradientDrawable gd_press = new GradientDrawable();
        gd_press.setColor(Color.parseColor("#999999"));
        gd_press.setStroke(Util.dip2px(1), strokeColor);
        gd_press.setCornerRadius(corner);
        drawables[0] = gd;
        drawables[1] = gd_press;

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawables[1]);
        stateListDrawable.addState(new int[]{}, drawables[0]);
        return stateListDrawable;
    }

    @Override
    public TextView getDuration_time() {
        Util.setVisibility(duration_time, View.VISIBLE);
        Util.setVisibility(ll_control_seek_bar, View.GONE);
        return duration_time;
    }

    /**
     * type 0 reads the landscape toggle open_danmu; type 1 reads isOpenDanmu_v from the portrait
     * toggle. The chosen state is saved to danmuopen. The send button is shown only if that state
     * is on, the player is fullscreen and the controller is shown. Any live feed is then dropped,
     * and a source is chosen from the play bean.
     */
    public void toggleDanmu(int type) {

        shared.put("danmuopen", type == 0 ? open_danmu.isChecked() : isOpenDanmu_v);
        Util.setVisibility(show_send_danmu_layout, (type == 0 ? open_danmu.isChecked() : isOpenDanmu_v) && isFull && isShown() ? View.VISIBLE : View.GONE);
        // The live feed is always closed first, so repeated toggles never leave two sockets open;
        // it is reopened below only for live items while connectWebSocket is true.
        if (liveDataUtil != null) {
            liveDataUtil.disconnect();
            liveDataUtil = null;
        }
        if ((type == 0 && open_danmu.isChecked()) || (type == 1 && isOpenDanmu_v)) {
            danmakuUtil.start();
            // Without a play bean, the danmaku view is started but no source is attached and show
            // is not called.
            if (getPlayBean() != null) {
                if (getPlayBean().isLive()) {
                    LogUtils.e("live current " + danmakuUtil.getCurrentPosition());
                    if (danmakuUtil != null)
                        danmakuUtil.seekto(0);
                    if (connectWebSocket) {
                        liveDataUtil = new DanmakuLiveDataUtil(mContext, this, shared);
                        // The play bean id is appended directly to the configured
                        // comment_live_barrage value; if that value is missing, the URL is just
                        // the id.
                        String url = ConfigureUtils.getSingleValue(ConfigureUtils.baseset_map, "comment_live_barrage", "") + getPlayBean().getId();
                        liveDataUtil.connect(url);
                    }

                    danmakuUtil.show();

                } else {
                    LogUtils.e("not live current " + danmakuUtil.getCurrentPosition());
                    // For on-demand items, the danmaku clock is aligned with the current video
                    // position and old items are cleared before the new loader fills the view.
                    danmakuUtil.seekto(video_view.getCurrentPos());
                    danmakuUtil.clear();
                    // A new DanmakuDataUtil is created on every enable. The previous instance is
                    // cancelled first, and onDestroy cancels the last one.
                    if (mDanmakuDataUtil != null) {
                        mDanmakuDataUtil.cancel();
                    }
                    mDanmakuDataUtil = new DanmakuDataUtil(mContext, this, getDanmuUrl());
                    mDanmakuDataUtil.start();
                    danmakuUtil.show();
                    LogUtil.e(danmuUrl);
                }
            }
        } else {
            // Turning danmaku off only hides the view; an existing on-demand loader is not
            // cancelled here.
            danmakuUtil.hide();
        }
    }

    @Override
    public void setDanMuUseWebSocket(boolean danMuUseWebSocket) {
        this.danMuUseWebSocket = danMuUseWebSocket;
    }

    @Override
    public void disconnectWebSocket() {
        connectWebSocket = false;
    }

    @Override
    public void pauseDanmu() {
        danmakuUtil.pause();
    }

    @Override
    public void resumeDanmu() {
        // Danmaku resumes only when the player is not paused and the danmaku view is paused. This
        // keeps danmaku still while isPause is held true by the compose dialog.
        if (!isPause && danmakuUtil.isPaused()) {
            danmakuUtil.resume();
        }
    }

    @Override
    public void seekTo() {
        // Realigns the danmaku clock with the video position, for example after the user drags the
        // seek bar.
        danmakuUtil.seekto(video_view.getCurrentPos());
    }


    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (isFull) {
            open_danmu.setChecked(isDanmaOpen());
            Util.setVisibility(show_send_danmu_layout, isDanmaOpen() && isShown() ? View.VISIBLE : View.GONE);
        } else {
            Util.setVisibility(show_send_danmu_layout, View.GONE);
            if (isLiveInteractive()) {
                if (viewModleType == 101) {
                    open_danmu_control.setChecked(isDanmaOpen());
                    isOpenDanmu_v = open_danmu_control.isChecked() ? true : false;
                } else {
                    open_danmu_v.setChecked(isDanmaOpen());
                    isOpenDanmu_v = open_danmu_v.isChecked() ? true : false;
                }
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        Util.setVisibility(show_send_danmu_layout, View.GONE);
    }


    @Override
    public VideoPlayerBase setLiveInteractive(boolean isLiveInteractive) {
        return super.setLiveInteractive(isLiveInteractive);
    }

    @Override
    public void doPauseOrResume() {
        super.doPauseOrResume();
        if (!isPause) {
            danmakuUtil.resume();
            if (isComplete) {
                oldPosition = -1;
                danmakuUtil.seekto(0);
                video_view.seek(0);
                video_view.play();
                seek_bar.setProgress(0);
                seek_bar.setSecondaryProgress(0);
                isComplete = false;
            }
        } else {
            danmakuUtil.pause();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_professional;
    }


    @Override
    public VideoPlayerBase setPlayBean(PlayBean playBean) {
        super.setPlayBean(playBean);
        if (playBean != null) {
            danmakuUtil.seekto(0);
            danmakuUtil.clear();
            hasDanmu = !playBean.isLive();
            danmuUrl = playBean.getDanmu();

            if (liveDataUtil != null) {
                liveDataUtil.disconnect();
                liveDataUtil = null;
            }
            if (mDanmakuDataUtil != null) {
                mDanmakuDataUtil.cancel();
                mDanmakuDataUtil = null;
            }

            if (isDanmaOpen()) {
                if (playBean.isLive()) {
                    danmakuUtil.start();
                    if (connectWebSocket) {
                        liveDataUtil = new DanmakuLiveDataUtil(mContext, this, shared);
                        String url = ConfigureUtils.getSingleValue(ConfigureUtils.baseset_map, "comment_live_barrage", "") + getPlayBean().getId();
                        liveDataUtil.connect(url);
                    }
                    danmakuUtil.show();

                } else {
                    // Drag is enabled here only inside the danmaku-open, non-live branch; in other
                    // cases this method leaves the seek bar's drag state as it was.
                    seek_bar.setDragEnable(true);
                    if (isLiveInteractive()) {
                        danmakuUtil.start();
                        mDanmakuDataUtil = new DanmakuDataUtil(mContext, this, getDanmuUrl());
                        mDanmakuDataUtil.start();
                        danmakuUtil.show();
                    } else {
                        danmakuUtil.hide();
                    }
                }
            }
            // This uses the base class isLive flag, not the bean's isLive, to hide the seek-bar
            // row.
            ResourceUtils.setVisibility(ll_control_seek_bar, isLive ? View.INVISIBLE : View.VISIBLE);
        }
        return this;
    }

    /**
     * Appends query parameters to the configured comment_get_barrage URL. In live mode,
     * original_content_id is the channel id and source_id joins channel and item ids, so channel 7
     * and id 42 give source_id=7_42. Otherwise original_content_id is the item id and
     * source_bundle is the bundle id. mPlayBean is read without a null check, so a play bean must
     * be set first.
     */
    public String getDanmuUrl() {
        String url;
        if (isLive) {
            url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "comment_get_barrage") + "&group_bundle=app&original_content_id=" + mPlayBean.getChannel_id() + "&source_id=" + mPlayBean.getChannel_id() + "_" + mPlayBean.getId() + "&source_bundle=live";
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "comment_get_barrage") + "&group_bundle=app&original_content_id=" + mPlayBean.getId() + "&source_bundle=" + mPlayBean.getBundle_id();
        }
        return url;
    }

    @Override
    public VideoPlayerBase setVideoUrl(String videoUrl) {
        VideoPlayerBase base = super.setVideoUrl(videoUrl);
        danmuUrl = null;
        danmakuUtil.seekto(0);
        danmakuUtil.clear();
        return base;
    }

    @Override
    @TargetApi(16)
    public void showSendDanmuLayout() {

        // Playback and danmaku are paused while the user types. isPause = true also makes
        // resumeDanmu do nothing until the dismiss listener sets it back to false, which it does
        // not do when the dialog is closed because the screen stops.
        isPause = true;
        video_view.onpause();
        danmakuUtil.pause();
        // The first call inflates and wires the dialog, restores the stored style, and requests
        // the keyboard. Later calls only restore the radio groups from shared, empty the text,
        // reset the counter and show the dialog again.
        if (danmudialog == null) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.video_player_send_danmu_layout, null);

            ll_danmu_style = view.findViewById(R.id.ll_danmu_style);

            et_edit_danmu = view.findViewById(R.id.et_edit_danmu);
            et_edit_danmu.setTextColor(Color.BLACK);

            tv_danmu_text_size = view.findViewById(R.id.tv_danmu_text_size);

            btn_send_danmu = view.findViewById(R.id.btn_send_danmu);
            btn_send_danmu.setBackground(VideoPlayerUtil.getShapeDrawable(mainColor, Util.toDip(5)));

            rg_danmu_color = view.findViewById(R.id.rg_danmu_color);
            rg_danmu_font = view.findViewById(R.id.rg_danmu_font);
            rg_danmu_send_position = view.findViewById(R.id.rg_danmu_send_position);


            rb_danmu_small_text = view.findViewById(R.id.rb_danmu_small_text);
            rb_danmu_big_text = view.findViewById(R.id.rb_danmu_big_text);

            rb_danmu_show_top = view.findViewById(R.id.rb_danmu_send_top);
            rb_danmu_show_scroll = view.findViewById(R.id.rb_danmu_send_scroll);
            rb_danmu_show_bottom = view.findViewById(R.id.rb_danmu_send_bottom);

            Drawable d_smallFont = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_small_font_unselected, mainColor);
            Drawable d_bigFont = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_big_font_unselected, mainColor);

            Drawable d_top = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_top, mainColor);
            Drawable d_scroll = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_scroll, mainColor);
            Drawable d_bottom = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_bottom, mainColor);


            rb_danmu_small_text.setBackground(d_smallFont);
            rb_danmu_big_text.setBackground(d_bigFont);
            rb_danmu_show_top.setBackground(d_top);
            rb_danmu_show_scroll.setBackground(d_scroll);
            rb_danmu_show_bottom.setBackground(d_bottom);

            // The color, font and position row is shown only for the websocket send path. It is
            // evaluated once, here.
            if (danMuUseWebSocket) {
                ll_danmu_style.setVisibility(View.VISIBLE);
            } else {
                ll_danmu_style.setVisibility(View.GONE);
            }

            et_edit_danmu.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter shows how many of 40 characters remain; for example 12 typed
                    // characters display 28. Past 40, the counter keeps its last value.
                    if (s.length() <= 40) {
                        tv_danmu_text_size.setText((40 - s.length()) + "");
                    }
                }


            });

            // Each color choice is saved to shared at once. The restoring switch below runs after
            // this listener is attached, so checking a button there re-saves the same value.
            rg_danmu_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_danmu_color_white) {
                        danmusendcolor = 1;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    } else if (checkedId == R.id.rb_danmu_color_red) {
                        danmusendcolor = 2;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(Color.BLACK);
                    } else if (checkedId == R.id.rb_danmu_color_yellow) {
                        danmusendcolor = 3;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(Color.BLACK);
                    } else if (checkedId == R.id.rb_danmu_color_blue) {
                        danmusendcolor = 4;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(Color.BLACK);
                    } else if (checkedId == R.id.rb_danmu_color_green) {
                        danmusendcolor = 5;
                        shared.put("danmusendcolor", danmusendcolor);
                        et_edit_danmu.setTextColor(Color.BLACK);
                    }
                }
            });


            rg_danmu_font.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_danmu_small_text) {
                        danmusendfont = 1;
                        shared.put("danmusendfont", danmusendfont);

                    } else if (checkedId == R.id.rb_danmu_big_text) {
                        danmusendfont = 2;
                        shared.put("danmusendfont", danmusendfont);
                    }
                }
            });

            // Top is saved as 2, scroll as 1 and bottom as 3. sendDanmu copies this value
            // unchanged into the bean's model field and into the local addDanmaku call.
            rg_danmu_send_position.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (checkedId == R.id.rb_danmu_send_top) {

                        danmusendposition = 2;
                        shared.put("danmusendposition", danmusendposition);

                    } else if (checkedId == R.id.rb_danmu_send_scroll) {

                        danmusendposition = 1;
                        shared.put("danmusendposition", danmusendposition);

                    } else if (checkedId == R.id.rb_danmu_send_bottom) {

                        danmusendposition = 3;
                        shared.put("danmusendposition", danmusendposition);

                    }

                }
            });

            // Stored values default to top position (2), white (1) and small font (1). A value
            // outside the switch cases leaves its radio group unchanged.
            danmusendposition = shared.get("danmusendposition", 2);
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

            }

            switch (danmusendfont) {
                case 1:
                    rg_danmu_font.check(R.id.rb_danmu_small_text);
                    break;
                case 2:
                    rg_danmu_font.check(R.id.rb_danmu_big_text);
                    break;
            }

            switch (danmusendposition) {
                case 1:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_scroll);
                    break;
                case 2:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_top);
                    break;
                case 3:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_bottom);
                    break;
            }


            et_edit_danmu.setMaxEms(20);
            btn_send_danmu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text only dismisses the dialog. Otherwise the button is disabled to
                    // block double sends, and the text goes either through sendDanmu or to the
                    // external listener. With no listener, the button is re-enabled at once. The
                    // field is cleared in every non-empty case.
                    if (!et_edit_danmu.getText().toString().equals("")) {
                        btn_send_danmu.setClickable(false);
                        if (danMuUseWebSocket) {
                            sendDanmu(true, et_edit_danmu.getText().toString());
                        } else {
                            if (sendDanMuMessageListener != null) {
                                sendDanMuMessageListener.sendDanMuMessage(btn_send_danmu, et_edit_danmu.getText().toString());
                            } else {
                                btn_send_danmu.setClickable(true);
                            }
                        }
                        et_edit_danmu.setText("");
                    }
                    // Dismissing runs the listener registered below, which resumes playback unless
                    // the dismissal came from onStop.
                    danmudialog.getDialog().dismiss();
                }
            });
            danmudialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            danmudialog.showOfPopDialogView();
            danmudialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The flag is read and reset before anything else, so only the one dismissal
                    // caused by onStop skips the resume. hideDialog then also dismisses the more
                    // panel.
                    boolean stopped = dismissedOnStop;
                    dismissedOnStop = false;
                    if (!stopped) {
                        isPause = false;
                        video_view.play();
                        danmakuUtil.resume();
                    }
                    hideDialog();
                }

            });
            // The keyboard request and the always-visible soft input mode are applied only when
            // the dialog is first built; later opens rely on the saved window mode.
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(et_edit_danmu, 0);
            danmudialog.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            // On reopen, the radio groups are set from the stored values again, so changes made
            // from another instance or by sendDanmu's readers stay in step.
            danmusendposition = shared.get("danmusendposition", 2);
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

            }

            switch (danmusendfont) {
                case 1:
                    rg_danmu_font.check(R.id.rb_danmu_small_text);
                    break;
                case 2:
                    rg_danmu_font.check(R.id.rb_danmu_big_text);
                    break;
            }

            switch (danmusendposition) {
                case 1:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_scroll);
                    break;
                case 2:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_top);
                    break;
                case 3:
                    rg_danmu_send_position.check(R.id.rb_danmu_send_bottom);
                    break;
            }
            et_edit_danmu.setText("");

            // The counter is reset to 40 to match the field just emptied above.
            tv_danmu_text_size.setText("40");
            danmudialog.showOfPopDialogView();
        }

    }
    /**
     * Reads style from shared on each call rather than from the fields. Color code 1 to 5 maps to
     * a Color constant plus a matching hex string, with white for unknown codes. Font code 1 gives
     * size 14 and code 2 gives 16, with 14 for unknown codes; the bean carries the raw code, not
     * the size. An open live feed sends over the socket; otherwise the danmaku is shown locally
     * and posted over HTTP.
     */
    public void sendDanmu(boolean islive, String content) {
        int type = shared.get("danmusendposition", 2);
        int color;
        String colorstirng;
        int danmuColor = shared.get("danmusendcolor", 1);
        int danmuFontSize = shared.get("danmusendfont", 1);
        int size;
        switch (danmuColor) {
            case 1:
                color = Color.WHITE;
                colorstirng = "FFFFFF";
                break;
            case 2:
                color = Color.RED;
                colorstirng = "FF0000";
                break;
            case 3:
                color = Color.YELLOW;
                colorstirng = "FFFF00";
                break;
            case 4:
                color = Color.BLUE;
                colorstirng = "0000FF";
                break;
            case 5:
                color = Color.GREEN;
                colorstirng = "00FF00";
                break;
            default:
                color = Color.WHITE;
                colorstirng = "FFFFFF";
                break;
        }

        switch (danmuFontSize) {
            case 1:
                size = 14;
                break;
            case 2:
                size = 16;
                break;
            default:
                size = 14;
                break;
        }
        DanmuBean bean = new DanmuBean();
        bean.setContent(content);
        bean.setColor(colorstirng);
        // Creation time is sent as epoch milliseconds in string form.
        bean.setCreatetime(System.currentTimeMillis() + "");
        bean.setFontsize(danmuFontSize + "");
        bean.setModel(type + "");//滚动弹幕 1  顶部   2   底部  3

        // Each play-bean field falls back to an empty string when no play bean is set.
        bean.setBundle_id(null == mPlayBean ? "" : mPlayBean.getBundle_id());
        bean.setPlaytime(danmakuUtil.getCurrentPosition() + "");
        bean.setOriginal_content_title(null == mPlayBean ? "" : mPlayBean.getTitle());
        bean.setProgram_start_time(null == mPlayBean ? "" : mPlayBean.getStart_time());
        bean.setProgram_end_time(null == mPlayBean ? "" : mPlayBean.getEnd_time());
        if (liveDataUtil != null) {
            bean.setSource_bundle("live");
            bean.setSource_title("直播");
            if (mPlayBean == null) {
                bean.setSource_id("");
            } else {
                bean.setSource_id(mPlayBean.getChannel_id() + "_" + mPlayBean.getId());
            }
            bean.setOriginal_content_id(null == mPlayBean ? "" : mPlayBean.getChannel_id());
            liveDataUtil.sendMessage(bean);
            // The socket path re-enables the send button immediately, without waiting for any
            // reply.
            btn_send_danmu.setClickable(true);
        } else {
            if (isLive) {
                bean.setSource_bundle("live");
                if (mPlayBean == null) {
                    bean.setSource_id("");
                } else {
                    bean.setSource_id(mPlayBean.getChannel_id() + "_" + mPlayBean.getId());
                }
                bean.setOriginal_content_id(null == mPlayBean ? "" : mPlayBean.getChannel_id());
            } else {
                // For on-demand items, the source bundle repeats the bundle id already set on the
                // bean.
                bean.setSource_bundle(bean.getBundle_id());
                bean.setOriginal_content_id(null == mPlayBean ? "" : mPlayBean.getId());
            }
            bean.setSource_title("点播");
            // The item is drawn locally at 200 past the current danmaku position, before the
            // request is made, so the user sees it whether or not the post succeeds.
            danmakuUtil.addDanmaku(content, type, Util.toDip(5), true, false, danmakuUtil.getCurrentPosition() + 200, size, color);
            // Danmaku fields are encoded by DanmuUtil.getDanmuParams and appended to the
            // configured comment_barrage_create URL; the send button is re-enabled on both success
            // and error.
            String url=ConfigureUtils.getUrl(ConfigureUtils.baseset_map,"comment_barrage_create")+DanmuUtil.getDanmuParams(bean);
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String resultStr) {
                    btn_send_danmu.setClickable(true);

                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String statusCode) {
                    btn_send_danmu.setClickable(true);
                }
            });
        }
    }

    @Override
    public void showMoreLayout() {
        if (moredialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_video_more, null);
            download_layout = (LinearLayout) view.findViewById(R.id.download_layout);
            share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            airplay_layout = (LinearLayout) view.findViewById(R.id.airplay_layout);
            video_danmu_more_setting_view = (LinearLayout) view.findViewById(R.id.video_danmu_more_setting_view);
            opr_more_layout = (LinearLayout) view.findViewById(R.id.opr_more_layout);
            danmu_max_num_seekbar = (SeekBar) view.findViewById(R.id.danmu_max_num_seekbar);
            volumn_seekbar = (SeekBar) view.findViewById(R.id.volumn_seekbar);
            light_seekbar = (SeekBar) view.findViewById(R.id.light_seekbar);
            danmu_alpha_seekbar = (SeekBar) view.findViewById(R.id.danmu_alpha_seekbar);
            // 设置弹幕显示
            if (Variable.HASDANMU == 0) {
                Util.setVisibility(video_danmu_more_setting_view, View.GONE);
            } else {
                if (open_danmu_v.getVisibility() == View.VISIBLE) {
                    Util.setVisibility(video_danmu_more_setting_view, View.VISIBLE);
                } else {
                    Util.setVisibility(video_danmu_more_setting_view, View.GONE);
                }
            }

            VideoPlayerUtil.setSeekBarColor(danmu_max_num_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(volumn_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(danmu_alpha_seekbar, mainColor);
            VideoPlayerUtil.setSeekBarColor(light_seekbar, mainColor);
            video_screen_size = (RadioGroup) view.findViewById(R.id.video_screen_size);

            // The ratio group must hold four RadioButtons in the order 50, 75, 100 and full, or
            // these casts fail.
            RadioButton type50 = (RadioButton) video_screen_size.getChildAt(0);
            RadioButton type75 = (RadioButton) video_screen_size.getChildAt(1);
            RadioButton type100 = (RadioButton) video_screen_size.getChildAt(2);
            RadioButton typefull = (RadioButton) video_screen_size.getChildAt(3);
            int normalBg = getResources().getColor(R.color.video_typetwo_screensize_unchecked);
            type50.setTextColor(ShapeUtil.getTabTextColor(normalBg, mainColor));
            type75.setTextColor(ShapeUtil.getTabTextColor(normalBg, mainColor));
            type100.setTextColor(ShapeUtil.getTabTextColor(normalBg, mainColor));
            typefull.setTextColor(ShapeUtil.getTabTextColor(normalBg, mainColor));


            danmu_toggle_position_top = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_top);
            danmu_toggle_position_scroll = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_scroll);
            danmu_toggle_position_bottom = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_bottom);

            Drawable d_top = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_top, mainColor);

            Drawable d_bottom = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_bottom, mainColor);

            Drawable d_scroll = VideoPlayerUtil.getDrawable(mContext, R.drawable.video_typetwo_danmu_scroll, mainColor);


            danmu_toggle_position_top.setBackgroundDrawable(d_top);
            danmu_toggle_position_scroll.setBackgroundDrawable(d_scroll);
            danmu_toggle_position_bottom.setBackgroundDrawable(d_bottom);
            // The download entry shows when both offline and cache are enabled. Otherwise, with
            // showOfflineBtn, it shows only if this item is not yet downloaded, which reads
            // mPlayBean.getId() and so needs a play bean. Otherwise it is hidden.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else if (showOfflineBtn) {
                boolean isHaveDownload = DownloadDBHelper.getInstance(Util.getFinalDb(), mContext).isHaveDownload(mPlayBean.getId());
                Util.setVisibility(download_layout, isHaveDownload ? View.GONE : View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, View.GONE);
            }
            if (isOpenShare) {
                Util.setVisibility(share_layout, View.VISIBLE);
            } else {
                Util.setVisibility(share_layout, View.GONE);
            }
            if (isOpenAirPlay) {
                Util.setVisibility(airplay_layout, View.VISIBLE);
            } else {
                Util.setVisibility(airplay_layout, View.GONE);
            }

            Util.setVisibility(opr_more_layout, isListPLay ? View.GONE : View.VISIBLE);

            // Listeners are attached before setHideDanmuPosition below, so restoring the toggles
            // fires them; they recompute the code, save it and apply it.
            changeDanmuPosition();


            int danmuPosition = shared.get("danmushowposition", 0);
            // When nothing is stored, this panel uses 20 and applies it through
            // setMaxVisiableInScreen. The seek bar max is 40.
            danmuMaxNum = shared.get("danmumaxnum", 20);
            danmuAlpha = shared.get("danmualpha", 100);
            danmu_max_num_seekbar.setMax(40);//最多弹幕数量限制在40条
            danmu_max_num_seekbar.setProgress(danmuMaxNum);
            danmu_alpha_seekbar.setProgress(danmuAlpha);
            hideDanmuPosition(danmuPosition);
            setHideDanmuPosition(danmuPosition);
            if (danmakuUtil != null) {
                danmakuUtil.setDanmaAlpha(danmuAlpha / 100f);
                danmakuUtil.setMaxVisiableInScreen(danmuMaxNum);
            }

            // The brightness range 0 to 255 matches the system SCREEN_BRIGHTNESS setting read
            // below; if that setting is missing, the bar stays at its default progress.
            volumn_seekbar.setMax(maxVolume);
            light_seekbar.setMax(255);
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);
            ContentResolver cr = mContext.getContentResolver();
            try {
                light_seekbar.setProgress(Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
            } catch (Settings.SettingNotFoundException e) {
            }

            // videoratio 0 to 3 selects 50, 75, 100 or full. The listener is attached after check,
            // so restoring does not call setVideoSize; any id other than the first three is
            // treated as full.
            videoratio = shared.get("videoratio", Variable.DEFAULT_VIDEO_RATIO);
            switch (videoratio) {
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
            video_screen_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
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
            download_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both actions close the open dialogs after running; the cast action below
                    // leaves the panel open.
                    download();
                    hideDialog();
                }
            });
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayListener.share();
                    hideDialog();
                }
            });
            airplay_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    airPlayUtil.openDLNA(videoUrl);
                }
            });
            // The maximum count is saved and applied only when the user releases the thumb, not
            // while dragging.
            danmu_max_num_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    shared.put("danmumaxnum", seekBar.getProgress());
                    if (danmakuUtil != null) {
                        danmakuUtil.setMaxVisiableInScreen(seekBar.getProgress());
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }
            });
            volumn_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Volume is applied on every progress change, including the programmatic
                    // setProgress calls above, and the flag removes the sound and vibration
                    // feedback.
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
            });
            light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags change brightness. progress/255 is clamped to the range 0.01
                    // to 1 and set on the window, not in system settings; 128 gives about 0.502
                    // and 1 gives 0.0039, raised to 0.01. The context is cast to Activity, so it
                    // must be one.
                    if (fromUser) {
                        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                        float brightness = progress / 255f;
                        if (brightness >= 1) {
                            params.screenBrightness = 1f;
                        } else if (brightness < 0.01f) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = brightness;
                        }
                        ((Activity) mContext).getWindow().setAttributes(params);
                    }
                }
            });


            danmu_alpha_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // As with the maximum count, alpha is saved and applied on release; 75 becomes
                    // 0.75f.
                    shared.put("danmualpha", danmu_alpha_seekbar.getProgress());
                    if (danmakuUtil != null) {
                        danmakuUtil.setDanmaAlpha(danmu_alpha_seekbar.getProgress() / 100f);

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }
            });

            // The panel window takes 70% of the screen width and the full height, anchored to the
            // right; a 1920 px wide display gives 1344 px.
            moredialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
            Window window = moredialog.getDialog().getWindow();
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            layoutparams.width = (int) (displayMetrics.widthPixels * 0.7);
            layoutparams.height = displayMetrics.heightPixels;
            window.setAttributes(layoutparams);
            window.setGravity(Gravity.RIGHT);
            moredialog.showOfTypeTwoView();
        } else {
            // On reopen, the download entry is evaluated the same way as on the first build.
            if (canOffline && Variable.VIDEOCACHE) {
                Util.setVisibility(download_layout, View.VISIBLE);
            } else if (showOfflineBtn) {
                boolean isHaveDownload = DownloadDBHelper.getInstance(Util.getFinalDb(), mContext).isHaveDownload(mPlayBean.getId());
                Util.setVisibility(download_layout, isHaveDownload ? View.GONE : View.VISIBLE);
            } else {
                Util.setVisibility(download_layout, View.GONE);
            }
            currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumn_seekbar.setProgress(currentVolume);
            // Brightness from getLightness is clamped to the range 0.01 to 1 and scaled to 0 to
            // 255 with truncation, so 0.5 becomes 127.
            float brightness = getLightness(mContext);
            if (brightness >= 1) {
                brightness = 1f;
            } else if (brightness <= 0.01f) {
                brightness = 0.01f;
            }

            // Restoring the toggles fires their listeners, which re-save and re-apply the position
            // code.
            int danmuPosition = shared.get("danmushowposition", 0);
            setHideDanmuPosition(danmuPosition);
            light_seekbar.setProgress((int) (brightness * 255));
            moredialog.showOfTypeTwoView();

        }
    }

    @Override
    public DanmakuUtil getDanmakuUtil() {
        return danmakuUtil;
    }

    /**
     * Covers all eight on/off combinations of the three toggles, so one branch always matches; for
     * example top and bottom checked gives POSITION_TOP_BOTTOM (6). It reads the panel toggles, so
     * it requires showMoreLayout to have built them.
     */
    public int getDanmuPosition() {
        int position = POSITION_NORMAL;
        if (!danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked() && !danmu_toggle_position_bottom.isChecked()) {
            position = POSITION_NORMAL;
        } else if (danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked() && !danmu_toggle_position_bottom.isChecked()) {
            position = POSITION_TOP;
        } else if (!danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked() && !danmu_toggle_position_bottom.isChecked()) {
            position = POSITION_SCROLL;
        } else if (!danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked() && danmu_toggle_position_bottom.isChecked()) {
            position = POSITION_BOTTOM;
        } else if (danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked() && !danmu_toggle_position_bottom.isChecked()) {
            position = POSITION_TOP_SCROLL;
        } else if (danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked() && danmu_toggle_position_bottom.isChecked()) {
            position = POSITION_TOP_SCROLL_BOTTOM;
        } else if (danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked() && danmu_toggle_position_bottom.isChecked()) {
            position = POSITION_TOP_BOTTOM;
        } else if (!danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked() && danmu_toggle_position_bottom.isChecked()) {
            position = POSITION_SCROLL_BOTTOM;
        }
        return position;
    }

    public void changeDanmuPosition() {
        // All three toggles share the same behaviour: any change recomputes the combined code from
        // all three, saves it under danmushowposition, and passes it to DanmakuUtil.
        danmu_toggle_position_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int danmuPosition = getDanmuPosition();
                shared.put("danmushowposition", danmuPosition);
                hideDanmuPosition(danmuPosition);
            }
        });

        danmu_toggle_position_scroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int danmuPosition = getDanmuPosition();
                shared.put("danmushowposition", danmuPosition);
                hideDanmuPosition(danmuPosition);
            }
        });
        danmu_toggle_position_bottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int danmuPosition = getDanmuPosition();
                shared.put("danmushowposition", danmuPosition);
                hideDanmuPosition(danmuPosition);
            }
        });
    }

    public void hideDanmuPosition(int danmuPositin) {
        if (danmakuUtil != null) {
            danmakuUtil.hideDanmaPositon(danmuPositin);
        }
    }

    public void setHideDanmuPosition(int danmuPositin) {
        // Codes outside 0 to 7 leave the toggles untouched. Each setChecked that changes a toggle
        // fires its listener, so intermediate codes are saved along the way; going from all off to
        // POSITION_TOP_SCROLL_BOTTOM saves 1, then 4, then 5, and the last saved value matches the
        // target.
        switch (danmuPositin) {
            case POSITION_NORMAL:
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_TOP:
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_SCROLL:
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_BOTTOM:
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_TOP_SCROLL:
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(false);
                break;
            case POSITION_TOP_SCROLL_BOTTOM:
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_TOP_BOTTOM:
                danmu_toggle_position_top.setChecked(true);
                danmu_toggle_position_scroll.setChecked(false);
                danmu_toggle_position_bottom.setChecked(true);
                break;
            case POSITION_SCROLL_BOTTOM:
                danmu_toggle_position_top.setChecked(false);
                danmu_toggle_position_scroll.setChecked(true);
                danmu_toggle_position_bottom.setChecked(true);
                break;
        }
    }

    @Override
    public void onOrientationPortrait() {
        super.onOrientationPortrait();
        boolean isOpen = shared.get("danmuopen", false);
        Util.setVisibility(show_send_danmu_layout, View.GONE);
        if (isOpen && isLiveInteractive()) {
            danmakuUtil.show();
        } else {
            danmakuUtil.hide();
        }
        if (isLiveInteractive() && isShow) {
            if (viewModleType == 101) {
                open_danmu_control.setChecked(isDanmaOpen());
                isOpenDanmu_v = open_danmu_control.isChecked() ? true : false;
            } else {
                open_danmu_v.setChecked(isDanmaOpen());
                isOpenDanmu_v = open_danmu_v.isChecked() ? true : false;
            }
        }
    }

    @Override
    public void onOrientationLandscape() {
        super.onOrientationLandscape();
        boolean isOpen = shared.get("danmuopen", false);
        // setChecked may itself fire toggleDanmu(0) on a state change. The explicit call for
        // non-interactive mode starts a source, because setPlayBean loads on-demand danmaku only
        // in interactive mode.
        open_danmu.setChecked(isOpen);
        Util.setVisibility(show_send_danmu_layout, View.GONE);
        if (isOpen) {
            if (!isLiveInteractive()) {
                toggleDanmu(0);
            }
            danmakuUtil.show();
        } else {
            danmakuUtil.hide();
        }
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        if (moredialog != null) {
            moredialog.getDialog().dismiss();
        }
        if (danmudialog != null) {
            danmudialog.getDialog().dismiss();
        }

    }

    public boolean isDanmaOpen() {
        // Reads the stored flag, which defaults to false; init writes it on every run.
        return shared.get("danmuopen", false);
    }

    @Override
    public boolean isGiftOpen() {
        return shared.get("giftopen", false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (moredialog != null) {
            CustomDialog.dissmissDialog(moredialog.getDialog());
        }

        if (danmudialog != null) {
            // The showing state is captured before dismissing, so the dismiss listener can tell
            // this stop-driven close apart from a user close and leave playback paused.
            dismissedOnStop = danmudialog.getDialog().isShowing();
            CustomDialog.dissmissDialog(danmudialog.getDialog());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveDataUtil != null) {
            liveDataUtil.disconnect();
            liveDataUtil = null;
        }
        if (mDanmakuDataUtil != null) {
            mDanmakuDataUtil.cancel();
        }
        if (airPlayUtil != null) {
            airPlayUtil.destoryDLNA();
        }

    }
}
