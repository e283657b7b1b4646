/*
 * Header row for the harvest5 list, inflated from harvest5_item_header_view. Its setData and
 * resetView only pass through to the base class. The only change in behavior is that
 * needChangeTextColorWhenClick returns true.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.modharveststyle5.R;

public class Harvest5ViewHolderHeader extends Harvest5BaseHolder {
    public Harvest5ViewHolderHeader(Context context, ViewGroup parent) {
        super(context, R.layout.harvest5_item_header_view, parent);
    }

    @Override
    public void setData(Harvest5ItemBean itemBaseBean) {
        super.setData(itemBaseBean);
    }

    @Override
    public void resetView() {
        super.resetView();
    }

    /**
     * 有点击的字体才会变颜色
     * @return true:支持改变字体
     */
    @Override
    public boolean needChangeTextColorWhenClick(){
        return true;
    }
}
