/*
 * Callback a tapped image calls to show the bars around it again.
 */
package com.zenbefen.android.widget.fimg.interfaces;

/**
 * 单击图片，要显示周围的栏
 */
public interface OnImageViewShowListener {
    void show();
}
