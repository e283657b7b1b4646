/*
 * Runs a live audio channel screen: it fetches one channel's details by id, starts and controls
 * playback in AudioService by sending it Intents, and reflects the service's reports on a
 * play/pause button, a seek bar, time labels and a rotating channel logo. Taps on the button go
 * through the `handler` messages, which send "play", "playing" or "pause" Intents to the service.
 * The service answers through three receivers registered on the package name plus ".progress",
 * ".media.state" or ".telephone". The string field `play` is state shared by those receivers, the
 * handler, onResume and the click listener. Shared preferences keep the playing channel id,
 * program and position across instances, and onDetach unregisters the receivers and records the
 * last program.
 */
package com.zenbefen.android.factory.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.MixMediaListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implements MixMediaListener so that the embedded program list fragment, which gets this instance
 * as its listener, can pass stream URLs into loadVideoHandler.
 */
public class ModMixMediaStyle3LiveDetailAudioFragment extends BaseSimpleFragment implements MixMediaListener {

    private RelativeLayout rootLayout;
    private RelativeLayout topLayout;
    private ImageView mixmediaDetailImg;
    private CircleImageView mixmediaDetaiChannelLogo;
    private FrameLayout programLayout;
    private LinearLayout controlLayout;
    private ImageView pauseBtn;
    private ImageView nextBtn;
    private TextView curTime;
    private NoDragSeekBar seekBar;
    private TextView endTime;
    private LinearLayout videoExtraLayout;
    private ModMixMediaStyle3LiveProgramFragment mLive2ProgramFragment;
    private boolean isShowShare;
    private Map<String, String> sharemap;

    /**
     * Channel id used for the detail request and the share link. The no-argument constructor
     * leaves it empty, and then getChannelData requests nothing. It is saved as "live_play_id"
     * when playback starts.
     */
    private String id_2 = "";

    /**
     * Program day offset and list position, restored from preferences in onResume and passed to
     * the program fragment when it is created.
     */
    private int nowPosition = 0;
    private int day = 0;
    /**
     * Set back to true whenever a different channel starts playing in getChannelData.
     */
    private boolean isFirst = true;

    private String channel_name = "";
    private String program_name = "";
    private String logo = "";
    private String content_url = "";

    private Animation anim_top_in;
    private Animation anim_top_out;
    private Animation anim_bottom_in;
    private Animation anim_bottom_out;
    /**
     * True while the action bar and control bar are shown; the HIDE_CONTROLBAR case checks it so a
     * late auto-hide after a manual hide does nothing.
     */
    private boolean isShow = true;
    private final static int HIDE_CONTROLBAR = 2;
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    /**
     * Starts at STATE_PLAY and is set to -1 in onStop; onStart treats -1 as the marker for
     * returning from a stop.
     */
    private int videoState = STATE_PLAY;
    /**
     * Handles only HIDE_CONTROLBAR, which show() schedules 5 seconds ahead; onResume also posts
     * its delayed stopService runnable here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_CONTROLBAR:
                    if (isShow) {
                        hide();
                    }
                    break;
            }
        }
    };
    /**
     * Created lazily by the first setAnimation call and reused afterwards.
     */
    private ObjectAnimator animator = null;

    /**
     * Needs mContentView to be inflated first; besides looking up views, it hides the extra video
     * layout and styles the seek bar.
     */
    private void assignViews() {
        rootLayout = (RelativeLayout) mContentView.findViewById(R.id.root_layout);
        topLayout = (RelativeLayout) mContentView.findViewById(R.id.top_layout);
        mixmediaDetailImg = (ImageView) mContentView.findViewById(R.id.mixmedia_detail_img);
        mixmediaDetaiChannelLogo = (CircleImageView) mContentView.findViewById(R.id.mixmedia_detai_channel_logo);
        programLayout = (FrameLayout) mContentView.findViewById(R.id.program_layout);
        controlLayout = (LinearLayout) mContentView.findViewById(R.id.control_layout);
        pauseBtn = (ImageView) mContentView.findViewById(R.id.pause_btn);
        nextBtn = (ImageView) mContentView.findViewById(R.id.next_btn);
        curTime = (TextView) mContentView.findViewById(R.id.cur_time);
        seekBar = (NoDragSeekBar) mContentView.findViewById(R.id.seek_bar);
        endTime = (TextView) mContentView.findViewById(R.id.end_time);
        videoExtraLayout = (LinearLayout) mContentView.findViewById(R.id.video_extra_layout);

        Util.setVisibility(videoExtraLayout, View.GONE);

        VideoPlayerUtil.setSeekBarBg(seekBar);
    }

