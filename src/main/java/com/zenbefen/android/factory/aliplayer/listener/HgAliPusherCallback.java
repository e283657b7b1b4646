package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

/**
 * Result of starting a push: onPushStarted when the stream is up, onConnectFail when the network
 * drops, onError for a pusher error.
 */
public interface HgAliPusherCallback {

    void onPushStarted();

    void onConnectFail();

    void onError(HgAliPlayerError error);
}
