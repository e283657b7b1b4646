/* Replacement for the Xiaomi push SDK's IOUtils (not served), written from its callers: closing quietly, and making a file exist. */
package com.xiaomi.push;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Creates the file, and its folders, when it is not there. */
    public static void ensureFileExists(File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
    }
}
