/*
 * Lays out a row with the image on the left and text on the right. The image has a fixed size not
 * derived from screen width. loadIndexPic chooses how to fetch the image from the URL and the
 * corner radius: rounded, plain for GIFs, or plain otherwise. With no URL it falls back to the
 * placeholder drawable.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * 左边图片，右边文字，右下角时间+标签
 */
public class ItemView3 extends BaseItemView {

    public static ItemView3 getInstance(Context context) {
        return new ItemView3(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_3, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        // Only a divider is added, without the transparent top line that other rows append.
        default_line_color = Variable.DividerColor;
    }

    public ItemView3(Context context) {
        super(context);
        init();
    }

    @Override
    public void setImageSize() {
        //非标准尺寸
        index_pic_width = Util.toDip(150);
        // Does not call the base setImageSize, so neither margin affects the size. The height is
        // 0.72 of the Util.toDip(150) width.
        index_pic_height = (int) (index_pic_width * 0.72);
    }

    @Override
    protected void loadIndexPic(ImageView index_img) {
        // With no ImageView nothing happens. With an empty URL, the placeholder resource is shown
        // instead of loading anything.
        if (index_img != null) {
            if (!TextUtils.isEmpty(itemBaseBean.getImgUrl())) {
                // Rounded loading needs a non-zero radius and a URL with no "gif" anywhere in it.
                // So "a.gif?x=1" with a radius skips this branch and also fails the ".gif" suffix
                // test below. It lands in the final plain load with 0, 0.
                if (indexPicRadian != 0 && !itemBaseBean.getImgUrl().endsWith(".gif") && !itemBaseBean.getImgUrl().contains("gif")) {

                    ImageLoaderUtil.loadingCircleImage(context, itemBaseBean.getImgUrl(),
                            index_img, index_pic_width, index_pic_height, indexPicRadian, placeIndexpic);
                } else if (itemBaseBean.getImgUrl().endsWith(".gif")) {
                    // A URL ending in ".gif" is loaded without explicit size or corners, whatever
                    // the radius.
                    ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(), index_img, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(), index_img, placeIndexpic, 0, 0);
                }
            } else {
                ThemeUtil.setImageResource(context, index_img, placeIndexpic);
            }
        }
    }

}
