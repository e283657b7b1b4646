/*
 * Shows browsing-history entries in a list, one ItemViewHistory row per entry taken from the
 * inherited items list. A view made fresh is set up once in a fixed order, and its ListViewHolder
 * is stored as the view's tag. A recycled view reuses that holder and only gets new data and a new
 * position.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemViewHistory;

import net.tsz.afinal.db.FinalDb;

public class BrowerHistoryAdapter extends DataListAdapter {

    private Context mContext;
    private FinalDb fdb;

    /**
     * Only the callback goes to the superclass. The context is kept for building new rows, and fdb
     * is handed to each new row's initView.
     */
    public BrowerHistoryAdapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb, int mFlag) {
        super(itemViewCallBack);
        this.mContext = context;
        this.fdb = fdb;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItemView itemView = (BaseItemView) convertView;
        ListViewHolder holder;

        // Setup runs only on a fresh view. A recycled convertView is assumed to be a BaseItemView
        // whose tag holds the ListViewHolder stored at the end of this branch.
        if (itemView == null) {
            itemView = ItemViewHistory.getInstance(mContext);
            holder = new ListViewHolder(itemView);
            itemView.setModuleData(null, null);
            itemView.initView(holder, itemView, fdb);
            itemView.setImageSize();
            itemView.setCssid("9");
            itemView.resetView(holder, itemView);
            itemView.setTag(holder);
        } else {
            holder = (ListViewHolder) itemView.getTag();
        }

        // Both paths bind here, so a recycled row always shows the entry at its current position.
        // The cast needs each element of items to be an ItemBaseBean.
        itemView.setData(holder, (ItemBaseBean) items.get(position));
        itemView.setPosition(position);
        return itemView;
    }
}
