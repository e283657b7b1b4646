/*
 * Callbacks for a row drag: a move between two positions, returning success, and its end.
 */
package com.zenbefen.android.factory.views.recycledrag;

public interface ItemDragListener {
    boolean onMove(int fromPosition, int toPosition);
    void onFinishDrag();
}
