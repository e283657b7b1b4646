/*
 * Callback that receives a comment count through onNext.
 */
package com.zenbefen.android.factory.callbacks;

public interface ICommentCountListener {
    void onNext(int count);
}
