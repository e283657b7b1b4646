/*
 * Shows a video-style item row with a picture at a 2 to 1 ratio, a duration label, an overlay
 * image and a play icon. initView caches the duration label and the overlay from the inflated
 * layout, so setData and resetView need it to have run. setData fills the duration from a
 * preformatted string or from a millisecond count formatted by getTimeByLong. setVideoType shows
 * the play icon only for the "vod" module, and setVideoListener decides what a tap on the picture
 * does.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView60 extends BaseItemView {
    /**
     * Looked up in initView and read by setData; null until initView runs.
     */
    private TextView item_duration;
    private ImageView image_bg;

    public ItemView60(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_60, null);
        addView(convertView);
        View convertViewline = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(convertViewline);

        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
    }

    public static ItemView60 getInstance(Context context) {
        return new ItemView60(context);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        item_duration = (TextView) convertView.findViewById(R.id.item_duration);
        image_bg = (ImageView) convertView.findViewById(R.id.image_bg);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        // Half the width with integer division: a width of 1020 gives 510, and 1021 also gives
        // 510.
        index_pic_height = index_pic_width / 2;
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        String time = "";

        // format_duration wins when present; otherwise duration is read as milliseconds. A value
        // that doesn't parse as a long is logged and leaves time empty, so the label is hidden
        // just as when both fields are empty.
        if (!Util.isEmpty(data.getFormat_duration())) {
            time = data.getFormat_duration();
        } else if (!Util.isEmpty(data.getDuration())) {
            try {
                long duration = Long.parseLong(data.getDuration());
                time = getTimeByLong(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!Util.isEmpty(time)) {
            item_duration.setText(time);
            item_duration.setVisibility(View.VISIBLE);
        } else {
            item_duration.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        String bundle_id = itemBaseBean.getModule_id();
        // Only an exact, case-sensitive "vod" module id shows the play icon; an empty or any other
        // id hides it.
        if (!TextUtils.isEmpty(bundle_id) && bundle_id.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @Override
    @RequiresApi(api = 16)
    public void resetView(ListViewHolder holder, BaseItemView view) {
        super.resetView(holder, view);
        // A radius of 0 leaves image_bg as laid out; otherwise it gets a ShapeUtil drawable of
        // that radius in black at alpha 102 of 255, about 40 percent opaque.
        if (indexPicRadian != 0) {
            image_bg.setImageDrawable(ShapeUtil.getDrawable(indexPicRadian, Color.argb(102, 0, 0, 0)));
        }
    }

    @Override
    public void setVideoListener(final ListViewHolder holder, View.OnClickListener clickListener, final int postion) {
        // With a video URL, a ListVideoBean carrying the item, URL, list position, column name and
        // title is set as the picture's tag before the shared clickListener is attached; its video
        // id and id are both the item id.
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {
            ListVideoBean videoBean = new ListVideoBean();
            videoBean.setItemBaseBean(itemBaseBean);
            videoBean.setUrl(itemBaseBean.getVideo());
            videoBean.setPosition(postion);
            videoBean.setColumnName(itemBaseBean.getColumn_name());
            videoBean.setTitle(itemBaseBean.getTitle());
            videoBean.setVideoId(itemBaseBean.getId());
            videoBean.setId(itemBaseBean.getId());
            holder.index_img.setTag(videoBean);
            holder.index_img.setOnClickListener(clickListener);
        } else if (holder.index_img != null) {
            holder.index_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemView60.this.setListener(holder);
                }
            });
        }
    }

    /**
     * Converts milliseconds to a clock string, keeping whole seconds and dropping the rest.
     * 3725000 gives 3725 s, which is 1 hour, then 125 s becomes 2 minutes, leaving 5, so
     * "01:02:05"; 65000 gives "01:05" because hours appear only when above 0.
     */
    public static String getTimeByLong(long finishTime) {
        int totalTime = (int) (finishTime / 1000);
        int hour = 0, minute = 0, second = 0;
        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        // A negative input leaves totalTime negative, so hour, minute and second all stay 0 and
        // the result is "00:00".
        if (0 <= totalTime) {
            second = totalTime;
        }
        StringBuilder sb = new StringBuilder();
        // Hours are padded to two digits below 10 but are not capped, so 100 hours prints as
        // "100:00:00".
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0").append(hour).append(":");
            } else {
                sb.append(hour).append(":");
            }
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
}
