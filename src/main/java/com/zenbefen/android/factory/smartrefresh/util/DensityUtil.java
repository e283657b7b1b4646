package com.zenbefen.android.factory.smartrefresh.util;

import android.content.res.Resources;

/**
 * dp and px conversions with the system's display density.
 */
public class DensityUtil {

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * dp to px, rounded; e.g. 10dp at density 3 gives 30px.
     */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * density);
    }

    /**
     * px to dp; e.g. 30px at density 3 gives 10dp.
     */
    public static float px2dp(int pxValue) {
        return pxValue / density;
    }
}
