/*
 * Full-width picture item whose height follows a 1.9 width-to-height ratio, with a play icon shown
 * for video content. The constructor inflates view_12, keeps its play_img, and sets a white title
 * color, zero side and top distances and a loading placeholder. Dates are formatted as yyyy/MM/dd,
 * isReaded always returns false, and the listener color change does nothing.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

public class ItemView12 extends BaseItemView {

    public static ItemView12 getInstance(Context context) {
        return new ItemView12(context);
    }

    public ItemView12(Context context) {
        super(context);
        init();
    }

    private ImageView mIvPlay;

    @SuppressLint("InflateParams")
    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_12, null, false);
        mIvPlay = (ImageView) view.findViewById(R.id.play_img);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);

        default_title_color = "#fffFFF";
        default_sideDistance = 0;
        default_topDistance = 0;
        placeIndexpic = R.drawable.default_logo_loading_400;

    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Width is Variable.WIDTH minus the outer and side distances on both sides. For example,
        // WIDTH 1080 with outSideDistance 20 and sideDistance 0 gives a width of 1040 and a height
        // of (int)(1040 / 1.9) = 547.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
    }
    @Override
    protected String getFormatTime(String createTime) {
        try {
            // On NumberFormatException the original string is returned unchanged.
            createTime = DataConvertUtil.formatTime(createTime, "yyyy/MM/dd");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return createTime;
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int position) {
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        if (mIvPlay != null) {
            // The play icon marks vod items and items whose content-video flag is "1".
            boolean isVideo = TextUtils.equals("vod", data.getModule_id()) || TextUtils.equals(data
                    .getIs_have_content_video(), "1");
            mIvPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        }
    }
}
