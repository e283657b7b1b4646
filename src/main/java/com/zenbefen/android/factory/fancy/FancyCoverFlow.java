package com.zenbefen.android.factory.fancy;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Horizontal cover flow: the cover in the middle is shown full size, the others shrink, fade and
 * turn away the further they are from the middle.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /**
     * Scale of a cover one cover-width or more away from the middle.
     */
    private static final float UNSELECTED_SCALE = 0.75f;
    private static final float UNSELECTED_ALPHA = 0.6f;
    private static final int MAX_ROTATION = 20;

    private final Camera transformationCamera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Covers nearer the middle are drawn last, on top of their neighbours.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int childWidth = Math.max(1, child.getWidth());
        // 0 in the middle, 1 one cover-width away or more, signed by side.
        float offset = Math.max(-1f, Math.min(1f, (childCenter - center) / (float) childWidth));
        float distance = Math.abs(offset);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1 - (1 - UNSELECTED_ALPHA) * distance);

        Matrix matrix = t.getMatrix();
        transformationCamera.save();
        transformationCamera.rotateY(-MAX_ROTATION * offset);
        transformationCamera.getMatrix(matrix);
        transformationCamera.restore();
        float scale = 1 - (1 - UNSELECTED_SCALE) * distance;
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }

    /**
     * Size of one cover.
     */
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
