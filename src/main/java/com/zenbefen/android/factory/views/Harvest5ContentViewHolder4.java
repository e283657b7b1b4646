/*
 * Holds a large-image content row: the image area is the screen width less 30 dp at 16:9. After
 * the base reset, resetView writes that size into the image container's layout params.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * @Description: 大图+文  布局4
 */
public class Harvest5ContentViewHolder4 extends Harvest5BaseHolder {

    public Harvest5ContentViewHolder4(Context mContext, ViewGroup parent) {
        super(mContext, R.layout.harvest5_content_item_view4, parent);
        imgWidth = Variable.WIDTH - SizeUtils.dp2px(30);
        // Multiplying before dividing keeps integer precision: WIDTH 1080 and dp2px(30) of 90 give
        // 990 * 9 / 16 = 556.
        imgHeight = (imgWidth * 9) / 16;
    }

    @Override
    public void setData(Harvest5ItemBean itemBean) {
        super.setData(itemBean);
    }

    @Override
    public void resetView() {
        super.resetView();
        // The container may be absent from the layout; its params are changed in place and take
        // effect on the next layout pass.
        if (null != retrieveView(R.id.harvest5_index_layout)) {
            retrieveView(R.id.harvest5_index_layout).getLayoutParams().width = imgWidth;
            retrieveView(R.id.harvest5_index_layout).getLayoutParams().height = imgHeight;
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
