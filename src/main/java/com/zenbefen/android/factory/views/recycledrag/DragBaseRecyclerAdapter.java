/*
 * Base RecyclerView adapter for draggable lists: it inflates the layout resource held in res for
 * every row and leaves binding to subclasses through bindView. As an ItemDragListener it reorders
 * the shared items list in onMove unless the subclass's moveLimit vetoes the move, and passes the
 * end of a drag on to finishDrag. The showDelete flag, set by showDelete and cleared by
 * hideDelete, rebinds every row so subclasses can draw a delete state. Subclasses use listener to
 * report delete, click, touch and long-click events from their rows.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.Collections;
import java.util.List;

public abstract class DragBaseRecyclerAdapter extends RecyclerView.Adapter<DragBaseViewHolder> implements ItemDragListener {
    protected List items;
    protected Context mContext;
    protected int columnLockNum;
    protected int res;

    protected boolean showDelete;
    public DragDeleteListener listener;//长按 删除 点击事件监听

    public DragBaseRecyclerAdapter(List items) {
        this.items = items;
    }

    @Override
    public DragBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is filled only when the first row view is created, so it stays null until then.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new DragBaseViewHolder(itemView);
    }

    public void setParams(int columnLockNum) {
        this.columnLockNum = columnLockNum;
    }

    /**
     * 是否处于删除 状态
     */
    public boolean isShowDelete() {
        return showDelete;
    }

    public void showDelete() {
        showDelete = true;
        notifyDataSetChanged();
    }

    public void hideDelete() {
        showDelete = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DragBaseViewHolder holder, final int position) {
        bindView(holder, position);
    }

    public abstract void bindView(DragBaseViewHolder holder, final int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        if (moveLimit(fromPosition, toPosition)) {
            return false;
        }
        // Adjacent swaps shift the rows in between by one: moving 1 to 3 swaps (1,2) then (2,3),
        // so the dragged item lands at 3 and the old items at 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public abstract boolean moveLimit(int fromPosition, int toPosition);

    public List getItems() {
        return items;
    }

    public abstract void finishDrag();

    @Override
    public void onFinishDrag() {
        finishDrag();
    }

    public interface DragDeleteListener {
        void dragDelete(int position, TagBean info);

        void onClick(int position);

        void onTouch(RecyclerView.ViewHolder viewHolder);

        void onLongClick();
    }

    public void setDragItemListener(DragDeleteListener listener) {
        this.listener = listener;
    }

}
