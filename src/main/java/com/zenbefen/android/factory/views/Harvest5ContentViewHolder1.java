/*
 * Holds a content row whose image is the screen width less 30 dp and 0.52 of that high; binding is
 * left to the base holder, and text recolouring on click is turned on.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * @Description: 布局1
 */
public class Harvest5ContentViewHolder1 extends Harvest5BaseHolder {

    public Harvest5ContentViewHolder1(Context mContext, ViewGroup parent) {
        super(mContext, R.layout.harvest5_content_item_view1, parent);
        imgWidth = Variable.WIDTH - SizeUtils.dp2px(30);
        // Example: WIDTH 1080 and dp2px(30) of 90 give 990 by (int)514.8 = 514.
        imgHeight = (int) ((imgWidth) * 0.52);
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
