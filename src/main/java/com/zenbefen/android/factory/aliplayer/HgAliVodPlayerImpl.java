/*
 * Wraps the Aliyun VOD player behind the HgAliPlayer interface, drawing into a given SurfaceView
 * and reporting to an HgAliPlayerCallback and an HgAliPlayListener. The constructor builds the
 * player and registers this object for its completion, error, prepared and info events.
 * onStartPlay prepares a source that plays on its own, and the first rendered frame starts a
 * one-second progress loop driven by the ProgressUpdateTimer handler. Errors are retried by
 * re-preparing the saved source and seeking back to the last reported position, up to three times
 * before they are reported. releasePlay drops the player and timer, and getPlayerView rebuilds
 * both on the current view.
 */
package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayerConstant;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

import java.lang.ref.WeakReference;

public class HgAliVodPlayerImpl implements HgAliPlayer, IAliyunVodPlayer.OnCompletionListener, IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnPreparedListener, IAliyunVodPlayer.OnInfoListener {

    private final static String TAG = "HgAliVodPlayerImpl";

    private Context mContext;
    private SurfaceView mPlayerView;
    private AliyunVodPlayer mAliyunVodPlayer;
    /**
     * Created during construction, so this Handler is bound to the Looper of the constructing
     * thread; releasePlay sets it to null and getPlayerView makes a new one.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);
    private HgAliPlayerCallback playerCallback;
    private HgAliPlayListener playListener;
    private String playUrl;
    /**
     * True from seekTo until the player reports seek completion, playback completes, or the source
     * is re-prepared; progress ticks skip reporting meanwhile so a stale position is not sent.
     */
    private boolean inSeek = false;
    /**
     * Counts automatic retries made by onError; reset to 0 whenever a first frame is shown.
     */
    private int retryCount = 0;
    /**
     * Built by onStartPlay and reused by reTry to re-prepare the same URL.
     */
    private AliyunLocalSource localSource;
    /**
     * Last position in milliseconds read by a progress tick; reTry seeks back to it for non-live
     * sources.
     */
    private int currentPosition;
    /**
     * When true, seekTo is ignored and reTry re-prepares without seeking back.
     */
    private boolean isLivePlay;

    public HgAliVodPlayerImpl(Context context, SurfaceView surfaceView, boolean isLiveStreams) {
        this.mContext = context;
        isLivePlay = isLiveStreams;
        mPlayerView = surfaceView;
        // initView must run here, because the other methods expect mAliyunVodPlayer to exist until
        // releasePlay.
        initView();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        mAliyunVodPlayer = new AliyunVodPlayer(mContext);
        // Binds the current holder at once in case the surface already exists; the callback below
        // binds again whenever the surface is created anew. Each call adds one more callback to
        // the holder, and all of them read the field, so they act on the current player.
        mAliyunVodPlayer.setDisplay(mPlayerView.getHolder());
        mPlayerView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                if (mAliyunVodPlayer != null) mAliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (mAliyunVodPlayer != null) mAliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
        // Listeners and display settings are applied after the player exists, and again for each
        // new player that getPlayerView builds.
        initPlayConfig();
    }

