package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures made small enough to show and upload: decoded at a reduced size, turned upright and
 * written as JPEG.
 */
public final class BitmapCompressUtil {

    /** The bound that photos are decoded within when the caller gives none. */
    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 800;

    public interface ISaveImageListener {
        void success(String path);

        void failed();
    }

    private BitmapCompressUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Decodes the file at about 480x800, skipping whole powers of two of the pixels.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        return getSmallBitmap(filePath, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap decodeSampledBitmapFromByte(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The rotation in degrees that the camera recorded in the photo's EXIF data; 0 when none.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG at the path unless a file is already there, and gives the path.
     */
    public static String getTargetImagePath(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        if (!file.exists()) {
            save(bitmap, file, quality);
        }
        return path;
    }

    /**
     * Writes the bitmap as a JPEG at the path, replacing any file there, and reports the path.
     */
    public static void saveBitmapToSD(String path, Bitmap bitmap, ISaveImageListener listener) {
        boolean saved = bitmap != null && save(bitmap, new File(path), 100);
        if (listener != null) {
            if (saved) {
                listener.success(path);
            } else {
                listener.failed();
            }
        }
    }

    private static boolean save(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
