/*
 * Scales ViewPager pages vertically by their distance from the center position.
 */
package com.zenbefen.android.factory.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MixListZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.875f;


    @Override
    public void transformPage(View view, float position) {

        // Height shrinks with the offset but never below 0.875: an offset of 0.1 gives 0.9, while
        // 0.5 or more stays at 0.875. Width is untouched.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        if (position <= -1f) {//小于等于-1，不在屏幕中可见时
            view.setScaleY(MIN_SCALE);
        } else if (position < 0) {//左滑
            view.setScaleY(scaleFactor);
        } else if (position >= 0 && position < 1) {//右滑时
            view.setScaleY(scaleFactor);
        } else if (position >= 1f) {
            view.setScaleY(scaleFactor);
        }
    }
}
