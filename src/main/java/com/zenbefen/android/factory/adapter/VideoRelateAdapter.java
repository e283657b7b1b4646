/*
 * Adds data to the item list inherited from BaseSimpleRecycleAdapter, either a whole list or one
 * object, and ignores null. Passing false for isNotify lets a caller append several times and
 * refresh the view once at the end.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.ArrayList;

public class VideoRelateAdapter extends BaseSimpleRecycleAdapter<VideoRelateBaseViewHolder> {

    public VideoRelateAdapter(Context context) {
        super(context);
    }

    public void appendData(ArrayList data,boolean isNotify) {
        if(data != null){
            items.addAll(data);
            if(isNotify){
                notifyDataSetChanged();
            }
        }
    }

    public void appendItem(Object data,boolean isNotify){
        if(data != null){
            items.add(data);
            if(isNotify){
                notifyDataSetChanged();
            }
        }
    }

}
