/*
 * Shows one large image beside two stacked small ones, taken from the item's child image list,
 * with a bottom bar in either the old or the new style. resetView computes the big and small image
 * sizes from screen width and configurable ratios and applies them as layout params. setData then
 * loads the images at those sizes, so the sizes are only correct once resetView has run. Under the
 * new bottom style, setData also replaces the gallery-count text with an image-count badge.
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
 * 一张大图加两张小图的布局
 */
public class ItemView32 extends BaseItemView {

    public ItemView32(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_32, null);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        default_line_color = "#cccccc";
        default_out_topDiatance = 0;
        // Sets comment-count mode 1 and enables the gallery-count label, with no extra top
        // spacing. Unlike most rows, no transparent line is appended.
        commentNumDisplayMode = 1;
        showTujiNum = 1;
    }

    public static ItemView32 getInstance(Context context) {
        return new ItemView32(context);
    }

    /**
     * These four sizes are assigned only in resetView. Until it runs they are 0, and setData
     * passes 0 sizes to the image loader.
     */
    private int big_img_width;
    private int big_img_height;
    private int small_img_width;
    private int small_img_height;

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb db) {
        super.initView(holder, view, db);
        holder.pic_1 = (ImageView) view.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) view.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) view.findViewById(R.id.pic_3);
    }

    @Override
    public boolean showRightMarkIcon() {
        // Turns off the right-hand mark icon for this row.
        return false;
    }

    @Override
    public boolean isNewBottomLayout() {
        // The bottom-bar style follows the showNewBottom setting.
        return showNewBottom;
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        List<String> child_datas = itemBaseBean.getChild_datas();
        // A null or empty image list hides all three images with GONE.
        if (child_datas == null || child_datas.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
        } else {
            // The first URL always goes to the big image. The next two go to the small slots in
            // order, and any further URLs are not shown here.
            String index_pic = child_datas.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, index_pic,
                        holder.pic_1, big_img_width, big_img_height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, index_pic, holder.pic_1, big_img_width, big_img_height);
            }

            if (child_datas.size() > 1) {
                index_pic = child_datas.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, index_pic,
                            holder.pic_2, small_img_width, small_img_height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, index_pic, holder.pic_2, small_img_width, small_img_height);
                }
            } else {
                // A missing second or third image is made INVISIBLE rather than GONE, so its slot
                // keeps its size and the big image does not move.
                holder.pic_2.setVisibility(View.INVISIBLE);
            }

            if (child_datas.size() > 2) {
                index_pic = child_datas.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, index_pic,
                            holder.pic_3, small_img_width, small_img_height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, index_pic, holder.pic_3, small_img_width, small_img_height);
                }
            } else {
                holder.pic_3.setVisibility(View.INVISIBLE);
            }

        }

        // 新bottom样式
        if (showNewBottom) {
            setViewVisibility(holder.list_item_bottom_layout, View.GONE);
            setViewVisibility(holder.list_item_new_bottom_layout, View.VISIBLE);
            setViewVisibility(holder.comment_tv, View.GONE);
            // The new bar hides the comment label, gives the comment count a 15 by 12 drawable,
            // and shows the subscription name as the source, or empty text when it is null.
            Util.setCompoundDrawables(holder.comment_num_tv,
                    Util.toDip(15), Util.toDip(12), 0);
            holder.list_item_bottom_source.setText(data.getSubscribe_name() == null ? "" : data.getSubscribe_name());
        } else {
            setViewVisibility(holder.list_item_bottom_layout, View.VISIBLE);
            setViewVisibility(holder.list_item_new_bottom_layout, View.GONE);
        }

        //tuji_num（关系图集数量）赋值
        if (holder.tuji_num != null) {
            // A gallery count of exactly "0" hides the label in both styles.
            if ("0".equals(itemBaseBean.getTuji_num())) {
                setViewVisibility(holder.tuji_num, View.GONE);
            } else if (!showNewBottom) {
                // The old style shows the raw count on a translucent dark background. It is
                // visible only if "tuji" contains the module id, so "tuji" or "tu" show it and
                // "news" hides it.
                holder.tuji_num.setBackgroundColor(ColorUtil.getColor("#b2000000"));
                holder.tuji_num.setText("" + itemBaseBean.getTuji_num());
                setViewVisibility(holder.tuji_num, "tuji".contains(itemBaseBean.getModule_id()) ? View.VISIBLE : View.GONE);
            } else {//新bottom样式下显示图片张数
                // These set all three images VISIBLE, even ones hidden above for missing data.
                // They also reset the image container padding and give the title side and bottom
                // padding.
                holder.pic_1.setVisibility(View.VISIBLE);
                holder.pic_2.setVisibility(View.VISIBLE);
                holder.pic_3.setVisibility(View.VISIBLE);
                holder.title_tv.setPadding(Util.toDip(14), 0, Util.toDip(14), Util.toDip(9));
                ViewGroup parent = (ViewGroup) holder.pic_1.getParent();
                parent.setPadding(0, 0, 0, 0);
                // Only more than three images get a count badge. Five URLs give "5图" with an icon
                // and a rounded translucent background, while three or fewer hide it.
                if (child_datas != null && child_datas.size() > 3) {
                    holder.tuji_num.setPadding(Util.toDip(5), Util.toDip(3), Util.toDip(5), Util.toDip(3));
                    Util.updateCompoundDrawables(R.drawable.list_image_num, holder.tuji_num, Util.toDip(12), Util.toDip(12), 0);
                    holder.tuji_num.setVisibility(View.VISIBLE);
                    holder.tuji_num.setText(child_datas.size() + "图");
                    holder.tuji_num.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(3), ColorUtil.getColor("#88000000")));
                } else {
                    holder.tuji_num.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView itemView) {
        super.resetView(holder, itemView);

        // These defaults give a big image 0.66 of the screen width with height = width / 1.2,
        // separated from the small images by 4 dp.
        String imageWidthAsScreenRatio = "0.66";//大图宽度占屏幕宽度的比例
        String imageHeightAsWidthRatio = "1.2";//大图宽高比
        int margin = 4;

        if (showNewBottom) {
            // The new bottom style uses a flatter 1.78 ratio and a 3 dp gap.
            imageHeightAsWidthRatio = "1.78";
            margin = 3;
        }

        try {
            // Config values, when present, replace the defaults chosen just above.
            imageWidthAsScreenRatio = getConfigData("imageWidthAsScreenRatio", imageWidthAsScreenRatio);
            imageHeightAsWidthRatio = getConfigData("imageHeightAsWidthRatio", imageHeightAsWidthRatio);

            float widthRatio = ConvertUtils.toFloat(imageWidthAsScreenRatio);
            float hwRatio = ConvertUtils.toFloat(imageHeightAsWidthRatio);
            big_img_width = (int) (widthRatio * Variable.WIDTH);
            // With WIDTH 1080 and the defaults, the big width is 0.66 * 1080 = 712.8, truncated to
            // 712, and the height is 712 / 1.2 = 593.
            big_img_height = (int) (big_img_width / hwRatio);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(big_img_width, big_img_height);
            // The right margin creates the gap between the big image and the small column.
            params.rightMargin = Util.dip2px(margin);
            holder.pic_1.setLayoutParams(params);

            // margin是大图和小图之间的间隔
            small_img_width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2 - big_img_width - Util.dip2px(margin);
            // Continuing the example with dip2px(4) = 12 and zero side distances, the small width
            // is 1080 - 712 - 12 = 356 and the height is (593 - 12) / 2 = 290. Two small images
            // plus the 12 gap give 592, one short of the big height because of integer division.
            small_img_height = (big_img_height - Util.dip2px(margin)) / 2;
            params = new LinearLayout.LayoutParams(small_img_width, small_img_height);
            // Only the upper small image gets a bottom margin, which forms the gap between the
            // two.
            params.bottomMargin = Util.dip2px(margin);
            holder.pic_2.setLayoutParams(params);

            params = new LinearLayout.LayoutParams(small_img_width, small_img_height);
            holder.pic_3.setLayoutParams(params);

        } catch (Exception e) {
            // On any exception the trace is printed. Sizes and layout params assigned before the
            // failing step stay as set, and later ones keep their previous values.
            e.printStackTrace();
        }

    }
}
