/*
 * Keeps the camera preview surface square by measuring it as tall as it is wide.
 */
package com.zenbefen.android.factory.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview surface kept square: as tall as it is wide.
 */
public class SquareCameraPreview extends SurfaceView {

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: a 1080-pixel-wide slot gives 1080 by 1080, whatever height
        // is offered.
        setMeasuredDimension(width, width);
    }
}
