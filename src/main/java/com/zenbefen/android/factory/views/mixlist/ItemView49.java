/*
 * Hosts an ad inside a mixed list row. init inflates the ad frame and a divider, and initView
 * finds the frame that later calls fill. Each resetView sizes a new request from the screen width
 * minus the side insets and a configured height-to-width ratio. A successful response replaces the
 * frame's content, and getCSDPView exposes the current ad view. initView must run before resetView
 * or getCSDPView, since both use adlayout.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.AdCDSPUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

/**
 * 复合列表广告样式
 */

public class ItemView49 extends BaseItemView {

    public static ItemView49 getInstance(Context context) {
        return new ItemView49(context);
    }

    private FrameLayout adlayout;

    public ItemView49(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_49, null, false);
        addView(view);
        View h_line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(h_line);
    }


    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        adlayout = (FrameLayout) convertView.findViewById(R.id.ad_cdsp_layout);
    }

    @Override
    public void setListener(ListViewHolder holder) {

    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        // Defaults to a 0.5625 ratio; for example, a width of 1000 gives a height of 562.
        final float imageHeightAsWidthRatio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", "0.5625"));
        final int width = Variable.WIDTH - outSideDistance * 2 - sideDistance * 2;
        final int height = (int) (width * imageHeightAsWidthRatio);
        // A new ad request is made on every reset. Each successful response replaces the previous
        // child view, and getCSDPView returns the current one.
        AdCDSPUtil.requestCDSPData(context, width, height, Variable.ADCDSP_Mix_POSTID, new AdCDSPUtil.AdCDSPResponseListener() {
            @Override
            public void successAD(View ad) {
                // Clearing first keeps at most one child in the frame, which getCSDPView reads at
                // index 0.
                adlayout.removeAllViews();
                adlayout.addView(ad);
            }

            @Override
            public void click(String url) {
                // An ad click opens its url as an outlink with no module link.
                Go2Util.goTo(context, "", url, "", null);
            }
        });

    }

    @Override
    public View getCSDPView() {
        // getChildAt returns null before any ad has loaded.
        return adlayout.getChildAt(0);
    }
}
