package com.zenbefen.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Lenient conversions of the strings that come from the config files and the server. A value that
 * does not convert gives the default (0, false or "") instead of throwing.
 */
public final class ConvertUtils {

    private ConvertUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * "1" and "true" (any case) are true; everything else, including null and "", is false.
     */
    public static boolean toBoolean(String str) {
        return toBoolean(str, false);
    }

    /**
     * The default applies only to null or empty input; any other value is read as toBoolean(String).
     */
    public static boolean toBoolean(String str, boolean defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        String value = str.trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float toFloat(String str) {
        return toFloat(str, 0f);
    }

    public static float toFloat(String str, float defValue) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double toDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * null gives "".
     */
    public static String toString(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * null or an empty string gives defValue.
     */
    public static String toString(Object obj, String defValue) {
        String value = toString(obj);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * The first argument that is neither null nor empty, or "" when there is none.
     */
    public static String outFirstNotEmpty(String... values) {
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Rounds half up to the given number of decimals, e.g. 2.46 to 1 place gives 2.5.
     */
    public static float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        return (bytes == null || bytes.length == 0) ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
