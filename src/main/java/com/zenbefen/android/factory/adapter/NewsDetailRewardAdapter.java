/*
 * Shows reward options as a single-choice list. Each row gets the option's title in the main
 * colour and its icon, plus a border that is main-coloured for the chosen option and light grey
 * otherwise. Clicking a different option moves the highlight and reports the chosen bean to the
 * listener. Clicking the chosen one again does nothing, so a choice can be changed but never
 * cleared.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.NewsRewardBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * 打赏适配器
 */
public class NewsDetailRewardAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * The row view currently drawn as checked, so a click can reset its border directly without
     * rebinding the list.
     */
    private View lastCheckedItem;
    /**
     * Compared by reference, so if the items are replaced with new objects, no row counts as
     * checked until one is clicked again.
     */
    private NewsRewardBean checkedBean;
    private OnItemClickListener itemClickListener;

    public NewsDetailRewardAdapter(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_reward_item, parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        final NewsRewardBean bean = (NewsRewardBean) items.get(position);
        holder.setTextView(R.id.text, bean.getGoods_title());
        holder.setImageView(R.id.icon, bean.getGoods_img(), Util.toDip(11), Util.toDip(11), R.drawable.news_reward_golden);
        holder.setTexColor(R.id.text, Variable.MAIN_COLOR);
        // Every bind draws the border from the checked item, and lastCheckedItem follows the view
        // that currently shows it.
        boolean checked = bean == checkedBean;
        holder.itemView.setBackground(ShapeUtil.getDrawable(Util.toDip(3), 0, 1, checked ? Variable.MAIN_COLOR : 0xFFDBDBDB));
        if (checked)
            lastCheckedItem = holder.itemView;
        else if (lastCheckedItem == holder.itemView)
            lastCheckedItem = null;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after checkedBean is updated, so it sees the new choice; a
                // null listener only skips the callback while the highlight still moves.
                if (checkedBean != bean) {
                    holder.itemView.setBackground(ShapeUtil.getDrawable(Util.toDip(3), 0, 1, Variable.MAIN_COLOR));
                    if (lastCheckedItem != null)
                        lastCheckedItem.setBackground(ShapeUtil.getDrawable(Util.toDip(3), 0, 1, 0xFFDBDBDB));
                    lastCheckedItem = holder.itemView;
                    checkedBean = bean;
                    if (itemClickListener != null)
                        itemClickListener.setOnItemClickListener(bean);
                }
            }
        });
    }
}
