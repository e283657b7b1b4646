/*
 * Draws a download progress ring: a translucent full circle, a white arc from the top that sweeps
 * clockwise in proportion to progress / max, and the percentage centred inside. setMax and
 * setProgress only store the value and call postInvalidate, so they may be called off the UI
 * thread, and onDraw reads the latest pair.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.util.Util;

/**
 * 图片下载进度：圆环加百分比
 */
public class ProgressView extends View {

    private int max = 100;
    private int progress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int strokeWidth = Util.dip2px(3);

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Taking away the stroke width keeps the ring inside the view, since the stroke is centred
        // on the radius.
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(0x55ffffff);
        canvas.drawCircle(cx, cy, radius, mPaint);
        // When max is 0 or less, the arc and text are skipped to avoid a division by zero, and
        // only the translucent track shows.
        if (max > 0) {
            mPaint.setColor(Color.WHITE);
            mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // An angle of -90 starts the arc at the top; for example progress 25 of max 100 sweeps
            // 90 degrees.
            canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(radius / 2);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Integer maths cuts off the percent, so 1 of 3 shows 33%; subtracting half of ascent
            // plus descent centres the text vertically on cy.
            canvas.drawText(progress * 100 / max + "%", cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }
}
