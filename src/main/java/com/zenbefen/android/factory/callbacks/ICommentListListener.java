/*
 * Callback that receives a list of comment beans through onNext.
 */
package com.zenbefen.android.factory.callbacks;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.ArrayList;

public interface ICommentListListener {
    void onNext(ArrayList<CommentBean> appComment);
}
