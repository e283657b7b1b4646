/*
 * A SurfaceView that wraps an AliVcMediaPlayer behind IVideoPlayer, so the same object is both the
 * render target and the playback control. Construction sets up the player, wires its callbacks and
 * attaches the surface once the holder creates it. setUrl then reapplies the cached live and loop
 * flags and an optional referer before preparing, and play only takes effect after the prepared
 * callback has set the flag. Player events go to one VideoPlayerListener tagged "ALI", with error
 * codes folded into coarse categories. While frames arrive, a Handler timer reports the position
 * about once per second until completion or destroy stops it.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.zenbefen.android.factory.player.IVideoPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class AliVideoPlayer extends SurfaceView implements IVideoPlayer {

    private AliVcMediaPlayer player;
    private VideoPlayerListener listener;
    /**
     * Set only by the prepared callback and never cleared in this class; until it is true, play()
     * does nothing.
     */
    private boolean prepared;
    private String url;
    /**
     * Cached together with isLivePlay so that setUrl can push both to the player again before
     * every prepare.
     */
    private boolean loop;
    private boolean isLivePlay;
    /**
     * Built in a field initializer, so it exists before init() registers the frame listener that
     * starts it; as a no-argument Handler it runs on the looper of the constructing thread.
     */
    private  ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);
    /**
     * Cleared by the seek-complete and completion callbacks; while true, the progress tick skips
     * reporting but still reschedules itself.
     */
    private boolean inSeek = false;
    private int currentPosition;

    public AliVideoPlayer(Context context) {
        super(context);
        init();
    }

    public AliVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AliVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * The static AliVcMediaPlayer.init runs before the instance is created. Surface binding waits
     * for surfaceCreated because the holder has no valid surface earlier. Decoder, scaling,
     * rotation and mirror settings are applied once, here.
     */
    private void init() {
        AliVcMediaPlayer.init(getContext());
        player = new AliVcMediaPlayer(getContext(), this);
        setListeners();
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setVideoSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.setSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        player.setDefaultDecoder(1);
        player.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        player.setRenderRotate(MediaPlayer.VideoRotate.ROTATE_0);
        player.setRenderMirrorMode(MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE);
    }

    private void setListeners(){
        player.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
            @Override
            public void onFrameInfoListener() {
                // Each frame-info callback restarts the one-second timer, so position reporting
                // begins once rendering begins.
                startProgressUpdateTimer();
            }
        });
        player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                inSeek=false;
            }
        });
        player.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                inSeek=false;
                // Ends the tick chain at completion so no further positions are reported for
                // finished media.
                stopProgressUpdateTimer();
                if(listener!=null){
                    listener.completed();
                }
            }
        });
        player.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                LogUtil.e("InfoListener "+i+"  "+i1);
                if(listener!=null){
                    // Only the raw info code is forwarded; the second value from the player is
                    // replaced by 0.
                    listener.info("ALI",i,0);
                }
            }
        });
        player.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                prepared = true;
                if(listener!=null){
                    listener.prepared();
                }
            }
        });
        player.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e("ErrorListener "+i+"  "+s);
                if(listener!=null){
                    // Network, loading, input-file, unknown and invalid-parameter errors map to 0,
                    // and decode or unsupported-media errors map to 1. Any other code passes
                    // through unchanged. The raw code is always sent as the second argument, so a
                    // decode failure arrives as error("ALI", code, 1).
                    int errorCode = i;
                    if(errorCode == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode() || errorCode == AliyunErrorCode.ALIVC_ERROR_REQUEST_DATA_ERROR.getCode()
                            || errorCode == AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode() || errorCode == AliyunErrorCode.ALIVC_ERR_LOADING_FAILED.getCode() ||
                            errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode() || errorCode == AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode()
                            || errorCode == AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED.getCode() || errorCode == AliyunErrorCode.ALIVC_ERR_UNKNOWN.getCode() || errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_PARAM.getCode()){
                        errorCode = 0;
                    }else if(errorCode == AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode() || errorCode == AliyunErrorCode.ALIVC_ERR_MEDIA_UNSUPPORTED.getCode()
                            || errorCode == AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC.getCode()){
                        errorCode = 1;
                    }

                    listener.error("ALI",i,errorCode);
                }
            }
        });
        player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                inSeek=false;
            }
        });
    }

    @Override
    public void play() {
        // A call made before preparation finishes is dropped, not queued; callers have to call
        // again after listener.prepared().
        if (prepared) {
            player.play();
        }


    }

    @Override
    public void onpause() {
        player.pause();

    }

    @Override
    public void onstop() {
        player.stop();
    }

    @Override
    public void onDestroy() {
        stopProgressUpdateTimer();
        player.destroy();
    }

    @Override
    public long getTime() {
        // Live streams report 0 for both duration and position.
        return isLivePlay?0:player.getDuration();
    }

    @Override
    public long getCurrentPos() {
        return isLivePlay?0:player.getCurrentPosition();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        // The url is stored even when player is null. The optional header config is parsed as a
        // JSON map, and only its "referer" key is used; an empty config or a failed parse skips
        // the referer step.
        this.url = url;
        if (player != null) {
            player.setMediaType(isLivePlay?MediaPlayer.MediaType.Live: MediaPlayer.MediaType.Vod);
            player.setCirclePlay(loop);
            String refer = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/playerViewHeaders","");
            if(!TextUtils.isEmpty(refer)){
                Map<String,String> headers = JsonUtil.jsonToMap(refer);
                if(headers!=null){
                    player.setRefer(headers.get("referer"));
                }
            }
            player.prepareToPlay(url);
        }
    }

    @Override
    public boolean seek(long position) {
        // The long is cast to int, so values beyond Integer.MAX_VALUE wrap around. The method
        // returns true whatever the player does.
        player.seekTo((int) position);
        return true;
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public boolean isplay() {
        return player.isPlaying();
    }

    @Override
    public void onresume() {
        player.resume();
    }

    @Override
    public void captureScreen(final VideoPlayerUtil.ICaptureCallBack callback) {
        // Runs synchronously on the caller's thread. The file is named from the current time and
        // written as PNG, where the quality argument of 100 has no effect. onSuccess receives the
        // path only after the stream is closed, and an IOException leads to onFaild.
        Bitmap bitmap = player.snapShot();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String picName = dateFormat.format(new Date());

        String mPath = Util.getScreenShotPath() + picName + ".png";
        File imageFile = new File(mPath);
        try {
            OutputStream fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            callback.onSuccess(mPath);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFaild();
        }

    }

    @Override
    public void setParams(ViewGroup.LayoutParams params) {
        getView().setLayoutParams(params);
    }

    @Override
    public void setLive(boolean isLivePlay) {
        this.isLivePlay = isLivePlay;
        // Applied to the player at once and also cached, so the next setUrl sets the same media
        // type.
        player.setMediaType(isLivePlay?MediaPlayer.MediaType.Live: MediaPlayer.MediaType.Vod);
    }

    @Override
    public int getVideoWidth() {
        // Returns the measured size of this view, not of the video; getVideoRealityWidth gives the
        // decoded frame size.
        return getView().getMeasuredWidth();
    }

    @Override
    public int getVideoHeight() {
        return getView().getMeasuredHeight();
    }

    @Override
    public void saveToBackVideoDuration(int position) {

    }

    @Override
    public void setVolumeMuteMode(boolean closeFlg) {
        player.setMuteMode(closeFlg);
    }

    @Override
    public void setShowCenterCrop(boolean isShowCenterCrop) {

    }

    @Override
    public void setLooping(boolean isLooping) {
        this.loop = isLooping;
        // Applied at once and cached, so the next setUrl sets it again.
        player.setCirclePlay(isLooping);
    }

    @Override
    public int getVideoRealityWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoRealityHeight() {
        return player.getVideoHeight();
    }

    /**
     * The tick always reschedules itself, even while seeking, so reports continue until
     * stopProgressUpdateTimer removes the pending message. The duration is read but is not passed
     * to the listener.
     */
    private void handleProgressUpdateMessage(Message msg) {
        if (player != null && !inSeek) {
            currentPosition = (int)getCurrentPos();
            int duration = player.getDuration();
            resultUpdateProgress(currentPosition,duration);
        }
        startProgressUpdateTimer();
    }
    private void resultUpdateProgress(int progress,int duration){
        if(listener!=null){
            listener.buffered("ALI",progress);
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the view alive. Once the view
     * is collected, handleMessage does nothing and the chain stops because nothing reschedules it.
     */
    private static class ProgressUpdateTimer extends Handler {
        private WeakReference<AliVideoPlayer> viewWeakReference;
        ProgressUpdateTimer(AliVideoPlayer aliyunVodPlayerView) {
            viewWeakReference = new WeakReference<>(aliyunVodPlayerView);
        }
        @Override
        public void handleMessage(Message msg) {
            AliVideoPlayer vodPlayer = viewWeakReference.get();
            if( vodPlayer != null) {
                vodPlayer.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }
    private void startProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            // Clearing pending messages before posting keeps at most one tick queued, so the
            // frequent frame callbacks do not stack timers.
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
