package com.zenbefen.android.factory.interfaces;

/**
 * A callback that receives a favourite state as a boolean.
 */
public interface VodFavoriteCallBack {
    void onFavor(boolean isFavor);
}
