/*
 * Holds one process-wide Context set by init; getApplicationContext returns null until init has
 * been called.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

public class ContextUtils {
    private static Context mApplicationContext;

    public static void init(Context appContext) {
        mApplicationContext = appContext;
    }

    public static Context getApplicationContext() {
        return mApplicationContext;
    }
}
