/*
 * Contract for an animated button: start or revert the animation (optionally with an end
 * callback), set or reset progress, and dispose it.
 */
package com.zenbefen.android.factory.circular;

public interface AnimatedButton {
    void startAnimation();

    void revertAnimation();
    void revertAnimation(OnAnimationEndListener onAnimationEndListener);
    void setProgress(int progress);
    void resetProgress();

    void dispose();
}
