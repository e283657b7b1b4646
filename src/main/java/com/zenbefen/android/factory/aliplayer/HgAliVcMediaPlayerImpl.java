/*
 * Wraps the Aliyun AliVcMediaPlayer behind the HgAliPlayer interface for live or on-demand
 * playback on a SurfaceView. A caller starts playback with onStartPlay, which only prepares the
 * URL; onPrepared then calls play, and the first-frame listener resets the retry counters, starts
 * a one-second progress tick and reports the start. Errors are retried after a short delay by
 * preparing the stored URL again, and are passed to the listener and callback only once the retry
 * budget runs out. The stored URL, the last known position and the seek flag are shared between
 * the player callbacks, the retry path and the progress tick.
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

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayerConstant;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

import java.lang.ref.WeakReference;

/**
 * 阿里云播放器实现（点播及直播）
 */
public class HgAliVcMediaPlayerImpl implements HgAliPlayer, MediaPlayer.MediaPlayerCompletedListener,
        MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerInfoListener {

    private static final String TAG = "HgAliVcMediaPlayerImpl";

    private Context mContext;

    private boolean isLivePlay;//是否为直播

    //视频播放器
    private AliVcMediaPlayer mAliVcPlayer;

    /**
     * Posts the delayed retries from onError; it is dropped in releasePlay and rebuilt in
     * getPlayerView.
     */
    private Handler mHandler;

    /**
     * Built during construction, so the constructing thread needs a Looper, as any Handler made
     * with the no-argument constructor does.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);

    /**
     * Set by seekTo and cleared by the seek-complete listener, retries, replay and completion;
     * while true, progress ticks skip reading the position so a half-done seek is not reported.
     */
    private boolean inSeek = false; //是否在seek过程中。

    /**
     * Position saved by each progress tick and used by reTry to seek back after preparing again; 0
     * until the first tick.
     */
    private int currentPosition;

    private String playUrl;

    private HgAliPlayerCallback playerCallback;

    //回调
    private HgAliPlayListener playListener;

    //渲染view
    private SurfaceView mPlayerView;

    /**
     * retryCount counts consumed retries against the limit of 3 in onError; inputFileTry counts
     * invalid-input errors, and each three of them cost one retryCount.
     */
    private int retryCount = 0;
    private int inputFileTry = 0;

    /**
     * 播放器
     */
    public HgAliVcMediaPlayerImpl(Context context, SurfaceView surfaceView, boolean isLivePlay) {
        this.mContext = context;
        this.isLivePlay = isLivePlay;
        this.mPlayerView = surfaceView;

        mHandler = new Handler();

        // Runs before initView, which constructs the AliVcMediaPlayer.
        AliVcMediaPlayer.init(context);
        initView();
    }

    @Override
    public void initView() {
        mAliVcPlayer = new AliVcMediaPlayer(mContext, mPlayerView);

        // Hands the surface to the player whenever it is created and forwards size changes, so a
        // surface that appears after construction is still used for rendering.
        mPlayerView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                if (mAliVcPlayer != null) mAliVcPlayer.setVideoSurface(mPlayerView.getHolder().getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (mAliVcPlayer != null) mAliVcPlayer.setSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });

        // Listeners and display settings must be set on each new player instance, which is why
        // this runs from initView and not from the constructor.
        initPlayConfig();
    }

    private void initPlayConfig() {

        mAliVcPlayer.setCompletedListener(this);// 视频播放完成监听
        mAliVcPlayer.setErrorListener(this);// 视频播放失败监听
        mAliVcPlayer.setPreparedListener(this);// 视频准备完成监听
        mAliVcPlayer.setInfoListener(this); // 视频信息监听

        //第一帧监听
        mAliVcPlayer.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            @Override
            public void onFrameInfoListener() {
                // A rendered frame counts as success, so both retry counters start over and later
                // errors get the full retry budget again.
                retryCount = 0;
                inputFileTry = 0;
                startProgressUpdateTimer();
                resultStart();
                resultPlaying();
            }
        });

        //seek结束监听
        mAliVcPlayer.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {

            @Override
            public void onSeekCompleted() {
                // Lets progress ticks read the player position again.
                inSeek = false;
            }
        });

        //设置媒体类型（点播或直播）
        mAliVcPlayer.setMediaType(isLivePlay ? MediaPlayer.MediaType.Live : MediaPlayer.MediaType.Vod);

        //是否循环播放
        mAliVcPlayer.setCirclePlay(false);

        //设置默认解码器
        mAliVcPlayer.setDefaultDecoder(1);

        //设置Surface显示模式及旋转方向
        mAliVcPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_0);
        //设置镜像模式
        mAliVcPlayer.setRenderMirrorMode(MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE);
    }

    @Override
    public void onStartPlay(String url, HgAliPlayerCallback mCallback) {
        Log.d(TAG, "onStartPlay:" + url);
        System.out.println(TAG + "--onStartPlay:" + url);
        this.playerCallback = mCallback;
        playUrl = url;
        // Only prepares; playback starts in onPrepared.
        if (mAliVcPlayer != null) {
            mAliVcPlayer.prepareToPlay(playUrl);
        }
    }

    @Override
    public void onResumePlay() {
        Log.d(TAG, "onResumePlay");
        // Toggles: a playing player is paused; a stopped one is restarted from the URL for local
        // sources or simply resumed otherwise.
        resumePlayerState();
        resultPlaying();
    }

    @Override
    public void onPausePlay() {
        Log.d(TAG, "onPausePlay");
        pause();
        resultPause();
    }

    @Override
    public void onStopPlay() {
        Log.d(TAG, "onStopPlay");
        if (mAliVcPlayer != null) {
            mAliVcPlayer.stop();
        }
        resultStop();
    }

    /**
     * The player is destroyed and dropped before the timer and handler are dropped, so that
     * getPlayerView builds a fresh player on the same view through initView.
     */
    @Override
    public void releasePlay() {
        Log.d(TAG, "releasePlay");
        if (mAliVcPlayer != null) {
            mAliVcPlayer.destroy();
            mAliVcPlayer = null;
        }

        stopProgressUpdateTimer();
        mProgressUpdateTimer = null;
        mHandler = null;
    }

    @Override
    public void tryPlay() {
        Log.d(TAG, "tryPlay");
        reTry();
    }


    /**
     * Calls play only when the player is not already playing.
     */
    private void start() {
        if (mAliVcPlayer != null) {
            if (!mAliVcPlayer.isPlaying()) {
                mAliVcPlayer.play();
            }
        }
    }

    /**
     * Calls pause only when the player is playing.
     */
    private void pause() {
        if (mAliVcPlayer != null) {
            if (mAliVcPlayer.isPlaying()) {
                mAliVcPlayer.pause();
            }
        }
    }

    private void resumePlayerState() {
        if (mAliVcPlayer != null) {
            if (mAliVcPlayer.isPlaying()) {
                pause();
            } else {
                if (isLocalSource()) {
                    reTry();
                } else {
                    start();
                }
            }
        }
    }

    /**
     * Prepares the stored URL from the start and, for on-demand media, seeks to the last saved
     * position so playback continues where the ticks left off; live streams have no position to
     * restore.
     */
    private void reTry() {
        inSeek = false;
        if (mAliVcPlayer != null) {
            mAliVcPlayer.prepareAndPlay(playUrl);
            if (!isLivePlay){
                mAliVcPlayer.seekTo(currentPosition);
            }
        }
    }

    /**
     * Resets and plays without preparing the URL again, unlike reTry.
     */
    public void rePlay() {
        inSeek = false;
        if (mAliVcPlayer != null) {
            mAliVcPlayer.reset();
            mAliVcPlayer.play();
        }
    }


    private boolean isLocalSource() {
        String scheme = null;
        if ("vidsts".equals(HgAliPlayerConstant.PLAY_PARAM_TYPE)) {
            //sts方式不视为本地源
            return false;
        } else if ("localSource".equals(HgAliPlayerConstant.PLAY_PARAM_TYPE)) {
            Uri uri = Uri.parse(playUrl);
            scheme = uri.getScheme();
        }
        if (scheme == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the live position only while playing; when paused it returns the value the last tick
     * stored, and 0 once the player is released.
     */
    private int getCurrentPosition() {
        if (mAliVcPlayer != null) {
            if (mAliVcPlayer.isPlaying()) {
                return mAliVcPlayer.getCurrentPosition();
            } else {
                return currentPosition;
            }
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        return mAliVcPlayer != null ? mAliVcPlayer.isPlaying() : false;
    }

    @Override
    public void setScaleMode(int scaleMode) {
        Log.d(TAG, "setScaleMode:" + scaleMode);
        if (mAliVcPlayer != null) {
            // 0 fits the whole frame, 1 crops to fill, and any other value restores fit and also
            // resets rotation to 0.
            switch (scaleMode) {
                case 0://自适应
                    mAliVcPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                case 1://裁剪填充
                    mAliVcPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    break;
                default://重置
                    mAliVcPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_0);
                    break;

            }
        }
    }

    @Override
    public void setRotateMode(int rotateMode) {
        Log.d(TAG, "setRotateMode:" + rotateMode);
        if (mAliVcPlayer != null) {
            // 0 to 3 select 0, 90, 180 and 270 degrees; any other value leaves rotation unchanged.
            switch (rotateMode) {
                case 0:
                    mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_0);
                    break;
                case 1:
                    mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_90);
                    break;
                case 2:
                    mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_180);
                    break;
                case 3:
                    mAliVcPlayer.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_270);
                    break;
            }
        }
    }

    @Override
    public void seekTo(int position) {
        Log.d(TAG, "seekTo:" + position);
        if (mAliVcPlayer != null) {
            // Live streams ignore seeking.
            if (!isLivePlay){
                inSeek = true;
                // The position arrives in seconds and is passed on in milliseconds, so 12 becomes
                // 12000; play follows so a paused player resumes after the seek.
                mAliVcPlayer.seekTo(position * 1000);
                mAliVcPlayer.play();
            }
        }
    }

    @Override
    public void setMute(boolean isMute) {
        Log.d(TAG, "setMute:" + isMute);
        if (mAliVcPlayer != null) {
            mAliVcPlayer.setMuteMode(isMute);
        }
    }

    @Override
    public void setVolume(int volume) {
        Log.d(TAG, "setVolume:" + volume);
        if (mAliVcPlayer != null) {
            // Volume is an int in the range 0 to 100.
            if (volume >=0 && volume <=100){
                mAliVcPlayer.setVolume(volume);
            }
        }
    }

    @Override
    public View getPlayerView() {
        // A null player means releasePlay ran, so the handler, the timer and the player are all
        // rebuilt before the view is returned.
        if (mAliVcPlayer == null) {
            mHandler = new Handler();
            mProgressUpdateTimer = new ProgressUpdateTimer(this);
            initView();
        }
        return mPlayerView;
    }

    @Override
    public void setPlayListener(HgAliPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void changeSurface(SurfaceView surfaceView) {
        // Registers the same surface callbacks on the new view and then sets its surface at once,
        // covering a surface that already exists.
        this.mPlayerView = surfaceView;

        mPlayerView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                if (mAliVcPlayer != null) mAliVcPlayer.setVideoSurface(mPlayerView.getHolder().getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (mAliVcPlayer != null) mAliVcPlayer.setSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
        mAliVcPlayer.setVideoSurface(mPlayerView.getHolder().getSurface());
    }

    @Override
    public void onCompleted() {
        Log.d(TAG, "onCompletion");
        // Stops the tick so no progress is reported after the end.
        inSeek = false;
        stopProgressUpdateTimer();

        if (playListener != null)
            playListener.onCompletion(null);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Log.d(TAG, "onError:"+errorMsg);
        System.out.println(TAG + "--onError:" + errorMsg);
        // Up to three counted retries. Other errors are retried three times and the fourth is
        // reported; invalid-input errors raise retryCount only every third time, so nine are
        // retried and the tenth is reported.
        if (retryCount < 3) {
            if (mAliVcPlayer != null) {
                mAliVcPlayer.reset();
            }
            // The invalid-input case gets its own counter so it is retried more often than other
            // errors before counting against the limit.
            if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
                inputFileTry++;
                if (inputFileTry > 2) {
                    retryCount++;
                    inputFileTry = 0;
                }
            } else {
                retryCount++;
            }

            // Live streams wait 1000 ms before retrying, on-demand media 500 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reTry();
                }
            }, isLivePlay ? 1000 : 500);
        } else {
            // Out of retries: the tick stops, the listener gets a mapped code and the callback
            // gets the raw code and message.
            stopProgressUpdateTimer();
            resultError(errorCode, errorMsg);
            if (playerCallback != null) {
                HgAliPlayerError error = new HgAliPlayerError(errorCode, errorMsg);
                playerCallback.onError(error);
            }
        }
    }

    @Override
    public void onPrepared() {
        Log.d(TAG, "onPrepared");
        //继续播放
        if (mAliVcPlayer != null) {
            // Reached after prepareToPlay or prepareAndPlay, so both start and retry paths begin
            // playing here.
            mAliVcPlayer.play();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    /**
     * Sends position and duration as the player reports them, with no unit conversion.
     */
    private void resultUpdateProgress(int progress, int duration) {
        if (playListener != null) {
            HgAliPlayerInfo playerInfo = new HgAliPlayerInfo();
            playerInfo.setDuration(duration);
            playerInfo.setCurrentPosition(progress);
            playListener.onUpdateProgress(playerInfo);
        }
    }

    private void resultStart() {
        if (playerCallback != null) {
            playerCallback.onPlayStart();
        }
    }

    private void resultPlaying() {
        if (playListener != null)
            playListener.onPlay(null);
    }

    private void resultPause() {
        if (playListener != null)
            playListener.onPause(null);
    }

    private void resultStop() {
        if (playListener != null)
            playListener.onStop(null);
    }

    private void resultError(int errorCode, String message) {
        Log.d(TAG, "resultError:" + message);
        if (playListener != null) {
            HgAliPlayerError error = new HgAliPlayerError();
            int code = errorCode;
            // Loading, network, input, parameter and unknown errors are reported to the listener
            // as code 0.
            if (errorCode == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERROR_REQUEST_DATA_ERROR.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_LOADING_FAILED.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_UNKNOWN.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_PARAM.getCode()) {
                code = 0;
            } else if (errorCode == AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_MEDIA_UNSUPPORTED.getCode()
                    || errorCode == AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC.getCode()) {
                // Decode and unsupported-format errors become code 1 and are also sent to the
                // callback as a stream error.
                code = 1;
                if (playerCallback != null) {
                    playerCallback.onStreamError(error);
                }
            }
            // Codes outside both groups pass through unchanged.
            error.setCode(code);
            error.setMessage(message);
            playListener.onError(error);
        }

    }


    /**
     * Drives the progress tick: each message reads the position, reports it and schedules the next
     * message, so ticks repeat every second until the timer is stopped or dropped.
     */
    private static class ProgressUpdateTimer extends Handler {
        /**
         * A weak reference so pending messages do not keep the player wrapper reachable; ticks for
         * a collected wrapper do nothing.
         */
        private WeakReference<HgAliVcMediaPlayerImpl> viewWeakReference;

        ProgressUpdateTimer(HgAliVcMediaPlayerImpl aliyunVodPlayerView) {
            viewWeakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void handleMessage(Message msg) {
            HgAliVcMediaPlayerImpl vodPlayer = viewWeakReference.get();
            if (vodPlayer != null) {
                vodPlayer.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    private void handleProgressUpdateMessage(Message msg) {
        if (mAliVcPlayer != null && !inSeek) {
            // getCurrentPosition returns the last stored position whenever the player is paused,
            // so a tick while paused keeps it for a later reTry.
            currentPosition = getCurrentPosition();
            int duration = mAliVcPlayer.getDuration();
            resultUpdateProgress(currentPosition, duration);
        }
        // Reschedules even when the position was skipped, so the tick keeps running during a seek.
        startProgressUpdateTimer();
    }

    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            // Clearing pending ticks first keeps at most one tick queued when the timer is started
            // again, for example on each first frame after a retry.
            mProgressUpdateTimer.removeMessages(0);
            mProgressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(0);
        }
    }

}
