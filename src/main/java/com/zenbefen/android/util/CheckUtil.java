package com.zenbefen.android.util;

import java.util.regex.Pattern;

public final class CheckUtil {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private CheckUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean checkPHONE(String mobile) {
        return mobile != null && PHONE.matcher(mobile.trim()).matches();
    }

    /**
     * True when the text has at least one Chinese character.
     */
    public static boolean isContainsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
