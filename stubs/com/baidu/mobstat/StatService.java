/* Stand-in for Baidu mobile analytics (the served mtj-sdk 4.0.7.6 lacks autoTrace, which the app calls): there is no analytics service here, so nothing is recorded or sent. */
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

public class StatService {

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setOn(Context context, int exceptionType) {
    }

    public static void autoTrace(Context context, boolean trackPages, boolean trackFragments) {
    }

    public static void start(Context context) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
