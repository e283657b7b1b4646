package com.zenbefen.android.util.security;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The format of the app's config files: the UTF-8 text encrypted with triple DES (CBC, PKCS5
 * padding) under this project's key, written as Base64 text.
 */
public final class DES3 {

    /** 24 bytes: the three DES keys. */
    private static final String SECRET_KEY = "HFwBtRDFrxzNAFl8bZMPLWko";

    /** 8 bytes: one DES block. */
    private static final String IV = "15839001";

    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    private static final Charset ENCODING = Charset.forName("UTF-8");

    private DES3() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String encode(String plainText) throws Exception {
        return Base64.encode(getCipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(ENCODING)));
    }

    /**
     * Throws when the text is not in this format or was written under another key.
     */
    public static String decode(String encryptText) throws Exception {
        return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText.trim())), ENCODING);
    }

    private static Cipher getCipher(int mode) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, new IvParameterSpec(IV.getBytes(ENCODING)));
        return cipher;
    }
}
