/* Replacement for the Xiaomi push SDK's SystemUtils (not served), written from its callers: the MIUI version, "" when the system is not MIUI. */
package com.xiaomi.push;

public class SystemUtils {

    public static String getMiuiVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, "ro.miui.ui.version.name", "");
        } catch (Exception e) {
            return "";
        }
    }
}
