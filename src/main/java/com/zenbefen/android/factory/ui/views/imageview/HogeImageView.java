/*
 * Image view that shows any bitmap as a half-size copy with center-crop scaling and recycles the
 * copy it showed before. For resource ids it uses FIT_XY for default_logo_50 and center-crop
 * otherwise, and shows default_logo_50 when loading throws or runs out of memory.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbaseui.R;

public class HogeImageView extends ImageView {
    /**
     * The half-size copy currently on display; this view owns it and recycles it when the next
     * bitmap replaces it.
     */
    private Bitmap mScaledBitmap;

    public HogeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setScaleType(ScaleType.CENTER_CROP);
        try {
            Bitmap bs = bitmapsmall(bm);
            super.setImageBitmap(bs);
            // The previous scaled copy is recycled once the view holds the new one.
            Bitmap old = mScaledBitmap;
            mScaledBitmap = bs;
            // The identity check keeps the bitmap just handed to the view from being recycled.
            if(old!=null&&old!=bs&&!old.isRecycled()){
                old.recycle();
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (resId == R.drawable.default_logo_50) {
            setScaleType(ScaleType.FIT_XY);
        } else {
            setScaleType(ScaleType.CENTER_CROP);
        }
        try {
            super.setImageResource(resId);
        } catch (Exception e) {
            super.setImageResource(R.drawable.default_logo_50);
        } catch (OutOfMemoryError e) {
            super.setImageResource(R.drawable.default_logo_50);
        }
    }

    /**
     * Scales both sides by 0.5 with filtering, so a 400x300 bitmap becomes 200x150, a quarter of
     * the pixels.
     */
    private static Bitmap bitmapsmall(Bitmap bm) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

}
