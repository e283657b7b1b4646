/*
 * Spaces list items by giving each a right and bottom gap, and adds a left gap to items that start
 * a row.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 相关图集：每项右、下留出 space，每行第一项左边也留出
 */
public class RelateTujiItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public RelateTujiItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager) {
            spanCount = ((android.support.v7.widget.GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Row starts are positions divisible by the span count, so with 3 spans, positions 0, 3
        // and 6 get left space. Layouts other than GridLayoutManager count as one span, so every
        // item gets it.
        if (parent.getChildAdapterPosition(view) % spanCount == 0) {
            outRect.left = space;
        }
    }
}
