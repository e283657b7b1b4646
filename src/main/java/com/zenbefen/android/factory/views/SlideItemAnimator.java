/*
 * Changes only the add animation. New items start one item height lower and fully transparent,
 * then slide up to full opacity over the add duration. All other animations stay
 * DefaultItemAnimator's.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 新加的项从下面滑入并渐显
 */
public class SlideItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Stops any animation still running on a recycled view before its start state is set.
        view.animate().cancel();
        // A view with no height yet falls back to 40 dp, for example 120 px at density 3.
        view.setTranslationY(view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().density * 40);
        view.setAlpha(0f);
        dispatchAddStarting(holder);
        view.animate().translationY(0f).alpha(1f).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the listener so later animations on the same view do not report
                        // this holder finished again.
                        view.animate().setListener(null);
                        view.setTranslationY(0f);
                        view.setAlpha(1f);
                        dispatchAddFinished(holder);
                    }
                }).start();
        // The animation has already started, so this tells RecyclerView that no
        // runPendingAnimations call is needed for it.
        return false;
    }
}
