/*
 * Plain holder that only wraps the inflated row view for DragBaseRecyclerAdapter.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DragBaseViewHolder extends RecyclerView.ViewHolder {

    public DragBaseViewHolder(View itemView) {
        super(itemView);
    }
}
