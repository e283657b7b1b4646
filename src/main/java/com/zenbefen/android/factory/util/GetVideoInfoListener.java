/*
 * Supplies a video's bitrate, frame rate and current playback position.
 */
package com.zenbefen.android.factory.util;

public interface GetVideoInfoListener {
    int getBitrate();
    int getFramesPerSecond();
    double getPosition();
}
