/* Replacement for XRefreshView's LogUtils (not served): logs an error line. */
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("XRefreshView", msg);
    }
}
