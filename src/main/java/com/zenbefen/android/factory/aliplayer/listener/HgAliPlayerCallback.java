package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

/**
 * Result of starting a play: onPlayStart once the first frame is ready, onError when the play
 * fails for good, onStreamError when the stream itself cannot be decoded.
 */
public interface HgAliPlayerCallback {

    void onPlayStart();

    void onError(HgAliPlayerError error);

    void onStreamError(HgAliPlayerError error);
}
