/*
 * Declares what a live-stream pusher offers: a preview view with start and stop, a push lifecycle
 * that runs from start with a URL and callback through pause, resume and stop to release, and
 * capture controls for mute, mirror, beauty, flash, camera and recording.
 */
package com.zenbefen.android.factory.aliplayer.base;

import android.view.View;

import com.zenbefen.android.factory.aliplayer.listener.HgAliPusherCallback;

public interface HgAliLivePusher {

    void initView();

    void onStartPush(String pushUrl,HgAliPusherCallback hgAliPusherCallback);

    void onPausePush();

    void onResumePush();

    void onStopPush();

    void releasePush();

    View getPreviewView();

    void startPreview();

    void stopPreview();

    void setMute(boolean isMuteOpoen);

    void setMirror(boolean isMuteOpoen);

    void beautyFilter(int bufing,int whiten,int ruddy);

    void switchFlash();

    void switchCamera();

    void startRecord();

}
