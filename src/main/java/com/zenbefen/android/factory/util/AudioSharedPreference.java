package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the audio player (what plays, where it stopped) kept apart from the app's other
 * settings, so it can be cleared on its own when the player is reset.
 */
public class AudioSharedPreference {

    private static final String PREFERENCE_NAME = "audio_preference";

    private static AudioSharedPreference instance;

    private final SharedPreferences preferences;

    private AudioSharedPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AudioSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new AudioSharedPreference(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}
