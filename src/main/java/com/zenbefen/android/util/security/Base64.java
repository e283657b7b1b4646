package com.zenbefen.android.util.security;

/**
 * Standard Base64 text on one line, as the server sends and expects it.
 */
public final class Base64 {

    private Base64() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String encode(byte[] data) {
        return new String(android.util.Base64.encode(data, android.util.Base64.NO_WRAP));
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
    }
}
