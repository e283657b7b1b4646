/*
 * Playback callbacks for speech: notified on start, pause and resume.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 语音播放回调
 */
public interface IBaiduSpeechListener {

    void start();

    void pause();

    void resume();
}
