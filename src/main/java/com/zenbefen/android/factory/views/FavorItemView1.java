/*
 * Supplies one favorites row whose picture has a fixed 88 by 66 dp size; the constructor inflates
 * its own row layout into this view, and all data binding is left to the base class.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

/**
 * 收藏 type=1 图片在左边
 */
public class FavorItemView1 extends FavorBaseItemView {


    public static FavorItemView1 getInstance(Context mContext) {
        return new FavorItemView1(mContext);
    }

    public FavorItemView1(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Inflated with no parent, so the root's own layout_ attributes are dropped and addView
        // gives it this view's default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_favor_list_item1, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Assigned after super.setImageSize, so these fixed sizes override any values the base
        // set.
        index_pic_width = SizeUtils.dp2px(88);
        index_pic_height = SizeUtils.dp2px(66);
    }

    @Override
    public void setData(RVBaseViewHolder holder, FavorBean favorBean) {
        super.setData(holder, favorBean);
    }
}
