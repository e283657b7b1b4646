/*
 * Sets a view's translation through chained calls; each setter takes effect at once, without
 * animation, and returns the same wrapper.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/**
 * Places a view by translation: ViewAnimator.putOn(view).translationY(y).
 */
public class ViewAnimator {

    private final View mView;

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        mView.setTranslationX(x);
        return this;
    }

    public ViewAnimator translationY(float y) {
        mView.setTranslationY(y);
        return this;
    }
}
