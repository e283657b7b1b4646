/* Replacement for the Xiaomi push SDK's Logger (not served): writes its lines to the Android log. */
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class Logger {

    private static final String TAG = "MiPush";

    public static void logMessage(String msg) {
        Log.i(TAG, msg);
    }

    public static void logThrowable(Throwable t) {
        Log.e(TAG, "", t);
    }
}
