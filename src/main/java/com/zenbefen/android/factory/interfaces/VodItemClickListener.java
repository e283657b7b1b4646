package com.zenbefen.android.factory.interfaces;

/**
 * A click callback that passes the chosen item to next as an untyped Object.
 */
public interface VodItemClickListener {
    public void next(Object obj);
}
