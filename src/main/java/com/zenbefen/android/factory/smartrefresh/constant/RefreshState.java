package com.zenbefen.android.factory.smartrefresh.constant;

/**
 * States of a SmartRefreshLayout; headers and footers are told each change through
 * onStateChanged.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    LoadReleased,
    Loading,
    LoadFinish
}
