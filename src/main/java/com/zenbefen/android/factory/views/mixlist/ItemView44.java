/*
 * Shows the user's channels as a paged grid with a page indicator inside a list card. init
 * inflates the card, a divider and a transparent line, and takes the divider colour from Variable.
 * initView finds the ViewPager and the indicator layout. setData then passes them, together with
 * the user channel list from ChannelManage, to MixCustomizationUtil, which builds the pages.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ChannelManage;
import com.zenbefen.android.factory.util.MixCustomizationUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ItemView44 extends BaseItemView {
    private ViewPager item_pagerview;
    private LinearLayout item_indicator_layout;

    public ItemView44(Context context) {
        super(context);
        init();
    }

    public static ItemView44 getInstance(Context context) {
        return new ItemView44(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_44, null);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);

        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);

        default_line_color = Variable.DividerColor;
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        item_pagerview = (ViewPager) convertView.findViewById(R.id.item_pagerview);
        item_indicator_layout = (LinearLayout) convertView.findViewById(R.id.item_indicator_layout);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // The channel list is read through fdb on each bind, so the grid follows the channel list
        // as it is currently stored.
        List<ChannelItem> items = ChannelManage.getManage(fdb).getUserChannel();
        // With a null or empty channel list the pager is not built on this bind.
        if (items != null && items.size() != 0) {
            // The grid width is the screen width minus the outside and side distances on both
            // edges; e.g. a width of 1080 with outside 10 and side 15 gives 1080 - 20 - 30 = 1030.
            MixCustomizationUtil.initModulePagerGridViews(context, module_data, Variable.WIDTH - outSideDistance * 2 - sideDistance * 2, item_pagerview, item_indicator_layout, items, ConvertUtils.toInt(cssid));
        }
    }
}
