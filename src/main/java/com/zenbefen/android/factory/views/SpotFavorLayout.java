/*
 * Each addHeart call adds a heart image at the bottom centre and tints it a random colour. It then
 * moves the heart along a random cubic Bézier curve to the top edge over 3000 ms while it fades.
 * Position is applied as translation from the heart's laid-out spot, and the view is removed when
 * the animation ends, so hearts do not pile up. Width and height are read when addHeart is called,
 * so the path depends on the layout already having a size.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

import java.util.Random;

/**
 * 直播点赞：从底部中间飘起一颗颜色随机的心，沿曲线上升并渐隐
 */
public class SpotFavorLayout extends RelativeLayout {

    private static final int[] COLORS = {0xFFFF5B5B, 0xFFFFA23B, 0xFFFFD93B, 0xFF4CD964, 0xFF4A90E2, 0xFFB55BFF};
    private static final int DURATION = 3000;

    private final Random random = new Random();
    private int heartSize;

    public SpotFavorLayout(Context context) {
        this(context, null);
    }

    public SpotFavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Heart side of 30 dp in pixels; it sets the heart's layout size and keeps the path's end
        // inside the view.
        heartSize = Util.dip2px(30);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_heart2x);
        // SRC_IN keeps the drawable's shape and replaces its colour with one of the six listed.
        heart.setColorFilter(COLORS[random.nextInt(COLORS.length)], PorterDuff.Mode.SRC_IN);
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        final int width = getWidth();
        final int height = getHeight();
        final PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        // Math.max(1, ...) keeps every nextInt bound positive, since nextInt rejects bounds below
        // 1, for example before the view has a size.
        final PointF end = new PointF(random.nextInt(Math.max(1, width - heartSize)), 0);
        // The first control point lies in the lower half and the second in the upper half, so the
        // path bends sideways on its way up.
        final PointF p1 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)) + height / 2f);
        final PointF p2 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)));

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // 三阶贝塞尔曲线
                float x = u * u * u * start.x + 3 * u * u * t * p1.x + 3 * u * t * t * p2.x + t * t * t * end.x;
                // At t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125.
                float y = u * u * u * start.y + 3 * u * u * t * p1.y + 3 * u * t * t * p2.y + t * t * t * end.y;
                // Offsets are taken from start because the view's laid-out position is already the
                // start point; alpha falls from 1 to 0 as the heart moves.
                heart.setTranslationX(x - start.x);
                heart.setTranslationY(y - start.y);
                heart.setAlpha(u);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }
}
