/*
 * Callback that reports a window visibility value to its implementer as an int.
 */
package com.zenbefen.android.factory.listener;

public interface OnWindowVisibilityChangedListener {

    void setOnWindowVisibilityChangedListener(int visibility);
}
