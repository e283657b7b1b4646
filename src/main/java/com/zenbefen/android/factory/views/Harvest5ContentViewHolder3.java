/*
 * Holds a content row that shows up to three child images side by side, each a third of the screen
 * width less 40 dp and 75 dp high. setData binds the base fields first. It then fills the image
 * slots from the item's child list and hides the whole image strip when that list is null or
 * empty.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * @Description: 多图  布局3
 */
public class Harvest5ContentViewHolder3 extends Harvest5BaseHolder {


    public Harvest5ContentViewHolder3(Context mContext, ViewGroup parent) {
        super(mContext, R.layout.harvest5_content_item_view3, parent);
        // Example: WIDTH 1080 and dp2px(40) of 120 give (1080 - 120) / 3 = 320; integer division
        // drops any remainder.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 3;
        imgHeight = SizeUtils.dp2px(75);
    }

    @Override
    public void setData(Harvest5ItemBean itemBean) {
        super.setData(itemBean);
        if (null != itemBean.getChild_datas() && itemBean.getChild_datas().size() > 0) {
            setVisibiity(R.id.harvest5_index_layout, true);
            // Sizes of 2 and 1 are handled by their own cases. With 3 or more children the three
            // views show the first three children.
            switch (itemBean.getChild_datas().size()) {
                case 3:
                default:
                    // Each used slot is set VISIBLE explicitly, because the cases with fewer
                    // children set slots INVISIBLE and nothing else restores them.
                    retrieveView(R.id.harvest5_index_iv1).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv1, itemBean.getChild_datas().get(0), imgWidth, imgHeight);
                    retrieveView(R.id.harvest5_index_iv2).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv2, itemBean.getChild_datas().get(1), imgWidth, imgHeight);
                    retrieveView(R.id.harvest5_index_iv3).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv3, itemBean.getChild_datas().get(2), imgWidth, imgHeight);
                    break;
                case 2:
                    retrieveView(R.id.harvest5_index_iv1).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv1, itemBean.getChild_datas().get(0), imgWidth, imgHeight);
                    retrieveView(R.id.harvest5_index_iv2).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv2, itemBean.getChild_datas().get(1), imgWidth, imgHeight);
                    // INVISIBLE rather than GONE keeps the empty slot's space in the layout
                    // instead of collapsing it.
                    retrieveView(R.id.harvest5_index_iv3).setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    retrieveView(R.id.harvest5_index_iv1).setVisibility(View.VISIBLE);
                    setImageView(R.id.harvest5_index_iv1, itemBean.getChild_datas().get(0), imgWidth, imgHeight);
                    retrieveView(R.id.harvest5_index_iv2).setVisibility(View.INVISIBLE);
                    retrieveView(R.id.harvest5_index_iv3).setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            // Only the container is hidden; the single image views keep whatever visibility they
            // had.
            setVisibiity(R.id.harvest5_index_layout, false);
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
