/*
 * Bottom-bar callback base whose methods are all empty, so a subclass overrides only the actions
 * it handles.
 */
package com.zenbefen.android.factory.util;

public abstract class MixBottomLayoutListener {

    public void onShareAction() {
    }

    public void onCommentAction() {
    }

    public void onDownloadPicAction() {

    }

    public void goCommentList() {
    }

    public void onFaverAction() {
    }

    public void onDanmuAction(boolean isDanmuOpen) {
    }

    public void onBackAction() {
    }

    public void onSupportAction() {
    }

    public void onLikeQuickCommentAction() {

    }

}
