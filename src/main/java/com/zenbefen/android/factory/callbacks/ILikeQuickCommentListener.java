/*
 * Callback with a single method, invoked when a like action happens.
 */
package com.zenbefen.android.factory.callbacks;

public interface ILikeQuickCommentListener {
    void onLike();
}
