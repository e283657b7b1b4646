/*
 * Base RecyclerView holder that keeps the context, click listener, colour and bound position for
 * subclasses. setData only records the position and initView does nothing, so subclasses override
 * them to fill their own views. Width and height are not set here.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.callbacks.INewsItemClickListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class VideoRelateBaseViewHolder extends RVBaseViewHolder {

    protected Context mContext;
    protected INewsItemClickListener clickListener;
    protected int main_color;
    protected int position;
    protected int width;
    protected int height;

    public VideoRelateBaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    public void initView(){}

    public void setData(Object data, int position) {
        this.position = position;
    }

    public void setParams(int color) {
        this.main_color = color;
    }

    public void setClickListener(INewsItemClickListener listener) {
        this.clickListener = listener;
    }

}
