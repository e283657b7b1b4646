package com.zenbefen.android.factory.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

public class DigestTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The request signature is the upper-case hex SHA-1 of its text.
     */
    @Test
    public void signatureDigestIsUpperCaseHexSha1() {
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", new SHA1().getDigestOfString("abc".getBytes()));
    }

    /**
     * A downloaded config package is checked against the lower-case hex MD5 of its content.
     */
    @Test
    public void fileMd5IsLowerCaseHex() throws Exception {
        File file = tmp.newFile("config.zip");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes());
        out.close();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getFileMD5(file));
        assertNull(MD5.getFileMD5(new File(tmp.getRoot(), "missing.zip")));
    }
}
