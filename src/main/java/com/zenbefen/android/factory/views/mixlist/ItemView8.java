/*
 * A compact mixed-list row with a small fixed-size cover, the brief shown by default,
 * corner-picture position 3 and the divider colour taken from Variable. The constructor adds the
 * content, a divider and a transparent line in that order. resetView applies title-to-brief
 * spacing and forces the cover container to the fixed size.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView8 extends BaseItemView {

    public ItemView8(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_8, null);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0,
                null);
        addView(line);

        View lineTop = LayoutInflater.from(context).inflate(
                R.layout.h_line_transparent, null);
        addView(lineTop);

        default_showBrief = 1;
        cornerPicLocationInt = 3;
        default_line_color = Variable.DividerColor;
    }

    public static ItemView8 getInstance(Context context) {
        return new ItemView8(context);
    }

    @Override
    public void setImageSize() {
        // super.setImageSize is not called, so the cover is always 86 by 69 through Util.toDip,
        // with no screen-width scaling.
        index_pic_width = Util.toDip(86.0F);

        index_pic_height = Util.toDip(69.0F);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);

        if (holder.title_tv != null) {
            // A spacing of -1 means unset and leaves the padding alone. Otherwise the title gets
            // the configured bottom padding and the brief gets the default top padding.
            if (-1 != spaceBriefToTitle) {
                holder.title_tv.setPadding(0, 0, 0,Util.toDip( spaceBriefToTitle));

                if(holder.brief_tv!=null){
                    holder.brief_tv.setPadding(0, Util.toDip( default_spaceBriefToTitle), 0,0);
                }
            }
        }

        if (holder.index_layout != null) {
            // The cast requires the cover container's parent to be a LinearLayout, which lets the
            // fixed size override the layout's size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.index_layout
                    .getLayoutParams();
            layoutParams.width = index_pic_width;
            layoutParams.height = index_pic_height;
            holder.index_layout.setLayoutParams(layoutParams);
        }
    }

}
