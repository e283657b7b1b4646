/*
 * Scales each page linearly by its distance from the centre. The position is clamped to [-1, 1],
 * and the scale is MIN_SCALE + (1 - |position|) * (MAX_SCALE - MIN_SCALE). For example, position
 * 0.5 gives 0.92 + 0.5*0.08 = 0.96.
 */
package com.zenbefen.android.factory.widget.viewpager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    /**
     * These fields are static, so setScale changes them for every instance and also for
     * ClipViewPager's hit testing.
     */
    public static float MAX_SCALE = 1;
    public static float MIN_SCALE = 0.92f;

    public void transformPage(View view, float position) {

        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);

        // On API levels below 19, a layout of the parent is requested after each scale change.
        if (Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }

    public void setScale(float max, float min) {
        MAX_SCALE = max;
        MIN_SCALE = min;
    }
}
