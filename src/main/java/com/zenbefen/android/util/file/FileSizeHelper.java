package com.zenbefen.android.util.file;

import java.io.File;

/**
 * Sizes in bytes.
 */
public class FileSizeHelper {

    /**
     * The total size of the files in the folder and all its subfolders.
     */
    public long getFileSize(File dir) throws Exception {
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFileSize(child) : getFileSizes(child);
            }
        }
        return size;
    }

    /**
     * The size of one file; 0 when it does not exist.
     */
    public long getFileSizes(File file) throws Exception {
        return file.exists() ? file.length() : 0;
    }
}
