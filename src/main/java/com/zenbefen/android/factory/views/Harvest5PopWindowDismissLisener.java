/*
 * Declares one no-argument callback, disMisss, for listeners to implement.
 */
package com.zenbefen.android.factory.views;

public interface Harvest5PopWindowDismissLisener {
    void disMisss();
}
