/*
 * Plays on-demand video through a ring of three Tencent TXVodPlayer instances that all render into
 * this one view, with currentPos selecting the active one. Callers move around the ring with
 * setIsPlayNext, which stops the current player and steps forward or back, and then call setUrl to
 * start a URL on the newly selected player. onPlayEvent handles events the same way whichever
 * player sends them. Progress events cache position and duration in milliseconds, feed an optional
 * percentage listener and send prepared once per setUrl. Control calls and delayed seeks act only
 * on the current player.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.IVideoPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.impl.VideoPlayerProgressListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.Util;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TencentPreLoadPlayer extends TXCloudVideoView implements IVideoPlayer, ITXVodPlayListener {
    private VideoPlayerListener listener;
    /**
     * Three players created in init and reused for the life of the view, indexed by currentPos.
     */
    private TXVodPlayer[] mVodPlayers;
    /**
     * Per-slot flag. A true entry makes setUrl re-attach this view and re-enable autoplay on that
     * slot before starting.
     */
    private SparseArray<Boolean> mVodMaps;
    private String url;
    private int width, height;
    private IVideoPlayer player;
    /**
     * Index of the active player, always within 0 to 2 because it only changes through getNextPos
     * and getLastPos.
     */
    private int currentPos = 0;
    /**
     * Both in milliseconds, filled only by progress events. Until the first one arrives they read
     * 0.
     */
    private long duration, curDuration;
    private long seekTo;
    private VideoPlayerProgressListener mVideoPlayerProgressListener;
    /*
     *当前是否已经回调prepared事件
     */
    private boolean isPrepared;


    public TencentPreLoadPlayer(Context context) {
        super(context);
        init(context);
    }

    public TencentPreLoadPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * All three players get the same render settings and autoplay up front, so a player picked
     * later starts playing as soon as a URL is given.
     */
    private void init(Context mContext) {
        player = this;
        mVodMaps = new SparseArray<>();
        mVodPlayers = new TXVodPlayer[3];
        int len = mVodPlayers.length;
        for (int i = 0; i < len; i++) {
            TXVodPlayer mVodPlayer = new TXVodPlayer(mContext);
            mVodPlayer.setRenderMode(1);
            mVodPlayer.setRenderRotation(0);
            mVodPlayer.setVodListener(this);
            mVodPlayers[i] = mVodPlayer;
            mVodPlayers[i].setPlayerView(this);
            mVodPlayers[i].setAutoPlay(true);
        }
    }

    public void setPrepared(String lastUrl, String nextUrl) {
    }

    /**
     * Steps forward with wrap-around: with three players, 0 goes to 1 and 2 goes to 0.
     */
    private int getNextPos() {
        int pos = currentPos + 1;
        if (pos > mVodPlayers.length - 1) {
            pos = 0;
        }
        return pos;
    }

    /**
     * Steps backward with wrap-around: with three players, 0 goes to 2.
     */
    private int getLastPos() {
        int pos = currentPos - 1;
        if (pos < 0) {
            pos = mVodPlayers.length - 1;
        }
        return pos;
    }

    public void play() {
        mVodPlayers[currentPos].resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVodPlayers[currentPos].stopPlay(true);
    }

    @Override
    public void onpause() {
        this.onPause();
        mVodPlayers[currentPos].pause();
    }

    @Override
    public void onstop() {
        mVodPlayers[currentPos].stopPlay(false);
    }

    @Override
    public long getTime() {
        return duration;
    }

    @Override
    public long getCurrentPos() {
        return curDuration;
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
     * Clearing isPrepared lets the next progress event send prepared again. Stopping the previous
     * player is left to setIsPlayNext, so the ring is moved before the URL is set.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
        isPrepared = false;
        if (mVodMaps.get(currentPos) != null && mVodMaps.get(currentPos)) {
            mVodPlayers[currentPos].setAutoPlay(true);
            mVodPlayers[currentPos].setPlayerView(this);
            mVodPlayers[currentPos].startPlay(url);
        } else {
            mVodPlayers[currentPos].startPlay(url);
        }
    }

    /**
     * A negative argument moves forward and a positive one moves back, each after stopping the
     * current player. Zero changes nothing. For example, currentPos 2 with -1 stops player 2 and
     * selects 0.
     */
    public void setIsPlayNext(int backWard) {
        if (backWard < 0) {
            mVodPlayers[currentPos].stopPlay(true);
            currentPos = getNextPos();
        } else if (backWard > 0) {
            mVodPlayers[currentPos].stopPlay(true);
            currentPos = getLastPos();
        }
    }

    @Override
    public void setLive(boolean isLive) {

    }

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
        return mVodPlayers[currentPos].isPlaying();
    }

    @Override
    public void onresume() {
        mVodPlayers[currentPos].resume();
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
    public int getVideoRealityWidth() {
        return 0;
    }

    @Override
    public int getVideoRealityHeight() {
        return 0;
    }

    @Override
    public void setVolumeMuteMode(boolean silent) {

    }

    @Override
    public void saveToBackVideoDuration(int duration) {

    }

    /**
     * Each code maps to one helper. Codes without a branch are ignored.
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {

        if (i == 2004) {
            resultStart();
        } else if (i == 2007) {
            resultBuffer();
        } else if (i == 2005) {
            resultUpdateProgress(bundle);
        } else if (i == 2006) {
            resultCompletion();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * Runs only for a portrait view and rescales the layout width from the layout height. With a
     * measured 540x960 view and a layout height of 1200, the width becomes 1200*540/960 = 675.
     * Exceptions are swallowed.
     */
    private void resultStart() {
        try {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            if (width < height) {
                ViewGroup.LayoutParams lp = getView()
                        .getLayoutParams();
                if (lp != null) {
                    lp.width = lp.height * width / height;
                    getView().setLayoutParams(lp);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setShowCenterCrop(boolean showCenterCrop) {

    }

    @Override
    public void setLooping(boolean looping) {

    }

    /**
     * The bundle values are whole seconds, multiplied in int arithmetic, so a missing key gives 0
     * through Bundle.getInt's default. With 30 s of 120 s the listener receives 30000/120000*100 =
     * 25. The zero check keeps the percentage from being computed against a zero duration.
     */
    private void resultUpdateProgress(Bundle bundle) {
        if (bundle != null) {
            curDuration = bundle.getInt("EVT_PLAY_PROGRESS") * 1000;
            duration = bundle.getInt("EVT_PLAY_DURATION") * 1000;
        }
        if (duration != 0 && mVideoPlayerProgressListener != null) {
            mVideoPlayerProgressListener.onProgress((int) ((float) curDuration / duration * 100));
        }
        // Sends prepared on the first progress event after setUrl, not on the start event, and the
        // flag stops any repeat until the next setUrl.
        if (listener != null && !isPrepared) {
            listener.prepared();
            isPrepared = true;
        }
    }

    private void resultCompletion() {
        if (listener != null) {
            listener.completed();
        }

    }

    private void resultBuffer() {

    }

    private Handler handler = new Handler();
    private Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {
            // Seeks only the current player, with the milliseconds truncated to whole seconds, for
            // example 8500 becomes 8.
            mVodPlayers[currentPos].seek((int) seekTo / 1000);
        }
    };

    /**
     * The listener gets an integer percentage from 0 to 100 on each progress event while the
     * duration is known.
     */
    public void setVideoProgressListener(VideoPlayerProgressListener listener) {
        this.mVideoPlayerProgressListener = listener;
    }
}
