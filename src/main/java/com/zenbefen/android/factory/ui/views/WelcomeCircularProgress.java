/*
 * Draws a filled disc in the background colour, with an arc in the progress colour around its edge
 * that sweeps clockwise from the top in proportion to progress / maxProgress. Every setter stores
 * its value and calls postInvalidate, so onDraw uses the latest values. Both colours start as 0,
 * which is transparent, so nothing shows until they are set.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.util.Util;

/**
 * 启动页“跳过”外面的圆形进度
 */
public class WelcomeCircularProgress extends View {

    private int progress;
    private int maxProgress = 100;
    private int progressColor;
    private int backgroundColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int strokeWidth = Util.dip2px(2);

    public WelcomeCircularProgress(Context context) {
        super(context);
    }

    public WelcomeCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Capped at the maxProgress in force at this call; for example 120 with a max of 100
        // stores 100.
        this.progress = Math.min(progress, maxProgress);
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        postInvalidate();
    }

    public void setBacgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(backgroundColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        // A zero or negative max leaves only the disc, which avoids a division by zero.
        if (maxProgress <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(progressColor);
        // A stroke is centred on its path, so moving the oval in by half the stroke keeps all of
        // it inside the disc; for example radius 50 and stroke 4 draw the arc at radius 48.
        float half = strokeWidth / 2f;
        mOval.set(getWidth() / 2f - radius + half, getHeight() / 2f - radius + half,
                getWidth() / 2f + radius - half, getHeight() / 2f + radius - half);
        // An angle of -90 starts at the top; for example progress 50 of 100 sweeps 180 degrees.
        canvas.drawArc(mOval, -90, 360f * progress / maxProgress, false, mPaint);
    }
}
