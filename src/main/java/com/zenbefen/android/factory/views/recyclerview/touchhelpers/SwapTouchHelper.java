/*
 * Connects a SwapItemTouchHelperCallback to a RecyclerView through an ItemTouchHelper. Both come
 * from the two-argument constructor, and nothing happens until attachRecyclerView is called.
 */
package com.zenbefen.android.factory.views.recyclerview.touchhelpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import junit.framework.Assert;

public class SwapTouchHelper<T> {

    private RecyclerView recyclerView;

    private SwapItemTouchHelperCallback<T> swapItemTouchHelperCallback;

    public SwapTouchHelper() {
    }

    public SwapTouchHelper(RecyclerView recyclerView, SwapItemTouchHelperCallback<T> swapItemTouchHelperCallback) {
        this.recyclerView = recyclerView;
        this.swapItemTouchHelperCallback = swapItemTouchHelperCallback;
    }

    public void attachRecyclerView() {
        // With the no-argument constructor no callback is set, so JUnit's Assert throws an
        // AssertionFailedError here.
        Assert.assertNotNull(swapItemTouchHelperCallback);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swapItemTouchHelperCallback);
        // With no RecyclerView the helper is still built but never attached, so no gestures are
        // handled.
        if (recyclerView != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

}
