/*
 * Shows a draggable overlay for the audio item stored first in the local history database, and
 * lets the user pause, resume, skip or stop it. Clicks and received broadcasts are turned into
 * Handler messages, and each message starts AudioService with a "state" extra and then updates the
 * play button and animation. The shared string play mirrors the player state and decides what the
 * next tap on the play button does. The window switches between an expanded panel and a small
 * round icon, driven by the static flag FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES and by resizing
 * mParams, so setParams must be called before any drag or click that moves or resizes the window.
 * Receivers and the event-bus subscription are set up in the constructor and released in
 * onDestroy.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MXUFloatView extends FloatView {
    private Context mContext;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mParams;
    private int statusBarHeight;
    /**
     * Offset of the finger inside the view at press time. It is subtracted from the screen
     * position so the window moves with the finger instead of jumping its corner to it.
     */
    private float xInView;
    private float yInView;
    /**
     * Current finger position in screen coordinates, with the status bar height already removed
     * from y so it matches the coordinate system of mParams.
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * Press position, compared with the release position in onTouchEvent to tell a tap from a
     * drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * True while the window is docked at the left edge. It picks the slide animation and whether
     * the panel animates out on collapse.
     */
    private boolean isleft;

    private int screenWidth, screenHeight, bgColor, titleColor;
    private ImageView float_window_vod_playing, float_window_vod_stop, float_window_vod_next;
    private ImageView float_window_vod_play_sign;
    private LinearLayout float_window_vod_play_sign_ll;
    private RelativeLayout float_window_vod;
    private TextView float_title;
    /**
     * Expected values are "play", "playing" or "pause". It may also be "" from preferences, or any
     * other string a state broadcast sends; none of those change what a tap does.
     */
    private String play;
    private Animation right_animation_out, left_animation_in, right_to_left_animation;
    private SharedPreferenceService mSharedPreferenceService;

    private PlayCompletionBroadCastReceiver playreceiver;
    private MyProgressBroadCastReceiver progressreceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private TelephoneBroadcastReceiver telReceiver;

    /**
     * Item currently shown. It starts as the first stored history row and is replaced by
     * playAudio.
     */
    private AudioHistoryBean vod_bean;
    private ArrayList<AudioHistoryBean> audioList = new ArrayList<>();
    /**
     * Index of vod_bean in audioList, or -1 until getNowPos finds a match.
     */
    private int nowPosition = -1;
    private boolean isLiveAudio = false;


    /**
     * Message codes for handler. Only STATE_PLAY carries a url in msg.obj.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_STOP = 3;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view. Every
     * command to AudioService goes through it, so button image, animation and play always change
     * together.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    // The id is saved before the service starts. msg.obj is the url path that
                    // loadVideoHandler put in the message.
                    mSharedPreferenceService.put("vod_play_id", vod_bean.getAudioid());
                    AudioService.MODE = "vod";
                    Intent play_intent = new Intent(mContext, AudioService.class);
                    play_intent.putExtra("state", "play");
                    play_intent.putExtra("url", msg.obj + "");
                    play_intent.putExtra("outLink", AudioService.outLink);
                    mContext.startService(play_intent);
                    ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_playing);

                    play = "play";
                    setAnimation(true);
                    break;
                case STATE_PLAYING:
                    // Resume sends no url, so the service continues whatever it already has
                    // loaded.
                    Intent playing_intent = new Intent(mContext, AudioService.class);
                    playing_intent.putExtra("state", "playing");
                    playing_intent.putExtra("outLink", AudioService.outLink);
                    mContext.startService(playing_intent);
                    ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_playing);

                    play = "playing";
                    setAnimation(true);
                    break;
                case STATE_PAUSE:
                    Intent pause_intent = new Intent(mContext, AudioService.class);
                    pause_intent.putExtra("state", "pause");
                    pause_intent.putExtra("outLink", AudioService.outLink);
                    mContext.startService(pause_intent);
                    ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);

                    play = "pause";
                    setAnimation(false);
                    break;
                case STATE_STOP:
                    // Stop is sent as state "pause" plus isClose "1" rather than as a separate
                    // state. The button image is not touched because the stop listener closes the
                    // window right after.
                    Intent stop_intent = new Intent(mContext, AudioService.class);
                    stop_intent.putExtra("state", "pause");
                    stop_intent.putExtra("isClose", "1");
                    stop_intent.putExtra("outLink", AudioService.outLink);
                    mContext.startService(stop_intent);
                    play = "pause";
                    setAnimation(false);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * When true, the completion receiver replays the current item; when false it advances around
     * the list. It is set by the isCircleSingle event.
     */
    private boolean mIsSinglePlay = false;//轮播，false;单次播放。true;

    public MXUFloatView(Context context) {
        super(context);
        // The layout must be inflated before initViews looks up its children.
        LayoutInflater.from(context).inflate(R.layout.float_window_vod_small, this);
        this.mContext = context;
        EventUtil.getInstance().register(this);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Both colors are resolved before initViews and setData, which read titleColor and
        // bgColor.
        bgColor = getBackGroundColor();
        titleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/playerTitleColor", "#ffffff");
        right_animation_out = AnimationUtils.loadAnimation(mContext, R.anim.right_from_left_anim);
        left_animation_in = AnimationUtils.loadAnimation(mContext, R.anim.left_from_right_anim);
        right_to_left_animation = AnimationUtils.loadAnimation(mContext, R.anim.right_from_left_out_anim);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        // Receivers are registered before setData, so state broadcasts arriving later overwrite
        // the preference-based play value.
        initRegisterReceiver();
        //初始控件
        initViews();
        setData();

        setListeners();
    }

    /**
     * Falls back to the colorScheme value when playerBGColor is empty, shorter than 7 characters,
     * or fails to parse. A 7-character value such as "#FF0000" goes straight to Color.parseColor.
     * A longer value such as "#80FF0000" takes alpha from characters 1–3 ("80" = 128) and combines
     * it with ColorUtil.HextoColor's rgb through changeAlpha.
     */
    private int getBackGroundColor() {
        String pageBakColor;
        int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#19bef0");
        pageBakColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerBGColor", "");
        if (!TextUtils.isEmpty(pageBakColor)) {
            try {
                if (pageBakColor.length() < 7) {
                    return color;
                } else if (pageBakColor.length() == 7) {
                    return Color.parseColor(pageBakColor);
                } else {
                    int a = Integer.parseInt(pageBakColor.substring(1, 3), 16);
                    int rgb = ColorUtil.HextoColor(pageBakColor);
                    return ColorUtil.changeAlpha(rgb, a);
                }
            } catch (Exception e) {
                return color;
            }
        }
        return color;
    }

    private void initViews() {
        RelativeLayout view = (RelativeLayout) findViewById(R.id.float_window_vod_play_ll);
        float_window_vod = (RelativeLayout) findViewById(R.id.float_window_vod);
        float_image = (ImageView) findViewById(R.id.float_window_vod_indexpic);
        float_title = (TextView) findViewById(R.id.float_window_vod_title);
        float_title.setTextColor(titleColor);
        float_window_vod_playing = (ImageView) findViewById(R.id.float_window_vod_playing);
        float_window_vod_next = (ImageView) findViewById(R.id.float_window_vod_next);
        float_window_vod_stop = (ImageView) findViewById(R.id.float_window_vod_stop);
        float_window_vod_play_sign = (ImageView) findViewById(R.id.float_window_vod_play_sign);
        float_window_vod_play_sign_ll = (LinearLayout) findViewById(R.id.float_window_vod_play_sign_ll);
        // The declared size of the full panel is kept so clickFloatWindow can restore it after the
        // window has been shrunk to the small icon.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;

        // Gives the small icon's container a filled oval in the panel color.
        creatShapePress(float_window_vod_play_sign_ll, bgColor);
    }

    private void creatShapePress(LinearLayout view, int tabDefaultColor) {
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(tabDefaultColor);
        gd.setStroke(1, tabDefaultColor);
        view.setBackgroundDrawable(gd);
    }

    /**
     * Takes the first row of all AudioHistoryBean rows. It returns null when the table is empty,
     * and setData then leaves the views unfilled.
     */
    private AudioHistoryBean getSavedBean() {
        List<AudioHistoryBean> mBeans = Util.getFinalDb().findAllByWhere(AudioHistoryBean.class, null);
        if (null != mBeans && mBeans.size() > 0) {
            return mBeans.get(0);
        }
        return null;
    }

    /**
     * Each ";"-separated piece is parsed as one JSON bean, in stored order. An empty audio_list
     * gives an empty list, so next and auto-advance do nothing. This must only be called once
     * vod_bean is non-null.
     */
    private ArrayList<AudioHistoryBean> getAudioList() {
        ArrayList<AudioHistoryBean> audioList = new ArrayList<>();
        // 播放列表以";"分隔的JSON字符串保存
        if (!Util.isEmpty(vod_bean.getAudio_list())) {
            String[] audio_list = vod_bean.getAudio_list().split(";");
            for (String s : audio_list) {
                AudioHistoryBean historyBean = JsonUtil.getJsonByTypeReference(s, new TypeReference<AudioHistoryBean>() {
                });
                audioList.add(historyBean);
            }
        }
        return audioList;
    }

    @Override
    public void setData() {
        // With the default "" neither state branch below runs, so the button keeps its layout
        // image.
        play = mSharedPreferenceService.get("audio_play_state", "");
        ThemeUtil.setSolideBg(float_window_vod, bgColor, Util.toDip(25));
        vod_bean = getSavedBean();
        if (null != vod_bean) {
            isLiveAudio = vod_bean.isLiveAudio();

            // Live audio has no list, so the next button is hidden and nowPosition stays
            // unchanged.
            if (isLiveAudio) {
                Util.setVisibility(float_window_vod_next, View.GONE);
            } else {
                Util.setVisibility(float_window_vod_next, View.VISIBLE);
                audioList = getAudioList();
                getNowPos();
            }

            // 225 of 255, leaving the panel slightly translucent.
            float_window_vod.getBackground().setAlpha(225);
            setUrl2ImageView();

            // 默认播放状态
            if ("play".equals(play) || "playing".equals(play)) {
                ThemeUtil.setImageResource(float_window_vod_playing, R.drawable.float_window_vod_playing);
                setAnimation(true);
            } else if ("pause".equals(play)) {
                ThemeUtil.setImageResource(float_window_vod_playing, R.drawable.float_window_vod_pause);
                setAnimation(false);
            }

            // 是否显示为小眼睛
            if (FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES) {
                Util.setVisibility(float_window_vod, View.GONE);
                Util.setVisibility(float_window_vod_play_sign_ll, View.VISIBLE);
            } else {
                Util.setVisibility(float_window_vod, View.VISIBLE);
                Util.setVisibility(float_window_vod_play_sign_ll, View.GONE);
            }
        }
    }

    /**
     * Scans the whole list, so with duplicate ids the last match wins. When nothing matches,
     * nowPosition keeps its previous value, which is -1 on first load.
     */
    private void getNowPos() {
        if (null != audioList && audioList.size() > 0) {
            for (int i = 0; i < audioList.size(); i++) {
                if (vod_bean != null && vod_bean.getAudioid().equals(audioList.get(i).getAudioid())) {
                    nowPosition = i;
                }
            }
        }
    }

    /**
     * 设置图片和标题
     */
    private void setUrl2ImageView() {
        // Prefers indexPic, then F_indexPic, then a bundled drawable. Both the panel image and the
        // small icon get the same 44dp image with a 22dp radius, which makes it a full circle.
        if (!Util.isEmpty(vod_bean.getIndexPic())) {
            ImageLoaderUtil.loadingCircleImage(mContext, vod_bean.getIndexPic(), float_image, Util.toDip(44), Util.toDip(44), Util.toDip(22), R.drawable.float_window_vod_default);
            ImageLoaderUtil.loadingCircleImage(mContext, vod_bean.getIndexPic(), float_window_vod_play_sign, Util.toDip(44), Util.toDip(44), Util.toDip(22), R.drawable.float_window_vod_default);
        } else {
            if (Util.isEmpty(vod_bean.getF_indexPic())) {
                ThemeUtil.setImageResource(float_image, R.drawable.float_window_vod_play_sign);
                ThemeUtil.setImageResource(float_window_vod_play_sign, R.drawable.float_window_vod_play_sign);
            } else {
                ImageLoaderUtil.loadingCircleImage(mContext, vod_bean.getF_indexPic(), float_image, Util.toDip(44), Util.toDip(44), Util.toDip(22), R.drawable.float_window_vod_default);
                ImageLoaderUtil.loadingCircleImage(mContext, vod_bean.getF_indexPic(), float_window_vod_play_sign, Util.toDip(44), Util.toDip(44), Util.toDip(22), R.drawable.float_window_vod_default);
            }
        }
        ThemeUtil.setTextFont(mContext, float_title);
        float_title.setText(vod_bean.getTitle());
    }

    /**
     * Each action is the package name plus a suffix, so only broadcasts built the same way reach
     * these receivers. Each receiver is kept in a field so onDestroy can unregister it.
     */
    private void initRegisterReceiver() {
        playreceiver = new PlayCompletionBroadCastReceiver();
        final IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".complete");
        mContext.registerReceiver(playreceiver, filter);

        progressreceiver = new MyProgressBroadCastReceiver();
        final IntentFilter filter1 = new IntentFilter(mContext.getPackageName() + ".progress");
        mContext.registerReceiver(progressreceiver, filter1);

        stateReceiver = new MediaStateBroadcastReceiver();
        final IntentFilter filter2 = new IntentFilter(mContext.getPackageName() + ".media.state");
        mContext.registerReceiver(stateReceiver, filter2);

        telReceiver = new TelephoneBroadcastReceiver();
        final IntentFilter filter3 = new IntentFilter(mContext.getPackageName() + ".telephone");
        mContext.registerReceiver(telReceiver, filter3);
    }

    private void setListeners() {
        // 播放暂停
        float_window_vod_playing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != vod_bean) {
                    // "play" or "playing" pauses; "pause" resumes through STATE_PLAYING. Any other
                    // value, including "", leaves the tap without effect.
                    if ("play".equals(play) || "playing".equals(play)) {
                        handler.sendEmptyMessage(STATE_PAUSE);
                    } else if ("pause".equals(play)) {
                        handler.sendEmptyMessage(STATE_PLAYING);
                    }
                }
            }
        });

        float_window_vod_next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Needs at least two items and wraps at the end. For example, with size 3 and
                // nowPosition 2 the next index is 0; with nowPosition -1 it is 0.
                if (null != audioList && audioList.size() > 1) {
                    if (nowPosition + 1 >= audioList.size()) {
                        playAudio(0);
                    } else {
                        playAudio(nowPosition + 1);
                    }
                }
            }
        });

        float_window_vod_stop.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                handler.sendEmptyMessage(STATE_STOP);
                mParams.width = Util.toDip(50);
                mParams.height = Util.toDip(50);
                FloatViewUtil.closeFloatView(mContext);

                // Playback position is reset to -1 and the list count to 0 before the
                // audio_change_stop event tells other screens that playback ended.
                mSharedPreferenceService.put("vod_play_position", -1);
                mSharedPreferenceService.put("vod_play_list_num", 0);
                EventUtil.getInstance().post("", "audio_change_stop", "");
            }
        });

        float_title.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Live audio opens outLink with no extras. On-demand audio passes vod_id and the
                // from-float-view flag. Nothing opens when outLink is empty.
                if (isLiveAudio) {
                    if (!TextUtils.isEmpty(AudioService.outLink)) {
                        Go2Util.goTo(mContext, AudioService.outLink, "", "", null);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("vod_id", vod_bean.getAudioid());
                    bundle.putBoolean(FloatViewUtil.ISFromFloatView, true);
                    if (!TextUtils.isEmpty(AudioService.outLink)) {
                        Go2Util.goTo(mContext, AudioService.outLink, "", "", bundle);
                    }
                }
            }
        });

        // 大按钮
        float_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses to the small icon. The panel animates out only when docked right; on
                // the left it stays visible until the window shrinks to 50dp square.
                if (!isleft) {
                    float_window_vod.startAnimation(right_to_left_animation);
                    Util.setVisibility(float_window_vod, View.GONE);
                }
                FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = true;
                Util.setVisibility(float_window_vod_play_sign_ll, View.VISIBLE);
                resetWindowParam(Util.toDip(50), Util.toDip(50));
            }
        });
    }

    /**
     * Mutates the shared mParams and then pushes it to the window manager; mParams must already be
     * set through setParams.
     */
    private void resetWindowParam(int w, int h) {
        mParams.width = w;
        mParams.height = h;
        windowManager.updateViewLayout(this, mParams);
    }

    /**
     * position must be a valid index in audioList. The chosen bean is written back to the database
     * before playback, then nowPosition, the url and the image and title are updated.
     */
    protected void playAudio(int position) {
        if (null != audioList && audioList.size() > 0) {

            vod_bean = audioList.get(position);
            if (vod_bean != null) {
                Util.getFinalDb().update(vod_bean, null);
                nowPosition = position;
                loadVideoHandler(vod_bean.getUrl(), position);
                setUrl2ImageView();
            }
        }
    }

    /**
     * @param path 播放的url地址
     */
    private void loadVideoHandler(final String path, int position) {
        // An empty url sends no event, stores no preferences and starts nothing, although
        // playAudio has already moved nowPosition.
        if (!TextUtils.isEmpty(path)) {
            // Other screens are told the new index first, then the preferences describing the new
            // item are written, then playback is queued.
            EventUtil.getInstance().post("", "audio_change", position);

            mSharedPreferenceService.put("vod_play_position", position);
            mSharedPreferenceService.put("vod_play_list_num", audioList.size());
            mSharedPreferenceService.put("vod_play_url", vod_bean.getUrl());
            mSharedPreferenceService.put("vod_play_name", vod_bean.getTitle());
            mSharedPreferenceService.put("vod_play_program", vod_bean.getTitle());
            mSharedPreferenceService.put("column_id", vod_bean.getColumn_id());
            mSharedPreferenceService.put("vod_play_logo", vod_bean.getIndexPic());

            Message mesg = new Message();
            mesg.what = STATE_PLAY;
            mesg.obj = path;
            handler.sendMessage(mesg);
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For live audio a completion only switches the button to the pause image and leaves
            // play unchanged. For on-demand audio it replays or advances according to
            // mIsSinglePlay.
            if (isLiveAudio) {
                ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
            } else {
                //判断是否轮播
                if (mIsSinglePlay) {
                    // nowPosition is -1 when the current item was never found in the list, and
                    // then nothing is replayed.
                    if (nowPosition >= 0) {
                        playAudio(nowPosition);
                    }
                } else {
                    if (null != audioList && audioList.size() > 0) {
                        if (nowPosition + 1 >= audioList.size()) {
                            playAudio(0);
                        } else {
                            playAudio(nowPosition + 1);
                        }
                    }
                }
            }
        }
    }

    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_playing);
            // Setting play to "pause" means the next tap on the play button sends STATE_PLAYING.
            play = "pause";
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The state broadcast overwrites play directly. A broadcast without the "state" extra
            // is ignored, so play never becomes null here.
            if (intent.getStringExtra("state") == null) {
                return;
            }
            // Values other than "pause", "playing" and "stop" are stored as-is and make the play
            // button inactive until another state arrives.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
                setAnimation(false);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_playing);
                setAnimation(true);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
                setAnimation(false);
                // "stop" is normalized to "pause" so the play button can resume.
                play = "pause";
            }
        }
    }

    /**
     * Displacement between press and release, used only to decide whether the gesture was a tap.
     */
    private float clickx, clicky;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view consumes every touch it receives. The press records
        // offsets, a move drags, and the release docks the window and then checks for a tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();

                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:

                // Docking runs before the tap test, so even a tap snaps the window to the nearer
                // edge.
                keepSide();

                clickx = xInScreen - xDownInScreen;
                clicky = yInScreen - yDownInScreen;
                Log.i("ffff", clickx + "----" + clicky);

                // Movement under 5 px on both axes counts as a tap. For example, dx 3 and dy -4 is
                // a tap, while dx 6 is a drag. Fast repeat taps are dropped.
                if (clickx < 5 && clickx > -5 && clicky > -5 && clicky < 5) {
                    if (!OnClickEffectiveListener.isFastDoubleClick()) {
                        clickFloatWindow();
                    }
                }
                break;

        }
        return true;
    }

    /**
     * 点击工具
     */
    private void clickFloatWindow() {
        // Acts only in small-icon mode. The window is restored to full size before the panel
        // animates in from the docked side.
        if (FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES) {
            resetWindowParam(viewWidth, viewHeight);

            FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = false;
            Util.setVisibility(float_window_vod_play_sign_ll, View.GONE);
            if (isleft) {
                float_window_vod.startAnimation(left_animation_in);
            } else {
                //右侧动画
                float_window_vod.startAnimation(right_animation_out);
            }
            Util.setVisibility(float_window_vod, View.VISIBLE);
        }
    }

    /**
     * Splits at half the screen width. For example, with screenWidth 1080 and xInScreen 400 the
     * window docks left at x 20; at 700 it docks right, 55dp in from the right edge. y keeps the
     * finger offset.
     */
    private void keepSide() {
        if (xInScreen < screenWidth / 2) {
            mParams.x = 20;
            mParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, mParams);
            isleft = true;
        } else {
            mParams.x = screenWidth - Util.toDip(55);
            mParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, mParams);
            isleft = false;
        }
    }

    /**
     * x == 20 is the left-dock value keepSide writes, so it restores the side after the window is
     * recreated. Null params or any other x count as right.
     */
    @Override
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
        if (mParams != null && mParams.x == 20) {
            isleft = true;
        } else {
            isleft = false;
        }
    }

    // 更新小悬浮窗在屏幕中的位置
    private void updateViewPosition() {
        // Puts the view's corner where it was relative to the finger at press time.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }

    // 用于获取状态栏的高度
    private int getStatusBarHeight() {
        // Cached after the first success. Zero means not yet read or the lookup failed, so a
        // failed lookup is retried on every call and 0 is used meanwhile. The internal dimen id is
        // read by reflection and then resolved to pixels.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered only if it was created. The event-bus registration from
        // the constructor is released first.
        EventUtil.getInstance().unregister(this);
        if (playreceiver != null) {
            mContext.unregisterReceiver(playreceiver);
        }
        if (progressreceiver != null) {
            mContext.unregisterReceiver(progressreceiver);
        }
        if (telReceiver != null) {
            mContext.unregisterReceiver(telReceiver);
        }
        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
        }

    }

    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        // Reversing the list in place and finding the position again lets next and auto-advance
        // continue from the same item in the new order.
        if (eventBean.action.equals("Harvest2_Audio_Detail_Activity_isAscSort")) {
            Collections.reverse(audioList);
            getNowPos();
        } else if (eventBean.action.equals("Harvest2_Audio_Detail_Activity_isCircleSingle")) {
            // The event's Boolean means circular play, so true clears mIsSinglePlay and shows the
            // next button.
            mIsSinglePlay = !((Boolean) eventBean.object);
            if (mIsSinglePlay) {
                //单次播放
                float_window_vod_next.setVisibility(GONE);
            } else {
                //轮播
                float_window_vod_next.setVisibility(VISIBLE);
            }
        } else if (EventUtil.isEvent(eventBean, "float_open_take_back_sign", "float_open_take_back_action")) {
            // Does the same as tapping the big image, but only while the panel is expanded.
            if (!FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES) {
                if (!isleft) {
                    //右侧动画
                    float_window_vod.startAnimation(right_to_left_animation);
                    Util.setVisibility(float_window_vod, View.GONE);
                }
                FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = true;
                Util.setVisibility(float_window_vod_play_sign_ll, View.VISIBLE);
                resetWindowParam(Util.toDip(50), Util.toDip(50));
            }
        }
    }
}
