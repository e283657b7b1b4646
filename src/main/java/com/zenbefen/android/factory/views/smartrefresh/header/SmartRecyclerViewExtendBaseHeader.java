package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.smartrefresh.api.RefreshHeader;
import com.zenbefen.android.factory.smartrefresh.internal.InternalAbstract;

/**
 * SmartRecyclerViewLayout 下拉刷新头部的基类
 */
public abstract class SmartRecyclerViewExtendBaseHeader extends InternalAbstract implements RefreshHeader {

    public SmartRecyclerViewExtendBaseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
