/*
 * Callback receiving a clicked menu item's text and its position.
 */
package com.zenbefen.android.dialog.listener;

public interface OnMenuItemClickListener {
    void onClick(String text, int position);
}
