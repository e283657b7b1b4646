/*
 * Full-width picture item with a 1.9 ratio, a shade over the picture, a date and a line view that
 * follows the title's read color. initView binds the image container, the shade and the line.
 * setImageSize sizes the container directly, so it depends on initView having bound img_layout
 * first. The constructor sets a white title color and zero side and top distances, and setData
 * shows the publish date as yyyy-MM-dd.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import net.tsz.afinal.db.FinalDb;

/**
 * 宽板图片
 *
 */
public class ItemView14 extends BaseItemView {

    public static ItemView14 getInstance(Context context) {
        return new ItemView14(context);
    }

    public ItemView14(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_14, null, false);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);
        default_showTime = 1;
        default_title_color = "#ffffff";
        default_sideDistance = 0;
        default_topDistance = 0;

        placeIndexpic = R.drawable.default_logo_loading_400;

    }

    private RelativeLayout img_layout;
    private ImageView img_shade;
    private View line_view;

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);

        // These views are kept on the item view rather than the holder, so they refer to the
        // latest convertView passed to initView.
        img_layout = (RelativeLayout) convertView.findViewById(R.id.index_img_layout);
        img_shade = (ImageView) convertView.findViewById(R.id.index_img_shade);
        line_view = convertView.findViewById(R.id.line_view);

    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
        // New RelativeLayout params replace any layout rules img_layout had, keeping only the
        // computed size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(index_pic_width, index_pic_height);
        img_layout.setLayoutParams(params);
    }

    @Override
    protected String getFormatTime(String createTime) {
        try {
            // On NumberFormatException the input string is returned as it came in.
            createTime = DataConvertUtil.formatTime(createTime, "MM月dd日");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return createTime;
    }

    @Override
    public void changeOtherColorAfterClick(TextView textView, boolean isReaded) {
        // Read items dim both the text and the line to list_item_dark_after_click; unread items
        // restore title_color.
        if (isReaded) {
            textView.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
            line_view.setBackgroundColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        } else {
            textView.setTextColor(title_color);
            line_view.setBackgroundColor(title_color);
        }
    }

    @Override
    public void setListener(ListViewHolder holder) {
        // After the base listener runs, the time text and the line start in the dimmed color
        // whatever the read state.
        super.setListener(holder);
        if (holder.time_tv != null) {
            holder.time_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        }
        if (line_view != null) {
            line_view.setBackgroundColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        }
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int position) {
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        // The shade gets the same corner radius as the picture; with radius 0, whatever the layout
        // gave the shade stays.
        if (indexPicRadian != 0) {
            img_shade.setImageDrawable(ShapeUtil.getDrawable(indexPicRadian, 0x66000000));
        }

    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        if (holder.time_tv != null) {
            // Replaces the time text set by the base with publish_time reformatted from yyyy-MM-dd
            // HH:mm:ss to yyyy-MM-dd.
            setText(holder.time_tv,DataConvertUtil.formatTime(itemBaseBean.getPublish_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }

    }
}
