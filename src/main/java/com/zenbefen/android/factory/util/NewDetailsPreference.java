package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * Per-article state of the detail pages: when the article was last fetched from the server (so
 * the cached copy is used until it is too old) and how far the reader had scrolled.
 */
public class NewDetailsPreference {

    private static final String PREFERENCE_NAME = "news_details_preference";
    private static final String UPDATE_TIME = "update_time_";
    private static final String DETAIL_POS = "detail_pos_";

    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 when the article was never fetched.
     */
    public static long getUpdateTime(String id) {
        return getPreferences().getLong(UPDATE_TIME + id, 0L);
    }

    public static void setUpdateTime(String id, long time) {
        getPreferences().edit().putLong(UPDATE_TIME + id, time).commit();
    }

    /**
     * 0 (the top) when no position was saved.
     */
    public static int getNewDetailPos(String id) {
        return getPreferences().getInt(DETAIL_POS + id, 0);
    }

    public static void addNewsDetailPos(String id, int pos) {
        getPreferences().edit().putInt(DETAIL_POS + id, pos).commit();
    }
}
