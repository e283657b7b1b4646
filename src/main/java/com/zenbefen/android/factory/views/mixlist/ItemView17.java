/*
 * Builds a list row from view_17 with white title text, time and author shown, no side or top
 * spacing, corner picture location 3, and a picture whose height is its width divided by 1.6.
 * setListener lets the base class set up the row first, then paints the time and author in the
 * after-click color. changeOtherColorAfterClick uses that same color for read text and title_color
 * otherwise. isReaded always returns false and the text-color listener hook does nothing.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView17 extends BaseItemView {

    public ItemView17(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_17, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);
        default_title_color = "#ffffff";
        default_showTime = 1;
        showAuthor = 1;
        default_sideDistance = 0;
        default_topDistance = 0;
        cornerPicLocationInt = 3;
        placeIndexpic = R.drawable.default_logo_loading_400;
    }

    public static ItemView17 getInstance(Context context) {
        return new ItemView17(context);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        // For width 1060, 1060 / 1.6 = 662.5, which is truncated to 662.
        index_pic_height = (int) (index_pic_width / 1.6);
    }

    @Override
    public void changeOtherColorAfterClick(TextView tv, boolean isReaded) {
        // Read text takes the after-click color. Unread text falls back to title_color, which
        // defaults to white here, rather than a separate default.
        if (isReaded) {
            tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        } else {
            tv.setTextColor(title_color);
        }
    }

    @Override
    public void setListener(ListViewHolder viewHolder) {
        super.setListener(viewHolder);
        // Either view may be absent from the holder, so each one is null-checked. Because this
        // runs after super, this color wins over whatever the base set on these two views.
        if (viewHolder.time_tv != null) {
            viewHolder.time_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        }
        if (viewHolder.author_tv != null) {
            viewHolder.author_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        }
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int type) {
    }
}
