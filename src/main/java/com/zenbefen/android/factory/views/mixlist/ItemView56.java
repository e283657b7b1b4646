/*
 * Shows up to two child items side by side, each as its first image above its title, and a tap on
 * either column opens that child. resetView sizes both images to half the usable row width and a
 * configured aspect ratio, and setData loads the images at that size and decides which columns
 * show. initView must run before setData and resetView, since both use the holder views it binds.
 * A missing first child or first image hides both columns, while a second child without an image
 * keeps its column's space empty.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 左右副标题图文混排通用模板（推荐阅读）
 */
public class ItemView56 extends BaseItemView {
    public static ItemView56 getInstance(Context context) {
        return new ItemView56(context);
    }

    /**
     * Image size in pixels, computed in resetView and passed to the image loader in setData.
     */
    private int width;
    private int height;
    private boolean isFavor;

    public ItemView56(Context context) {
        super(context);

        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_56, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        // Display flags the base class reads for this template, set before any data is bound.
        showTujiNum = 1;
        default_showTime = 1;
        commentNumDisplayMode = 1;
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;

        default_line_color = "#cccccc";
        // is_show_more defaults to "0"; showActionMoreIcon shows the icon only when it converts to
        // 1.
        showActionMore = getConfigNum(getConfigData("is_show_more","0"));
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);

        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.title_tv1 = (TextView) convertView.findViewById(R.id.title_tv1);
        holder.pics_layout1 = (LinearLayout) convertView.findViewById(R.id.pics_layout1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);

        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.title_tv2 = (TextView) convertView.findViewById(R.id.title_tv2);
        holder.pics_layout2 = (LinearLayout) convertView.findViewById(R.id.pics_layout2);
    }

    @Override
    public boolean showRightMarkIcon() {
        return false;
    }

    @Override
    public boolean showActionMoreIcon() {
        return showActionMore == 1;
    }

    @Override
    public boolean isNewBottomLayout() {
        return showNewBottom;
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);
        final List<NewsBean> beans = itemBaseBean.getChild_list_datas();
        // With no children, or when the first child has no image, all four views are hidden and no
        // click handler is changed.
        if(beans == null || beans.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.title_tv1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.title_tv2.setVisibility(View.GONE);
            return;
        }
        final List<String> imgs1 = beans.get(0).getChild_datas();
        if(imgs1 == null || imgs1.size() == 0) {
            holder.pic_1.setVisibility(View.GONE);
            holder.title_tv1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.title_tv2.setVisibility(View.GONE);
            return;
        }

        String imgUrl0 = imgs1.get(0);
        holder.pic_1.setVisibility(View.VISIBLE);
        holder.title_tv1.setVisibility(View.VISIBLE);

        // A non-zero radius loads a rounded image with the placeholder; otherwise a plain image is
        // loaded at the same width and height.
        if (indexPicRadian != 0) {
            ImageLoaderUtil.loadingCircleImage(context, imgUrl0, holder.pic_1, width, height, indexPicRadian, placeIndexpic);
        } else {
            ImageLoaderUtil.loadingImg(context, imgUrl0, holder.pic_1, width, height);
        }
        holder.title_tv1.setText(beans.get(0).getTitle());

        // The whole first column is the tap target.
        holder.pics_layout1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                itemGoto(beans.get(0));
            }
        });


        // The second column follows the same rules as the first; with only one child it is hidden
        // with GONE and its click handler is cleared.
        if(beans.size() > 1){
            final List<String> imgs2 = beans.get(1).getChild_datas();
            if(imgs2 == null || imgs2.size() == 0) {
                // If the second child has no image, pic_2 and title_tv2 are made INVISIBLE, not GONE,
                // so they keep their space.
                holder.pic_2.setVisibility(View.INVISIBLE);
                holder.title_tv2.setVisibility(View.INVISIBLE);
                holder.pics_layout2.setOnClickListener(null);
                return;
            }
            String imgUrl = imgs2.get(0);
            holder.pic_2.setVisibility(View.VISIBLE);
            holder.title_tv2.setVisibility(View.VISIBLE);
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, imgUrl, holder.pic_2, width, height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, imgUrl, holder.pic_2, width, height);
            }
            holder.title_tv2.setText(beans.get(1).getTitle());

            holder.pics_layout2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    itemGoto(beans.get(1));
                }
            });

        } else {
            holder.pic_2.setVisibility(View.GONE);
            holder.title_tv2.setVisibility(View.GONE);
            holder.pics_layout2.setOnClickListener(null);
        }
    }



    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        // The default ratio stays empty unless the new bottom layout is used, which also narrows
        // the gap from 4 to 3 dp.
        String defaultImageWidth = "";
         int margin = 4;
         if(showNewBottom)
        {
            margin = 3;
            defaultImageWidth = "1.78";
        }
        float imgWidthRadio = ConvertUtils.toFloat(getConfigData("imageHeightAsWidthRatio",defaultImageWidth));
        // Half of what is left after the two gaps and the inner and outer side distances on both
        // sides; e.g. 1080 px with 24 px of gaps and zero distances gives (1080 - 24) / 2 = 528.
        width = (Variable.WIDTH - Util.dip2px(margin * 2) - sideDistance * 2 - outSideDistance * 2) / 2;
        // height = width / ratio, e.g. 528 / 1.78 = 296.6, truncated to 296; a ratio of 0 falls
        // back to 1.34, which gives 394.
        if(imgWidthRadio!=0){
            height = (int) (width / imgWidthRadio);
        }else {
            height = (int) (width / 1.34);
        }

        // The image sizes are left untouched when either dimension comes out as 0.
        if(width == 0 || height == 0)return;
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, height);
        lp1.rightMargin = Util.dip2px(margin);
        holder.pic_1.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
        lp2.rightMargin = Util.dip2px(margin);
        holder.pic_2.setLayoutParams(lp2);
    }

    @Override
    public void setListener(ListViewHolder holder) {

    }
}
