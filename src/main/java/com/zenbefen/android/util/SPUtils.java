/*
 * Keeps boolean settings in the preferences file "spUtils", opened from the CoreUtils context when
 * the shared instance is first made.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings of the players, kept in their own preferences file.
 */
public final class SPUtils {

    private static volatile SPUtils mInstance;

    private final SharedPreferences sp;

    private SPUtils() {
        sp = CoreUtils.getContext().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        // The volatile field and the second check inside the lock let only one thread create the
        // instance.
        if (mInstance == null) {
            synchronized (SPUtils.class) {
                if (mInstance == null) {
                    mInstance = new SPUtils();
                }
            }
        }
        return mInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        // apply() returns at once and writes to disk in the background.
        sp.edit().putBoolean(key, value).apply();
    }
}
