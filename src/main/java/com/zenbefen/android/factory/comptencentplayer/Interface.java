package com.zenbefen.android.factory.comptencentplayer;

import android.graphics.Bitmap;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;

/**
 * The contracts of the live component: a player, a pusher (the host's camera stream) and the
 * listener of the player's state. The implementations wrap the live SDK.
 */
public class Interface {

    public interface TencentLivePlayer {

        void initView();

        void onStartPlay(String path, TencentLiveCallback callback);

        void onResumePlay();

        void onPausePlay();

        void onStopPlay();

        void releasePlay();

        /**
         * Live stream or video on demand.
         */
        void setPlayType(int type);

        void setRenderMode(boolean isfillscreen);

        void setRenderRotation(int rotation);

        void tryPaly();

        void seekTo(int msec);

        boolean isPlaying();

        View getPlayerView();

        void setLivePlayListener(TencentLivePlayListener playListener);
    }

    public interface TencentLivePusher {

        void initView();

        /**
         * screen_mode picks portrait or landscape pushing.
         */
        void onStartPush(String url, String screen_mode, TencentLiveCallback callback);

        void onResumePush();

        void onPausePush();

        void onStopPush();

        void releasePush();

        /**
         * The picture viewers see while the host has paused.
         */
        void setPushPauseImg(Bitmap bitmap);

        void switchCamera();

        void beautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel);

        void setMirror(boolean isMirror);

        boolean isFrontCamera();

        void switchFlash();

        void setMute(boolean isMute);

        void startRecord();

        View getPreviewView();

        void resumePreview();

        void pausePreview();

        void setHomeOrientation(int orientation);

        void setHostRenderRotation(int rotation);

        void setAudio(boolean isAudio);
    }

    public interface TencentLivePlayListener {

        void onPlay(TencentLivePlayInfo playInfo);

        void onPause(TencentLivePlayInfo playInfo);

        void onStop(TencentLivePlayInfo playInfo);

        void onBuffer(TencentLivePlayInfo playInfo);

        void onUpdateProgress(TencentLivePlayInfo playInfo);

        void onCompletion(TencentLivePlayInfo playInfo);

        void onVideoSizeChange(TencentLivePlayInfo playInfo);

        void onError(TencentLivePlayInfo playInfo);
    }
}
