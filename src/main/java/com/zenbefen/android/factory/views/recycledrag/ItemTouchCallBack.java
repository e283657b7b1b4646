/*
 * ItemTouchHelper callback that allows dragging only; swipe flags are 0. Each move is passed to
 * the listener as a pair of adapter positions, and the listener's boolean becomes onMove's result.
 * clearView tells the listener when a drag ends.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 栏目排序：长按拖动，移动交给 ItemDragListener，松手时通知拖动结束
 */
public class ItemTouchCallBack extends ItemTouchHelper.Callback {

    private ItemDragListener listener;

    public ItemTouchCallBack(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grid items can move in all four directions. Items under any other layout manager move
        // only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags of 0 mean onSwiped is never triggered.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the items were swapped. Positions are passed
        // through as given, including NO_POSITION.
        return listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The listener is dereferenced here and in onMove without a null check, so one must be
        // given to the constructor.
        super.clearView(recyclerView, viewHolder);
        listener.onFinishDrag();
    }
}
