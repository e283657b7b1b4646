/*
 * Renders a full-width video card with a title over the image, a duration badge, an optional click
 * count and a share button. setImageSize sets the image to the content width at a 1.75 ratio.
 * resetView applies that size to the image container and sets a rounded shape on image_bg when a
 * radius is set. setData binds the common fields through the base class, then applies the
 * click-count config, the duration text and a share handler tied to the current item.
 * getTimeByLong turns a length in milliseconds into the clock text shown in the badge.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView46 extends BaseItemView {
    /**
     * These views are found in initView. setData and resetView use them directly, so initView must
     * run before either of them.
     */
    private LinearLayout share_ll;
    private TextView tv_duration;
    private ImageView image_bg;
    private RelativeLayout rl_image_layout;
    private LinearLayout click_num_ll;

    public ItemView46(Context context) {
        super(context);
        init();
    }

    public static ItemView46 getInstance(Context context) {
        return new ItemView46(context);
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_46, null);
        addView(view);

        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        this.addView(line);

        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        this.addView(lineTop);

        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
        commentNumDisplayMode = 1;
        default_sideDistance = 0;
        default_topDistance = 0;
        default_title_color = "#ffffff";
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        share_ll = (LinearLayout) convertView.findViewById(R.id.share_ll);
        tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
        rl_image_layout = (RelativeLayout) convertView.findViewById(R.id.rl_image_layout);
        click_num_ll = (LinearLayout) convertView.findViewById(R.id.click_num_ll);
        image_bg = (ImageView) convertView.findViewById(R.id.image_bg);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // The width spans the screen minus the outside and side distances on both edges; e.g. 1080
        // with both at 0 gives 1080 wide and 1080 / 1.75 = 617 high.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.75);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        if (holder.click_num_tv != null) {
            // The click count, its label and their container are shown only when the showClickNum
            // config is 1; the default "0" hides all three.
            showClick = getConfigNum(getConfigData("showClickNum", "0"));
            setViewVisibility(holder.click_num_tv, showClick == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.click_tv, showClick == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(click_num_ll, showClick == 1 ? View.VISIBLE : View.GONE);
            // showClickImage defaults to the current mode. Mode 1 replaces the text label with a
            // 13dp icon followed by a 2dp gap, and any other value keeps the text label.
            clickNumDisplayMode = getConfigNum(getConfigData("showClickImage", clickNumDisplayMode + ""));
            if (clickNumDisplayMode == 1) {
                holder.click_tv.setText("");
                holder.click_tv.setBackgroundResource(R.drawable.mix_46_click_num);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.click_tv.getLayoutParams();
                // The params are resized in place only when the label already has LinearLayout
                // params.
                if (lp != null) {
                    lp.width = Util.toDip(13);
                    lp.height = Util.toDip(13);
                    lp.rightMargin = Util.toDip(2);
                    holder.click_tv.setLayoutParams(lp);
                }
            } else {
                holder.click_tv.setText("点击");
            }
        }
        String durtion = "";
        // An empty duration leaves the badge blank, while a value that fails to parse shows
        // "00:00"; unlike ItemView43, the badge stays visible in both cases.
        if (!Util.isEmpty(data.getDuration())) {
            try {
                durtion = getTimeByLong(Long.parseLong(data.getDuration()));
            } catch (Exception e) {
                durtion = "00:00";
                e.printStackTrace();
            }
        }
        tv_duration.setText(durtion);
        tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#000000")));

        click_num_ll.setBackgroundDrawable(ShapeUtil.getDrawable(Util.toDip(8), ColorUtil.getColor("#000000")));

        // The listener is replaced on each bind and captures that bind's data, so sharing always
        // uses the item currently shown. The ename value from the module data is passed on to the
        // share screen.
        share_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""),
                        getShareBundle(data, "", false), null);
            }
        });
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        // A null or empty module id hides the play icon; only "vod" shows it.
        String bundle_id = itemBaseBean.getModule_id();
        if (!TextUtils.isEmpty(bundle_id) && bundle_id.equals("vod")) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
            // The container takes the size computed in setImageSize.
            rl_image_layout.getLayoutParams().width=index_pic_width;
            rl_image_layout.getLayoutParams().height=index_pic_height;
        // A shape with the same corner radius is set on image_bg only when a radius is configured;
        // with radius 0, image_bg keeps whatever it already had.
        if (indexPicRadian!=0){
            image_bg.setImageDrawable(ShapeUtil.getDrawable(indexPicRadian, 0x66000000));
        }
    }

    @Override
    public void setVideoListener(final ListViewHolder holder, OnClickListener listener, int postion) {
        // With a video URL, the image tag gets a ListVideoBean holding the id, URL, position,
        // column and title for the shared listener. Without one, a tap opens the item through
        // setListener.
        if (holder.index_img != null && !TextUtils.isEmpty(itemBaseBean.getVideo())) {
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBaseBean.getVideo());
            bean.setPosition(postion);
            bean.setColumnName(itemBaseBean.getColumn_name());
            bean.setTitle(itemBaseBean.getTitle());
            bean.setId(itemBaseBean.getId());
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

    @Override
    public void changeTextColorOfListener(TextView textView, int color) {

    }

    /**
     * Converts milliseconds to mm:ss and adds a leading hh: only from one hour up. For example,
     * 3725000 gives 3725 s, then 62 min 5 s, then 1 h 2 min, so "01:02:05"; 59000 gives "00:59".
     */
    public static String getTimeByLong(long finishTime) {
        int theTime = (int) (finishTime / 1000);// 秒
        int theTime1 = 0;// 分
        int theTime2 = 0;// 小时
        if (theTime >= 60) {
            theTime1 = theTime / 60;
            theTime = theTime % 60;
            if (theTime1 >= 60) {
                theTime2 = theTime1 / 60;
                theTime1 = theTime1 % 60;
            }
        }
        // A negative input never enters the split above, so every part ends at 0 and the result is
        // "00:00". Input under one second also gives "00:00".
        if (theTime < 0)
            theTime = 0;
        StringBuilder sb = new StringBuilder();
        // Hours of 100 or more print in full, e.g. 100 h gives "100:00:00".
        if (theTime2 > 0) {
            if (theTime2 < 10) {
                sb.append("0").append(theTime2).append(":");
            } else {
                sb.append(theTime2).append(":");
            }
        }
        if (theTime1 < 10) {
            sb.append("0").append(theTime1).append(":");
        } else {
            sb.append(theTime1).append(":");
        }
        if (theTime < 10) {
            sb.append("0").append(theTime);
        } else {
            sb.append(theTime);
        }
        return sb.toString();
    }
}
