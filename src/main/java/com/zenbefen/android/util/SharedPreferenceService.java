package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, one preferences file named after the package. Writes go through
 * apply(), so they return at once and reach the disk in the background.
 */
public class SharedPreferenceService {

    private static volatile SharedPreferenceService mInstance;

    private final SharedPreferences preferences;

    private SharedPreferenceService(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * One instance for the process, bound to the application context of the first caller.
     */
    public static SharedPreferenceService getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SharedPreferenceService.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferenceService(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
