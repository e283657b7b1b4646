/*
 * Mixed-list item with a fixed-size picture, an optional formatted video-duration badge and an
 * image-type label with configurable colors. The constructor inflates view_11, a divider and a
 * transparent line, and sets the corner picture location to 3. initView also binds item_duration.
 * setData shows the badge only when showDuration is "1" and the item's duration parses to a
 * nonzero number. getVideoDuration treats that number as seconds and converts it to milliseconds
 * for getTimeByLong.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView11 extends BaseItemView {

    public static ItemView11 getInstance(Context context) {
        return new ItemView11(context);
    }

    public ItemView11(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_11, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);
        cornerPicLocationInt = 3;
        default_line_color = Variable.DividerColor;
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        // findViewById returns null if view_11 lacks this id, and setData checks for that null
        // before using the badge.
        holder.item_duration = (TextView) convertView.findViewById(R.id.item_duration);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);


        if (holder.item_duration != null) {
            // The badge is hidden when the duration setting is off or the item has no duration.
            if (!TextUtils.equals("1", showDuration) || TextUtils.isEmpty(data.getDuration())) {
                Util.setVisibility(holder.item_duration, View.GONE);
            } else {
                String durationFormattar = getVideoDuration(data);
                if (!TextUtils.isEmpty(durationFormattar)) {
                    // A result longer than 5 characters gets a 9 sp font instead of 12 sp; for
                    // example, an 8-character string gets 9 and a 5-character string gets 12.
                    if (durationFormattar.length() > 5) {
                        holder.item_duration.setTextSize(9);
                    } else {
                        holder.item_duration.setTextSize(12);
                    }
                    Util.setVisibility(holder.item_duration, View.VISIBLE);
                    Util.setText(holder.item_duration, durationFormattar);
                } else {
                    // An empty result means the duration parsed to zero or failed to parse.
                    Util.setVisibility(holder.item_duration, View.GONE);
                }
            }
        }

        // 图片类型标签的文字颜色与背景颜色可配置
        if (holder.img_type_tv != null) {
            String imgTypeTextColor = getConfigData("imgTypeTextColor", "#FFFFFF");
            // Color.parseColor throws IllegalArgumentException if the configured value is not a
            // valid color string; the defaults give white text on a translucent black background.
            holder.img_type_tv.setTextColor(Color.parseColor(imgTypeTextColor));
            String imgTypeBackgroundColor = getConfigData("imgTypeBackgroundColor", "#b2000000");
            holder.img_type_tv.setBackgroundColor(Color.parseColor(imgTypeBackgroundColor));

        }
    }


    @Override
    protected String getVideoDuration(ItemBaseBean data) {
        String durationFormattar = "";
        if (TextUtils.equals("1", showDuration)) {
            if (!TextUtils.isEmpty(data.getDuration())) {
                // The value stays 0 if parsing fails, so a non-numeric duration yields an empty
                // string.
                long value = 0;
                try {
                    value = Long.parseLong(data.getDuration());
                } catch (Exception e) {

                }
                if (value != 0) {
                    // Seconds are scaled to milliseconds; for example, "95" becomes 95000.
                    durationFormattar = getTimeByLong(1000 * value);
                }
            }
        }
        return durationFormattar;
    }

    @Override
    public void setImageSize() {
        // 86x69 dp, copied onto index_layout by resetView.
        index_pic_width = Util.toDip(86f);
        index_pic_height = Util.toDip(69f);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        if (holder.index_layout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
            layoutParams.width = index_pic_width;
            layoutParams.height = index_pic_height;
            holder.index_layout.setLayoutParams(layoutParams);
        }
    }

}
