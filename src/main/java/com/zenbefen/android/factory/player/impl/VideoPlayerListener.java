/*
 * Callback contract through which playback reports readiness, errors with codes, seek completion,
 * video size, buffering, info codes, completion and closing.
 */
package com.zenbefen.android.factory.player.impl;

public interface VideoPlayerListener {

    /**播放准备就绪*/
    void prepared();
    /**播放错误*/
    void error(String msg, int what, int extra);
    /**跳转完成*/
    void seekCompleted();
    /**设置播放的视频大小*/
    void getVideoSize(int videoWidth, int videoHeight);
    /**缓冲信息*/
    void buffered(String msg, int result);
    /**播放信息*/
    void info(String msg, int result, int extra);

    /**播放完成*/
    void completed();

    /**关闭了播放*/
    void close();
}
