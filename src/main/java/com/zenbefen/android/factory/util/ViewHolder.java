package com.zenbefen.android.factory.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a row's child views once and keeps them in the row's tag, so recycled rows skip
 * findViewById.
 */
public class ViewHolder {

    /**
     * The child of view with id, cached in view's tag; a tag of any other kind is replaced.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View view, int id) {
        SparseArray<View> viewHolder;
        if (view.getTag() instanceof SparseArray) {
            viewHolder = (SparseArray<View>) view.getTag();
        } else {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
