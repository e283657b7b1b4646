/*
 * Lays out a list card with up to two equal images side by side beneath the common title and
 * bottom line. resetView computes each image's size from the screen width and the configured
 * ratio, stores it in width and height, and applies it as layout params. setData later loads the
 * first two child image URLs at that stored size, rounded when a corner radius is set. setData
 * relies on initView having put pic_1 and pic_2 into the holder.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ItemView45 extends BaseItemView {
    /**
     * Pixel size of each image. Both are computed in resetView and reused by setData when loading,
     * and both stay 0 until resetView runs.
     */
    private int width;
    private int height;

    public ItemView45(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_45, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        default_showTime = 1;
        defaultImgWidthRadio = 1.78f;
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_sideDistance = 0;
        default_topDistance = 14;
    }
    @Override
    public boolean isNewBottomLayout() {
        return true;
    }

    public static ItemView45 getInstance(Context context) {
        return new ItemView45(context);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
    }

    @Override
    public boolean showRightMarkIcon() {
        return false;
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        List<String> imgs = itemBaseBean.getChild_datas();
        // A null or empty child list hides both images; the cover URL is not used in their place.
        if (imgs == null || imgs.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
        } else {
            String imgUrl0 = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            // A nonzero indexPicRadian selects the rounded loader with the placeholder; otherwise
            // the plain loader is used.
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, imgUrl0, holder.pic_1, width, height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, imgUrl0, holder.pic_1, width, height);
            }
            // With only one child image, pic_2 is hidden below.
            if (imgs.size() > 1) {
                String imgUrl = imgs.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);

                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl, holder.pic_2, width, height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_2, width, height);
                }
            }
        }

        // These lines run in every case and show each image only when it has a child image.
        holder.pic_1.setVisibility(imgs == null || imgs.isEmpty() ? View.GONE : View.VISIBLE);
        holder.pic_2.setVisibility(imgs != null && imgs.size() > 1 ? View.VISIBLE : View.GONE);
        setViewVisibility(holder.comment_tv, View.GONE);
        Util.setCompoundDrawables(holder.comment_num_tv, Util.toDip(15), Util.toDip(12), 0);
        holder.list_item_bottom_source.setText(data.getSubscribe_name() == null ? "" : data.getSubscribe_name());
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        // The ratio comes from the module config and defaults to 1.78; width divided by it gives
        // the height.
        float imgWidthRadio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", "1.78"));
        // Two images share the row with a 3dp gap. For example, a 1080 px screen at density 3 with
        // no margins gives (1080 - 9) / 2 = 535 wide and 535 / 1.78 = 300 high after truncation.
        width = (Variable.WIDTH - Util.dip2px(3) - sideDistance * 2 - outSideDistance * 2) / 2;
        height = (int) (width / imgWidthRadio);
        // A zero size leaves the earlier layout params in place, although the fields already hold
        // the new zero values.
        if (width == 0 || height == 0)
            return;

        // Both images get equal params with a 3dp right margin. Each has its own instance, so
        // changing one leaves the other alone.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.rightMargin = Util.dip2px(3);
        holder.pic_1.setLayoutParams(lp);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, height);
        lp1.rightMargin = Util.dip2px(3);
        holder.pic_2.setLayoutParams(lp1);
    }
}
