/*
 * Defines the playback contract: start a URL with a callback, then pause, resume, stop and
 * release. It also covers the player view, surface swapping, scale, rotation, volume, seeking,
 * mute, a retry entry point and a listener for playback events.
 */
package com.zenbefen.android.factory.aliplayer.base;

import android.view.SurfaceView;
import android.view.View;

import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

/**
 * 阿里播放器抽象接口
 */

public interface HgAliPlayer {

    void initView();

    void onStartPlay(String mVideoUrl, HgAliPlayerCallback playerCallback);

    void onPausePlay();

    void onResumePlay();

    void onStopPlay();

    void releasePlay();

    boolean isPlaying();

    void changeSurface(SurfaceView surface);

    void setScaleMode(int scaleMode);

    void setRotateMode(int rotate);

    void setVolume(int volume);

    void tryPlay();

    void setPlayListener(HgAliPlayListener playListener);

    View getPlayerView();

    void seekTo(int seek);

    void setMute(boolean isMute);
}
