/*
 * Adapts a TextureVideoView to IVideoPlayer. init registers the view as its MediaPlayer's
 * prepared, error, info and completion listener, and those events, plus buffering progress added
 * at prepare time, are passed to the VideoPlayerListener tagged "NORMAL". setUrl opens the URL
 * with optional request headers from configuration, seek is debounced on a handler, and the mute
 * flag is kept in a field so it can be applied once the MediaPlayer is prepared.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 原生播放器代码
 */
public class NormalPlayer extends TextureVideoView implements IVideoPlayer,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

    /**
     * Set to this in init.
     */
    private IVideoPlayer player;
    private VideoPlayerListener listener;
    private String url;
    private int width, height;//视频的宽高
    /**
     * Target of the pending seek; only the latest value is used.
     */
    private long seekTo;
    /**
     * Bound to the constructing thread's looper, where seekRunnable runs.
     */
    private Handler handler = new Handler();
    private boolean muteMode;

    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            seekTo((int) seekTo);
        }
    };

    public NormalPlayer(Context context) {
        super(context);
        init();
    }

    public NormalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor.
     */
    public void init() {
        player = this;
        setOnPreparedListener(this);
        setOnErrorListener(this);
        setOnInfoListener(this);
        setOnCompletionListener(this);
    }

    @Override
    public void play() {
        start();
    }

    @Override
    public void onpause() {
        pause();
    }

    @Override
    public void onstop() {
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        stopPlayback();
    }

    @Override
    public long getTime() {
        return getDuration();
    }

    @Override
    public long getCurrentPos() {
        return getCurrentPosition();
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
        // Headers come from the "attrs/playerViewHeaders" JSON; an empty value or a null parse
        // result leaves an empty map, so no headers are sent.
        this.url = url;
        Map<String, String> map = new HashMap<>();
        String refer = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerViewHeaders", "");
        if (!TextUtils.isEmpty(refer)) {
            map = JsonUtil.jsonToMap(refer);
        }
        if (map == null) {
            map = new HashMap<>();
        }
        setVideoURI(Uri.parse(url), map);
    }

    @Override
    public boolean seek(long to) {
        // Debounces seeks: any pending seek is removed and the new one runs 200 ms later, so
        // seek(5000) followed by seek(8000) 100 ms later only seeks to 8000. Returning true means
        // the seek was queued, not done.
        seekTo = to;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 200);
        return true;
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public boolean isplay() {
        return isPlaying();
    }

    @Override
    public void onresume() {
        resume();
    }

    /**
     * Saves the current frame as a PNG named by a timestamp in the screenshot directory and
     * reports its path, or calls onFaild when opening or writing the file throws. PNG is lossless,
     * so the quality 100 does not change the output.
     */
    @Override
    public void captureScreen(VideoPlayerUtil.ICaptureCallBack callback) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        String picName = sdf.format(new Date());
        String mPath = Util.getScreenShotPath() + picName + ".png";
        Bitmap bm = getBitmap();
        File imageFile = new File(mPath);
        try {
            OutputStream fout = new FileOutputStream(imageFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            callback.onSuccess(mPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFaild();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFaild();
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // A mute flag stored earlier by setVolumeMuteMode takes effect now that a MediaPlayer
        // exists; this and the buffering listener both need a listener to be set.
        if (null != listener) {
            setVolumeMuteMode(muteMode);
            listener.prepared();
            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.buffered("NORMAL", percent);
                }
            });
        }
        //竖屏视频按比例调整宽度
        try {
            width = mp.getVideoWidth();
            height = mp.getVideoHeight();
            // Portrait video keeps its aspect by narrowing the view: a 720x1280 video in a 600 px
            // tall layout gets width 600 * 720 / 1280 = 337. showCenterCrop, a superclass field,
            // skips this, and exceptions here are ignored.
            if (width < height && !showCenterCrop) {
                ViewGroup.LayoutParams params = getView().getLayoutParams();
                if (null != params) {
                    params.width = params.height * width / height;
                    setLayoutParams(params);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (null != listener) {
            listener.error("NORMAL", what, extra);
        }
        // Returning true marks the error handled, so MediaPlayer does not call onCompletion for
        // it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (null != listener) {
            listener.info("NORMAL", what, extra);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != listener) {
            listener.completed();
        }
    }

    @Override
    public void setParams(ViewGroup.LayoutParams layoutParams) {
        getView().setLayoutParams(layoutParams);
    }

    @Override
    public void setLive(boolean live) {

    }

    /**
     * Source video size read in onPrepared; 0 until then.
     */
    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public int getVideoRealityWidth() {
        return 0;
    }

    @Override
    public int getVideoRealityHeight() {
        return 0;
    }

    @Override
    public void setVolumeMuteMode(boolean muteMode) {
        // Stored even with no MediaPlayer yet, so onPrepared can apply it later.
        this.muteMode = muteMode;
        if (getmMediaPlayer() == null) {
            return;
        }
        if (muteMode) {
            getmMediaPlayer().setVolume(0, 0);
        } else {
            getmMediaPlayer().setVolume(1, 1);
        }
    }

    @Override
    public void saveToBackVideoDuration(int duration) {
        super.saveToBackVideoDuration(duration);
    }

    @Override
    public void setShowCenterCrop(boolean showCenterCrop) {
        this.showCenterCrop = showCenterCrop;
    }

    @Override
    public void setLooping(boolean loop) {
        // Unlike mute, looping is not remembered, so a call made before a MediaPlayer exists has
        // no effect.
        if (getmMediaPlayer() == null) {
            return;
        }
        getmMediaPlayer().setLooping(loop);
    }
}
