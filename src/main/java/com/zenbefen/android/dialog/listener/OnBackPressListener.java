/*
 * Callback for a back press, given the AlertDialog it concerns.
 */
package com.zenbefen.android.dialog.listener;

import android.support.v7.app.AlertDialog;

public interface OnBackPressListener {
    void OnBackPress(AlertDialog dialog);
}
