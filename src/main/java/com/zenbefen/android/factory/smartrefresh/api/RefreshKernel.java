package com.zenbefen.android.factory.smartrefresh.api;

import android.view.View;

/**
 * What a header or footer may ask of the layout it sits in; handed over in onInitialized.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();

    /**
     * Fills the area the header or footer uncovers with backgroundColor (0 leaves it clear).
     */
    RefreshKernel requestDrawBackgroundFor(View internal, int backgroundColor);
}
