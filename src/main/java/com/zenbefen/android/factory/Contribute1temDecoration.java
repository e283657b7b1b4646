/*
 * Sets item gaps for a list laid out by GridLayoutManager. Items in the last row get no bottom
 * gap, and every other item gets a full bottom gap. Column 0 gets a full left gap, column index 3
 * a full right gap, and the other columns half a gap on each side.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Contribute1temDecoration extends RecyclerView.ItemDecoration{

    private int mSpace;

    public Contribute1temDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();

        int itemPosition = parent.getChildAdapterPosition(view);

        int lastSpanCount;
        // With 10 items and 4 columns, 10 % 4 = 2, so positions 8 and 9 get no bottom gap; with 8
        // items, the whole last row of 4 does.
        if(childCount % spanCount == 0){
            lastSpanCount = spanCount;
        }else{
            lastSpanCount = childCount % spanCount;
        }
        if(itemPosition >= (childCount - lastSpanCount)){
            outRect.bottom = 0;
        }else{
            outRect.bottom = mSpace;
        }
        // With a space of 20 and 4 columns, the left/right gaps are 20/0 for column 0, 10/10 for
        // columns 1 and 2, and 0/20 for column 3.
        if((itemPosition % spanCount) == 0 ){
            outRect.left = mSpace;
            outRect.right = 0;
        }else if((3 == (itemPosition % spanCount))){
            outRect.right = mSpace;
            outRect.left = 0;
        }else{
            outRect.right = mSpace/2;
            outRect.left = mSpace/2;
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Any other layout manager leaves -1, and then every item gets a bottom gap and a full
        // left gap.
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
