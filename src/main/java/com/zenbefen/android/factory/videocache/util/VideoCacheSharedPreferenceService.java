/*
 * Stores the video cache's int settings in a private SharedPreferences file through one shared
 * instance. getInstance builds it on the first call and ignores the context on later calls.
 */
package com.zenbefen.android.factory.videocache.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the video cache (whether the user agreed to download over the mobile network).
 */
public class VideoCacheSharedPreferenceService {

    private static final String PREFERENCE_NAME = "video_cache_preference";

    private static VideoCacheSharedPreferenceService instance;

    private final SharedPreferences preferences;

    private VideoCacheSharedPreferenceService(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized VideoCacheSharedPreferenceService getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheSharedPreferenceService(context);
        }
        return instance;
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void put(String key, int value) {
        // commit writes synchronously on the calling thread.
        preferences.edit().putInt(key, value).commit();
    }
}
