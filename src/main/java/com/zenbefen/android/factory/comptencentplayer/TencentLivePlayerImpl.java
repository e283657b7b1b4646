/*
 * Wraps either a Tencent TXLivePlayer for live streams or a TXVodPlayer for on-demand media,
 * chosen once by the constructor flag, and every control method branches on that flag. Both kinds
 * render into a single TXCloudVideoView made by initView. Player events come back through the two
 * onPlayEvent overloads and are turned into TencentLivePlayListener calls. Network-disconnect
 * events feed a retry counter that rebuilds and restarts the player, so onStartPlay must have
 * stored a path before any retry happens.
 */
package com.zenbefen.android.factory.comptencentplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TencentLivePlayerImpl implements TencentLivePlayer, ITXLivePlayListener, ITXVodPlayListener {

    protected Context mContext;
    private static final String TAG = "TencentLivePlayerImpl";
    private TXCloudVideoView mPlayerView;
    private TXLivePlayer mLivePlayer;
    private TXVodPlayer mVodPlayer;
    /**
     * Fixed at construction; decides which of the two players initPlayConfig creates, and the
     * other stays null.
     */
    protected boolean isLivePlay = false;
    /**
     * Passed to TXLivePlayer.startPlay only, so it affects live mode alone; defaults to 0 and is
     * changed through setPlayType.
     */
    private int playType;
    private TXLivePlayConfig mTXLivePlayConfig;
    /**
     * Counts consecutive disconnect retries; resultStart and the fourth disconnect both reset it
     * to 0.
     */
    private int try_play_time;
    private Handler mHandler;
    /**
     * Last non-empty URL given to onStartPlay, reused by tryPaly.
     */
    protected String path;
    protected TencentLiveCallback mTencentLiveCallback;
    protected TencentLivePlayListener mTencentLivePlayListener;

    public TencentLivePlayerImpl(Context context, boolean isLivePlay) {
        mLivePlayer = null;
        mVodPlayer = null;
        playType = 0;
        try_play_time = 0;
        mContext = context;
        this.isLivePlay = isLivePlay;
        // initView also builds the player, so a player exists as soon as the constructor returns.
        initView();
    }

    @Override
    public void initView() {
        mPlayerView = new TXCloudVideoView(mContext);
        mPlayerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayerView.disableLog(false);
        initPlayConfig();
    }

    /**
     * Creates a fresh player on every call and attaches it to the shared mPlayerView and to this
     * object as listener, so tryPaly can replace a stopped instance. Live mode lets the cache
     * adapt between 1 and 5 seconds.
     */
    private void initPlayConfig() {
        if (isLivePlay) {
            mLivePlayer = new TXLivePlayer(mContext);
            mLivePlayer.setRenderMode(1);
            mLivePlayer.setRenderRotation(0);
            mTXLivePlayConfig = new TXLivePlayConfig();
            mTXLivePlayConfig.setAutoAdjustCacheTime(true);
            mTXLivePlayConfig.setMinAutoAdjustCacheTime(1.0F);
            mTXLivePlayConfig.setMaxAutoAdjustCacheTime(5.0F);
            mLivePlayer.setConfig(mTXLivePlayConfig);
            mLivePlayer.setPlayerView(mPlayerView);
            mLivePlayer.setPlayListener(this);
        } else {
            mVodPlayer = new TXVodPlayer(mContext);
            mVodPlayer.setRenderMode(1);
            mVodPlayer.setRenderRotation(0);
            mVodPlayer.setPlayerView(mPlayerView);
            mVodPlayer.setVodListener(this);
        }
    }

    @Override
    public void onStartPlay(String path, TencentLiveCallback callback) {
        // A null or empty path does nothing, and the callback is not called at all.
        if (!TextUtils.isEmpty(path)) {
            this.path = path;
            mTencentLiveCallback = callback;
            if (isLivePlay) {
                if (mLivePlayer != null) {
                    mLivePlayer.startPlay(path, playType);
                    if (callback != null) {
                        // onSuccess fires right after startPlay is issued, without reading its
                        // return value; the actual start of playback arrives later as
                        // PLAY_EVT_PLAY_BEGIN through the listener.
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError(new Exception("TXLivePlayer is null"));
                }
            } else if (mVodPlayer != null) {
                mVodPlayer.startPlay(path);
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (callback != null) {
                callback.onError(new Exception("TXVodPlayer is null"));
            }
        }
    }

    @Override
    public void onResumePlay() {
        // The view is resumed together with the player so rendering continues after a pause.
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
        if (isLivePlay) {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
        } else if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onPausePlay() {
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
        if (isLivePlay) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        } else if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onStopPlay() {
        // Stopping keeps the player and view objects so they can be started again; releasePlay is
        // the call that destroys and nulls them.
        if (isLivePlay) {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(true);
            }
        } else if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
    }

    @Override
    public void releasePlay() {
        // After release, getPlayerView rebuilds the view and, through initView, a new player.
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        if (isLivePlay) {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(true);
                mLivePlayer = null;
            }
            mTXLivePlayConfig = null;
        } else if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
    }

    @Override
    public void setPlayType(int type) {
        // Applies only to the next startPlay, from onStartPlay or tryPaly.
        playType = type;
    }

    @Override
    public void setRenderMode(boolean isfillscreen) {
        // true selects full-fill rendering, which fills the view; false selects adjust-resolution
        // rendering, which keeps the video's aspect.
        if (isLivePlay) {
            if (mLivePlayer != null) {
                if (isfillscreen) {
                    mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                } else {
                    mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                }
            }
        } else if (mVodPlayer != null) {
            if (isfillscreen) {
                mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            } else {
                mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            }
        }
    }

    @Override
    public void setRenderRotation(int rotation) {
        // 0 maps to portrait, and any other value, such as 90 or 270, maps to landscape.
        if (isLivePlay) {
            if (mLivePlayer != null) {
                if (rotation == 0) {
                    mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                } else {
                    mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
                }
            }
        } else if (mVodPlayer != null) {
            if (rotation == 0) {
                mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            } else {
                mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void tryPaly() {
        // This stops the previous player instance and rebuilds the player from scratch before
        // replaying; it relies on path set by onStartPlay.
        onStopPlay();
        // The rebuilt player reuses the current mPlayerView and playType.
        initPlayConfig();
        if (isLivePlay) {
            if (mLivePlayer != null) {
                mLivePlayer.startPlay(path, playType);
            }
        } else if (mVodPlayer != null) {
            mVodPlayer.startPlay(path);
        }
    }

    @Override
    public void seekTo(int msec) {
        // Seeking exists only for the on-demand player; in live mode mVodPlayer is null, so this
        // does nothing.
        if (mVodPlayer != null) {
            mVodPlayer.seek(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        boolean z = false;
        if (isLivePlay) {
            if (mLivePlayer != null) {
                z = mLivePlayer.isPlaying();
            }
        } else if (mVodPlayer != null) {
            z = mVodPlayer.isPlaying();
        }
        return z;
    }

    @Override
    public View getPlayerView() {
        // Rebuilds a released view on demand; initView creates a new player along with it.
        if (mPlayerView == null) {
            initView();
        }
        return mPlayerView;
    }

    @Override
    public void setLivePlayListener(TencentLivePlayListener playListener) {
        mTencentLivePlayListener = playListener;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // The event description is only logged.
        String EVT_MSG = bundle.getString(TXLiveConstants.EVT_DESCRIPTION);
        Log.d(TAG, event + ">>" + EVT_MSG);
        // Live mode maps only begin, loading, end and disconnect; it has no progress event, so
        // onUpdateProgress is never called for live streams.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            resultStart();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            resultBuffer();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            resultCompletion();
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            didPlayTimeOut();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        String EVT_MSG = bundle.getString(TXLiveConstants.EVT_DESCRIPTION);
        Log.d(TAG, event + ">>" + EVT_MSG);
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                resultStart();
                break;
            // Progress events exist only on the on-demand path and carry position and duration in
            // the bundle.
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:// 进度条
                resultUpdateProgress(bundle);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                resultCompletion();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                resultBuffer();
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                didPlayTimeOut();
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * Every listener callback here passes null as its argument.
     */
    private void resultCompletion() {
        if (mTencentLivePlayListener != null) {
            mTencentLivePlayListener.onCompletion(null);
        }
    }

    private void resultUpdateProgress(Bundle param) {
        if (mTencentLivePlayListener != null) {
            // Both values are read as ints from the event bundle and packed into a new
            // TencentLivePlayInfo for each event.
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            TencentLivePlayInfo mXXPlayInfo = new TencentLivePlayInfo();
            mXXPlayInfo.setDuration(duration);
            mXXPlayInfo.setCurrentPosition(progress);
            mTencentLivePlayListener.onUpdateProgress(mXXPlayInfo);
        }
    }

    /**
     * Example trace: the first disconnect sets the count to 1, shows a toast and retries; the
     * second and third retry without a toast; the fourth resets the count to 0 and posts
     * resultError 2000 ms later. A PLAY_EVT_PLAY_BEGIN in between resets the count, so each outage
     * gets three retries.
     */
    private void didPlayTimeOut() {
        try_play_time += 1;
        if (try_play_time <= 3) {
            if (try_play_time == 1)
                Toast.makeText(mContext, mContext.getResources().getString(R.string.disconnect_remind), Toast.LENGTH_SHORT).show();
            tryPaly();
        } else {
            try_play_time = 0;
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultError();
                }
            }, 2000L);

        }
    }

    /**
     * Created lazily; the no-argument Handler binds to the Looper of the thread that first calls
     * this.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    private void resultStart() {
        if (mTencentLivePlayListener != null) {
            mTencentLivePlayListener.onPlay(null);
        }
        // Reaching playback clears the retry counter so a later disconnect starts again at one.
        try_play_time = 0;
    }

    private void resultBuffer() {
        if (mTencentLivePlayListener != null) {
            mTencentLivePlayListener.onBuffer(null);
        }
    }

    private void resultError() {
        if (mTencentLivePlayListener != null) {
            mTencentLivePlayListener.onError(null);
        }
    }

}
