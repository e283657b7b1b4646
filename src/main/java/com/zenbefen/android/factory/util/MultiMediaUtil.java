/*
 * Static media helpers built on the content resolver, MediaStore, ThumbnailUtils,
 * MediaMetadataRetriever, BitmapFactory and plain files. They cover a video thumbnail from a
 * content URI or from a file path, the path stored for a URI, the pixel size of a video or an
 * image, and a file's byte count. Size methods return a two-element array with width at index 0
 * and height at index 1.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MultiMediaUtil {

    /**
     * 通过URI 获取视频的缩略图
     * @param context
     * @param uri
     * @return 返回bitmap
     */
    public static Bitmap getVideoThumbail(Context context, Uri uri) {
        Bitmap bm = null;
        Cursor cursor = context.getContentResolver().query(
                uri, null, null, null, null);
        cursor.moveToFirst();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // RGB_565 stores two bytes per pixel, against four for ARGB_8888, which halves the
        // thumbnail's memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Column 0 of the first row is read as the media id used for the MINI_KIND thumbnail
        // lookup.
        bm = MediaStore.Video.Thumbnails.getThumbnail(
                context.getContentResolver(), cursor.getInt(0),
                MediaStore.Video.Thumbnails.MINI_KIND, options);
        cursor.close();
        return bm;
    }

    /**
     * 利用系统自带的类库来通过路径获取视频缩略图
     * @param videoPath
     * @param savePath
     * @param width
     * @param height
     */
    public static void getVideoThumbnail(String videoPath, String savePath,
                                         int width, int height) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1); // Images.Thumbnails.MINI_KIND
        // The frame is scaled and centre-cropped to width by height; OPTIONS_RECYCLE_INPUT
        // recycles the full-size frame, so only the returned bitmap may be used after this.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        try {
            // A failed save is printed and swallowed, so the caller gets no sign of it.
            FileHelper.savBitmap(bitmap, savePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static String getVideoPath(Context context, Uri uri) {
        String path = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            path = "";
        } else {
            cursor.moveToFirst();
            // Column 1 of the first row is taken as the path; a null cursor gives "".
            path = cursor.getString(1);
            cursor.close();
        }

        return path;
    }

    public static String getImagePath(Context context, Uri uri) {
        String path = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            path = "";
        } else {
            cursor.moveToFirst();
            // Same lookup as getVideoPath, applied to an image URI.
            path = cursor.getString(1);
            cursor.close();
        }

        return path;
    }

    public static int[] getVideoInfo(String videoPath) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoPath);
        String height = retr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
        String width = retr
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
        int[] info = new int[2];
        // Metadata arrives as strings and is parsed to int; a 1920x1080 video gives {1920, 1080}.
        info[1] = Integer.parseInt(height);
        info[0] = Integer.parseInt(width);
        return info;
    }

    public static int[] getPicInfo(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This decode only fills outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int[] info = new int[2];
        info[1] = height;
        info[0] = width;
        return info;
    }

    public static long getFileSizes(String path) {
        long s = 0;
        File f = new File(path);
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(path);
                // For a freshly opened local file, available() is its remaining length, which is
                // the whole size; a missing file or a read error gives 0.
                s = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return s;
    }


}
