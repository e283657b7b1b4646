/*
 * Gives every RecyclerView item the same inset in pixels on all four sides.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每一项四周留出 space 的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets the full space, so with space 8 two adjacent items sit 16 px apart while
        // the outer edges get 8.
        outRect.set(space, space, space, space);
    }
}
