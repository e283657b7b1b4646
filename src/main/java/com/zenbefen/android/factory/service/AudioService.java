/*
 * Plays one audio stream in the background, driven by start intents, and reports its state to the
 * rest of the app through broadcasts. onStartCommand hands each intent to dealAction, which reads
 * a url and a state string ("play", "pause", "playing" or "stop") and drives a single MediaPlayer
 * through playMusicWithLocation and playMusic. Addresses that are not m3u8 are first opened on a
 * pool thread so that the address the connection ends on is cached in urlMap, and playback is then
 * posted back through mHandler. Once a player is prepared, run() starts once on a pool thread and
 * broadcasts progress every 200 ms while isRun holds. Audio focus, call state, seek-bar broadcasts
 * and, optionally, screen-off events pause, resume, seek or show a lock-screen control, and
 * onDestroy releases all of it and clears the saved playback keys.
 */
package com.zenbefen.android.factory.service;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.AudioControllActivity;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * 音频播放，后台播放
 */
public class AudioService extends Service implements Runnable {
    /**
     * The one active player. It is replaced on every playMusic call and on error, and it is null
     * when nothing is loaded, so every control path checks it first.
     */
    private MediaPlayer player = null;
    /**
     * When non-empty, the play and pause paths refresh the RadioNotification with it; onDestroy
     * resets it to empty.
     */
    public static String MODE = "";
    /**
     * Loop flag for run(). onCreate sets it and onDestroy clears it, which lets the progress
     * thread exit.
     */
    public static Boolean isRun = true;
    /**
     * run() sets this from player.isPlaying() on each tick; pauseAudio and onDestroy set it to
     * false.
     */
    public static Boolean playing = false;
    /**
     * Read from each start intent and defaults to true; regaining audio focus resumes playback
     * only while it is true.
     */
    private boolean continue_play = true;//外部控制是否播放
    /**
     * Taken from the "isAsync" extra. playMusic calls prepare() when it is true and prepareAsync()
     * when it is false.
     */
    private boolean isAsnyc = false;
    private RadioNotification mRadioNotification;
    private SharedPreferenceService mSharedPreferenceService;
    private AudioSharedPreference audioSharedPreference;
    private MyHandler mHandler = new MyHandler();
    private TelephonyManager mTelephonyManager;
    /**
     * The call state sampled after each start command. A non-idle state equal to it does not pause
     * playback, so a call already under way when the command arrived is ignored.
     */
    private int mInitialCallState;
    /**
     * Handle of the run() progress loop. It is set only once, when a player first becomes prepared
     * or a paused player resumes after a call, and it is passed to ThreadPoolUtil on destroy.
     */
    private Future<String> future;
    /**
     * Maps a requested URL to the URL its connection ended on, so a later play of the same address
     * skips the lookup. It is concurrent because pool threads write to it.
     */
    private Map<String, String> urlMap = new ConcurrentHashMap<>();
    private SeekBarBroadcastReceiver receiver;
    /**
     * Taken from the "stopmedia" extra on each start intent and read by playMusic.
     */
    private boolean stopmedia;
    private AudioManager ams = null;
    /**
     * Read from the attrs/controlOnLockScreen config entry, which defaults to "0". The screen
     * receiver is registered only when this is true.
     */
    private boolean isOpenControll = false;
    private ScreenBroadcastReceiver screenBroadcastReceiver;


    //移动端通知栏发出的广播Action字段
    public static final String AUDIO_SERVICE_ACTION_PLAYING = "com.zenbefen.android.factory.audioplaying";
    public static final String AUDIO_SERVICE_ACTION_STOP = "com.zenbefen.android.factory.audiostop";
    public static final String AUDIO_SERVICE_ACTION_PAUSE = "com.zenbefen.android.factory.audiopause";


    /**
     * 播放状态
     */
    public static final int STATE_PLAY = 0;    // 播放
    public static final int STATE_PLAYING = 1; // 播放
    public static final int STATE_PAUSE = 2;   // 暂停
    public static final int STATE_RESET = 3;   // 重播


