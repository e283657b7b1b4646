package com.zenbefen.android.factory.util.system;

import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Facts about the system the app runs on.
 */
public class SystemUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    /**
     * MIUI sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Whether an su binary is found where rooted systems put it.
     */
    public static boolean checkSuFile() {
        return checkRootFile() != null;
    }

    /**
     * The su binary found, or null.
     */
    public static File checkRootFile() {
        for (String path : SU_PATHS) {
            File file = new File(path);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
