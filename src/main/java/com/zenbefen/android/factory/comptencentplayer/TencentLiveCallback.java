package com.zenbefen.android.factory.comptencentplayer;

/**
 * Result of starting a live play or push. onStreamError carries the pusher's event code for an
 * error met once the stream is running; pages that only play leave it as it is.
 */
public abstract class TencentLiveCallback {

    public abstract void onSuccess();

    public abstract void onError(Exception e);

    public void onStreamError(int event) {
    }
}
