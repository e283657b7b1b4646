/*
 * Callback with a single method, invoked when an animation ends.
 */
package com.zenbefen.android.factory.circular;

public interface OnAnimationEndListener {
    void onAnimationEnd();
}
