/*
 * Base adapter on top of the refresh library's BaseRecyclerAdapter: subclasses create and bind
 * rows, while this class keeps a raw, untyped item list, reports its size as the adapter item
 * count and redraws the whole list on every append or clear.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * RecyclerViewLayout 用的适配器基类，数据放在 items 中
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<VH> {

    protected Context mContext;
    /**
     * Raw list shared with subclasses; getItems returns this same instance, so changes made
     * through it only show after a notifyDataSetChanged.
     */
    protected ArrayList items = new ArrayList();
    protected LayoutInflater inflater;

    public BaseSimpleRecycleAdapter(Context mContext) {
        this.mContext = mContext;
        // Inflater built once from the given context, for subclasses to inflate row layouts.
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * 没有自己的 ViewHolder 时（如加载更多的底部）用 RVBaseViewHolder
     */
    @SuppressWarnings("unchecked")
    @Override
    public VH getViewHolder(View view) {
        return (VH) new RVBaseViewHolder(view);
    }

    /**
     * 子类没有给出布局时为空白的一行
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return getViewHolder(new View(parent.getContext()));
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    /**
     * 没有数据
     */
    public boolean isEmpty() {
        return getAdapterItemCount() == 0;
    }

    /**
     * 子类绑定数据前先调用
     */
    @Override
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        if (data != null) {
            items.addAll(data);
        }
        // Notifies even when data is null, so the list is still redrawn.
        notifyDataSetChanged();
    }

    public ArrayList getItems() {
        return items;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }
}
