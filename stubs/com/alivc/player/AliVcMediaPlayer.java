/*
 * Stand-in for the Alivc player SDK (not served): there is no player here, so preparing a url reports
 * ALIVC_ERR_MEDIA_UNSUPPORTED to the error listener on the main thread; nothing ever plays.
 */
package com.alivc.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayerErrorListener errorListener;
    private final SurfaceView surfaceView;

    public static void init(Context context) {
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void setMediaType(MediaType type) {
    }

    public void setCirclePlay(boolean circle) {
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setRenderRotate(VideoRotate rotate) {
    }

    public void setRenderMirrorMode(VideoMirrorMode mode) {
    }

    public void setRefer(String refer) {
    }

    public void setMuteMode(boolean mute) {
    }

    public void setVolume(int volume) {
    }

    /**
     * Posts one unsupported-media error, code 4007, instead of loading; the listener is read when
     * the post runs, not when the call is made.
     */
    public void prepareToPlay(String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(AliyunErrorCode.ALIVC_ERR_MEDIA_UNSUPPORTED.getCode(), "no player available");
                }
            }
        });
    }

    public void prepareAndPlay(String url) {
        prepareToPlay(url);
    }

    public void play() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    /**
     * Only cancels errors posted but not yet delivered.
     */
    public void reset() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int position) {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** The surface as it shows while nothing plays: a black frame of its size. */
    public Bitmap snapShot() {
        // Math.max keeps a view that is not laid out yet, width 0, from making createBitmap throw;
        // such a view gives a 1×1 black bitmap.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, surfaceView.getWidth()), Math.max(1, surfaceView.getHeight()), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }
}
