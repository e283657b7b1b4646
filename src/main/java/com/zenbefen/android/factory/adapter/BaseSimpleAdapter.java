package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * List adapter for a quick anonymous subclass that only supplies getCount and getView.
 */
public abstract class BaseSimpleAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater inflater;

    public BaseSimpleAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
