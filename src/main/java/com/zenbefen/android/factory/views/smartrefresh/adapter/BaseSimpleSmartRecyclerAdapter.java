/*
 * Adapter that places any number of header views before a typed item list. Positions below
 * getStart() are headers, each with its own negative view type. All other positions are shifted by
 * the header count before they reach the subclass's getAdapterItemViewType, three-argument
 * onCreateViewHolder and onBindViewHolder. Every change to the items or the headers calls
 * notifyDataSetChanged.
 */
package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * SmartRecyclerViewLayout 用的适配器基类：前面是 addHeaderView 加入的头部，后面是 items
 * 子类拿到的 position 是 items 中的位置
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 头部的 viewType 为 HEADER_TYPE - 头部序号
     */
    private static final int HEADER_TYPE = -1000;

    protected Context mContext;
    protected ArrayList<T> items = new ArrayList<>();
    /**
     * Header views in display order; addHeaderView ignores null and duplicates.
     */
    private List<View> headerViews = new ArrayList<>();

    public BaseSimpleSmartRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /**
     * 头部用的 ViewHolder
     */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) new RVBaseViewHolder(view);
    }

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public void appendData(ArrayList<T> data) {
        insert(data);
    }

    /**
     * 把数据加在 items 后面；子类重写 appendData 后用它加入整理好的数据
     */
    public void insert(ArrayList<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Takes an index into items, not an adapter position; subtract getStart() first.
        return items.get(position);
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (view != null && !headerViews.contains(view)) {
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 头部的个数，即第一个 item 的位置
     */
    public int getStart() {
        return headerViews.size();
    }

    public boolean isHeader(int position) {
        return position < getStart();
    }

    public boolean isFooter(int position) {
        return position >= getStart() + getAdapterItemCount();
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Example: header 0 gets -1000 and header 2 gets -1002, so each header has its own
            // type, apart from the default item type 0.
            return HEADER_TYPE - position;
        }
        // Subclasses get the index into items; with two headers, position 3 becomes 1.
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses HEADER_TYPE - position; an item type gives an index outside the header list, as
        // 0 gives -1000, and falls through to the subclass.
        int headerIndex = HEADER_TYPE - viewType;
        if (headerIndex >= 0 && headerIndex < headerViews.size()) {
            View header = headerViews.get(headerIndex);
            // A view can have only one parent, so the header is detached from any earlier one
            // before it goes into a new holder.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return getViewHolder(header);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isHeader(position) && !isFooter(position)) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }
}
