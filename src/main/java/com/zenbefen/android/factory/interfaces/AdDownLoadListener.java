package com.zenbefen.android.factory.interfaces;

/**
 * Told when the welcome advert has been handled (shown from cache, downloaded or skipped), so the
 * welcome screen can go on.
 */
public interface AdDownLoadListener {

    void onNext();
}
