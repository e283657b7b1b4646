/*
 * Builds a compact list card with a thumbnail, sized as a fixed fraction of the screen, next to a
 * text column. init inflates the card and a divider, keeps the text column's layout, and sets a
 * 4dp image radius and the thumbnail size. setImageSize recomputes the same size without calling
 * the base version. setData recolours the time and source text, sets the text column to the
 * thumbnail height, and hides the thumbnail when the item has no image URL.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.SizeUtils;

public class ItemView47 extends BaseItemView {
    private LinearLayout right_ll;

    public static ItemView47 getInstance(Context context) {
        return new ItemView47(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_47,null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        right_ll = (LinearLayout) view.findViewById(R.id.right_ll);
        default_line_color = "#F5F5F6";
        indexPicRadian = SizeUtils.dp2px(4);
        // The width is 116/375 of the screen and the height keeps an 87:116 ratio. Multiplying
        // before dividing keeps integer precision, e.g. 1080 gives 334 wide and 250 high.
        index_pic_width = Variable.WIDTH *  116 / 375;
        index_pic_height = index_pic_width * 87 / 116;
    }

    public ItemView47(Context context) {
        super(context);
        init();
    }

    @Override
    public void setImageSize() {
        index_pic_width = Variable.WIDTH *  116 / 375;
        index_pic_height = index_pic_width * 87 / 116;
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        if (holder.time_tv != null)
            holder.time_tv.setTextColor(ColorUtil.getColor("#FF999999"));
        if (holder.source_tv != null)
            holder.source_tv.setTextColor(ColorUtil.getColor("#FF333333"));
        // Setting the text column to the thumbnail height keeps the two columns level on every
        // row.
        if (right_ll != null)
            right_ll.getLayoutParams().height = index_pic_height;

        if (holder.index_img != null) {
            // Visibility is set both ways, so a reused row does not keep the previous item's
            // state.
            if (!Util.isEmpty(data.getImgUrl())) {
                holder.index_img.setVisibility(View.VISIBLE);
            } else {
                holder.index_img.setVisibility(View.GONE);
            }
        }
    }
}
