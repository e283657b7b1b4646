/*
 * Detects whether the device has a display notch using vendor-specific signals rather than a
 * platform API. hasNotch first identifies the ROM through RomUtils and then through system
 * properties, and calls the one matching vendor probe; on an unrecognised ROM it returns false.
 * Three of the four probes reach vendor classes or hidden system methods through reflection and
 * swallow every error, so a failure reads as no notch.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.rom.RomUtils;

import java.lang.reflect.Method;

/**
 * 刘海屏相关工具类
 */

public class NotchScreenUtil {

    // OPPO刘海屏类型判断
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    public static final String ROM_OPPO = "OPPO";

    // VIVO全面屏判断
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    public static final String ROM_VIVO = "VIVO";
    /**
     * Feature flag handed to the reflective isFeatureSupport query in hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;// 是否有圆角

    /**
     * Check the device if has the notch.<br>
     * Warning: This method is just use to check huawei and xiaomi and oppo and vivo device.<br>
     */
    public static boolean hasNotch(Context context) {
        // Order matters: a device that matches an earlier ROM check never reaches the later ones.
        boolean ret = false;
        LogUtil.i("ivy","查询build.prop=="+Build.MANUFACTURER);
        if (RomUtils.checkIsHuaweiRom()) {
            ret = hasNotchAtHuawei(context);
        } else if (RomUtils.checkIsMiuiRom()) {
            ret = hasNotchAtXiaomi(context);
        } else if (check(ROM_OPPO)) {
            ret = hasNotchAtOPPO(context);
        } else if (check(ROM_VIVO)) {
            ret = hasNotchAtVivo(context);
        }
        return ret;
    }

    /**
     * Names the ROM after whichever version property is non-empty, checking KEY_VERSION_OPPO
     * first, and returns whether that name equals rom. If neither property is set, sName stays
     * null, so any non-null rom gives false.
     */
    public static boolean check(String rom) {

        String sName = null;

        if (!TextUtils.isEmpty(RomUtils.getSystemProperty(KEY_VERSION_OPPO))) {
            sName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(RomUtils.getSystemProperty(KEY_VERSION_VIVO))) {
            sName = ROM_VIVO;
        }

        return TextUtils.equals(rom, sName);
    }

    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is called as a static method, so the class object passed as
            // receiver is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return ret;
    }

    public static boolean hasNotchAtXiaomi(Context context) {
        boolean ret = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method m = SystemProperties.getDeclaredMethod("getInt", String.class, int.class);
            m.setAccessible(true);
            // Reads the notch property with a default of 0; only a value of exactly 1 counts as a
            // notch.
            int notch = (int) m.invoke(SystemProperties, "ro.miui.notch", 0);
            ret = notch == 1;
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return ret;
    }

    public static boolean hasNotchAtOPPO(Context context) {
        // No reflection is needed here: the package manager reports the vendor's screen feature
        // string directly.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return ret;
    }
}
