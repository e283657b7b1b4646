/*
 * Lays out an activity or live item row over a main image. initView binds the extra count and time
 * views and the mask view, which resetView needs, so initView must come first. setData sets
 * content padding, colors the brief label by its live status text, and fills a participant count
 * and a relative time. resetView applies the optional dark mask and the visibility of count and
 * time from the showClick and showTime flags. The two static helpers build a solid-color drawable
 * and the relative-time text.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.tsz.afinal.db.FinalDb;

/**
 * 活动item，非首图
 */
public class ItemView35 extends BaseItemView {
    /**
     * showMask holds the config value read in resetView. index_img_crop is the overlay view bound
     * in initView.
     */
    private String showMask;
    private View index_img_crop;

    public ItemView35(Context context) {
        super(context);
        init();
    }

    /**
     * Adds the content layout and a separator. It also sets base defaults: white title and brief,
     * brief shown, a 2:1 image ratio and the large placeholder.
     */
    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_35, null);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(line);

        default_line_color = "#cccccc";
        default_title_color = "#ffffff";
        default_brief_color = "#ffffff";
        default_showBrief = 1;
        cornerPicLocationInt = 3;
        default_out_topDiatance = 0;
        default_spaceBriefToTitle = 0;
        defaultImgWidthRadio = 2;
        showTujiNum = 1;
        placeIndexpic = R.drawable.default_logo_loading_400;
    }

    public static ItemView35 getInstance(Context context) {
        return new ItemView35(context);
    }

    /**
     * Always reports the item as unread.
     */
    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int color) {//当前样式，点击后字体颜色不用改变
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);

        holder.item_spot_type = (TextView) convertView.findViewById(R.id.item_spot_type);
        holder.item_spot_time = (TextView) convertView.findViewById(R.id.item_spot_time);
        holder.item_spot_time_img = (ImageView) convertView.findViewById(R.id.item_spot_time_img);
        holder.item_spot_type_img = (ImageView) convertView.findViewById(R.id.item_spot_type_img);
        index_img_crop = convertView.findViewById(R.id.index_img_crop);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);

        if (TextUtils.equals("vod", itemBaseBean.getModule_id()) && cornerPicLocationInt == 5 && holder.content_layout != null) {
            //视频有顶部标签时，底部区域右侧内容区顶部位置留下40dp的位置显示顶部标签
            holder.content_layout.setPadding(Util.toDip(10.0f), Util.toDip(8.0f), Util.toDip(40.0f), Util.toDip(8.0f));
        } else if (holder.content_layout != null) {
            holder.content_layout.setPadding(Util.toDip(10.0f), Util.toDip(8.0f), Util.toDip(10.0f), Util.toDip(8.0f));
        }

        // Only these three status texts set a brief background: red for live, blue for replay and
        // preview. Any other brief leaves the background untouched.
        if (TextUtils.equals("正在直播", itemBaseBean.getBrief())) {
            holder.brief_tv.setBackgroundDrawable(getGradientDrawable(Color.parseColor("#cc0000"), 0));
        } else if (TextUtils.equals("直播回顾", itemBaseBean.getBrief()) || TextUtils.equals("直播预告", itemBaseBean.getBrief())) {
            holder.brief_tv.setBackgroundDrawable(getGradientDrawable(Color.parseColor("#5977bc"), 0));
        }

        //设置时间和次数
        int times = ConvertUtils.toInt(itemBaseBean.getClick_num());
        // A click_num above 10000 is scaled into units of 万. For example, 12345 gives 1.2345,
        // rounded to one place, then "万". Exactly 10000 prints "10000". A negative count leaves an
        // empty string, so the label reads just "参与".
        String timesStr = "";
        if (times > 10000) {
            timesStr = ConvertUtils.round((float) (times * 1.0 / 10000), 1) + "万";
        } else if (times >= 0) {
            timesStr = times + "";
        }
        holder.item_spot_type.setText(timesStr + "参与");
        holder.item_spot_time.setText(ItemView35.getStandardDate(itemBaseBean.getPublish_time()));
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView b) {
        super.resetView(holder, b);
        holder.brief_tv.setPadding(Util.toDip(5.0f), Util.toDip(2.0f), Util.toDip(5.0f), Util.toDip(2.0f));
        // When showMask is "1", the overlay is sized to the index image and filled with a
        // translucent black. Any other value makes it fully transparent.
        showMask = getConfigData("showMask", "0");
        if (TextUtils.equals("1", showMask)) {
            index_img_crop.getLayoutParams().width = index_pic_width;
            index_img_crop.getLayoutParams().height = index_pic_height;
            index_img_crop.setBackgroundColor(Color.parseColor("#4d000000"));
        } else {
            index_img_crop.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Each flag hides or shows a text view together with its icon.
        if (showClick == 1) {
            holder.item_spot_type.setVisibility(View.VISIBLE);
            holder.item_spot_type_img.setVisibility(View.VISIBLE);
        } else {
            holder.item_spot_type.setVisibility(View.GONE);
            holder.item_spot_type_img.setVisibility(View.GONE);
        }

        if (showTime == 1) {
            holder.item_spot_time.setVisibility(View.VISIBLE);
            holder.item_spot_time_img.setVisibility(View.VISIBLE);
        } else {
            holder.item_spot_time.setVisibility(View.GONE);
            holder.item_spot_time_img.setVisibility(View.GONE);
        }
    }

    /**
     * The eight values are the x and y radii of the four corners, all set to corner. Passing 0, as
     * setData does, gives square corners.
     */
    public static GradientDrawable getGradientDrawable(int color, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        return normal_drawable;
    }

    /**
     * Parses the date as "yyyy-MM-dd HH:mm:ss", or else as seconds since the epoch. If both fail,
     * t stays 0 and the elapsed time is counted from the epoch.
     */
    public static String getStandardDate(String date) {
        if (TextUtils.isEmpty(date)) return "";
        StringBuffer sb = new StringBuffer();
        try {
            long t = 0;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                t = format.parse(date).getTime();
            } catch (ParseException e) {
                try {
                    t = Long.parseLong(date) * 1000;
                } catch (NumberFormatException e1) {
                }
            }
            long time = System.currentTimeMillis() - t;
            // mill uses long division, so ceil has no effect on it; the other units divide by a
            // float and round up. Each bucket then uses the ceiling minus one.
            long mill = (long) Math.ceil(time / 1000);// 秒前
            long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
            long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
            long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
            long week = (long) Math.ceil(time / 7 / 24 / 60 / 60 / 1000.0f);// 周前
            // Example: 90 minutes elapsed gives week 1, day 1, hour ceil(1.5) = 2, so the output
            // is "1小时前". 45 seconds gives minute 1 and mill 45, so the output is "45秒前".
            if ((week - 1) > 0) {
                sb.append((week - 1) + "周");
            } else if ((day - 1) > 0) {
                sb.append((day - 1) + "天");
            } else if ((hour - 1) > 0) {
                // Reaching here means day is at most 1, so hour is at most 24. 24 prints as "1天".
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append((hour - 1) + "小时");
                }
            } else if ((minute - 1) > 0) {
                // minute is at most 60 here, and 60 prints as "1小时".
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append((minute - 1) + "分钟");
                }
            } else if ((mill - 1) > 0) {
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append((mill) + "秒");
                }
            } else {
                sb.append("刚刚");
            }
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
        } catch (Exception e) {
            sb.append("");
        }
        return sb.toString();
    }
}
