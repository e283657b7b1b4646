/*
 * Builds strings of random decimal digits, drawing every digit from one shared SecureRandom.
 */
package com.zenbefen.android.util.security;

import java.security.SecureRandom;

public final class SecurityUtil {

    private static final String CHARS = "0123456789";

    private static final SecureRandom random = new SecureRandom();

    private SecurityUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * length random digits, sent with each request so no two signatures repeat.
     */
    public static String getRandomData(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(10) gives 0 to 9, each equally likely. A length of 0 gives an empty string,
            // while a negative length makes the StringBuilder constructor throw.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
