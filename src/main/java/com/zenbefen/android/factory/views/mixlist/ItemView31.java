/*
 * Draws a card-style row. The image spans the width inside the outer margins, and a rounded
 * background frames the content. init sets card defaults: no inner padding, outer spacing, a
 * two-line brief and a shown time. setViewBackground and resetView together give the content a
 * 1-pixel inset so the card outline stays visible around it.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * 卡片式
 */
public class ItemView31 extends BaseItemView {

    public ItemView31(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_31, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);
        default_line_color = "#cccccc";
        default_brief_color = "#b4b4b4";
        briefLines = 2;
        // Sets outer top and side spacing so cards sit apart, and places the corner picture at
        // position 3.
        default_sideDistance = 0;//不需要外部边距
        default_topDistance = 0;
        default_out_topDiatance = 10;
        default_out_sideDiatance = 15;
        default_showBrief = 1;
        default_showTime = 1;
        cornerPicLocationInt = 3;
        placeIndexpic = R.drawable.default_logo_loading_400;
    }

    public static ItemView31 getInstance(Context context) {
        return new ItemView31(context);
    }

/******************************************* 根据宽度获取标准高度 *************************************/

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Only the outer margin is subtracted. The inner side distance defaults to 0 here. For
        // WIDTH 1080 and outSideDistance 15, the width is 1050 and the height is 1050 / 1.9 =
        // 552.6, truncated to 552.
        index_pic_width = Variable.WIDTH - outSideDistance * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
    }

    @Override
    public void setViewBackground(View view, int index) {
        // Ignores the index and always uses the same rounded drawable.
        view.setBackgroundResource(R.drawable.round_background_1_dip);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView itemView) {
        super.resetView(holder, itemView);
        //给卡片内容留出1像素边距
        int childCount = itemView.getChildCount();
        // Only the first child, the inflated card content, is padded. The padding is 1 px on left,
        // top and right and none at the bottom, so the rounded background edge shows on three
        // sides.
        if (childCount > 0) {
            View child = itemView.getChildAt(0);
            child.setPadding(1, 1, 1, 0);
        }
    }
}
