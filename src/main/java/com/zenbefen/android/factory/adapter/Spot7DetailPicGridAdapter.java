/*
 * Builds the cells of a picture grid: each cell gets a fixed width×height with a light grey
 * background, and holds one centered image view scaled to the picture's own aspect ratio. Sizes
 * and load URLs come from picList, while the cell count and the list handed to the image viewer
 * come from picsUrlList. Tapping any picture builds a Bundle of every URL and routes to the
 * "ImageViewer" target joined onto sign through Go2Util. getView rebinds the shared imageView
 * field on every call before sizing, loading and attaching the click handler.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;

public class Spot7DetailPicGridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> picsUrlList = new ArrayList<String>();
    private ArrayList<ImageData> picList = new ArrayList<ImageData>();
    private int width = 0;
    private int height = 0;
    /**
     * Holds the image view of the cell most recently bound; getView reassigns it from the inflated
     * or recycled cell on every call before using it.
     */
    private ImageView imageView;
    private String sign = "";

    public Spot7DetailPicGridAdapter(Context context, String sign, ArrayList<String> list, ArrayList<ImageData> arrayList, int width, int height) {
        mContext = context;
        this.sign = sign;
        this.picsUrlList = list;
        this.picList = arrayList;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        // The count comes from picsUrlList, but getView indexes picList by the same position, so a
        // non-empty picList needs an entry for every counted position.
        return picsUrlList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Only freshly inflated cells get the background and the fixed width×height; recycled
        // cells keep the sizing they were given then.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.spot_img_new_layout, null);
            RelativeLayout spot_list_v_layout = (RelativeLayout) view.findViewById(R.id.spot_list_v_layout);
            imageView = (ImageView) view.findViewById(R.id.spot_list_img);
            spot_list_v_layout.setBackgroundColor(Color.parseColor("#eeeeee"));

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            spot_list_v_layout.setLayoutParams(params);
        } else {
            imageView = (ImageView) view.findViewById(R.id.spot_list_img);
        }

        float pic_widths = 0;
        float pic_heights = 0;

        // Fits the picture to the cell along its longer side, for example in a 300×200 cell a
        // 400×800 picture becomes 100×200 and an 800×400 picture becomes 300×150; zero sizes match
        // neither branch and leave 0×0.
        if (picList != null && picList.size() > 0) {
            if (picList.get(i) != null) {
                float pic_width = picList.get(i).getWidth();
                float pic_height = picList.get(i).getHeight();
                if (pic_height > 0 && pic_height >= pic_width) {
                    pic_heights = height;
                    pic_widths = height * pic_width / pic_height;
                } else if (pic_width > 0 && pic_width > pic_height) {
                    pic_widths = width;
                    pic_heights = width * pic_height / pic_width;
                }
            }

            // The (int) casts truncate fractional pixels, and FIT_XY stretches the bitmap to
            // exactly these bounds.
            RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams((int) pic_widths, (int) pic_heights);
            params01.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params01);

            // A null entry in picList leaves the image view at zero size and starts no load.
            if (picList.get(i) != null) {
                ImageLoaderUtil.loadingImg(mContext, picList.get(i).getUrl(), imageView, (int) pic_widths, (int) pic_heights);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The array is built when the tap happens, so the viewer receives picsUrlList as
                // it stands at that moment, in list order.
                String[] urls = new String[picsUrlList.size()];
                picsUrlList.toArray(urls);

                Bundle bundle = new Bundle();
                bundle.putStringArray("urls", urls);
                bundle.putBoolean("noWifiShowPic", true);
                String startActivityAction = Go2Util.join(sign, "ImageViewer", null);
                Go2Util.goTo(mContext, startActivityAction, null, null, bundle);
            }
        });

        return view;
    }

}
