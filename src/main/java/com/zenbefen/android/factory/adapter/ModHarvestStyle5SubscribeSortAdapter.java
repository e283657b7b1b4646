/*
 * Binds subscription sorts into a RecyclerView using the BaseSimpleRecycleAdapter base and its
 * items list. Each view holder inflates the sort item layout. Each bind fills the name and a 30dp
 * icon from the bean at that position, then sets a click listener that opens the bean's outlink
 * through Go2Util.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5SubscribeSortBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

/**
 * Subscription sorts as a grid (the hot page's layout manager gives each cell its width): icon
 * over name, a tap opening the sort's outlink.
 */
public class ModHarvestStyle5SubscribeSortAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public ModHarvestStyle5SubscribeSortAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed but not attached (false), so the RecyclerView's layout params apply
        // and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_sort_list_style2_item_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int pos, boolean isItem) {
        super.onBindViewHolder(holder, pos, isItem);
        // The cast assumes every entry in the base's items is a Harvest5SubscribeSortBean; any
        // other type fails here.
        final Harvest5SubscribeSortBean subscribeSortBean = (Harvest5SubscribeSortBean) items.get(pos);
        holder.setTextView(R.id.harvest5_subscribe_sort_name_tv, subscribeSortBean.getName());
        // The icon is requested at 30dp in each direction, converted to pixels by SizeUtils.dp2px.
        holder.setImageView(R.id.harvest5_subscribe_sort_iv, subscribeSortBean.getIndexpic(), SizeUtils.dp2px(30), SizeUtils.dp2px(30));
        // A new listener is set on every bind and captures this bean, so a recycled row opens the
        // sort it shows now.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Go2Util.goTo(mContext, "", subscribeSortBean.getOutlink(), null, null);
            }
        });
    }
}
