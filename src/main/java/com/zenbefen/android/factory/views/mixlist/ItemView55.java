/*
 * Static list row that inflates the view_55 layout and a divider line, uses the global divider
 * colour, and on every setData applies the themed arrow drawable to its arrow image.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView55 extends BaseItemView {

    private ImageView img_arrow;

    public static ItemView55 getInstance(Context context) {
        return new ItemView55(context);
    }

    public ItemView55(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_55, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        // The divider takes the app-wide divider colour instead of the base default.
        default_line_color = Variable.DividerColor;

        img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);
        // Applied on every bind rather than once in init, so the theme helper runs for each row
        // that is bound.
        ThemeUtil.setImageResource(img_arrow, R.drawable.video_cache_arrow);
    }
}
