package com.zenbefen.android.factory.compdlna.util;

/**
 * Debug log of the casting component, written through the app's LogUtil.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        com.zenbefen.android.util.LogUtil.log(tag, msg);
    }
}
