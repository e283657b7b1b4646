/*
 * Holds a content row that differs from the base holder only in its layout, a fixed 112 by 75 dp
 * image and asking for text recolouring on click.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.util.SizeUtils;

/**
 * @Description: 左图右文  布局11
 */
public class Harvest5ContentViewHolder11 extends Harvest5BaseHolder {

    public Harvest5ContentViewHolder11(Context mContext, ViewGroup parent) {
        super(mContext, R.layout.harvest5_content_item_view11, parent);
        // Fixed dp sizes that do not depend on the screen width.
        imgWidth = SizeUtils.dp2px(112);
        imgHeight = SizeUtils.dp2px(75);
    }

    @Override
    public void setData(Harvest5ItemBean itemBean) {
        super.setData(itemBean);
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
