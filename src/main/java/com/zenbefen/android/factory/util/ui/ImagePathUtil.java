/*
 * Turns a Uri returned by a gallery or file picker into a file path. getPath sorts the Uri by
 * kind. On KitKat and later, document Uris are resolved by their authority: external storage,
 * downloads or media. Other content Uris are queried directly, and file Uris give their own path.
 * Queries go through getDataColumn, which reads the DATA column of the first matching row. getPath
 * also stores the media id in a static field that getSelectionId reads, so that value always
 * belongs to the latest getPath call.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册、文件选择返回的 Uri 转成文件路径（4.4 以上为文档 Uri）
 */
public class ImagePathUtil {

    /**
     * 最近一次 getPath 解析到的媒体库 id，没有时为 null
     */
    private static String selectionId;

    public static String getSelectionId() {
        return selectionId;
    }

    public static String getPath(Context context, Uri uri) {
        // Reset first so a null result or a non-media Uri never leaves the id from an earlier call
        // behind.
        selectionId = null;
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids are split on colons: "image:42" gives "image" as the volume or media
            // kind and "42" as the path or id.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if ("primary".equalsIgnoreCase(split[0])) {
                    // Only the primary volume is mapped; ids on other volumes fall through to the
                    // final null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw:" id already holds a path, taken after the 4-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Otherwise the id must be a number appended to the public downloads Uri; a
                    // non-numeric id ends in the catch and gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Set even when the kind is not image, video or audio; then contentUri stays null
                // and getDataColumn returns null.
                selectionId = split[1];
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Gives the DATA value of the first row, or null for a null Uri, a null cursor or no rows; the
     * finally closes the cursor even when getColumnIndexOrThrow throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        String column = MediaStore.MediaColumns.DATA;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
