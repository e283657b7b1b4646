/*
 * Lifecycle calls a host forwards to a player view to resume, pause, stop and release it.
 */
package com.zenbefen.android.factory.player;

public interface IVideoPlayerLifeCycle {

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
