/*
 * Displays history entries in a RecyclerView, and each row is drawn by an
 * ItemViewUserCenter11History. onCreateViewHolder builds the item view, pairs it with a
 * ListViewHolder stored as the view's tag, and prepares it once. onBindViewHolder reads that tag
 * back and hands the ItemBaseBean at the row's position to the view. The FinalDb given to the
 * constructor is passed to every item view when it is created.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemViewUserCenter11History;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ModUserCenterStyle11HistoryAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private static final String TAG = "ModUserCenterStyle11HistoryAdapter";

    private String sign;
    private FinalDb fdb;

    public ModUserCenterStyle11HistoryAdapter(Context context, String sign, FinalDb fdb) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.fdb = fdb;
    }

    @Override
    public int getAdapterItemCount() {
        // Both branches return items.size(), so the count is simply the size of the list.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        BaseItemView itemView = new ItemViewUserCenter11History(mContext);
        ListViewHolder holder = new ListViewHolder(itemView);
        itemView.initView(holder, itemView, fdb);
        itemView.setModuleData(null, null);
        itemView.setImageSize();
        itemView.resetView(holder, itemView);
        // onBindViewHolder casts this tag back to ListViewHolder, so it must be set before the
        // holder is returned.
        itemView.setTag(holder);
        return getViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        BaseItemView itemView = (BaseItemView) holder.itemView;
        ListViewHolder mHolder = (ListViewHolder) itemView.getTag();
        itemView.setData(mHolder, (ItemBaseBean) items.get(position));
        itemView.setPosition(position);
    }
}
