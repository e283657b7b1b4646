/*
 * Turns byte arrays, resources, files, streams and drawables into bitmaps through static methods
 * that share no state. Each source except a drawable takes a single BitmapFactory call. A drawable
 * is either unwrapped or drawn onto a new canvas.
 */
package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Bitmaps from the places the app keeps pictures in.
 */
public final class ImageUtils {

    private ImageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * null for null or empty bytes.
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        // Null and empty arrays are ruled out before bytes.length is read, so a null array gives
        // null instead of an exception.
        return (bytes == null || bytes.length == 0) ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap getBitMapFromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap getBitMapFromFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap getBitMapFromInputStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    /**
     * The drawable's own bitmap when it has one, otherwise the drawable drawn at its size.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable whose bitmap is null falls through and is drawn like any other
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as colour fills, report -1. Clamping to 1 keeps
        // createBitmap from throwing on a non-positive size, so such a drawable is drawn into a
        // 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw because a drawable paints within its bounds. This also
        // changes the bounds of the drawable the caller passed in.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
