package com.zenbefen.android.factory.interfaces;

/**
 * A callback asked to remove the item at a given position.
 */
public interface OnItemRemoveListener {
    void removeItem(int position);
}
