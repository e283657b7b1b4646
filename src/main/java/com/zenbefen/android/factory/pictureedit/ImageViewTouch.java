/*
 * Keeps the on-screen transform in two parts: baseMatrix, recomputed by fit whenever the bitmap or
 * layout changes, and suppMatrix, the user's zoom and drag on top of it. Every change ends in
 * apply, which multiplies the two into displayMatrix and installs the result with setImageMatrix;
 * this works because the scale type is MATRIX. Pinches go through a ScaleGestureDetector, and
 * one-finger moves translate suppMatrix only while zoomed in.
 */
package com.zenbefen.android.factory.pictureedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo that fits the view and can be pinched (1x to 4x) and dragged. getImageViewMatrix gives
 * the matrix from the photo's pixels to the view.
 */
public class ImageViewTouch extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * One shared instance: each getImageViewMatrix call overwrites it, so a caller that keeps the
     * result must copy it.
     */
    private final Matrix displayMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 3.5x a gesture factor of 1.5 asks for 5.25, which is clamped to 4,
                // so suppMatrix is scaled by 4 / 3.5 ≈ 1.14 about the fingers.
                float scale = getScale() * detector.getScaleFactor();
                scale = Math.max(1f, Math.min(MAX_SCALE, scale));
                float factor = scale / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // At 1x the matrix is reset rather than only rescaled, which also drops any drag,
                // so the photo returns to its fitted place.
                if (scale <= 1f) {
                    suppMatrix.reset();
                }
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap starts unzoomed.
        suppMatrix.reset();
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout the width is 0 and fit leaves baseMatrix as the identity;
        // fitting again once the size changes corrects it.
        if (changed) {
            fit();
        }
    }

    /**
     * The photo's pixels to view coordinates, with the current zoom and drag.
     */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reading the zoom from MSCALE_X works only because suppMatrix gets nothing but uniform
        // scales and translations, with no rotation.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the whole photo into the view, centred.
     */
    private void fit() {
        baseMatrix.reset();
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            float w = getDrawable().getIntrinsicWidth();
            float h = getDrawable().getIntrinsicHeight();
            // Example: 2000x1000 in a 1000x1000 view gives scale 0.5, a 1000x500 image moved down
            // 250 to centre it.
            float scale = Math.min(getWidth() / w, getHeight() / h);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        }
        apply();
    }

    private void apply() {
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including those handled below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && getScale() > 1f) {
                    suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last point moves to a finger still down, so the next
                // move does not jump; MOVE reads pointer 0, which is that finger once index 0 has
                // left.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the later MOVE and POINTER_UP
        // events coming to this view.
        return true;
    }
}
