/*
 * Callbacks for a dialog's creation, its showing and its dismissal.
 */
package com.zenbefen.android.dialog.listener;

import android.app.Dialog;

public interface DialogLifeCycleListener {
    void onCreate(Dialog dialog);
    void onShow(Dialog dialog);
    void onDismiss();
}
