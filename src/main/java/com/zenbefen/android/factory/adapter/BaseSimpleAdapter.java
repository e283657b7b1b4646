package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * List adapter for a quick anonymous subclass that only supplies getCount and getView.
 */
public abstract class BaseSimpleAdapter extends BaseAdapter {

    protected Context mContext;

    public BaseSimpleAdapter(Context context) {
        this.mContext = context;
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
