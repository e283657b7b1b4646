package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager whose vertical scrolling can be switched off, for a grid shown whole inside
 * a pager page.
 */
public class RelateGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public RelateGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