    /**
     * Set from the "outLink" extra of each start intent and passed to the notification and the
     * lock-screen activity; onDestroy clears it.
     */
    public static String outLink;


    /**
     * Key under which dealAction stores the latest state string in AudioSharedPreference.
     */
    public static String AUDIO_STATE = "audio_state";

    public static final String PLAY_STATE = "audio_play_state";

    /**
     * Keys for the last on-demand item; reSetAudioSharedPreference blanks each of them, and
     * pauseAudio fills the two position keys.
     */
    public static final String VOD_PLAY_CHINNAL_ID = "vod_play_chinnal_id";
    public static final String VOD_PLAY_ID = "vod_play_id";
    public static final String VOD_PLAY_NAME = "vod_play_name";
    public static final String VOD_PLAY_POSITION = "vod_play_position";
    public static final String VOD_PLAY_PROGRAM = "vod_play_program";
    public static final String VOD_PLAY_URL = "vod_play_url";
    public static final String VOD_PLAY_LOGO = "vod_play_logo";
    public static final String VOD_DETAIL_PLAY_URL = "vod_detail_play_url";
    public static final String VOD_PLAY_LIST_NUM = "vod_play_list_num";
    public static final String VOD_PLAY_FID = "vod_play_fid";
    public static final String VOD_IS_QUICK_CLOSE = "is_quick_close";
    public static final String VOD_PLAY_CURRENTPOS = "vod_play_currentpos";
    public static final String VOD_PLAY_TOTALPOS = "vod_play_totalpos";

    /**
     * Keys for the last live item. On reset the strings become empty, the position becomes -1 and
     * the zone becomes -3.
     */
    public static final String LIVE_PLAY_ID = "live_play_id";
    public static final String LIVE_PLAY_CHINNAL_ID = "live_play_chinnal_id";
    public static final String LIVE_PLAY_LOGO = "live_play_logo";
    public static final String LIVE_PLAY_NAME = "live_play_name";
    public static final String LIVE_PLAY_POSITION = "live_play_position";
    public static final String LIVE_PLAY_PROGRAM = "live_play_program";
    public static final String LIVE_PLAY_URL = "live_play_url";
    public static final String LIVE_PLAY_ZONE = "live_play_zone";


    /**
     * Keys for the media live item. On reset the zone becomes 0 and the ids become empty.
     */
    public static final String MEDIA_LIVE_PLAY_ZONE = "media15_live_play_zone";
    public static final String MEDIA_LIVE_CHANNEL_ID = "media15_live_channel_id";
    public static final String MEDIA_LIVE_PLAY_ID = "media15_live_play_id";


    public static final String MUSICCENTER_PLAY_ID = "musiccenter_paly_id";
    public static final String MUSICCENTER_PLAY_NAME = "musiccenter_paly_name";
    public static final String MUSICCENTER_PLAY_SINGER = "musiccenter_paly_singer";
    public static final String MUSICCENTER_PLAY_INDEXPIC = "musiccenter_paly_indexpic";
    public static final String MUSICCENTER_PLAY_PIC_HEIGHT = "musiccenter_paly_pic_height";
    public static final String MUSICCENTER_PLAY_PIC_WIDTH = "musiccenter_paly_pic_width";
    public static final String MUSICCENTER_PLAY_URL = "musiccenter_paly_url";
    public static final String MUSICCENTER_PLAY_TUNE_TYPE = "musiccenter_paly_tune_type";


