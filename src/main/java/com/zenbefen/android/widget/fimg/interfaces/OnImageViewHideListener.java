/*
 * Callback a tapped image calls to hide the bars around it.
 */
package com.zenbefen.android.widget.fimg.interfaces;

/**
 * 单击图片，要隐藏周围的栏
 */
public interface OnImageViewHideListener {
    void hide();
}
