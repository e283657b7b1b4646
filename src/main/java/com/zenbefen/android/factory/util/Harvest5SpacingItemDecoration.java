/*
 * Spaces the cells of a RecyclerView grid. Each inner column side gets half the horizontal gap,
 * and every row except the last gets a bottom gap. Offsets are worked out per child from its
 * adapter position and the GridLayoutManager span count. On the apps page, padding cells beyond
 * the adapter's real item count get no offsets.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModHarvestStyle5AppsGridAdapter;

public class Harvest5SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * appLines is compared with the column index, so it acts as the number of columns per row; at
     * 1 or less, no horizontal spacing is applied.
     */
    private int appLines;
    private int mSpace;
    private int verticalSpacing;
    private boolean isAppsFragment;


    public Harvest5SpacingItemDecoration(int appLines, int mSpace, int verticalSpacing, boolean isAppsFragment) {
        this.appLines = appLines;
        this.mSpace = mSpace;
        this.verticalSpacing = verticalSpacing;
        this.isAppsFragment = isAppsFragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int span_count = getSpanCount(parent);

        int child_count = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // count is the number of items in the last row: 10 items with span 4 give 2, and 8 items
        // give 4.
        int count = child_count % span_count == 0 ? span_count : child_count % span_count;

        if (isAppsFragment) {
            //只针对应用页的最后不满一行的由左对其，就是一行只有x个应用的时候
            int real_child_count = ((ModHarvestStyle5AppsGridAdapter) parent.getAdapter()).getRealItemCount();
            if (child_count != real_child_count) {//含有网格
                if (position >= real_child_count) {
                    return;
                }
            }
        }

            // Example with mSpace 20 and appLines 4: column 0 gets right 10, column 3 gets left
            // 10, and columns 1 and 2 get 10 on each side.
            if (appLines > 1) {
                if (position % span_count == 0) {
                    outRect.right = mSpace /2;
                    outRect.left = 0;
                } else if (appLines - 1 == (position % span_count)) {
                    outRect.right = 0;
                    outRect.left = mSpace /2 ;
                } else {
                    outRect.right = mSpace /2 ;
                    outRect.left = mSpace /2 ;
                }

            }


        // With 10 items and span 4, position 7 gives 3 > 2 and gets bottom spacing, while position
        // 8 gives 2 and does not.
        if (child_count - position > count) {
            outRect.bottom = verticalSpacing;
        }
    }


    /**
     * Returns -1 for a layout manager that is not a grid. Modulo by -1 is 0, so count becomes -1
     * and every child then gets bottom spacing.
     */
    private int getSpanCount(RecyclerView parent) {
        int span_count = -1;
        RecyclerView.LayoutManager layout_manager = parent.getLayoutManager();
        if (layout_manager instanceof GridLayoutManager) {
            GridLayoutManager grid_layout_manager = (GridLayoutManager) layout_manager;
            span_count = grid_layout_manager.getSpanCount();
        }

        return span_count;
    }
}
