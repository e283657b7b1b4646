/*
 * Sets per-item offsets for a grid RecyclerView: items on the grid's outer edges get the
 * configured padding, and inner columns get half the horizontal spacing on each side, so two
 * neighbours add up to the full gap. Every row except the last gets vertical spacing below it. The
 * span count is read from the layout manager on each call.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    private int padding_left;
    private int padding_top;
    private int padding_right;
    private int padding_bottom;

    public GridSpacingItemDecoration(int spacing) {
        this.horizontalSpacing = spacing;
        this.verticalSpacing = spacing;
    }

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * All four paddings stay zero until this is called, and they apply only to the grid's outer
     * edges.
     */
    public void setPadding(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        this.padding_left = padding_left;
        this.padding_top = padding_top;
        this.padding_right = padding_right;
        this.padding_bottom = padding_bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int span_count = getSpanCount(parent);
        int child_count = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        // 1 = first column, 0 = last column
        int column = (position + 1) % span_count;
        // With a span of 3, position 0 gives column 1 and position 2 gives 0. With a span of 1,
        // column is always 0, so the second check is what gives the left padding.
        if (column == 1 || span_count == 1) {
            outRect.left = padding_left;
        } else {
            outRect.left = horizontalSpacing / 2;
        }

        if (column == 0) {
            outRect.right = padding_right;
        } else {
            outRect.right = horizontalSpacing / 2;
        }

        // Only the first row gets a top offset, because each row above the others already adds
        // verticalSpacing as its bottom.
        if (position < span_count) {
            outRect.top = padding_top;
        }

        // number of items in the last row
        int count = child_count % span_count == 0 ? span_count : child_count % span_count;

        // With 7 items and a span of 3, count is 1, so only position 6 gets the bottom padding.
        if (position >= child_count - count) {
            outRect.bottom = padding_bottom;
        } else {
            outRect.bottom = verticalSpacing;
        }
    }

    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Any other layout manager leaves -1 as the result.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
