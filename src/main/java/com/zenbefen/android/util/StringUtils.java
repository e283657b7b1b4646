package com.zenbefen.android.util;

public final class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
