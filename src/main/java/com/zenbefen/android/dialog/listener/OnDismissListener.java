/*
 * Single dismissal callback that takes no arguments and returns nothing.
 */
package com.zenbefen.android.dialog.listener;

public interface OnDismissListener {
    void onDismiss();
}
