package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps the files it downloads and makes.
 */
public final class StorageUtils {

    private StorageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The app's cache folder on external storage, or the internal one when there is none; the
     * path ends with "/" so a file name can be appended.
     */
    public static String getPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath() + "/";
    }
}