    /**
     * Static, so it needs no service instance; onDestroy also calls it. String keys become empty,
     * the positions -1, the live zone -3 and the media zone 0, and then the audio preference store
     * and the float view's current channel are cleared.
     */
    public static void reSetAudioSharedPreference() {
        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        mSharedPreferenceService.put(PLAY_STATE, "");

        mSharedPreferenceService.put(VOD_PLAY_CHINNAL_ID, "");
        mSharedPreferenceService.put(VOD_PLAY_ID, "");
        mSharedPreferenceService.put(VOD_PLAY_NAME, "");
        mSharedPreferenceService.put(VOD_PLAY_POSITION, -1);
        mSharedPreferenceService.put(VOD_PLAY_PROGRAM, "");
        mSharedPreferenceService.put(VOD_PLAY_URL, "");
        mSharedPreferenceService.put(VOD_PLAY_LOGO, "");
        mSharedPreferenceService.put(VOD_PLAY_FID, "");
        mSharedPreferenceService.put(VOD_IS_QUICK_CLOSE, "");
        mSharedPreferenceService.put(VOD_PLAY_CURRENTPOS, "");
        mSharedPreferenceService.put(VOD_PLAY_TOTALPOS, "");


        mSharedPreferenceService.put(LIVE_PLAY_ID, "");
        mSharedPreferenceService.put(LIVE_PLAY_CHINNAL_ID, "");
        mSharedPreferenceService.put(LIVE_PLAY_LOGO, "");
        mSharedPreferenceService.put(LIVE_PLAY_NAME, "");
        mSharedPreferenceService.put(LIVE_PLAY_POSITION, -1);
        mSharedPreferenceService.put(LIVE_PLAY_PROGRAM, "");
        mSharedPreferenceService.put(LIVE_PLAY_URL, "");
        mSharedPreferenceService.put(LIVE_PLAY_ZONE, -3);

        mSharedPreferenceService.put(MEDIA_LIVE_PLAY_ZONE, 0);
        mSharedPreferenceService.put(MEDIA_LIVE_CHANNEL_ID, "");
        mSharedPreferenceService.put(MEDIA_LIVE_PLAY_ID, "");

        AudioSharedPreference audioSharedPreference = AudioSharedPreference.getInstance(BaseApplication.getInstance());
        audioSharedPreference.clear();

        FloatViewUtil.clearCurrentChannle();
    }

    /**
     * Sets up the receivers and listeners. Both receivers are registered on the application
     * context, so onDestroy has to unregister them there.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        isRun = true;
        Variable.SERVICE_NAMES.add(getClass().getName());
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        audioSharedPreference = AudioSharedPreference.getInstance(this);
        mRadioNotification = new RadioNotification(this);

        receiver = new SeekBarBroadcastReceiver();
        // Seek-bar requests arrive as broadcasts on "<package>.seekBar".
        IntentFilter filter = new IntentFilter(getPackageName() + ".seekBar");
        getApplicationContext().registerReceiver(receiver, filter);
        //==================注册一个来电监听========================================
        if (PermissionUtil.Phone(getApplicationContext())) {
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        ams = (AudioManager) getSystemService(AUDIO_SERVICE);

        ams.getMode();
        // Requests lasting focus on the system stream. From then on, mAudioFocusChangeListener
        // pauses on focus loss and may resume on regain.
        ams.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_SYSTEM,
                AudioManager.AUDIOFOCUS_GAIN);


        isOpenControll = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/controlOnLockScreen", "0"));
        if (isOpenControll) {
            screenBroadcastReceiver = new ScreenBroadcastReceiver();
            // The screen actions are added to the same filter that holds the seek-bar action, so
            // this receiver also gets seek-bar broadcasts; it acts only on screen off.
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            getApplicationContext().registerReceiver(screenBroadcastReceiver, filter);
        }
    }

    /**
     * 内部动作发出广播通知，activity有改动亦或其他状态
     *
     * @param state
     */
    private void toSendBroadcast(String state) {
        // Broadcast on "<package>.media.state" with the state string as the "state" extra.
        Intent it = new Intent(getPackageName() + ".media.state");
        it.putExtra("state", state);
        sendBroadcast(it);
    }

    /**
     * The last state string. dealAction, pauseAudio and playAudio set it, and the focus, call and
     * screen listeners read it to decide whether to resume playback or show the controls.
     */
    private String state;
    private String url;

