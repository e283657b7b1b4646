package com.zenbefen.android.util.file;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * Files the app reads and writes: config files in the assets and on storage, logs, saved images.
 */
public final class FileHelper {

    private FileHelper() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The whole asset as UTF-8 text, or null when it is not there.
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return new String(readBytes(is), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            CloseUtils.closeIO(is);
        }
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFromSDCard(String filePath) {
        byte[] bytes = File2byte(filePath);
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file's bytes, or null when it cannot be read.
     */
    public static byte[] File2byte(String filePath) {
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            return readBytes(is);
        } catch (IOException e) {
            return null;
        } finally {
            CloseUtils.closeIO(is);
        }
    }

    private static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    public static boolean fileExist(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    /**
     * Creates the empty file, and its folder first when that is missing. Null when it cannot be
     * created.
     */
    public static File createFile(String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        return FileUtils.deleteFile(file);
    }

    /**
     * The size of the file or folder for display, e.g. "0B", "12.50KB", "3.20MB".
     */
    public static String getFileSize(File file) {
        long size = 0;
        try {
            FileSizeHelper helper = new FileSizeHelper();
            size = file.isDirectory() ? helper.getFileSize(file) : helper.getFileSizes(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Writes the bitmap as a JPEG to the path; the folder must exist.
     */
    public static void savBitmap(Bitmap bitmap, String filePath) throws IOException {
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            CloseUtils.closeIO(fos);
        }
    }
}
