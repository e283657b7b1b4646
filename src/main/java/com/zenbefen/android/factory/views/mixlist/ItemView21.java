/*
 * Builds a list row from view_21 with two dividers, no outer side spacing, the photo-set count
 * shown, a light grey divider and comment-count display mode 1. Before the base fills the row,
 * setData falls back to the first child image when the item has no main image. It then places the
 * ad mark on the picture through showIndexPicAd. resetView reads the picAdPosition setting that
 * both showIndexPicAd and showAdMarkTv depend on. The delete/like icon is hidden for this style.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

public class ItemView21 extends BaseItemView {
    /**
     * This stays true until resetView reads a positive picAdPosition, and it is returned by
     * showAdMarkTv.
     */
    private boolean showBottomAdMark = true;
    private int picAdPosition = -1;

    public ItemView21(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_21, null, false);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);
        placeIndexpic = R.drawable.default_logo_loading_400;
        default_out_sideDiatance = 0;
        showTujiNum = 1;
        default_line_color = "#cccccc";
        commentNumDisplayMode = 1;
    }

    public static ItemView21 getInstance(Context context) {
        return new ItemView21(context);
    }

    @Override
    public void setData(ListViewHolder viewHolder, ItemBaseBean itemBaseBean) {
        // The fallback runs before super.setData so the base loads the child image. It writes into
        // the bean itself, so the item keeps that URL afterwards. The cast requires the first
        // child entry to be a String.
        if (TextUtils.isEmpty(itemBaseBean.getImgUrl())) {
            //如果主图为空就取详细中的图片
            if (itemBaseBean.getChild_datas() != null && itemBaseBean.getChild_datas().size() > 0) {
                itemBaseBean.setImgUrl((String) itemBaseBean.getChild_datas().get(0));
            }
        }
        super.setData(viewHolder, itemBaseBean);
        // This is called for every item with the picAdPosition from the last resetView.
        // ItemView16, by contrast, calls it only for ads with a positive position.
        showIndexPicAd(viewHolder, picAdPosition, itemBaseBean);
    }

    @Override
    public void resetView(ListViewHolder listViewHolder, BaseItemView itemView) {
        super.resetView(listViewHolder, itemView);
        picAdPosition = getConfigNum(getConfigData("picAdPosition", ""));
        // Zero or negative positions, including the -1 fallback, keep the mark in the bottom text.
        showBottomAdMark = (picAdPosition == -1 || picAdPosition <= 0);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - 2 * (outSideDistance + sideDistance);
        // For width 1080 with no spacing, 1080 / 1.85 ≈ 583.8, which is truncated to 583.
        index_pic_height = (int) (index_pic_width / 1.85);
    }

    @Override
    public boolean showAdMarkTv() {
        return showBottomAdMark;
    }

    @Override
    public boolean showMixDeleteLikeIcon() {
        return false;
    }
}
