/*
 * Holds one application-wide Context set by init and returned by getContext, which throws
 * NullPointerException if init has not run.
 */
package com.zenbefen.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

public final class CoreUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Throws so that even reflection cannot create an instance.
     */
    private CoreUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(@NonNull Context context) {

        CoreUtils.context = context;

    }

    public static Context getContext() {
        if (context == null)
            throw new NullPointerException("u should init first");
        return context;
    }


}
