/*
 * Clips the ImageView's normal drawing to a rounded rectangle the size of the whole view, so the
 * picture loses its corners. The radii come from the roundWidth (horizontal) and roundHeight
 * (vertical) attributes, with Util.dip2px(5) as the default for both.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

/**
 * 四个角为圆角的图片
 */
public class RoundAngleImageView extends ImageView {

    private int roundWidth;
    private int roundHeight;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
        roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, Util.dip2px(5));
        roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, Util.dip2px(5));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // The clip covers the full view, padding included, and is rebuilt on each draw so it
        // follows size changes.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.addRoundRect(mRect, roundWidth, roundHeight, Path.Direction.CW);
        // save and restore keep the clip to the image drawing only.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
