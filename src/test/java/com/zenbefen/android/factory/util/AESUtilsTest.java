package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AESUtilsTest {

    /**
     * The login name and password go out AES/ECB/PKCS5 encrypted with the 16-character key,
     * Base64 without line breaks, so the server can decrypt them with the same key.
     */
    @Test
    public void loginFieldDecryptsWithTheSameKey() throws Exception {
        String key = "0123456789abcdef";
        String encrypted = AESUtils.encrypt("13800000000", key);

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        assertEquals("13800000000", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8"));
        assertEquals(-1, encrypted.indexOf('\n'));
    }
}