    /**
     * 处理广播事件
     *
     * @param intent
     */
    private void dealAction(Intent intent) {
        // Every start intent overwrites these fields, so a missing extra resets url and outLink to
        // null and the flags to their defaults.
        url = intent.getStringExtra("url");
        state = intent.getStringExtra("state");
        outLink = intent.getStringExtra("outLink");
        isAsnyc = intent.getBooleanExtra("isAsync", false);
        stopmedia = intent.getBooleanExtra("stopmedia", false);
        continue_play = intent.getBooleanExtra("continue_play", true);

        // The quick-close value is stored as given, even when it is null.
        String isClose = intent.getStringExtra("isClose");
        audioSharedPreference.putString(VOD_IS_QUICK_CLOSE, isClose);

        LogUtil.d("outLink:" + outLink);
        // The state is saved in both preference stores before any action is taken on it.
        mSharedPreferenceService.put(PLAY_STATE, state);
        audioSharedPreference.putString(AUDIO_STATE, state);

        // A "state" extra is required. A null state fails at this equals call.
        if (state.equals("play")){//播放
            // The old player is released here so the previous stream stops at once, even when the
            // new one must first wait for the URL lookup.
            if (player != null) {
                player.release();
                player = null;
            }
            try {

                playMusicWithLocation(url);
                // This broadcast goes out straight away, before a stream whose URL is still being
                // looked up has started.
                toSendBroadcast(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (state.equals("pause")) {//暂停
           pauseAudio();
        } else if (state.equals("playing")) {//重新播放
            // "playing" resumes the existing player. With no player it loads url afresh, and that
            // branch sends no state broadcast.
            if (player != null) {
                if (!TextUtils.isEmpty(MODE))
                    mRadioNotification.show(this, 0, MODE, outLink);
                player.start();
                toSendBroadcast(state);
            } else {
                try {
                    playMusicWithLocation(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (state.equals("stop")) { // 停止服务
            // stopSelf leads to onDestroy, which releases the player and resets the saved keys.
            audioSharedPreference.putString(AUDIO_STATE, state);
            toSendBroadcast(state);
            stopSelf();
        }
    }

    /**
     * Any change other than AUDIOFOCUS_GAIN, transient loss included, pauses playback. On gain it
     * resumes only if state is "pause" and continue_play is true, so a pause made from an intent
     * is also resumed when focus returns.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            //可播放状态
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (player != null && !TextUtils.isEmpty(state) &&
                        TextUtils.equals(state, "pause") && continue_play) {
                   playAudio();
                }
            } else {
                if (player != null) {
                    pauseAudio();
                }
            }
        }
    };

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override

        /**
         * state -- 电话的状态
         * CALL_STATE_OFFHOOK = 2; -- 正在通话
         * CALL_STATE_RINGING = 1; -- 电话铃响
         * CALL_STATE_IDLE = 0; -- 空闲
         */
        public void onCallStateChanged(int state, String incomingNumber) {
            // Pauses on ringing (1) or off-hook (2) unless that value equals the one sampled at
            // start; for example, a call already off-hook when the command came in leaves playback
            // running. Returning to idle (0) resumes only a paused player and starts the progress
            // loop if it has not started yet.
            if (state != TelephonyManager.CALL_STATE_IDLE && state != mInitialCallState) {
                  pauseAudio();
            } else {
                if (state == TelephonyManager.CALL_STATE_IDLE && player != null && !TextUtils.isEmpty(AudioService.this.state)
                        && TextUtils.equals(AudioService.this.state, "pause")) {
                    playAudio();
                    if (future == null) {
                        future = ThreadPoolUtil.executeCachedThread(AudioService.this);
                    }
                }
            }
        }
    };

    /**
     * Shows the notification in its paused form (second argument 1) and saves the position and
     * duration, in milliseconds, under the on-demand keys. It does nothing without a player.
     */
    private void pauseAudio() {
        if (player != null) {
            state = "pause";
            if (!TextUtils.isEmpty(MODE))
                mRadioNotification.show(this, 1, MODE, outLink);
            player.pause();
            playing = false;
            //给activity广播进行状态改变
            toSendBroadcast(state);

            long position = player.getCurrentPosition();
            long total = player.getDuration();


            mSharedPreferenceService.put(VOD_PLAY_CURRENTPOS, position);
            mSharedPreferenceService.put(VOD_PLAY_TOTALPOS, total);
        }
    }

    /**
     * Resumes the existing player and shows the notification in its playing form (argument 0). It
     * cannot load a stream, and it leaves playing for run() to set on its next tick.
     */
    private void playAudio() {
        if (player != null) {
            state = "playing";
            if (!TextUtils.isEmpty(MODE))
                mRadioNotification.show(this, 0, MODE, outLink);
            player.start();
            //给activity广播进行状态改变
            toSendBroadcast(state);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service: binding returns no interface.
        return null;
    }

    /**
     * 对播放类型进行筛选，如果本地有缓存则播放本地 ，没有则缓存记录地址
     *
     * @param url
     */
    private void playMusicWithLocation(String url) throws Exception {
        //如果是m3u8的连接的话就不进行缓存
        if (url.toLowerCase().endsWith(".m3u8")) {
            // HLS playlists are played directly, without the lookup or the cache.
            playMusic(url);
        } else {
            // A cached final URL is played at once, on the caller's thread.
            if (urlMap.get(url) != null) {
                playMusic(urlMap.get(url));
            } else {
                final String oriUrl = url;
                ThreadPoolUtil.executeCachedThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection conn = null;
                        try {
                            URL playurl = new URL(oriUrl);
                            conn = (HttpURLConnection) playurl.openConnection();
                            // getResponseCode sends the request, after which getURL gives the
                            // address the connection ended on once any followed redirect is
                            // applied. For example, an address answered with a redirect to another
                            // host maps to that host's URL.
                            conn.getResponseCode();
                            final String newUrl = conn.getURL().toString();
                            urlMap.put(oriUrl, newUrl);
                            // Playback is posted to mHandler, so the player is built on the thread
                            // that created the handler rather than on the pool thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        playMusic(newUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // If the lookup fails, the original URL is still played and nothing is
                            // cached, so the next play tries the lookup again.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        playMusic(oriUrl);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                            e.printStackTrace();
                        } finally {
                            // The connection is only needed for its final URL, so it is closed
                            // whether or not the lookup succeeded.
                            if (conn != null) {
                                conn.disconnect();
                                conn = null;
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * 播放函数
     *
     * @param url
     */
    private void playMusic(String url) throws Exception {
        // A null or empty url is ignored and leaves the current player as it is.
        if (!TextUtils.isEmpty(url)) {
            LogUtil.d("播放广播：" + url);
            if (player != null) {
                player.release();
                player = null;
            }
            // Each call builds a new player after releasing the previous one.
            player = new MediaPlayer();
            if (stopmedia) {
                player.stop();
            }
            player.reset();
            // Setup errors are only logged. The player is left unprepared, and its listeners are
            // still attached below.
            try {
                player.setDataSource(url);
                if (isAsnyc) {
                    player.prepare();
                } else {
                    player.prepareAsync();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Starts playback once preparation completes. It starts the progress loop only the
            // first time, because future stays set afterwards.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    if (future == null) {
                        future = ThreadPoolUtil.executeCachedThread(AudioService.this);
                    }
                }
            });
            if (!TextUtils.isEmpty(MODE))
                mRadioNotification.show(AudioService.this, 0, MODE, outLink);
            // On any error the player is rebuilt and the same url is prepared again
            // asynchronously. The rebuilt player gets only a prepared listener, so a second
            // failure is not retried and completion is not broadcast for it.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    player = new MediaPlayer();
                    player.reset();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            if (future == null) {
                                future = ThreadPoolUtil.executeCachedThread(AudioService.this);
                            }
                        }
                    });
                    try {
                        player.setDataSource(url);
                        player.prepareAsync();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The end of the stream is announced on "<package>.complete". The service
                    // itself neither moves to another item nor stops.
                    Intent intent = new Intent(getPackageName() + ".complete");
                    sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * A plain Handler, used to post playback from pool threads back to the thread that built the
     * service.
     */
    private static class MyHandler extends Handler {
    }

    /**
     * Releases the player, ends the progress loop through isRun, removes the notification, resets
     * the saved state, gives up audio focus and unregisters both receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        isRun = false;
        if (receiver != null)
            getApplicationContext().unregisterReceiver(receiver);
        playing = false;
        MODE = "";
        outLink = "";
        mRadioNotification.remove();
        reSetAudioSharedPreference();
        if (audioSharedPreference != null) {
            audioSharedPreference.clear();
        }
        if (mAudioFocusChangeListener != null) {
            if (ams != null) {
                ams.abandonAudioFocus(mAudioFocusChangeListener);
            }
            // Setting the listener to null makes any later pass skip abandonAudioFocus.
            mAudioFocusChangeListener = null;
        }
        // Hands the progress-loop future to ThreadPoolUtil; it is still null if no player ever
        // became prepared.
        ThreadPoolUtil.releaseThreadPool(future);

        if(screenBroadcastReceiver != null){
            getApplicationContext().unregisterReceiver(screenBroadcastReceiver);
        }

    }

    /**
     * Each start delivers its intent to dealAction. A null intent, as in a START_STICKY restart,
     * only refreshes the call state.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dealAction(intent);
        }
        if (mTelephonyManager != null)
            mInitialCallState = mTelephonyManager.getCallState();
        return START_STICKY;
    }

    /**
     * Runs on a pool thread. Every 200 ms while the player is playing, it broadcasts
     * "<package>.progress" with position and total in milliseconds and keeps playing in step with
     * the player.
     */
    @Override
    public void run() {
        // 获取当前播放时间和总时间
        while (isRun) {
            // When Util.isRunning reports false, the else branch cancels notification id 1, stops
            // the service and leaves the loop.
            if (Util.isRunning(this)) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    // Player calls can throw if the player is released on another thread during
                    // this tick; such a tick is skipped silently.
                    if (player != null && player.isPlaying()) {
                        playing = true;
                        long position = player.getCurrentPosition();
                        long total = player.getDuration();
                        Intent intent = new Intent(getPackageName() + ".progress");
                        intent.putExtra("position", position);
                        intent.putExtra("total", total);
                        sendBroadcast(intent);
                    } else {
                        playing = false;
                    }
                } catch (Exception e) {
                }
            } else {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(1);
                stopSelf();
                break;
            }
        }
    }

    /**
     * ==================接受进度条拖动广播.============================================
     */
    private class SeekBarBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int seekBarPosition = intent.getIntExtra("seekBarPosition", 0);
            LogUtil.d("" + seekBarPosition);
            if (player != null) {
                // seekBarPosition is a percentage worked out in int arithmetic. With a duration of
                // 240000 ms and a value of 25, it seeks to 240000*25/100 = 60000 ms. Seeking also
                // resumes playback.
                player.seekTo((int) (player.getDuration() * seekBarPosition / 100));
                player.start();
            }
        }
    }

    /**
     * On screen off, unless state is "stop", opens AudioControllActivity with the state, outLink
     * and MODE, but only while the keyguard is locked. NEW_TASK is needed to start an activity
     * from a service, and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (!"stop".equals(state) && Intent.ACTION_SCREEN_OFF.equals(action)) {
                //显示锁屏界面
                KeyguardManager km = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
                if (km != null && km.isKeyguardLocked()) {
                    Intent lockScreen = new Intent(AudioService.this, AudioControllActivity.class);
                    lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    lockScreen.putExtra("state", state);
                    lockScreen.putExtra("outLink", outLink);
                    lockScreen.putExtra("mode", MODE);
                    startActivity(lockScreen);
                }
            }
        }
    }

}
