package com.zenbefen.android.factory.slider.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The pager's own slide: every page is shown as it is, with no extra movement, scaling or fading.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setAlpha(1);
    }
}
