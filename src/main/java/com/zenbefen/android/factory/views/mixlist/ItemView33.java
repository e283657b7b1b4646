/*
 * Lays out a list row with three image slots: pic_1 and pic_2 share one small size, and pic_3 gets
 * a larger size. resetView reads the ratio settings and derives both sizes from the screen width,
 * then sets them on the views as layout params. setData reuses those sizes when loading the
 * images, so resetView has to run before it, or the loader is given zero sizes. A showNewBottom
 * flag switches between the old and the new bottom bars, and changes the default image ratio and
 * the gap between images.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 非首图。新样式，左侧两图，右侧一大图
 */
public class ItemView33 extends BaseItemView {
    /**
     * Pixel sizes computed in resetView and read by setData. They stay 0 until resetView runs.
     */
    private int small_img_width;
    private int small_img_height;
    private int big_img_width;
    private int big_img_height;

    public ItemView33(Context context) {
        super(context);
        init();
    }

    /**
     * Adds the content layout and then a separator line beneath it. It also sets base-class
     * defaults that the base methods read later.
     */
    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_33, null);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        default_line_color = "#cccccc";
        default_out_topDiatance = 0;
        commentNumDisplayMode = 1;
        showTujiNum = 1;
    }

    public static ItemView33 getInstance(Context context) {
        return new ItemView33(context);
    }

    /**
     * Binds the three image slots into the holder so that setData and resetView can reach them.
     */
    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);

        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);

    }

    @Override
    public boolean showRightMarkIcon() {
        return false;
    }

    @Override
    public boolean isNewBottomLayout() {
        return showNewBottom;
    }

    /**
     * Loads up to three child image URLs in order: index 0 goes to pic_1, 1 to pic_2, 2 to pic_3.
     * Any images past the third only add to the count label.
     */
    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        List<String> imgs = itemBaseBean.getChild_datas();
        // With no child images, all three slots collapse with GONE and take no space.
        if (imgs == null || imgs.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
        } else {
            String imgUrl0 = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            // A non-zero indexPicRadian selects the rounded loader, which also takes the
            // placeIndexpic placeholder. Otherwise the plain loader is used at the same size.
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, imgUrl0, holder.pic_1, small_img_width, small_img_height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, imgUrl0, holder.pic_1, small_img_width, small_img_height);
            }

            if (imgs.size() > 1) {
                String imgUrl = imgs.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl, holder.pic_2, small_img_width, small_img_height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_2, small_img_width, small_img_height);
                }
            } else {
                // INVISIBLE keeps the slot's space, so the row keeps its shape when only one image
                // is present.
                holder.pic_2.setVisibility(View.INVISIBLE);
            }

            if (imgs.size() > 2) {
                String imgUrl = imgs.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl, holder.pic_3, big_img_width, big_img_height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_3, big_img_width, big_img_height);
                }
            } else {
                holder.pic_3.setVisibility(View.INVISIBLE);
            }
        }


        // The new-bottom branch swaps which bottom layout is shown, resets the title and container
        // padding, and fills the source name. A null subscribe name becomes an empty text.
        if (showNewBottom) {
            holder.pic_1.setVisibility(View.VISIBLE);
            holder.pic_2.setVisibility(View.VISIBLE);
            holder.pic_3.setVisibility(View.VISIBLE);
            holder.title_tv.setPadding(Util.toDip(14.0f), 0, Util.toDip(14.0f), Util.toDip(9.0f));
            ((ViewGroup) holder.pic_3.getParent()).setPadding(0, 0, 0, 0);
            setViewVisibility(holder.list_item_bottom_layout, View.GONE);
            setViewVisibility(holder.list_item_new_bottom_layout, View.VISIBLE);
            setViewVisibility(holder.comment_tv, View.GONE);
            Util.setCompoundDrawables(holder.comment_num_tv, Util.toDip(15.0f), Util.toDip(12.0f), 0);
            holder.list_item_bottom_source.setText(data.getSubscribe_name() == null ? "" : data.getSubscribe_name());
            // The image count shows only with more than three images; for example, five URLs give
            // the label "5图".
            if (imgs != null && imgs.size() > 3) {
                holder.tuji_num.setPadding(Util.toDip(5.0f), Util.toDip(3.0f), Util.toDip(5.0f), Util.toDip(3.0f));
                Util.updateCompoundDrawables(R.drawable.list_image_num, holder.tuji_num, Util.toDip(12.0f), Util.toDip(12.0f), 0);
                holder.tuji_num.setVisibility(View.VISIBLE);
                holder.tuji_num.setText(imgs.size() + "图");
                holder.tuji_num.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(3.0f), ColorUtil.getColor("#88000000")));
            } else {
                holder.tuji_num.setVisibility(View.GONE);
            }
        } else {
            // The old-bottom branch shows the old bar and shows the count label only when the
            // module id passes the "tuji" check.
            Util.setVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            Util.setVisibility(holder.list_item_new_bottom_layout, View.GONE);
            setViewVisibility(holder.tuji_num, "tuji".contains(itemBaseBean.getModule_id()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Computes the big image size from the screen width and two config ratios, then gives the
     * small images whatever width is left. Their height is half the big height less one gap.
     */
    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        try {
            // Defaults apply when config holds no value. The new bottom uses a wider ratio (1.78)
            // and a smaller gap (3dp instead of 4dp).
            String defaultImageWidth = "1.2";
            int margin = 4;
            if (showNewBottom) {
                defaultImageWidth = "1.78";
                margin = 3;
            }
            float imgWidthRadio = ConvertUtils.toFloat(getConfigData("imageWidthAsScreenRatio", "0.66"));
            float imgHeightRadio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio", defaultImageWidth));

            // Example: with WIDTH 1080, width ratio 0.66 and height ratio 1.2, big_img_width = 712
            // and big_img_height = 712 / 1.2 = 593.
            big_img_width = (int) (Variable.WIDTH * imgWidthRadio);
            big_img_height = (int) (big_img_width / imgHeightRadio);

            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(big_img_width, big_img_height);
            lp3.leftMargin = Util.dip2px(margin);
            holder.pic_3.setLayoutParams(lp3);

            // Continuing the example, with a gap of 12px and both side distances at 0: small width
            // = 1080 - 712 - 12 = 356, small height = (593 - 12) / 2 = 290. So two small images
            // plus the gap come to 592px, one under the big height because of integer division.
            small_img_width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2 - big_img_width - Util.dip2px(margin);
            small_img_height = (big_img_height - Util.dip2px(margin)) / 2;

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(small_img_width, small_img_height);
            lp1.bottomMargin = Util.dip2px(margin);
            holder.pic_1.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(small_img_width, small_img_height);
            holder.pic_2.setLayoutParams(lp2);

        } catch (Exception e) {
            // Any exception is printed and swallowed. Sizes and params assigned before the failure
            // stay in place.
            e.printStackTrace();
        }


    }
}
