/*
 * Callback given a CustomDialog and its content view to bind.
 */
package com.zenbefen.android.dialog.listener;

import android.view.View;

import com.zenbefen.android.dialog.v2.CustomDialog;

public interface OnCustomDialogBindListener {
    void onBind(CustomDialog dialog, View contentView);
}
