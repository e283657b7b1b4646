/*
 * ItemTouchHelper callback that lets items be dragged in four directions and swaps each one with
 * the item it passes in the given list, with swiping turned off.
 */
package com.zenbefen.android.factory.views.recyclerview.touchhelpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * 长按拖动交换列表中的项
 */
public class SwapItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private RecyclerView.Adapter adapter;
    private List<T> items;

    public SwapItemTouchHelperCallback(RecyclerView.Adapter adapter, List<T> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so a swipe never reaches onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The list must be the one the adapter displays, or the reported move will not match the
        // data.
        Collections.swap(items, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
