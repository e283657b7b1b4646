/*
 * Finds drawable and raw resource ids by name in the context's own package; both public methods
 * share one lookup that gives 0 for a null context or an empty name.
 */
package com.zenbefen.android.factory.ui.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 按名字取资源 id，没有时为 0
 */
public class ReflectResourceUtil {

    public static int getDrawableId(Context mContext, String name) {
        return getId(mContext, name, "drawable");
    }

    public static int getRawId(Context mContext, String name) {
        return getId(mContext, name, "raw");
    }

    private static int getId(Context mContext, String name, String type) {
        if (mContext == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier also returns 0 when no resource has that name, so callers test for a
        // single value.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
