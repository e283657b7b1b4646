package com.zenbefen.android.factory.pictureedit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One picture stuck onto the photo: the bitmap, the matrix placing it in the view, and the
 * bitmap's own bounds.
 */
public class StickerItem {

    public Bitmap bitmap;
    public Matrix matrix;
    public Rect srcRect;

    /**
     * A sticker centred in a view of the given size.
     */
    StickerItem(Bitmap bitmap, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        this.srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.matrix = new Matrix();
        matrix.postTranslate((viewWidth - bitmap.getWidth()) / 2f, (viewHeight - bitmap.getHeight()) / 2f);
    }

    /**
     * Whether view point (x, y) lies on the sticker.
     */
    boolean contains(float x, float y) {
        RectF bounds = new RectF(srcRect);
        matrix.mapRect(bounds);
        return bounds.contains(x, y);
    }
}
