/*
 * Shows a row with a non-scrolling grid of child news items, followed by a divider layout.
 * initView looks up the grid and stores it in the holder; setData, which needs that lookup done,
 * copies the bean's child list into a field, builds a fresh MixListCss59Adapter over the copy and
 * wires taps to open the tapped child's outlink through Go2Util.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.zenbefen.android.factory.adapter.MixListCss59Adapter;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ItemView59 extends BaseItemView {

    private MixListCss59Adapter mAdapter;
    /**
     * Reused between bindings: cleared and refilled on each setData and handed to the adapter
     * built in that same call.
     */
    private List<NewsBean> data = new ArrayList<>();

    public ItemView59(Context context) {
        super(context);
        init();
    }

    public static ItemView59 getInstance(Context context) {
        return new ItemView59(context);
    }

    private void init() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_59, null);
        addView(convertView);
        View convertViewline = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(convertViewline);
    }

    @Override
    public void initView(final ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.grid_view);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        final List<NewsBean> list = data.getChild_list_datas();
        this.data.clear();
        // If getChild_list_datas returns null, addAll throws a NullPointerException here, before
        // any adapter is set.
        this.data.addAll(list);
        // A new adapter is created on every binding rather than updating the previous one.
        mAdapter = new MixListCss59Adapter(context, this.data);
        holder.gridView.setAdapter(mAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads position i from the bean's own list captured at bind time rather than from
                // the copied field; both held the same elements in the same order when the tap was
                // wired.
                Go2Util.goTo(context, list.get(i).getOutlink(), "", "", null);
            }
        });
    }

    @Override
    public void setListener(ListViewHolder holder) {

    }
}
