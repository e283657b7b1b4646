/*
 * Single-method callback that receives an integer progress value; its unit is not fixed here.
 */
package com.zenbefen.android.factory.player.impl;

public interface VideoPlayerProgressListener {

    void onProgress(int progress);
}
