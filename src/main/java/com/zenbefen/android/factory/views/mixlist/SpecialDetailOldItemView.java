/*
 * A list item that stacks a news-item layout above a divider line and uses fixed thumbnail
 * dimensions instead of ones derived from the screen width. setImageSize stores the picture size
 * in inherited fields, and resetView applies those values to the holder's index_layout after the
 * base reset has run.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class SpecialDetailOldItemView extends BaseItemView {
    public static SpecialDetailOldItemView getInstance(Context context) {
        return new SpecialDetailOldItemView(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Both layouts are inflated without a parent and added in this order, so the divider
        // always sits after the item content.
        View relativeLayout = LayoutInflater.from(context).inflate(R.layout.special_detail_old_news_item, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(relativeLayout);
        this.addView(line);

        // Inherited defaults that this item overrides once, at construction, before any data is
        // bound.
        default_line_color = Variable.DividerColor;
        default_out_topDiatance = 0;
        default_showBrief = 1;
        default_topDistance = 0;
        cornerPicLocationInt = 3;
    }

    public SpecialDetailOldItemView(Context context) {
        super(context);
        init();
    }

    @Override
    public void setImageSize() {
        index_pic_width = Util.toDip(80);
        index_pic_height = Util.toDip(60);
    }

    @Override
    public void resetView(ListViewHolder viewHolder, BaseItemView itemView) {
        super.resetView(viewHolder, itemView);
        if (viewHolder.index_layout != null) {
            // The cast requires index_layout to sit inside a RelativeLayout; any other parent
            // makes it throw ClassCastException.
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) viewHolder.index_layout
                    .getLayoutParams();
            layoutParams.width = index_pic_width;
            layoutParams.height = index_pic_height;
            viewHolder.index_layout.setLayoutParams(layoutParams);
        }
    }
}
