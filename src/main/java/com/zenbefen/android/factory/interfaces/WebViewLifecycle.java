package com.zenbefen.android.factory.interfaces;

import android.content.res.Configuration;

import com.zenbefen.android.factory.actionbar.HogeActionBar;

/**
 * Lifecycle hooks an owner can forward: resume, pause, destroy, and configuration changes passed
 * along with a HogeActionBar.
 */
public interface WebViewLifecycle {

    void onResume();

    void onPause();

    void onDestroy();

    void onConfigurationChanged(HogeActionBar actionBar, Configuration newConfig);
}
