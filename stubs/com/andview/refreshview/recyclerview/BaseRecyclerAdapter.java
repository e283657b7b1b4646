/*
 * Replacement for XRefreshView's BaseRecyclerAdapter (not served), written from its callers: the
 * subclass gives the items (getAdapterItemCount, onCreateViewHolder/onBindViewHolder with isItem,
 * positions counted among the items); a header view, when set, is the first row, and a custom
 * load-more view, when set, is one more row after the items.
 */
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the header row. */
    public static final int HEADER = -3;
    /** View type of the load-more row. */
    public static final int FOOTER = -2;

    private View customHeaderView;
    private View customLoadMoreView;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        customHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        customHeaderView = null;
        notifyDataSetChanged();
    }

    /** Rows before the first item: 1 with a header, else 0. */
    public int getStart() {
        return customHeaderView != null ? 1 : 0;
    }

    /** Whether the row at this adapter position is the header. */
    public boolean isHeader(int position) {
        return getStart() > 0 && position == 0;
    }

    /** Whether the row at this adapter position is the load-more row. */
    public boolean isFooter(int position) {
        return customLoadMoreView != null && position >= getStart() + getAdapterItemCount();
    }

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (customHeaderView != null && position == 0) {
            return HEADER;
        }
        if (customLoadMoreView != null && position == getStart() + getAdapterItemCount()) {
            return FOOTER;
        }
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return getViewHolder(detached(customHeaderView));
        }
        if (viewType == FOOTER) {
            return getViewHolder(detached(customLoadMoreView));
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int type = getItemViewType(position);
        if (type != HEADER && type != FOOTER) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }

    private static View detached(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
