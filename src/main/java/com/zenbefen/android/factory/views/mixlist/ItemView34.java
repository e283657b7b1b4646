/*
 * Lays out a list row with an image on top and text below. setData fills a missing main image from
 * the first child image, shows the source as a tappable tag that opens the original URL, and keeps
 * the static image in place of an inline video view. setVideoListener either tags the image with a
 * video description for a shared listener, or falls back to setListener. setVideoType shows the
 * play icon only for the "vod" module.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 非首图。新样式，上半部分是图片，下半部分是文字部分
 */
public class ItemView34 extends BaseItemView {

    public ItemView34(Context context) {
        super(context);
        init();
    }

    /**
     * Adds the content layout, a bottom separator and a transparent line, in that order. It also
     * sets base defaults such as the placeholder, the corner position and a zero side and top
     * distance.
     */
    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_34, null,false);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);

        default_line_color = "#cccccc";
        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
        commentNumDisplayMode = 1;
        defaultImgWidthRadio = 2.38f;
        default_sideDistance = 0;
        default_topDistance = 0;
    }

    public static ItemView34 getInstance(Context context) {
        return new ItemView34(context);
    }

    @Override
    public boolean isShowBottomMarkLayout() {
        return true;
    }

    /**
     * The left comment count shows only when showComment is 1.
     */
    @Override
    public boolean showLeftCommentNum() {
        return showComment == 1;
    }

    @Override
    public boolean showTvMark() {
        return true;
    }

    @Override
    public void setData(final ListViewHolder holder, ItemBaseBean data) {
        // Writes the first child image into the bean itself when it has no image URL, so the
        // change persists on the bean. It runs before super.setData so that call receives the
        // filled-in URL.
        if (TextUtils.isEmpty(data.getImgUrl()) && data.getChild_datas() != null && data.getChild_datas().size() > 0) {
            data.setImgUrl(data.getChild_datas().get(0));
        }
        super.setData(holder, data);

        // The source tag shows only when the view exists and the source is non-empty.
        if (holder.mark_tv != null && !TextUtils.isEmpty(itemBaseBean.getSource())) {
            setViewVisibility(holder.mark_tv, View.VISIBLE);
            Util.setText(holder.mark_tv, itemBaseBean.getSource());
            // The config color falls back to white. The same color is used for the text and for
            // the tag's drawable.
            int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
            holder.mark_tv.setTextColor(color);
            holder.mark_tv.setBackgroundDrawable(ShapeUtil.getDrawable(color, 1, Util.dip2px(5.0f)));
            // The listener reads itemBaseBean when the tap happens and navigates only if the
            // original URL is non-empty. The bundle passed along is empty.
            holder.mark_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(itemBaseBean.getOri_url())) {
                        Go2Util.goTo(context, "", itemBaseBean.getOri_url(), "", bundle);
                    }
                }
            });
        } else {
            setViewVisibility(holder.mark_tv, View.GONE);
        }

        // Keeps any inline video view hidden so the row always shows the static image.
        if (holder.video_view != null) {
            setViewVisibility(holder.video_view, View.GONE);
            setViewVisibility(holder.index_img, View.VISIBLE);
        }
    }

    /**
     * With a video URL present, the row's data is copied into a ListVideoBean stored as the
     * image's tag, and the caller's shared listener is attached. That listener can read the tag,
     * and postion records where the row sits.
     */
    @Override
    public void setVideoListener(final ListViewHolder holder, View.OnClickListener listener, final int postion) {
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBaseBean.getVideo());
            bean.setPosition(postion);
            bean.setColumnName(itemBaseBean.getColumn_name());
            bean.setTitle(itemBaseBean.getTitle());
            bean.setId(itemBaseBean.getId());
            bean.setContent_url(itemBaseBean.getContent_url());
            bean.setModule_id(itemBaseBean.getModule_id());
            bean.setImg_url(itemBaseBean.getImgUrl());
            // Orientation comes from is_svideo when present, else from an "a:b" aspect. For
            // example, "9:16" gives 9 < 16, so vertical; "16:9" and "1:1" give not vertical. If
            // neither value is usable, isVertical is not set.
            if (!TextUtils.isEmpty(itemBaseBean.getIs_svideo())) {
                bean.setIsVertical(ConvertUtils.toBoolean(itemBaseBean.getIs_svideo()));
            } else if (!TextUtils.isEmpty(itemBaseBean.getAspect())) {
                String[] split = itemBaseBean.getAspect().split(":");
                if (split != null && split.length >= 2 && Util.isNumeric(split[0]) && Util.isNumeric(split[1])) {
                    bean.setIsVertical(Integer.parseInt(split[0]) >= Integer.parseInt(split[1]) ? false : true);
                }
            }
            bean.setPublish_time(itemBaseBean.getPublish_time());
            bean.setAuthor(itemBaseBean.getAuthor());
            holder.index_img.setTag(bean);
            holder.index_img.setOnClickListener(listener);
        } else if (holder.index_img != null) {
            holder.index_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setListener(holder);
                }
            });
        }
    }

    /**
     * Shows the play icon only when the module id is exactly "vod".
     */
    @Override
    protected void setVideoType(ListViewHolder holder) {
        String bundle_id = itemBaseBean.getModule_id();
        if (!TextUtils.isEmpty(bundle_id) && bundle_id.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }
}
