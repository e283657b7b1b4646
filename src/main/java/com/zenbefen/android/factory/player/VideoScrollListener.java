/*
 * Callback that receives the video's remaining scrollable distance.
 */
package com.zenbefen.android.factory.player;

public interface VideoScrollListener {

    /**
     * @param delta_y      视频可滑动距离差
     */
    void deltaY(float delta_y);
}
