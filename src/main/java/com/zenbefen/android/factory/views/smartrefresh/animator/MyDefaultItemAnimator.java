/*
 * Default item animator with change animations turned off, so notifyItemChanged updates rows in
 * place instead of cross-fading them.
 */
package com.zenbefen.android.factory.views.smartrefresh.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 刷新数据时不做 item 变化的闪烁动画
 */
public class MyDefaultItemAnimator extends DefaultItemAnimator {

    public MyDefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
