/*
 * Builds a list row from view_16 plus two dividers, with the time shown by default and a picture
 * whose height is its width divided by 1.786. resetView reads the picAdPosition setting and
 * derives showBottomAdMark. showAdMarkTv reports that flag. setData uses it so that ad items with
 * a positive position get their mark drawn on the picture by showIndexPicAd instead. Times are
 * formatted as year/month/day.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

public class ItemView16 extends BaseItemView {
    /**
     * This stays true until resetView reads a positive picAdPosition. True means the ad mark is
     * shown in the bottom text rather than on the picture.
     */
    private boolean showBottomAdMark = true;
    /**
     * Holds the configured ad-mark position on the picture. It starts at -1 and is refreshed on
     * every resetView.
     */
    private int picAdPosition = -1;

    public ItemView16(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_16, null, false);
        this.addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);

        default_showTime = 1;
        placeIndexpic = R.drawable.default_logo_loading_400;
    }

    public static ItemView16 getInstance(Context context) {
        return new ItemView16(context);
    }

    @Override
    public void setData(ListViewHolder viewHolder, ItemBaseBean bean) {
        super.setData(viewHolder, bean);
        // Until resetView has run, showBottomAdMark is true and this branch is skipped. Non-ad
        // items never reach showIndexPicAd.
        if (bean.isAd() && !showBottomAdMark) {
            showIndexPicAd(viewHolder, picAdPosition, bean);
        }
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - 2 * (outSideDistance + sideDistance);
        // The cast truncates: width 1060 gives 1060 / 1.786 ≈ 593.5, stored as 593.
        index_pic_height = (int) (index_pic_width / 1.786);
    }

    @Override
    protected String getFormatTime(String time) {
        try {
            // If formatting throws NumberFormatException, the stack trace is printed and the input
            // string is returned unchanged.
            time = DataConvertUtil.formatTime(time, "yyyy/MM/dd");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public void resetView(ListViewHolder listViewHolder, BaseItemView itemView) {
        super.resetView(listViewHolder, itemView);
        picAdPosition = getConfigNum(getConfigData("picAdPosition", ""));
        // Any position of zero or below, including -1, keeps the mark at the bottom. A value such
        // as 3 moves it onto the picture.
        showBottomAdMark = (picAdPosition == -1 || picAdPosition <= 0);
    }

    @Override
    public boolean showAdMarkTv() {
        return showBottomAdMark;
    }
}
