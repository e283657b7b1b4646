/*
 * Abstract base for pull-down refresh headers: it gets its view behaviour from InternalAbstract,
 * declares itself a RefreshHeader, and holds a finish-animation duration for subclasses.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.smartrefresh.api.RefreshHeader;
import com.zenbefen.android.factory.smartrefresh.internal.InternalAbstract;

/**
 * SmartRecyclerViewLayout 下拉刷新头部的基类
 */
public abstract class SmartRecyclerViewExtendBaseHeader extends InternalAbstract implements RefreshHeader {
    /**
     * 刷新完成动画的时长（毫秒），由子类设置
     */
    protected int animDuration;

    public SmartRecyclerViewExtendBaseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
