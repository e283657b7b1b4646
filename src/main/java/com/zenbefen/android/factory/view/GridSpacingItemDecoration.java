/*
 * Computes per-item offsets for a RecyclerView laid out by a GridLayoutManager, so the grid's
 * outer edges get the four padding values and each inner edge gets half of spacing. Two neighbours
 * therefore leave one full spacing between them. getItemOffsets reads the column count and the
 * adapter's item total on every call, so setPadding only affects offsets computed after it.
 */
package com.zenbefen.android.factory.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridLayoutManager的间距装饰，外圈使用padding，内部使用spacing
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Full gap between neighbouring items; each side takes spacing / 2, so an odd value loses one
     * pixel to integer division.
     */
    private int spacing;

    /**
     * Outer margins; they stay 0 until setPadding is called.
     */
    private int padding_left;
    private int padding_top;
    private int padding_right;
    private int padding_bottom;

    public void setPadding(int left, int top, int right, int bottom) {
        this.padding_left = left;
        this.padding_top = top;
        this.padding_right = right;
        this.padding_bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);//position个从0开始的
        // Gives a 1-based column modulo spanCount: with 3 columns, positions 0, 1 and 2 give 1, 2
        // and 0, so 1 marks the first column and 0 the last.
        int column = (position + 1) % spanCount;//position + 1 才是真正的position

        //第一列左边用padding_left，其余是spacing的一半
        if (column == 1) {
            outRect.left = padding_left;
        } else {
            outRect.left = spacing / 2;
        }
        //最后一列右边用padding_right，其余是spacing的一半
        if (column == 0) {
            outRect.right = padding_right;
        } else {
            outRect.right = spacing / 2;
        }
        //小于spanCount的是第一行，顶部用padding_top
        if (position < spanCount) {
            outRect.top = padding_top;
        }
        //最后一行底部用padding_bottom，其余是spacing的一半
        int lastRowCount = childCount % spanCount;
        if (lastRowCount == 0) {
            lastRowCount = spanCount;
        }
        if (position >= childCount - lastRowCount) {
            outRect.bottom = padding_bottom;
        } else {
            outRect.bottom = spacing / 2;
        }
    }

    /**
     * 获取spanCount
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 when the layout manager is not a GridLayoutManager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

}
