package com.zenbefen.android.util;

import android.util.DisplayMetrics;

/**
 * Unit conversions with the display metrics of the application context held by CoreUtils.
 */
public final class SizeUtils {

    private SizeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static DisplayMetrics getDisplayMetrics() {
        return CoreUtils.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 3 gives 30 px.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the scaled density, so the result follows the user's font size setting.
     */
    public static int sp2px(float spValue) {
        return (int) (spValue * getDisplayMetrics().scaledDensity + 0.5f);
    }
}
