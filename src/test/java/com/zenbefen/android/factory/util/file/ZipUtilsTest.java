/*
 * Builds single-entry zip files in a JUnit temporary folder and unpacks them with
 * ZipUtils.UnZipFolder. A nested entry must be written below the target folder with its
 * directories created. An entry whose name climbs out with ../ must raise IOException without any
 * file appearing outside the target.
 */
package com.zenbefen.android.factory.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A theme package unpacks beside itself with its folders.
     */
    @Test
    public void themePackageUnpacksWithItsFolders() throws Exception {
        File zip = zip("theme.zip", "android/main.json", "{}");
        // The target is the zip's own folder, so android/main.json ends up beside theme.zip.
        ZipUtils.UnZipFolder(zip.getPath(), zip.getParent());
        assertEquals("{}", new String(Files.readAllBytes(new File(zip.getParent(), "android/main.json").toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void entryOutsideTheFolderIsRefused() throws Exception {
        // The entry name starts with ../, so resolved against out it would land in the temporary
        // root, where the check below looks.
        File zip = zip("evil.zip", "../escaped.txt", "x");
        File out = tmp.newFolder("out");
        try {
            ZipUtils.UnZipFolder(zip.getPath(), out.getPath());
            // Reached only when no IOException was thrown, which fails the test.
            fail();
        } catch (IOException expected) {
            assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        }
    }

    /**
     * Writes one entry with the UTF-8 bytes of content and closes the stream so the zip's central
     * directory is written before it is read.
     */
    private File zip(String name, String entry, String content) throws Exception {
        File file = tmp.newFile(name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry(entry));
        out.write(content.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
        out.close();
        return file;
    }
}
