/*
 * Callback that reports, by position, when a list child is attached to or detached from the
 * window.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

public interface RecyclerChildAttachedListener {

    void onChildAttachedToWindow(int position);

    void onChildDetachedFromWindow(int position);
}