    /**
     * 播放参数设置
     */
    private void initPlayConfig() {
        mAliyunVodPlayer.setOnCompletionListener(this);
        mAliyunVodPlayer.setOnErrorListener(this);
        mAliyunVodPlayer.setOnPreparedListener(this);
        mAliyunVodPlayer.setOnInfoListener(this);
        mAliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // A frame on screen means the last prepare worked, so the retry budget in onError
                // starts over.
                retryCount = 0;
                // Starts the one-second progress loop; with auto play on, this is where playback
                // is first reported as started, to both the callback and the listener.
                startProgressUpdateTimer();
                resultStart();
                resultPlaying();
            }
        });
        mAliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // Lets progress ticks report positions again.
                inSeek = false;
            }
        });
        //是否自动播放
        mAliyunVodPlayer.setAutoPlay(true);
        //设置是否循环播放
        mAliyunVodPlayer.setCirclePlay(false);
        //设置画面显示方式
        mAliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_0);
        mAliyunVodPlayer.setRenderMirrorMode(IAliyunVodPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE);
    }

    @Override
    public void onStartPlay(String url, HgAliPlayerCallback mCallback) {
        Log.d(TAG, "onStartPlay:" + url);
        playerCallback = mCallback;
        playUrl = url;
        if (mAliyunVodPlayer != null) {
            // The URL is wrapped as a local source and kept in localSource for retries; because
            // auto play is on, prepareAsync alone leads to playback and the first-frame listener.
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(playUrl);
            localSource = alsb.build();
            mAliyunVodPlayer.prepareAsync(localSource);
        }
    }

    @Override
    public void onResumePlay() {
        Log.d(TAG, "onResumePlay");
        // If the player is started this call pauses it, if paused it restarts it, re-preparing
        // local sources; either way the listener is told onPlay.
        resumePlayerState();
        resultPlaying();
    }

    @Override
    public void onPausePlay() {
        Log.d(TAG, "onPausePlay");
        // pause acts only in the Started state, but the listener is told onPause regardless.
        pause();
        resultPause();
    }

    @Override
    public void onStopPlay() {
        Log.d(TAG, "onStopPlay");
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.stop();
        }
        resultStop();
    }

    @Override
    public void releasePlay() {
        Log.d(TAG, "releasePlay");
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
            // Clearing the player makes every later call that checks it for null do nothing, and
            // getPlayerView builds a fresh player on the same view.
            mAliyunVodPlayer = null;
        }
        stopProgressUpdateTimer();
        // With the timer null, starting and stopping progress updates do nothing until
        // getPlayerView makes a new timer.
        mProgressUpdateTimer = null;
    }

    @Override
    public void tryPlay() {
        Log.d(TAG, "tryPlay");
        reTry();
    }

    /**
     * 开始播放
     */
    private void start() {
        if (mAliyunVodPlayer != null) {
            IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
            // Other states are left alone.
            if (playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared) {
                mAliyunVodPlayer.start();
            }
        }
    }

    /**
     * 暂停播放
     */
    private void pause() {
        if (mAliyunVodPlayer != null) {
            IAliyunVodPlayer.PlayerState mPlayerState = mAliyunVodPlayer.getPlayerState();
            if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                mAliyunVodPlayer.pause();
            }
        }
    }

    /**
     * 恢复暂停状态
     */
    private void resumePlayerState() {
        if (mAliyunVodPlayer != null) {
            IAliyunVodPlayer.PlayerState mPlayerState = mAliyunVodPlayer.getPlayerState();
            if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                // Started is treated as a toggle: resuming a playing player pauses it.
                pause();
            } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
                // Local sources are re-prepared and sought back to currentPosition instead of
                // being started from pause.
                if (isLocalSource()) {
                    reTry();
                } else {
                    start();
                }
            }
        }
    }

    /**
     * 重播
     */
    private void reTry() {
        inSeek = false;
        if (mAliyunVodPlayer != null) {
            // Re-preparing with auto play on restarts playback; for VOD, seekTo then moves to the
            // last position a progress tick saved, for example 42000 ms if the last tick read 42
            // seconds.
            mAliyunVodPlayer.prepareAsync(localSource);
            if (!isLivePlay)
                mAliyunVodPlayer.seekTo(currentPosition);
        }
    }

    /**
     * Restarts the current source through the player's replay, also clearing inSeek.
     */
    public void rePlay() {
        inSeek = false;
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.replay();
        }
    }

    /**
     * 是否是本地资源
     */
    private boolean isLocalSource() {
        // Decides by HgAliPlayerConstant.PLAY_PARAM_TYPE: "vidsts" gives false; "localSource"
        // gives true only when the URL has no scheme, so a bare file path is local while a URL
        // with an http scheme is not; any other type leaves scheme null and gives true.
        boolean isLocal = false;
        String scheme = null;
        if (!"vidsts".equals(HgAliPlayerConstant.PLAY_PARAM_TYPE)) {
            if ("localSource".equals(HgAliPlayerConstant.PLAY_PARAM_TYPE)) {
                Uri uri = Uri.parse(playUrl);
                scheme = uri.getScheme();
            }

            if (scheme == null) {
                isLocal = true;
            }
        }
        return isLocal;
    }

    /**
     * 返回当前播放位置
     */
    private int getCurrentPosition() {
        // This returns 0 only once the player has been released. While paused it reports the
        // paused position.
        return mAliyunVodPlayer != null ? (int) mAliyunVodPlayer.getCurrentPosition() : 0;
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        return mAliyunVodPlayer != null ? mAliyunVodPlayer.isPlaying() : false;
    }

    // 显示模式：0 适应，1 裁剪，其他恢复默认
    @Override
    public void setScaleMode(int mode) {
        Log.d(TAG, "setScaleMode:" + mode);
        if (mAliyunVodPlayer != null) {
            switch (mode) {
                case 0:
                    mAliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                case 1:
                    mAliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    break;
                // Any other mode value also resets rotation to 0 degrees, so it undoes
                // setRotateMode as well.
                default:
                    mAliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_0);
                    break;
            }
        }
    }

    // 旋转模式：RotateNone/Rotate90/Rotate180/Rotate270
    @Override
    public void setRotateMode(int mode) {
        Log.d(TAG, "setRotateMode:" + mode);
        if (mAliyunVodPlayer != null) {
            // Values 0 to 3 map to quarter turns of 0, 90, 180 and 270 degrees; other values leave
            // rotation unchanged.
            switch (mode) {
                case 0:
                    mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_0);
                    break;
                case 1:
                    mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_90);
                    break;
                case 2:
                    mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_180);
                    break;
                case 3:
                    mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_270);
                    break;
            }
        }
    }

    // 进度调到哪里
    @Override
    public void seekTo(int position) {
        Log.d(TAG, "seekTo:" + position);
        if (mAliyunVodPlayer != null && !isLivePlay) {
            // Set before seeking so progress ticks stop reporting until onSeekComplete clears it.
            inSeek = true;
            //传入以秒为单位，阿里播放器以毫秒为单位，所以乘以1000
            mAliyunVodPlayer.seekTo(position * 1000);
            // Playback is started after every seek, including from a paused state.
            mAliyunVodPlayer.start();
        }
    }

    @Override
    public void setMute(boolean openOrClose) {
        Log.d(TAG, "setMute:" + openOrClose);
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setMuteMode(openOrClose);
        }
    }

    @Override
    public void setVolume(int volume) {
        Log.d(TAG, "setVolume:" + volume);
        if (mAliyunVodPlayer != null) {
            // Volume is an int in the range 0 to 100.
            if (volume >= 0 && volume <= 100) {
                mAliyunVodPlayer.setVolume(volume);
            }
        }
    }

    @Override
    public View getPlayerView() {
        if (mAliyunVodPlayer == null) {
            // The timer is recreated before initView so the new player's first frame can start
            // progress updates again.
            mProgressUpdateTimer = new ProgressUpdateTimer(this);
            initView();
        }
        return mPlayerView;
    }

    @Override
    public void setPlayListener(HgAliPlayListener mListener) {
        playListener = mListener;
    }

    @Override
    public void changeSurface(SurfaceView surface) {
        mPlayerView = surface;
        // Registers the same surface callbacks on the new view as initView does, then points the
        // player at the new surface at once.
        mPlayerView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                if (mAliyunVodPlayer != null) mAliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (mAliyunVodPlayer != null) mAliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
        mAliyunVodPlayer.setSurface(mPlayerView.getHolder().getSurface());
    }

    @Override
    public void onCompletion() {
        Log.d(TAG, "onCompletion");
        // Stops progress ticks so no update is reported past the end; the listener receives null
        // as the completion argument.
        inSeek = false;
        stopProgressUpdateTimer();
        if (playListener != null) {
            playListener.onCompletion(null);
        }
    }

    @Override
    public void onError(int errorCode, int errorEvent, String errorMsg) {
        Log.d(TAG, "onError:" + errorMsg);
        //如果错误，自动重试3次，到第4次时才通知错误
        if (retryCount < 3) {
            retryCount++;
            // new Handler() needs a Looper on the calling thread, and the retry runs 500 ms later.
            // Trace: errors one to three each schedule reTry and raise retryCount to 3; a fourth
            // error with no frame in between is reported, while a first frame in between resets
            // the count.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reTry();
                }
            }, 500);
        } else {
            stopProgressUpdateTimer();
            // The listener gets a code mapped by resultError, while the callback gets the raw
            // player code.
            resultError(errorCode, errorMsg);
            if (playerCallback != null) {
                playerCallback.onError(new HgAliPlayerError(errorCode, errorMsg));
            }
        }
    }

    @Override
    public void onPrepared() {
        Log.d(TAG, "onPrepared");
        if (mAliyunVodPlayer == null) {

        }
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    /**
     * Both values are in the player's milliseconds; currentDuration is the position, totalDuration
     * the length.
     */
    private void resultUpdateProgress(int currentDuration, int totalDuration) {
        if (playListener != null) {
            HgAliPlayerInfo mPlayerInfo = new HgAliPlayerInfo();
            mPlayerInfo.setDuration(totalDuration);
            mPlayerInfo.setCurrentPosition(currentDuration);
            playListener.onUpdateProgress(mPlayerInfo);
        }
    }

    private void resultStart() {
        if (playerCallback != null) {
            playerCallback.onPlayStart();
        }
    }

    private void resultPlaying() {
        if (playListener != null) {
            playListener.onPlay(null);
        }
    }

    private void resultPause() {
        if (playListener != null) {
            playListener.onPause(null);
        }
    }

    private void resultStop() {
        if (playListener != null) {
            playListener.onStop(null);
        }
    }

    private void resultError(int errorCode, String errorMsg) {
        Log.d(TAG, "resultError:" + errorMsg);
        if (playListener != null) {
            HgAliPlayerError mError = new HgAliPlayerError();
            // Codes are folded into 0 for network or load failures and 1 for decode or format
            // failures; any other code passes through unchanged. For example a decode failure
            // reaches the listener as code 1 and also fires onStreamError on the callback.
            int code = errorCode;

            if (//网络或加载错误
                    errorCode == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERROR_REQUEST_DATA_ERROR.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_LOADING_FAILED.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_UNKNOWN.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_PARAM.getCode()) {
                code = 0;
            } else if (//数据错误
                    errorCode == AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_MEDIA_UNSUPPORTED.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC.getCode()) {
                code = 1;
                if (playerCallback != null) {
                    playerCallback.onStreamError(mError);
                }
            }

            mError.setCode(code);
            mError.setMessage(errorMsg);

            if (playListener != null) {
                playListener.onError(mError);
            }
        }
    }

    private void handleProgressUpdateMessage(Message msg) {
        // Reporting is skipped while a seek is pending, but the loop is still rescheduled, so
        // ticks continue each second until stopProgressUpdateTimer removes the pending message.
        if (mAliyunVodPlayer != null && !inSeek) {
            currentPosition = getCurrentPosition();
            int duration = (int) mAliyunVodPlayer.getDuration();
            resultUpdateProgress(currentPosition, duration);
        }
        startProgressUpdateTimer();
    }

    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            // Removing any pending tick first keeps at most one message 0 queued, so repeated
            // starts do not speed up the loop.
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

    /**
     * Handler that forwards each tick to the player through a weak reference, so a queued message
     * does not keep the player object alive; ticks that arrive after it is collected are dropped.
     */
    private static class ProgressUpdateTimer extends Handler {
        private WeakReference<HgAliVodPlayerImpl> viewWeakReference;

        ProgressUpdateTimer(HgAliVodPlayerImpl aliyunVodPlayerView) {
            viewWeakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void handleMessage(Message msg) {
            HgAliVodPlayerImpl theView = viewWeakReference.get();
            if (theView != null) {
                theView.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }
}
