package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import com.zenbefen.android.factory.interfaces.DataListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters behind a DataListView: holds the loaded items page by page, the
 * selected row and the list page that shows them. Subclasses draw the rows in getView.
 */
public abstract class DataListAdapter extends BaseAdapter {

    @SuppressWarnings("rawtypes")
    protected ArrayList items = new ArrayList();

    /**
     * Position of the selected row; -1 when no row is selected.
     */
    protected int selected = -1;

    protected DataListView listView;

    protected ItemViewCallBack itemViewCallBack;

    protected String bundleId;

    public DataListAdapter() {
    }

    public DataListAdapter(ItemViewCallBack itemViewCallBack) {
        this.itemViewCallBack = itemViewCallBack;
    }

    /**
     * Adds one loaded page after the items already shown.
     */
    @SuppressWarnings("unchecked")
    public void appendData(@SuppressWarnings("rawtypes") ArrayList data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops every item, e.g. before a refresh loads the first page again.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("rawtypes")
    public List getItems() {
        return items;
    }

    /**
     * Number of items loaded so far, used as the offset of the next page.
     */
    public int getSize() {
        return items.size();
    }

    public void setListView(DataListView listView) {
        this.listView = listView;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