    public ModMixMediaStyle3LiveDetailAudioFragment() {
    }

    public ModMixMediaStyle3LiveDetailAudioFragment(String id) {
        this.id_2 = id;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view and everything built with it (child fragment, network request) are created
        // only once; later calls reuse the cached view and register receivers again after a detach.
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.mixmedia3_audio_layout, null);
            // Share menu and play-button mode are read once from module config here, so that
            // initActionBar and the STATE_PLAY branch see them later.
            isShowShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), true);
            showPlayBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showPlayBtn", "0"));
            assignViews();
            getChannelData();
            initView();
            initReceiver();
            setListeners();
            // Sets a global flag on FloatViewUtil from the app-wide config, not from this module's
            // data.
            FloatViewUtil.OPENSHOWQUICKENTRY = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0"));
        } else if (receiver == null) {
            initReceiver();
        }
        // A cached view can still be attached to an earlier container; Android throws when a view
        // that already has a parent is added again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;

    }

    /**
     * Call only while the receivers are null, as getContentView does; each registration is undone
     * in onDetach.
     */
    private void initReceiver() {
        receiver = new MyProgressBroadCastReceiver();
        mContext.registerReceiver(receiver, new IntentFilter(mContext.getPackageName() + ".progress"));
        stateReceiver = new MediaStateBroadcastReceiver();
        mContext.registerReceiver(stateReceiver, new IntentFilter(mContext.getPackageName() + ".media.state"));
        telReceiver = new TelephoneBroadcastReceiver();
        mContext.registerReceiver(telReceiver, new IntentFilter(mContext.getPackageName() + ".telephone"));
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {
        // Transparent action bar with white title and a reversed back icon, laid over the content
        // because isBelowActionBar returns false.
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        if (isShowShare) {
            // 12 is converted by Util.toDip before being used as the padding on all four sides of
            // the share icon.
            int pading = Util.toDip(12f);
            ImageView menuView = new ImageView(mContext);
            menuView.setPadding(pading, pading, pading, pading);
            ThemeUtil.setImageResource(mContext, menuView, R.drawable.mixmedia_share_icon);
            // Menu id 3 is the one onMenuClick maps to share().
            actionBar.addMenu(3, menuView);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 3:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Last known playback state: "play", "playing", "pause", "stop", or empty when nothing is
     * known. The pause button uses it to decide which command to send.
     */
    private String play;

    @Override
    public void onResume() {
        super.onResume();
        // Position defaults to -1 when nothing is saved, while day defaults to 0.
        day = mSharedPreferenceService.get("live_play_zone", 0);
        nowPosition = mSharedPreferenceService.get("live_play_position", -1);
        play = mSharedPreferenceService.get("audio_play_state", "");
        // Only "play" and "playing" show the pause icon; "pause", "stop" and an empty value all
        // show the play icon.
        if ("play".equals(play) || "playing".equals(play)) {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
        } else if ("pause".equals(play)) {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
        } else {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
        }

        // If the floating window service is running while this screen resumes, it is stopped 100
        // ms later on the main thread.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);
        }
    }

    private CloudStatisticsShareBean statisticsShareBean;
    private boolean showPlayBtn;

    @Override
    public void onStart() {
        super.onStart();
        // After a stop, statistics restart only if a statistics bean was already built from a
        // channel response.
        if (videoState == -1 && statisticsShareBean != null) {
            onStatisticsAction();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the stop for onStart, releases the statistics executor and reports a disconnect
        // with the last audio position from the progress broadcasts.
        videoState = -1;
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean, audioCurPos);
    }

    private ScheduledExecutorService mScheduledExecutorService;

    private void onStatisticsAction() {
        // Keeps the executor returned by ModMixMediaUtil so onStop can release it.
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach so the last program is written while the context is still
        // attached.
        saveSharePre();
        super.onDetach();

        // Clear the child fragment manager so a fresh one is created on reattach
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Each receiver is unregistered and nulled; the null receiver is what makes getContentView
        // register again when the cached view is reused.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        if (telReceiver != null) {
            mContext.unregisterReceiver(telReceiver);
            telReceiver = null;
        }
        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        // When not on Wi-Fi and the service still reports playing, a tip is shown as the screen
        // goes away.
        if (!Util.isWifiActive(mContext) && AudioService.playing) {
            showToast(mContext.getString(R.string.audio_playing_tip), 100);
        }

    }

    private MediaStateBroadcastReceiver stateReceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private MyProgressBroadCastReceiver receiver;
    /**
     * Last position in the progress broadcast, reported in onStop.
     */
    private long audioCurPos;

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The service broadcasts "pause", "playing" or "stop"; a broadcast without the state
            // extra is ignored.
            if (intent.getStringExtra("state") == null) {
                return;
            }
            // "stop" shows the same icon as "pause", but play keeps "stop", so the next tap on the
            // button falls through to the select-program toast instead of resuming.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
                setAnimation(false);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
                setAnimation(true);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
                setAnimation(false);
            }
        }
    }

    /**
     * Any broadcast on the telephone action marks the state as "pause" with a different icon, so
     * the next tap sends STATE_PLAYING; the logo rotation is left unchanged.
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_typetwo_play_btn_hover);
            play = "pause";
        }
    }

    /**
     * Maps the service's position and total onto the 0 to 100 seek bar and the two time labels.
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            audioCurPos = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            if (total > 0 && audioCurPos > 0) {
                // Multiplying before dividing, in long arithmetic, keeps precision and avoids
                // overflow before the int cast; for example, position 30000 of total 120000 gives
                // 3000000 / 120000 = 25.
                int progress = (int) (audioCurPos * 100 / total);
                seekBar.setProgress(progress);
                seekBar.invalidate();
                String time = Util.generateTimeAsIos(audioCurPos);
                curTime.setText(time);
                endTime.setText(Util.generateTimeAsIos(total));
            } else {
                if (endTime != null) {
                    endTime.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (curTime != null) {
                    curTime.setText("00:00:00");
                }
            }
        }
    }

    /**
     * Builds the program list child fragment with the restored day and position, registers this as
     * its listener, adds it into program_layout, and then shows the bars, which starts the 5
     * second auto-hide.
     */
    private void initView() {
        initAnim();
        mLive2ProgramFragment = new ModMixMediaStyle3LiveProgramFragment(module_data, channel_name, id_2, day, nowPosition, isFirst, true);
        mLive2ProgramFragment.setLiveInteractiveListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.program_layout, mLive2ProgramFragment).commit();
        show();
    }

    private void initAnim() {
        anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_in);
        anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_top_out);
        anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_in);
        anim_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.video_anim_bottom_out);
    }

    private void setListeners() {
        // "play" or "playing" sends a pause, "pause" sends a resume, and an empty state or "stop"
        // only asks the user to pick a program.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);

                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    showToast(Util.getString(R.string.select_program), 0);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking is sent only when the finger lifts, as a 0 to 100 percentage broadcast on
            // the package name plus ".seekBar".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intent it = new Intent(mContext.getPackageName() + ".seekBar");
                it.putExtra("seekBarPosition", seekBar.getProgress());
                mContext.sendBroadcast(it);
            }
        });
        // Tapping the top area toggles both bars.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    hide();
                } else {
                    show();
                }
            }
        });

    }

    private void show() {
        isShow = true;
        Util.setVisibility(actionBar, View.VISIBLE);
        Util.startAnimation(actionBar, anim_top_in);
        Util.setVisibility(controlLayout, View.VISIBLE);
        Util.startAnimation(controlLayout, anim_bottom_in);
        // Removing the pending message first makes repeated shows restart the 5 second timer
        // instead of stacking several hides.
        mHandler.removeMessages(HIDE_CONTROLBAR);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_CONTROLBAR), 5000);
    }

    private void hide() {
        isShow = false;
        Util.setVisibility(actionBar, View.GONE);
        Util.startAnimation(actionBar, anim_top_out);
        Util.setVisibility(controlLayout, View.GONE);
        Util.startAnimation(controlLayout, anim_bottom_out);
        // Cancels any pending auto-hide, because the bars are already hidden.
        mHandler.removeMessages(HIDE_CONTROLBAR);
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    private MixMediaChannelBean bean;

    /**
     * Requires a connection and a non-empty id; the response arrives asynchronously and fills the
     * channel fields used by share() and setProgramText().
     */
    private void getChannelData() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (!TextUtils.isEmpty(id_2)) {
            String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id_2;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    if (!Util.isEmpty(s)) {
                        try {
                            // Only the first channel in the parsed list is used.
                            bean = MixMediaJsonParse.getChannelData(s).get(0);
                            channel_name = bean.getName();
                            sharemap = bean.getShareMap();
                            logo = bean.getLogo_square();
                            brief = bean.getBrief();
                            content_url = bean.getContent_url();
                            ImageLoaderUtil.loadingImg(mContext, logo, mixmediaDetaiChannelLogo, R.drawable.mixmedia_detail_channel_defimg, Util.toDip(95f), Util.toDip(95f));
                            actionBar.setTitle(channel_name);
                            setProgramText(channel_name, bean.getCur_program_name());
                            // Playback starts only when the saved "live_play_id" is a different
                            // channel, so reopening the channel that is already playing does not
                            // restart the stream; the day offset is then reset to 0.
                            if (!id_2.equals(mSharedPreferenceService.get("live_play_id", ""))) {
                                isFirst = true;
                                loadVideoHandler(bean.getM3u8(), null);
                                day = 0;
                            }
                            // Statistics start only after the channel data exists, because the
                            // bean is built from it.
                            statisticsShareBean = ModMixMediaUtil.getLiveCloudBean(bean);
                            onStatisticsAction();
                        } catch (Exception e) {

                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                    // The error toast appears only while a connection exists.
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                }
            });
        }
    }

    private String live_shareImage_isLogo;
    private String brief;

    public void share() {
        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");//：分享的文案前缀
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");//：分享的文案后缀
        // A configured prefix replaces the default title completely and is followed by the program
        // name; the suffix, when set, goes into share_from instead.
        String title = "直播分享: " + program_name + " 正在热播";
        if (!TextUtils.isEmpty(live_shareCopy_prefix)) {
            title = live_shareCopy_prefix + " " + program_name;
        }
        Bundle bundle = new Bundle();
        String shareUrl;
        // A default share link takes precedence. Otherwise content_url gets the query joined with
        // "?" or "&": for id "5", "page" becomes "page?_hgOutLink=live/livedetail&channel_id=5",
        // while "page?x=1" becomes "page?x=1&_hgOutLink=live/livedetail&channel_id=5".
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            shareUrl = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + id_2;
        } else {
            if (content_url.contains("?")) {
                shareUrl = content_url + "&_hgOutLink=live/livedetail&channel_id=" + id_2;
            } else {
                shareUrl = content_url + "?_hgOutLink=live/livedetail&channel_id=" + id_2;
            }
        }

        bundle.putString("content", brief);
        if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(live_shareCopy_suffix)) {
            bundle.putString("share_from", live_shareCopy_suffix);
        }
        bundle.putString("title", title);
        bundle.putString("content_url", shareUrl);
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);

        Go2Util.goShareActivity(mContext, sign, bundle, null);

    }

    /**
     * Stores the channel name under "live_play_program", the program title under "live_play_name"
     * and the current logo; saveSharePre later reads "live_play_name" back.
     */
    public void setProgramText(String name, String title) {
        channel_name = name;
        program_name = title;
        mSharedPreferenceService.put("live_play_program", name);
        mSharedPreferenceService.put("live_play_name", title);
        mSharedPreferenceService.put("live_play_logo", logo);
    }

    /**
     * Checks the connection first, ignores an empty URL, and posts STATE_PLAY with the URL in
     * msg.obj so the service is started from the handler.
     */
    @Override
    public void loadVideoHandler(String url, ArrayList<VideoRateBean> channel_stream) {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Message msg = new Message();
            msg.what = STATE_PLAY;
            msg.obj = url;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void loadVideoHandler(PlayBean bean, ArrayList<VideoRateBean> channel_stream) {

    }

    /**
     * Commands to AudioService are routed through this handler: STATE_PLAY starts a new stream from
     * the URL in msg.obj, STATE_PLAYING resumes, STATE_PAUSE pauses; each also updates the button
     * icon, the logo rotation and the local play state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    // Saving the id marks this channel as the one playing, which getChannelData
                    // checks before starting playback again.
                    mSharedPreferenceService.put("live_play_id", id_2);
                    // MODE is empty when the play-button option is on, and "live" otherwise.
                    AudioService.MODE = showPlayBtn ? "" : "live";

                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", msg.obj + "");
                    Map<String, String> args = new HashMap<String, String>();
                    args.put("id", id_2);
                    // Each command carries an outLink joined from sign, the fixed page name and
                    // the channel id.
                    intent.putExtra("outLink", Go2Util.join(sign, "ModMixMediaStyle3LiveDetail1", args));
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
                    setAnimation(true);
                    play = "play";
                    break;
                case STATE_PLAYING:
                    Intent intent2 = new Intent(mContext, AudioService.class);
                    intent2.putExtra("state", "playing");
                    Map<String, String> args2 = new HashMap<String, String>();
                    args2.put("id", id_2);
                    intent2.putExtra("outLink", Go2Util.join(sign, "ModMixMediaStyle3LiveDetail1", args2));
                    mContext.startService(intent2);
                    ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_pause);
                    play = "playing";
                    setAnimation(true);
                    break;
                case STATE_PAUSE:
                    Intent intent1 = new Intent(mContext, AudioService.class);
                    intent1.putExtra("state", "pause");
                    Map<String, String> args1 = new HashMap<String, String>();
                    args1.put("id", id_2);
                    intent1.putExtra("outLink", Go2Util.join(sign, "ModMixMediaStyle3LiveDetail1", args1));
                    mContext.startService(intent1);
                    ThemeUtil.setImageResource(mContext, pauseBtn, R.drawable.video_player_play);
                    play = "pause";
                    setAnimation(false);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    @SuppressLint("NewApi")
    public void setAnimation(boolean isRotat) {
        try {
            if (null == animator) {
                // One full turn every 20 seconds at constant speed, repeating without end. A first
                // call with false only creates the animator.
                animator = ObjectAnimator.ofFloat(mixmediaDetaiChannelLogo, "rotation", -1f, 359f);
                animator.setDuration(20000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(RotateAnimation.INFINITE);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                if (isRotat) {
                    animator.start();
                }
            } else {
                if (isRotat) {
                    // start() begins again from the initial angle instead of continuing from the
                    // paused angle; pause() needs API 19, which is why NewApi is suppressed.
                    animator.start();
                } else {
                    animator.pause();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a record only when a program title was saved, using that title and the logo currently
     * held by this fragment.
     */
    public void saveSharePre() {
        if (!TextUtils.isEmpty(mSharedPreferenceService.get("live_play_name", ""))) {
            VodBean bean = new VodBean();
            bean.setTitle(mSharedPreferenceService.get("live_play_name", ""));
            bean.setIndexpic(logo);
            FloatViewUtil.saveMusic2DBTask(mContext, bean, null, null, true);
        }
    }
}
