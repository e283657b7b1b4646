/*
 * Draws white rings that expand from the view's centre behind its image while a repeating animator
 * runs. startWaveAnimation creates the animator; each update stores the progress in mFraction and
 * triggers a redraw. onDraw turns that progress into WAVE_COUNT rings. Detaching from the window
 * cancels the animator, which also stops the rings being drawn.
 */
package com.zenbefen.android.factory.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 图片外一圈圈向外扩散的波纹
 */
public class RippleImageView extends ImageView {

    private static final int DURATION = 1500;
    private static final int WAVE_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
    }

    public void startWaveAnimation() {
        // A running animator is kept, so repeated calls do not stack animators.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        // Repeats 0 to 1 every 1500 ms until cancelled.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimator != null && mAnimator.isRunning()) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            for (int i = 0; i < WAVE_COUNT; i++) {
                // Rings are a third of a cycle apart, so at mFraction 0.5 they sit at 0.5, 0.833
                // and 0.167. Each grows from half to the full radius and fades from opaque to
                // clear as f rises; f = 0.5 gives 0.75 of the radius and alpha 127.
                float f = (mFraction + (float) i / WAVE_COUNT) % 1f;
                mPaint.setAlpha((int) (255 * (1 - f)));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * (0.5f + 0.5f * f), mPaint);
            }
        }
        // The image is drawn after the rings, so it covers their inner part.
        super.onDraw(canvas);
    }
}
