/*
 * Shows one audio item as a play/pause icon, title, remaining-time label and seek bar, and drives
 * a separate AudioService through intents. Taps and play() post message codes to a Handler, which
 * starts the service with a "play", "playing" or "pause" command, swaps the icon and records the
 * string state that the next tap reads. The service side reports back through four
 * package-prefixed broadcasts (progress, telephone, media state, complete), which are registered
 * with registerReceiver() and released with unregisterReceiver(). The "vod_play_url" entry in the
 * shared preference service marks which url owns playback, so views for other urls reset
 * themselves when a state broadcast arrives.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDownloadIcon;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SharedPreferenceService;

public class NewAudioViewLayout extends RelativeLayout {

    /**
     * Set while the user touches or drags the seek bar, and cleared on release or when progress is
     * set by code; callers read it through getTouchEvent().
     */
    private boolean removeTouchEvent;
    private String url;
    /**
     * Root of the inflated layout; the style subclasses resize it in setParams() and the base
     * class colors it in setBackground().
     */
    protected RelativeLayout audioNewLayout;
    private ImageView audioImg;
    private TextView audioName;
    private TextView audioTime;
    private SeekBar audioSeekbar;
    private boolean isFirst = true;
    private boolean isStop = false;
    /**
     * When true, the download icon is visible and its clicks reach downLoadCallBack.
     */
    private boolean cacheAudio;


    /**
     * 服务发回广播的类
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "state" extra is ignored, so state never becomes null here.
            if (intent.getStringExtra("state") == null) {
                return;
            }
            state = intent.getStringExtra("state");
            // Only the item whose url matches the one last sent with a play command mirrors the
            // service state; e.g. item B receiving "playing" while item A's url is stored resets B
            // to idle with zero progress.
            if (TextUtils.equals(url, mSharedPreferenceService.get("vod_play_url",""))) {
                // A state other than these three leaves the icon as it is but is still stored, so
                // the next tap falls through to the toast branch.
                if (state.equals("pause"))
                    ThemeUtil.setImageResource(context, audioImg, audio_on);

                if (state.equals("playing"))
                    ThemeUtil.setImageResource(context, audioImg, audio_off);

                if (state.equals("stop"))
                    ThemeUtil.setImageResource(context, audioImg, audio_on);
            } else {
                // An empty state makes the next tap send a fresh play command for this item's url.
                state = "";
                ThemeUtil.setImageResource(context, audioImg, audio_on);
                audioSeekbar.setProgress(0);
            }
        }
    }

    /**
     * Playback finished: resets to the idle state, so the next tap starts the url again from the
     * beginning.
     */
    private class CompleteBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            state = "";
            ThemeUtil.setImageResource(NewAudioViewLayout.this.context, audioImg, audio_on);
            audioSeekbar.setProgress(0);
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long position = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            if (total > 0) {
                // Percentage of elapsed time; e.g. position 30000 of total 120000 gives
                // 30000*100/120000 = 25. Multiplying before dividing keeps integer precision, and
                // the long math cannot overflow before the int cast. A zero total is skipped,
                // which avoids dividing by zero.
                int progress = (int) (position * 100 / total);
                audioSeekbar.setProgress(progress);
                // Shows the remaining time, total minus position, not the elapsed time.
                audioTime.setText(DataConvertUtil.timestampToString(total - position, "mm:ss"));
                // Stores the percentage under AUDIO_PROGRESS in the audio preferences on every
                // update.
                audioSharedPreference.putInt(AUDIO_PROGRESS, progress);
                audioSeekbar.invalidate();
            }

        }

    }

    /**
     * 广播来电电话
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(context, audioImg, audio_on);
            // Setting "pause" here means the next tap sends STATE_PLAYING to resume instead of
            // restarting; no intent goes to the service from this receiver.
            state = "pause";
        }
    }

    private Context context;
    private AudioSharedPreference audioSharedPreference = null;
    private SharedPreferenceService mSharedPreferenceService = null;
    /**
     * The receiver fields stay null until registerReceiver() runs; unregisterReceiver() skips null
     * ones.
     */
    private MediaStateBroadcastReceiver stateReceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private MyProgressBroadCastReceiver progressReceiver;
    private CompleteBroadCastReceiver completeReceiver;
    /**
     * Keys into AudioSharedPreference; they are public and not final, so other code can reassign
     * them.
     */
    public static String AUDIO_NAME = "audio_name";
    public static String AUDIO_URL = "audio_url";
    public static String AUDIO_TIME = "audio_time";
    public static String AUDIO_STATE = "audio_state";
    public static String AUDIO_ID = "audio_id";
    public static String AUDIO_CLOSE = "audio_close";
    public static String AUDIO_PROGRESS = "audio_progress";
    /**
     * Last known playback state string, normally empty or null, "play", "playing", "pause" or
     * "stop"; written by the handler, the receivers and setState(), and read by the click handler.
     */
    private String state;

    /**
     * Handler message codes, distinct from the strings in state: STATE_PLAY starts the url from
     * the beginning, STATE_PLAYING resumes and STATE_PAUSE pauses.
     */
    private static final int STATE_PLAY = 0;

    private static final int STATE_PLAYING = 1;

    private static final int STATE_PAUSE = 2;

    /**
     * Sent to the service as the "outLink" extra with each play command.
     */
    public String detail_id;

    public NewAudioViewLayout(Context context) {
        super(context);
        audioSharedPreference = AudioSharedPreference.getInstance(context);
        init(context);
    }

    public NewAudioViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioSharedPreference = AudioSharedPreference.getInstance(context);
        init(context);
    }

    /**
     * Only this constructor sets mSharedPreferenceService, which the play handler and
     * unregisterReceiver() read.
     */
    public NewAudioViewLayout(Context context, SharedPreferenceService mSharedPreferenceService, String detail_id) {
        super(context);
        audioSharedPreference = AudioSharedPreference.getInstance(context);
        this.mSharedPreferenceService = mSharedPreferenceService;
        this.detail_id = detail_id;
        init(context);
    }

    private int maincolor;

    public void init(Context context) {
        this.context = context;

        // Theme color from the configuration map, falling back to the given hex value;
        // setBackground() and resetBg() apply it.
        maincolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
        // getResId() runs inside the superclass constructor, before any subclass constructor body,
        // so overrides that replace audio_on and audio_off take effect before assignViews() shows
        // the first icon.
        View view = LayoutInflater.from(context).inflate(getResId(), null);
        if (getResId() != 0) {
            // A zero resource id skips the wiring, leaving every child view field null.
            assignViews(view);
        }
    }

    private void assignViews(View view) {

        audioNewLayout = (RelativeLayout) view.findViewById(R.id.audio_new_layout);
        audioImg = (ImageView) view.findViewById(R.id.audio_img);
        audioName = (TextView) view.findViewById(R.id.audio_name);
        audioTime = (TextView) view.findViewById(R.id.audio_time);
        audioSeekbar = (SeekBar) view.findViewById(R.id.audio_seekbar);
        download = (VideoDownloadIcon) view.findViewById(R.id.download);
        audioSeekbar.setProgress(0);
        setBackground();
        ThemeUtil.setImageResource(context, audioImg, audio_on);
        // Removes the seek bar's side margins; the cast expects the layout to give it margin
        // params.
        MarginLayoutParams layoutParams = (MarginLayoutParams) audioSeekbar.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        addView(view);
        initData();
    }

    private VideoDownloadIcon download;

    protected int getResId() {
        return R.layout.view_new_audio;
    }

    public VideoDownloadIcon getDownloadIcon() {
        return download;
    }

    public void setCacheAudio(boolean cacheAudio) {
        this.cacheAudio = cacheAudio;
        // Depends on assignViews() having found the download icon in the layout.
        download.setVisibility(cacheAudio ? VISIBLE : GONE);
    }

    private DownLoadCallBack downLoadCallBack;

    /**
     * Called from assignViews(); the style 2 and 3 subclasses override it to keep the layout's own
     * background.
     */
    protected void setBackground() {
        audioNewLayout.setBackgroundColor(maincolor);
    }


    public void setDownload(DownLoadCallBack downLoadCallBack) {
        this.downLoadCallBack = downLoadCallBack;
    }

    public interface DownLoadCallBack {
        void download(String url);
    }

    public void initData() {
        audioSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser separates finger drags from progress set by the progress receiver or
                // setProgress().
                if (fromUser) {
                    removeTouchEvent = true;
                } else {
                    removeTouchEvent = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                removeTouchEvent = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The service is told to seek only when the finger lifts, not at each step of the
                // drag.
                seekTo(seekBar.getProgress());
                removeTouchEvent = false;
            }
        });

        audioImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url == null || TextUtils.isEmpty(url)) {
                    CustomToast.showToast(context, Util.getString(R.string.no_play_address), 100);
                } else {
                    Variable.newsAudioPlay = true;
                    // Maps the stored state to a command: empty or "stop" starts from the
                    // beginning, "play" or "playing" pauses, "pause" resumes, and any other value
                    // only shows a toast.
                    if (TextUtils.isEmpty(state)) {
                        handler.sendEmptyMessage(STATE_PLAY);
                    } else {
                        if (TextUtils.equals("play", state) || TextUtils.equals("playing", state)) {
                            handler.sendEmptyMessage(STATE_PAUSE);
                        } else if (TextUtils.equals("pause", state)) {
                            handler.sendEmptyMessage(STATE_PLAYING);
                        } else if (TextUtils.equals("stop", state)) {
                            handler.sendEmptyMessage(STATE_PLAY);
                        } else {
                            CustomToast.showToast(context, Util.getString(R.string.select_play_audio), 100);
                        }
                    }

                }
            }
        });

        if (download != null) {
            download.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Clicks do nothing unless setCacheAudio(true) was called and a callback was
                    // set through setDownload(); the callback receives the current url.
                    if (cacheAudio && downLoadCallBack != null) {
                        downLoadCallBack.download(url);
                    }

                }
            });
        }
    }

    /**
     * Empty here; the style subclasses override it to set the root height.
     */
    public void setParams(int hei) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks every enclosing parent not to intercept this gesture, so seek bar drags are not
        // taken over by a scrolling container; it runs for every event, not only drags.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Also stored under AUDIO_URL; the url is what ties play commands and state broadcasts to this
     * item.
     */
    public void setUrl(String url) {
        this.url = url;
        if (audioSharedPreference != null) {
            audioSharedPreference.putString(AUDIO_URL, url);
        }
    }

    public void removeTouchEvent() {
        removeTouchEvent = true;
    }

    public boolean getTouchEvent() {
        return removeTouchEvent;
    }

    public void resetBg() {
        audioNewLayout.setBackgroundColor(maincolor);
    }

    /**
     * Replaces the theme color with a fixed translucent grey; resetBg() restores the theme color.
     */
    public void setBg() {
        audioNewLayout.setBackgroundColor(Color.parseColor("#99909090"));
    }

    public void setName(String title) {
        if (audioName != null) {
            audioName.setText(title);
            if (audioSharedPreference != null) {
                // mSharedPreferenceService is null with the shorter constructors, so it is skipped
                // then.
                if (mSharedPreferenceService != null) {
                    mSharedPreferenceService.put("live_play_program", title);
                }
                audioSharedPreference.putString(AUDIO_NAME, title);
            }
        }
    }

    public void setTime(String time) {
        if (time != null) {
            audioTime.setText(time);
            if (audioSharedPreference != null) {
                audioSharedPreference.putString(AUDIO_TIME, time);
            }
        }

    }

    /**
     * Always starts this item from the beginning, unlike a tap, which may pause or resume.
     */
    public void play() {
        if (url == null || TextUtils.isEmpty(url)) {
            CustomToast.showToast(context, Util.getString(R.string.select_play_audio), 100);
        } else {
            Variable.newsAudioPlay = true;
            handler.sendEmptyMessage(STATE_PLAY);
        }
    }

    /**
     * Only "playing" shows the pause icon; any other value, "play" included, shows the play icon,
     * whereas the handler shows the pause icon after sending "play".
     */
    public void setState(String state) {
        this.state = state;
        if (TextUtils.equals(this.state, "playing")) {
            ThemeUtil.setImageResource(context, audioImg, audio_off);
        } else {
            ThemeUtil.setImageResource(context, audioImg, audio_on);
        }

    }

    public void showSeekbar() {
        audioSeekbar.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化进度条的进度
     */
    public void initProgress() {
        if (audioSeekbar != null) {
            audioSeekbar.setProgress(0);
        }
    }

    /**
     * The play message runs later on the handler's looper, so the bar shows the given value before
     * the play intent goes out, and later progress broadcasts overwrite it.
     */
    public void setProgress(int progress) {
        if (url == null || TextUtils.isEmpty(url)) {
            CustomToast.showToast(context, Util.getString(R.string.select_play_audio), 100);
        } else {
            if (audioSeekbar != null) {
                handler.sendEmptyMessage(STATE_PLAY);
                audioSeekbar.setProgress(progress);
            }
        }
    }

    public void seekTo(int progress) {
        // Zero is never sent, so a drag to the very start sends no seek; the value goes out
        // unscaled as "seekBarPosition" in a broadcast limited to Variable.PACKAGE_NAME.
        if (progress != 0) {
            Intent it = new Intent(context.getPackageName() + ".seekBar");
            it.setPackage(Variable.PACKAGE_NAME);
            it.putExtra("seekBarPosition", progress);
            context.sendBroadcast(it);
        }
    }

    /**
     * Must run before any broadcast can update this view and be balanced by unregisterReceiver();
     * each action is the package name plus a suffix.
     */
    public void registerReceiver() {
        // 先注册一个播放进度广播接收器
        progressReceiver = new MyProgressBroadCastReceiver();
        IntentFilter progressFilter = new IntentFilter(context.getPackageName() + ".progress");
        context.registerReceiver(progressReceiver, progressFilter);
        // 来电广播接收器
        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter telFilter = new IntentFilter(context.getPackageName() + ".telephone");
        context.registerReceiver(telReceiver, telFilter);

        // 服务传回当前状态接收器
        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter stateFilter = new IntentFilter(context.getPackageName() + ".media.state");
        context.registerReceiver(stateReceiver, stateFilter);

        completeReceiver = new CompleteBroadCastReceiver();
        IntentFilter completeFilter = new IntentFilter(context.getPackageName() + ".complete");
        context.registerReceiver(completeReceiver, completeFilter);
    }

    /**
     * Built with the default constructor, so messages run on the looper of the thread that created
     * the view.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    // Marks this url as the owner of playback, which the state receiver and
                    // unregisterReceiver() compare against.
                    mSharedPreferenceService.put("vod_play_url",url);
                    Intent intent = new Intent(context, AudioService.class);
                    AudioService.MODE = "audio";
                    intent.putExtra("state", "play");
                    intent.putExtra("url", url);
                    intent.putExtra("outLink", detail_id);

                    context.startService(intent);
                    ThemeUtil.setImageResource(context, audioImg, audio_off);
                    state = "play";
                    break;
                case STATE_PLAYING:
                    // Resume and pause intents carry only the command, with no url or id.
                    Intent intent1 = new Intent(context, AudioService.class);
                    intent1.putExtra("state", "playing");
                    context.startService(intent1);
                    ThemeUtil.setImageResource(context, audioImg, audio_off);
                    state = "playing";
                    break;
                case STATE_PAUSE:
                    Intent pause = new Intent(context, AudioService.class);
                    pause.putExtra("state", "pause");
                    context.startService(pause);
                    ThemeUtil.setImageResource(context, audioImg, audio_on);
                    state = "pause";
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Icon resources for idle and playing; the style 2 and 3 subclasses replace them in
     * getResId().
     */
    protected int audio_on = R.drawable.audio_on;
    protected int audio_off = R.drawable.audio_off;

    /**
     * Detaches each registered receiver and then chooses the playback outcome. When needPlayBack
     * is true or another url owns playback, the service keeps running and this view drops its
     * children. Otherwise the service is stopped; e.g. leaving a page whose own item is playing,
     * with needPlayBack false, stops the audio.
     */
    public void unregisterReceiver(boolean needPlayBack) {
        if (progressReceiver != null) {
            context.unregisterReceiver(progressReceiver);
        }
        if (telReceiver != null) {
            context.unregisterReceiver(telReceiver);
        }
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
        }
        if (completeReceiver != null) {
            context.unregisterReceiver(completeReceiver);
        }
        if (needPlayBack || !TextUtils.equals(url,mSharedPreferenceService.get("vod_play_url",""))) {
            // The warning shows only when playback goes on while Wi-Fi is not active.
            if (!Util.isWifiActive(context) && AudioService.playing) {
                CustomToast.showToast(context, context.getString(R.string.audio_playing_tip), 100);
            }
            removeAllViews();
        } else {
            Intent intent = new Intent(context, AudioService.class);
            context.stopService(intent);
        }
    }

    public void onResume() {

    }

}
