/* Stand-in for the Alivc live pusher SDK's log (not served): debug lines, until turned off. */
package com.alivc.live.pusher;

import android.util.Log;

public class LogUtil {

    private static boolean debug = true;

    public static void disableDebug() {
        debug = false;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
