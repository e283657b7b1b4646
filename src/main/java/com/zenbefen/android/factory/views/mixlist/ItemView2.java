/*
 * Builds a list row from view_2 with one divider, the brief shown, and the divider in the app-wide
 * Variable.DividerColor. setData lets the base fill the row, then switches between two footer
 * layouts based on isNewBottomLayout, which returns the inherited showNewBottom flag.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView2 extends BaseItemView {

    public ItemView2(Context context) {
        super(context);
        init();
        // The brief is shown by default. This is set after init, which does not touch it.
        default_showBrief = 1;
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_2, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        default_line_color = Variable.DividerColor;
    }

    public static ItemView2 getInstance(Context context) {
        return new ItemView2(context);
    }

    @Override
    public boolean isNewBottomLayout() {
        return showNewBottom;
    }

    @Override
    public void setData(ListViewHolder viewHolder, ItemBaseBean itemBaseBean) {
        super.setData(viewHolder, itemBaseBean);
        //设置底部样式
        if (isNewBottomLayout()) {
            // For the new footer, the title and brief get 14dp side padding, and the old footer
            // and comment label are hidden. The comment count's compound drawable is set with 15
            // and 12 dip sizes.
            viewHolder.title_tv.setPadding(Util.toDip(14), 0, Util.toDip(14), Util.toDip(9));
            viewHolder.brief_tv.setPadding(Util.toDip(14), 0, Util.toDip(14), 0);

            setViewVisibility(viewHolder.list_item_bottom_layout, View.GONE);
            setViewVisibility(viewHolder.list_item_new_bottom_layout, View.VISIBLE);
            setViewVisibility(viewHolder.comment_tv, View.GONE);
            Util.setCompoundDrawables(viewHolder.comment_num_tv, Util.toDip(15f), Util.toDip(12f), 0);
            // A null subscribe_name becomes an empty string. The source view is always set, so any
            // earlier text is replaced.
            viewHolder.list_item_bottom_source.setText(itemBaseBean.getSubscribe_name() == null ? "" : itemBaseBean.getSubscribe_name());
        } else {
            // Otherwise only visibility changes: the old footer is shown and the new one hidden.
            setViewVisibility(viewHolder.list_item_bottom_layout, View.VISIBLE);
            setViewVisibility(viewHolder.list_item_new_bottom_layout, View.GONE);
        }
    }
}
