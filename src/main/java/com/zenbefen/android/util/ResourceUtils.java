package com.zenbefen.android.util;

import android.content.Context;
import android.view.View;

/**
 * Reads resources through the application context held by CoreUtils, so texts follow the language
 * that context was last set up with.
 */
public final class ResourceUtils {

    private ResourceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getString(int resId) {
        return getString(CoreUtils.getContext(), resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return CoreUtils.getContext().getResources().getColor(resId);
    }

    /**
     * Does nothing for a null view, so views missing from a layout can be passed as they are.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
