/*
 * Clips the ImageView's drawing to a circle or to a rounded rectangle. The type attribute chooses
 * which, with TYPE_CIRCLE as the default. The corner radius is Util.dip2px(10) unless borderRadius
 * is given. The clip path is rebuilt on each draw from the current size.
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
 * 圆形或圆角图片
 */
public class RoundImageView extends ImageView {

    /**
     * Any type other than TYPE_CIRCLE is drawn with rounded corners.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type;
    private int mBorderRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        mBorderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, Util.dip2px(10));
        a.recycle();
    }

    /**
     * 设置圆角半径，之后按圆角显示
     */
    public void setBorderRadius(int borderRadius) {
        // Setting a radius also switches a circular view to rounded corners.
        type = TYPE_ROUND;
        mBorderRadius = borderRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        if (type == TYPE_CIRCLE) {
            // The circle is centred and as wide as the shorter side: a 200x100 view gets radius 50
            // at (100, 50), leaving both sides empty.
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
        }
        // save and restore keep the clip off whatever the canvas draws next.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
