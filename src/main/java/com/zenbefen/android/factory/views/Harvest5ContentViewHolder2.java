/*
 * Holds a content row with the same fixed 112 by 75 dp image as layout 11 but its own layout file,
 * with text recolouring on click.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.util.SizeUtils;

/**
 * @Description: 左图右文  布局2
 */
public class Harvest5ContentViewHolder2 extends Harvest5BaseHolder {


    public Harvest5ContentViewHolder2(Context mContext, ViewGroup parent) {
        super(mContext, R.layout.harvest5_content_item_view2, parent);
        // Sizes are constant dp values and do not scale with the screen.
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
