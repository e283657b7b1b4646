/*
 * A two-column waterfall card identical to the taller variant except for its picture ratio, which
 * here makes the image wider than it is tall. It returns an empty time string and ignores
 * configuration lookups, always returning the supplied default.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

public class WaterfallFlowView2 extends BaseItemView {

    public WaterfallFlowView2(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View ll_root = LayoutInflater.from(context).inflate(R.layout.waterfall_view, null, false);
        this.addView(ll_root);
        default_title_color = "#fffFFF";
        default_sideDistance = 0;
        default_topDistance = 0;
        default_out_topDiatance = 10;
        default_out_sideDiatance = 5;
        cornerPicLocationInt = 3;
    }

    public static WaterfallFlowView2 getInstance(Context context) {
        return new WaterfallFlowView2(context);
    }

    @Override
    public void setImageSize() {
        // The width is half of the screen width after the Util.toDip(30) margin is taken off. For
        // example, with Variable.WIDTH at 1080 and toDip(30) at 90 the width is 495, and the
        // height is (int)(495 * 0.68) = 336.
        index_pic_width = (Variable.WIDTH - Util.toDip(30)) / 2;
        index_pic_height = (int) (index_pic_width * 0.68);
    }

    @Override
    protected String getFormatTime(String time) {
        return "";
    }

    @Override
    public String getConfigData(String key, String defaultValue) {
        // The key is ignored, so configuration never overrides any setting of this card.
        return defaultValue;
    }
}
