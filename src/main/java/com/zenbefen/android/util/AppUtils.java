/*
 * Reads the app's display label through the package manager of the context that CoreUtils
 * supplies.
 */
package com.zenbefen.android.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    /**
     * Throwing here stops an instance being made even through reflection.
     */
    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The app's label as the launcher shows it; "" when it cannot be read.
     */
    public static String getAppName() {
        try {
            PackageManager pm = CoreUtils.getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(CoreUtils.getContext().getPackageName(), 0);
            // loadLabel falls back to the package name when the app sets no label.
            return String.valueOf(info.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
