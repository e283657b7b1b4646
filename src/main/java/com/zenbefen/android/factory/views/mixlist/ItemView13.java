/*
 * Full-width picture item with a 1.9 ratio that decides where an ad's mark appears. resetView
 * reads picAdPosition from configuration. A value of 0 or less keeps the bottom ad mark. Any other
 * value makes showAdMarkTv return false, and setData then draws the mark on the index picture at
 * that position for ad items.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * 宽板图片
 *
 */
public class ItemView13 extends BaseItemView {

    public static ItemView13 getInstance(Context context) {
        return new ItemView13(context);
    }

    public ItemView13(Context context) {
        super(context);
        init();
    }

    /**
     * Both fields default to the bottom mark until resetView reads the configuration.
     */
    private boolean showBottomAdMark = true;
    private int picAdPosition = -1; //index_pic   ad_tag标签的位置

    @SuppressLint("InflateParams")
    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_13, null, false);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);

        default_showTime = 1;

        cornerPicLocationInt = 3;
        placeIndexpic = R.drawable.default_logo_loading_400;

    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // Non-ad items, and ads in the bottom-mark case, skip the picture mark.
        if (data.isAd() && !showBottomAdMark) {
            showIndexPicAd(holder, picAdPosition, data);
        }

    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        picAdPosition = getConfigNum(getConfigData("picAdPosition", ""));
        // For example, picAdPosition 2 gives false, so ads get the picture mark, while -1 or 0
        // give true.
        showBottomAdMark = picAdPosition == -1 || picAdPosition <= 0;
    }

    @Override
    public boolean showAdMarkTv() {
        return showBottomAdMark;
    }
}
