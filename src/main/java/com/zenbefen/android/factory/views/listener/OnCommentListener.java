/*
 * A single callback hook with no arguments and no return value.
 */
package com.zenbefen.android.factory.views.listener;

public interface OnCommentListener {
    void setOnCommentListener();
}
