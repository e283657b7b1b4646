/*
 * Wraps a single Tencent TXVodPlayer in its own cloud video view so the app's generic video player
 * interface can drive it. setUrl builds a fresh play config, with a cache folder and optional
 * request headers taken from app configuration, and starts playback. The SDK then reports back
 * through onPlayEvent, which turns event codes into prepared, completed and info calls on the
 * registered listener. Whether the stream is live is decided when playback starts, and for live
 * streams some event codes restart the same URL a limited number of times. Seeks pass through a
 * handler with a short delay, so quick repeated calls collapse into one.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.IVideoPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FilePathUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class TencentPlayer extends TXCloudVideoView implements IVideoPlayer, ITXVodPlayListener {
    private VideoPlayerListener listener;
    private TXVodPlayer mLivePlayer;
    /**
     * Kept by checkPlayUrl, which overwrites it only when the URL matches one of its extensions.
     */
    private int mUrlPlayType = 3;
    private String url;
    /**
     * Measured size of this view, recorded in resultStart and returned by getVideoWidth and
     * getVideoHeight. The decoded video size comes from getVideoRealityWidth and
     * getVideoRealityHeight instead.
     */
    private int width, height;
    private IVideoPlayer player;
    /**
     * Reset to false by setUrl and recomputed in resultStart. While it is true, getTime and
     * getCurrentPos report 0 and the retry branches in onPlayEvent are active.
     */
    private boolean isLive;
    /**
     * Target position in milliseconds, read later by seekRunnable.
     */
    private long seekTo;
    /**
     * Counts restarts made by tryPaly; resultStart sends prepared only while this is 0.
     */
    private int try_play_time = 0;


    public TencentPlayer(Context context) {
        super(context);
        init(context);
    }

    public TencentPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The player renders into this view and sends its events to this object, which is why the
     * class implements the SDK listener interface.
     */
    private void init(Context mContext) {
        player = this;
        mLivePlayer = new TXVodPlayer(mContext);
        mLivePlayer.setRenderMode(1);
        mLivePlayer.setPlayerView(this);
        mLivePlayer.setVodListener(this);
        mLivePlayer.enableHardwareDecode(true);
    }

    public void play() {
        mLivePlayer.resume();
    }

    private boolean checkPlayUrl() {
        if (Util.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            return false;
        }

        if (url.contains(".flv")) {
            mUrlPlayType = 2;
        } else if (url.contains(".m3u8")) {
            mUrlPlayType = 3;
        } else if (url.toLowerCase().contains(".mp4")) {
            mUrlPlayType = 4;
        } else if (url.toLowerCase().contains(".acc")) {
            mUrlPlayType = 5;
        } else if (url.toLowerCase().contains(".rtmp")) {
            mUrlPlayType = 0;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLivePlayer.stopPlay(false);
    }

    @Override
    public void onpause() {
        this.onPause();
        mLivePlayer.pause();
    }

    @Override
    public void onstop() {
        mLivePlayer.stopPlay(false);
    }

    /**
     * The SDK duration is a float in seconds, and the cast happens before the multiply, so 12.7 s
     * becomes 12, which is 12000 ms. Live streams report 0.
     */
    @Override
    public long getTime() {
        return isLive ? 0 : (long) mLivePlayer.getDuration() * 1000;
    }

    @Override
    public long getCurrentPos() {
        return isLive ? 0 : (long) mLivePlayer.getCurrentPlaybackTime() * 1000;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each call stops the previous stream and installs a new config, so the cache and headers
     * always match the current configuration. Autoplay makes the stream start as soon as it loads,
     * without a separate play() call.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
        isLive = false;
        this.url = url;
        mLivePlayer.stopPlay(true);

        TXVodPlayConfig mVodPlayConfig = new TXVodPlayConfig();
        mVodPlayConfig.setCacheFolderPath(FilePathUtil.getBaseSDPath() + "/txcache");
        mVodPlayConfig.setMaxCacheItems(5);

        // The header setting is a JSON string in the app config. When it is empty no parsing
        // happens, and when the parsed map is null the config keeps no headers.
        String refer = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerViewHeaders", "");
        if (!TextUtils.isEmpty(refer)) {
            Map<String, String> headers = JsonUtil.jsonToMap(refer);
            if (headers != null) {
                mVodPlayConfig.setHeaders(headers);
            }
        }
        mLivePlayer.setConfig(mVodPlayConfig);
        mLivePlayer.setAutoPlay(true);
        mLivePlayer.startPlay(url);

    }

    /**
     * The argument is ignored. isLive is decided from the playback position in resultStart.
     */
    @Override
    public void setLive(boolean isLive) {
    }

    /**
     * Always returns true before anything has moved. Each call cancels the pending seek, so
     * seek(5000) followed by seek(8000) within 100 ms moves only to 8 s.
     */
    @Override
    public boolean seek(long msec) {
        seekTo = msec;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 100);
        return true;
    }

    @Override
    public int getPlayerType() {
        return 2;
    }

    @Override
    public boolean isplay() {
        return mLivePlayer.isPlaying();
    }

    @Override
    public void onresume() {
        mLivePlayer.resume();
    }

    @Override
    public void captureScreen(final VideoPlayerUtil.ICaptureCallBack callback) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddhhmmss");
        Date date = new Date();
        String picName = dateFormat.format(date);
        String mPath = Util.getScreenShotPath()
                + picName + ".png";
        Bitmap bm = getVideoView().getBitmap();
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
    public void setParams(ViewGroup.LayoutParams params) {
        getView().setLayoutParams(params);

    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public void setVolumeMuteMode(boolean silent) {
        mLivePlayer.setMute(silent);

    }

    @Override
    public void saveToBackVideoDuration(int duration) {

    }

    /**
     * For on-demand playback, where isLive is false, the retry and reset codes fall through and
     * nothing happens. Codes without a branch are ignored.
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {

        if (i == 2013) {
            resultStart();
        } else if (i == 2006) {
            resultCompletion();
        } else if (i == 2007) {
            resultBuffer(701);
        } else if (i == 2003) {
            resultBuffer(3);
        } else if (i == -2301 && isLive) {
            tryPaly();
        } else if (i == 2005) {
            resultBuffer(802);
        } else if (i == 2103 && isLive) {
            tryPaly();
        } else if (i == 2004 && isLive) {
            try_play_time = 0;
        }
    }

    /**
     * The first three calls restart the same URL. The fourth call only resets the counter, without
     * restarting, so a later failure begins another round of up to three attempts.
     */
    private void tryPaly() {
        try_play_time++;
        if (try_play_time <= 3) {
            mLivePlayer.startPlay(url);
        } else {
            try_play_time = 0;
        }

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    private void resultStart() {
        try {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // For a portrait view showing a portrait video the width is shrunk to keep the video
            // ratio at the layout height, or at the measured height when the layout height is
            // match_parent or wrap_content. With a 720x1280 video and a 600 px height, the width
            // becomes 600*720/1280 = 337. Exceptions are swallowed.
            int videoWidth = mLivePlayer.getWidth();
            int videoHeight = mLivePlayer.getHeight();
            if (width < height && videoWidth > 0 && videoWidth < videoHeight) {
                ViewGroup.LayoutParams lp = getView()
                        .getLayoutParams();
                if (lp != null) {
                    int layoutHeight = lp.height > 0 ? lp.height : height;
                    lp.width = layoutHeight * videoWidth / videoHeight;
                    getView().setLayoutParams(lp);
                }
            }
        } catch (Exception e) {
        }
        // Skipping this block while the counter is non-zero keeps a retry restart from sending
        // prepared a second time. setUrl leaves isLive false, so getCurrentPos reads the real
        // playback time here. A start already more than 1000 ms in, such as 3.0 s read as 3000,
        // marks the stream as live.
        if (listener != null && try_play_time == 0) {
            isLive = getCurrentPos() > 1000;
            listener.prepared();
        }

    }

    @Override
    public int getVideoRealityWidth() {
        // Size of the decoded video as the SDK reports it, not the size of the view.
        return mLivePlayer != null ? mLivePlayer.getWidth() : 0;
    }

    @Override
    public int getVideoRealityHeight() {
        return mLivePlayer != null ? mLivePlayer.getHeight() : 0;
    }

    @Override
    public void setShowCenterCrop(boolean showCenterCrop) {

    }

    @Override
    public void setLooping(boolean looping) {

    }

    private void resultCompletion() {
        if (listener != null) {
            listener.completed();
        }

    }

    private void resultBuffer(int type) {
        if (listener != null) {
            listener.info("TENCENT", type, 0);
        }

    }

    /**
     * Created during construction, so it posts to the looper of the thread that builds the view.
     * seekRunnable runs there.
     */
    private Handler handler = new Handler();
    private Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {
            // The cast applies before the division, so the milliseconds are truncated to whole
            // seconds, for example 8500 becomes 8.
            mLivePlayer.seek((int) seekTo / 1000);
        }
    };
}
