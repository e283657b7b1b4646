/*
 * Runs the bytes through MessageDigest's SHA-1 and spells the 20-byte result as 40 characters, two
 * per byte.
 */
package com.zenbefen.android.factory.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest written as upper-case hex, used to sign the API requests.
 */
public class SHA1 {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public String getDigestOfString(byte[] byteInput) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(byteInput);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // High nibble first: a byte of -1 (0xFF) gives index 15 twice, "FF"; the & 0x0f
                // drops the sign bits the shift carries in.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a required algorithm on every Java platform; rethrowing unchecked spares
            // callers a try.
            throw new IllegalStateException(e);
        }
    }
}
