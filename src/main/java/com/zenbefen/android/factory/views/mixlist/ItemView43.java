/*
 * Renders a list card with a wide image, a duration badge, a play icon for on-demand items and a
 * source line beneath it, using BaseItemView for the shared layout and binding. init inflates the
 * card and a divider and sets the base defaults. initView then finds the duration label, and
 * setData fills the card after super.setData has bound the common fields. setVideoListener decides
 * whether a tap on the image goes to the caller's listener with a ListVideoBean in the tag, or
 * opens the item.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView43 extends BaseItemView {
    private TextView tv_duration;

    public ItemView43(Context context) {
        super(context);
        init();
    }

    public static ItemView43 getInstance(Context context) {
        return new ItemView43(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_43, null, false);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;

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

    @Override
    public void initView(ListViewHolder holder, View convertView,
                         FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        // When the item has no cover URL, its first child image is written into the bean before
        // super.setData, so the base binding loads that image instead. The bean itself is changed,
        // so the fallback stays in place on later binds of the same bean.
        if (TextUtils.isEmpty(data.getImgUrl()) && data.getChild_datas()!=null&&data.getChild_datas().size()>0){
            data.setImgUrl(data.getChild_datas().get(0));
        }
        super.setData(holder, data);

        // This card always hides the video view and shows the static image in its place, whatever
        // the base binding chose.
        if (holder.video_view != null) {
            setViewVisibility(holder.video_view, View.GONE);
            setViewVisibility(holder.index_img,View.VISIBLE);
        }

        setViewVisibility(holder.comment_tv, View.GONE);

        tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(6), ColorUtil.getColor("#88000000")));
        if (tv_duration != null) {
            //显示时间
            String durtion;
            // A null or non-numeric duration makes Long.parseLong throw, which falls back to
            // "00:00". The check below treats that the same as a zero length and hides the badge.
            try {
                durtion = getTimeByLong(Long.parseLong(data.getDuration()));
            } catch (Exception e) {
                durtion = "00:00";
                e.printStackTrace();
            }
            if (TextUtils.equals("00:00", durtion)) {
                Util.setVisibility(tv_duration, View.GONE);
            } else {
                Util.setVisibility(tv_duration, View.VISIBLE);
                tv_duration.setText(durtion);
            }
        }

        Util.setCompoundDrawables(holder.comment_num_tv, Util.toDip(15), Util.toDip(12), 0);
        // The source line shows the subscription name, or empty text when it is absent.
        holder.list_item_bottom_source.setText(data.getSubscribe_name() == null ? "" : data.getSubscribe_name());
    }

    /**
     * Left empty, so text colour changes requested through this hook have no effect on this card.
     */
    @Override
    public void changeTextColorOfListener(TextView textView, int color) {

    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        // TextUtils.equals accepts a null module id, which simply hides the play icon; only "vod"
        // shows it.
        if (TextUtils.equals("vod", itemBaseBean.getModule_id())) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @Override
    public void setVideoListener(final ListViewHolder holder, OnClickListener listener, int postion) {
        // With a video URL the image click goes to the shared listener, with the bean in the tag
        // holding id, URL, position and title; otherwise a click opens the item through
        // setListener. A holder without index_img gets no click handler.
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {
            ListVideoBean bean = new ListVideoBean();
            bean.setVideoId(itemBaseBean.getId());
            bean.setId(itemBaseBean.getId());
            bean.setUrl(itemBaseBean.getVideo());
            bean.setPosition(postion);
            bean.setColumnName(itemBaseBean.getColumn_name());
            bean.setTitle(itemBaseBean.getTitle());
            holder.index_img.setTag(bean);
            holder.index_img.setOnClickListener(listener);
        } else if (holder.index_img != null) {
            holder.index_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setListener(holder);
                }
            });
        }
    }

    /**
     * Returns false for every item, whatever has been opened before.
     */
    @Override
    protected boolean isReaded() {
        return false;
    }
}
