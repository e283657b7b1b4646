/*
 * Inflates a row from view_51 whose image spans the full screen width at a 4:3 shape with 4dp
 * rounded corners, and fills its source and time labels after the base binding. Each label is
 * shown only when its value is non-empty and is hidden otherwise.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.SizeUtils;

public class ItemView51 extends BaseItemView {
    /**
     * 提供外部调用的接口函数
     */
    public static ItemView51 getInstance(Context context) {
        return new ItemView51(context);
    }

    /**
     * 构造函数
     */
    public ItemView51(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化
     */
    @SuppressLint("InflateParams")
    private void init() {
        View moduleView = LayoutInflater.from(this.context).inflate(R.layout.view_51, null);
        addView(moduleView);
        //设置分割线颜色
        this.default_line_color = "#F5F5F6";
        indexPicRadian = SizeUtils.dp2px(4);
    }

    @Override
    public void setImageSize() {
        // Full screen width, with height three quarters of it: 720 px wide gives 540 px high.
        this.index_pic_width = Variable.WIDTH;
        this.index_pic_height = (int) (index_pic_width * 0.75);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean item) {
        super.setData(holder, item);

        if (holder.source_tv != null) {
            // Reads the itemBaseBean field that super.setData assigns, rather than the item
            // parameter.
            if (!Util.isEmpty(itemBaseBean.getTag())) {
                setText(holder.source_tv, itemBaseBean.getTag());
                setViewVisibility(holder.source_tv, View.VISIBLE);
                // A non-empty tag gets a rounded ShapeUtil background, and font padding is removed
                // so the text fits tightly inside it.
                holder.source_tv.setBackground(ShapeUtil.getDrawable(Util.dip2px(9), 1996488704));
                holder.source_tv.setIncludeFontPadding(false);
            } else {
                setViewVisibility(holder.source_tv, View.GONE);
            }
        }

        if (holder.time_tv != null) {
            if (!Util.isEmpty(itemBaseBean.getPublish_time())) {
                // The raw publish time is shown only after getFormatTime converts it.
                setText(holder.time_tv, getFormatTime(itemBaseBean.getPublish_time()));
                setViewVisibility(holder.time_tv, View.VISIBLE);
            } else {
                setViewVisibility(holder.time_tv, View.GONE);
            }
        }
    }
}
