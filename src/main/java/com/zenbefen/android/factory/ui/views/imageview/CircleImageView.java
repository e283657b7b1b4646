/*
 * Draws its drawable cropped to a circle inside the padding, with an optional stroke border, and
 * can spin itself like a record. onDraw turns the drawable into a bitmap and paints it through a
 * BitmapShader scaled to cover the circle. It then strokes the border over the outer ring;
 * super.onDraw is not called. The border comes from the layout attributes or the setters. The spin
 * is one ObjectAnimator on the view's rotation, created by setAnimation(true) and then paused or
 * resumed.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;

/**
 * 圆形图片，可带边框，可一直旋转（音频封面）
 */
public class CircleImageView extends ImageView {

    /**
     * Side in pixels of the bitmap a ColorDrawable is rendered into, since it has no intrinsic
     * size.
     */
    private static final int COLORDRAWABLE_DIMENSION = 2;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();

    /**
     * Read on each draw, so the setters only need invalidate.
     */
    private int mBorderColor = Color.BLACK;
    private int mBorderWidth = 0;

    private ObjectAnimator mRotateAnimator;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        a.recycle();
        // Only the style is set here; colour and width are applied in onDraw from the fields.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    /**
     * 是否一直旋转
     */
    public void setAnimation(boolean animation) {
        if (animation) {
            // Created once: a full turn every 10 s, linear so the speed stays steady, repeating
            // without end.
            if (mRotateAnimator == null) {
                mRotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
                mRotateAnimator.setDuration(10000);
                mRotateAnimator.setInterpolator(new LinearInterpolator());
                mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            mRotateAnimator.start();
        } else if (mRotateAnimator != null) {
            // Cancelling leaves the view at its current angle, so rotation is put back to 0.
            mRotateAnimator.cancel();
            setRotation(0);
        }
    }

    /**
     * pause and resume do nothing until setAnimation(true) has created the animator.
     */
    public void pause() {
        if (mRotateAnimator != null) {
            mRotateAnimator.pause();
        }
    }

    public void resume() {
        if (mRotateAnimator != null) {
            mRotateAnimator.resume();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmapFromDrawable(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f;

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scale so the bitmap covers the circle's square, then centre it. In a 100x100 view a
        // 200x100 bitmap gets scale max(0.5, 1) = 1 and shifts left by 50, cropping 50 px from
        // each side.
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
        // The image circle stops at the border's inner edge. With radius 50 and border 4 it has
        // radius 46, and the stroke centred on 48 with width 4 covers 46 to 50.
        canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);

        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered at their intrinsic size into a new bitmap on each draw; one
        // without a size (e.g. -1) gives null, and nothing is drawn.
        int w = drawable instanceof ColorDrawable ? COLORDRAWABLE_DIMENSION : drawable.getIntrinsicWidth();
        int h = drawable instanceof ColorDrawable ? COLORDRAWABLE_DIMENSION : drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
