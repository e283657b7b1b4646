/*
 * Holds a content row with a 0.52-ratio large image and two optional parts. A tag text is shown
 * only when the item has one, and a click-count area is hidden when the count is empty or "0".
 * Each part is touched only if its view exists in the inflated layout.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * @Description: tag标签  布局5
 */
public class Harvest5ContentViewHolder5 extends Harvest5BaseHolder {


    public Harvest5ContentViewHolder5(Context mContext, ViewGroup parent) {
        super(mContext, R.layout.harvest5_content_item_view5, parent);
        imgWidth = Variable.WIDTH - SizeUtils.dp2px(30);
        imgHeight = (int) ((imgWidth) * 0.52);
    }

    @Override
    public void setData(Harvest5ItemBean itemBean) {
        super.setData(itemBean);
        // The text view serves as the presence check, but visibility is toggled on its enclosing
        // layout.
        if (null != retrieveView(R.id.harvest5_extend_tag_lt_tv)) {
            if (Util.isEmpty(itemBean.getExtend_tag_lt())) {
                setVisibiity(R.id.harvest5_extend_tag_lt_layout, false);
            } else {
                setVisibiity(R.id.harvest5_extend_tag_lt_layout, true);
                setTextView(R.id.harvest5_extend_tag_lt_tv, itemBean.getExtend_tag_lt());
            }
        }
        if (null != retrieveView(R.id.harvest5_click_layout)) {
            // Only the exact string "0" counts as zero, and this branch toggles visibility without
            // writing the count text.
            if (Util.isEmpty(itemBean.getClick_num()) || TextUtils.equals(itemBean.getClick_num(), "0")) {
                setVisibiity(R.id.harvest5_click_layout, false);
            } else {
                setVisibiity(R.id.harvest5_click_layout, true);
            }
        }

    }

    @Override
    public void resetView() {
        super.resetView();
        // Same container resizing as layout 4 but with the 0.52 ratio: WIDTH 1080 gives 990 by
        // 514.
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
