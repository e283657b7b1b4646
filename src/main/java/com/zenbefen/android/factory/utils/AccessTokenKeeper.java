package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the Weibo sign-in token is kept; cleared when the user signs out or unbinds Weibo.
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        pref.edit().clear().commit();
    }
}
