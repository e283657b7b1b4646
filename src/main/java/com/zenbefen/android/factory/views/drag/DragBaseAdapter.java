/*
 * Holds an untyped list plus flags that subclasses read in getView to decide which cells to hide.
 * The flags are the held slot during a drag, the last item during an animation and a pending
 * removal. exchange moves one item and records where it went, and setShowDropItem ends the held
 * state. Every change except setVisible calls notifyDataSetChanged, so the grid redraws right
 * away.
 */
package com.zenbefen.android.factory.views.drag;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 可拖动排序的 GridView 的适配器基类
 * 拖动时被拖的项位置为 holdPosition，在那里显示空位；移动动画时最后一项可先隐藏（isVisible）
 */
public abstract class DragBaseAdapter extends BaseAdapter {

    protected Context context;
    protected List tabsList;
    /**
     * 位置是否刚交换过
     */
    protected boolean isChanged = false;
    /**
     * 是否显示拖动中的项
     */
    protected boolean isItemShow = false;
    /**
     * 最后一项是否可见
     */
    protected boolean isVisible = true;
    /**
     * 拖动中的项现在的位置
     */
    protected int holdPosition = -1;
    /**
     * 要移除的项的位置
     */
    protected int remove_position = -1;

    public DragBaseAdapter(Context context, List tabsList) {
        this.context = context;
        this.tabsList = tabsList;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid.
        return tabsList == null ? 0 : tabsList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range or null-list request yields null instead of an exception.
        if (tabsList != null && position >= 0 && position < tabsList.size()) {
            return tabsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever exchange moves it.
        return position;
    }

    @SuppressWarnings("unchecked")
    public void addItem(Object elem) {
        // The list must be non-null and modifiable, or add throws.
        tabsList.add(elem);
        notifyDataSetChanged();
    }

    /**
     * 把 dragPosition 的项移到 dropPosition
     */
    @SuppressWarnings("unchecked")
    public void exchange(int dragPosition, int dropPosition) {
        // The item is inserted first and then the old copy removed, which shifts the others by
        // one. Example: [A,B,C,D] with exchange(1,3) becomes [A,B,C,D,B] and then [A,C,D,B];
        // exchange(3,1) becomes [A,D,B,C,D] and then [A,D,B,C].
        holdPosition = dropPosition;
        Object dragItem = getItem(dragPosition);
        if (dragPosition < dropPosition) {
            tabsList.add(dropPosition + 1, dragItem);
            tabsList.remove(dragPosition);
        } else {
            tabsList.add(dropPosition, dragItem);
            tabsList.remove(dragPosition + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 拖动结束时显示被拖的项
     */
    public void setShowDropItem(boolean show) {
        isItemShow = show;
        if (show) {
            // Showing the dropped item also clears holdPosition, so no slot stays hidden after the
            // drag.
            holdPosition = -1;
        }
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 移除 setRemove 记下的项
     */
    public void remove() {
        // An out-of-range position removes nothing, but the marker is always reset.
        if (remove_position >= 0 && remove_position < tabsList.size()) {
            tabsList.remove(remove_position);
        }
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        // This does not notify, so the change shows only on the next redraw.
        isVisible = visible;
    }
}
