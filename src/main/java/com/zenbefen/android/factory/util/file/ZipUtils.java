/*
 * Streams each entry of one zip archive into a folder, rebuilding the archive's folder tree as it
 * goes. Files written before an error stay on disk.
 */
package com.zenbefen.android.factory.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files (the theme packages).
 */
public class ZipUtils {

    /**
     * Unpacks zipFileString into outPathString, keeping the folders of the archive. An entry that
     * would land outside the output folder stops the unpacking with an IOException.
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        // The trailing separator makes the prefix check match only paths inside the folder, so a
        // sibling folder "out2" does not pass a check against "out".
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            while ((zipEntry = inZip.getNextEntry()) != null) {
                File target = new File(outDir, zipEntry.getName());
                // Canonical paths resolve "..", so an entry named "../x" falls outside the folder
                // and is rejected before anything is written for it.
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    throw new IOException("Entry outside the target folder: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file without an entry for its folder, so the parent is
                // created here.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, so each pass copies exactly
                    // one entry.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            inZip.close();
        }
    }
}
