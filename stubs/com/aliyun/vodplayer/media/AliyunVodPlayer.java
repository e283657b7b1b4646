/*
 * Stand-in for the Aliyun VOD player SDK (not served): there is no player here, so preparing a source
 * reports an error (ALIVC_ERR_MEDIA_UNSUPPORTED) to the error listener on the main thread, and the
 * state stays Error; nothing ever plays.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnErrorListener errorListener;
    private PlayerState state = PlayerState.Idle;

    public AliyunVodPlayer(Context context) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setCirclePlay(boolean circle) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setRenderRotate(VideoRotate rotate) {
    }

    public void setRenderMirrorMode(VideoMirrorMode mode) {
    }

    public void setMuteMode(boolean mute) {
    }

    public void setVolume(int volume) {
    }

    public void prepareAsync(AliyunLocalSource source) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                state = PlayerState.Error;
                if (errorListener != null) {
                    errorListener.onError(AliyunErrorCode.ALIVC_ERR_MEDIA_UNSUPPORTED.getCode(), 0, "no player available");
                }
            }
        });
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
        state = PlayerState.Stopped;
    }

    public void replay() {
    }

    /**
     * Only drops an error report that has not run yet, so a release before it runs means the error
     * listener never hears it; the SDK player frees its playback resources here.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int position) {
    }

    public PlayerState getPlayerState() {
        return state;
    }

    /**
     * Always false, and the two getters below always give 0, since nothing plays here; the SDK
     * player reports its real playing state, position and duration.
     */
    public boolean isPlaying() {
        return false;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }
}
