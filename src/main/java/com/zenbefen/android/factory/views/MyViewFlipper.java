/*
 * Makes ViewFlipper's protected window-visibility hook public, so a hosting page can pass in its
 * own visibility to pause or resume flipping.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 可由外部告知可见性的 ViewFlipper（所在页面被隐藏时窗口可见性不变，要由页面告知）
 */
public class MyViewFlipper extends ViewFlipper {

    public MyViewFlipper(Context context) {
        super(context);
    }

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 不可见时暂停轮播，可见时恢复已开始的轮播
     */
    public void setOnWindowVisibilityChanged(int visibility) {
        onWindowVisibilityChanged(visibility);
    }
}
