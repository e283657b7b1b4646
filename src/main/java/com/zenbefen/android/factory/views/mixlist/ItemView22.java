/*
 * Renders a mixed-list row with a picture as wide as Variable.WIDTH, a title, the column name in
 * the brief slot and a formatted video duration, plus a menu icon that opens a three-option
 * dialog. setData fills the duration, dims it by read state and wires the icon to checkDialog.
 * checkDialog copies the current item into a favorite map and a share Bundle before showing the
 * dialog, whose options play the video in an external player app, open sharing or toggle the
 * favorite. setListener handles a row tap: it routes by module and by the isVodTypeTwo flag set
 * through setParams, records the item as read and dims the texts.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemView22 extends BaseItemView {

    /**
     * Set through setParams; only the value 1, together with a "vod" module id, switches a tap to
     * the VodDetailsTypeTwoPlayer target in setListener.
     */
    private int isVodTypeTwo = 0;
    /**
     * Request code passed to startActivityForResult when launching the external player.
     */
    private int ACTIVITY_NORMAL_CHANGE_SUCCESS = 1;

    public ItemView22(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        // The row is three stacked views in this order: the item layout, a thin divider and a
        // transparent spacer.
        View view = LayoutInflater.from(context).inflate(R.layout.view_22, null);
        addView(view);
        view = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        view = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(view);

        // Defaults handed to the base class: white title and brief colors, no side or top spacing,
        // and corner-picture position 3.
        default_title_color = "#ffffff";
        default_brief_color = "#ffffff";
        default_sideDistance = 0;
        default_topDistance = 0;
        cornerPicLocationInt = 3;

        // Placeholder shown while the picture loads; the brief is shown by default.
        placeIndexpic = R.drawable.default_logo_loading_400;
        default_showBrief = 1;
    }

    @Override
    public void initView(final ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        // Binds the two views this layout adds to the base holder, the menu icon and the duration
        // label; setData uses both without a null check.
        holder.dialog_show_img = (ImageView) convertView.findViewById(R.id.dialog_show_img);
        holder.vodtime_tv = (TextView) convertView.findViewById(R.id.vodtime_tv);
    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        // Read state is looked up by item id under the module's uniqueid value, with "news" passed
        // as the third argument of getMultiValue.
        boolean isReaded = ReadedUtil.isReaded(fdb, ConfigureUtils.getMultiValue(module_data, "uniqueid", "news"), itemBaseBean.getId());
        // Duration arrives as millisecond text and is shown as mm:ss or h:mm:ss, see getDuration.
        setText(holder.vodtime_tv, getDuration(itemBaseBean.getDuration()));
        // Read rows show the duration in the dimmed color; unread rows use title_color.
        changeOtherColorAfterClick(holder.vodtime_tv, isReaded);
        // The listener is reattached on every bind, and checkDialog reads the itemBaseBean field
        // as it stands at click time rather than the data argument.
        holder.dialog_show_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                checkDialog(data);
            }
        });
    }

    /**
     * Converts the millisecond string to whole seconds, dropping the fraction, then splits it into
     * hours, minutes and seconds. Example: "3725000" gives 3725 s and 62 min, so formatTime(1, 2,
     * 5) returns "1:02:05"; "125000" gives 125 s and returns "02:05".
     */
    public String getDuration(String duration) {
        int seconds = (int) (ConvertUtils.toFloat(duration) / 1000);

        String s;
        if (seconds < 60) {
            s = formatTime(0, 0, seconds);
        } else {
            int min = seconds / 60;
            if (min < 60) {
                s = formatTime(0, min, seconds % 60);
            } else {
                s = formatTime(min / 60, min % 60, seconds % 60);
            }
        }
        return s;
    }

    /**
     * Zero-pads minutes and seconds to two digits and leaves the hour unpadded, omitting it when
     * zero, so (0, 0, 7) gives "00:07". getDuration passes minutes and seconds below 60 through %
     * 60, and zero or negative values print as "00".
     */
    private String formatTime(int hour, int min, int seconds) {
        String _min = "";
        String _seconds = "";

        if (min <= 0) {
            _min = "00";
        } else if (min < 10) {
            _min = "0" + min;
        } else if (min < 60) {
            _min = "" + min;
        }

        if (seconds <= 0) {
            _seconds = "00";
        } else if (seconds < 10) {
            _seconds = "0" + seconds;
        } else if (seconds < 60) {
            _seconds = "" + seconds;
        }

        if (hour > 0) {
            return hour + ":" + _min + ":" + _seconds;
        } else {
            return _min + ":" + _seconds;
        }

    }

    /**
     * Builds two copies of the current item: map holds the fields FavoriteUtil receives, with an
     * empty comment count stored as "0", and bundle carries text, link, title and picture for the
     * share screen. isFavor is computed once, when the dialog opens, and picks which string array
     * labels the options.
     */
    private void checkDialog(Object data) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("id", itemBaseBean.getId());
        map.put("module_id", itemBaseBean.getModule_id());
        map.put("pic1", itemBaseBean.getImgUrl());
        map.put("title", itemBaseBean.getTitle());
        map.put("comment_count", TextUtils.isEmpty(itemBaseBean.getComment_num()) ? "0" : itemBaseBean.getComment_num());

        final Bundle bundle = new Bundle();
        bundle.putString("content", itemBaseBean.getBrief());
        bundle.putString("content_url", itemBaseBean.getContent_url());
        bundle.putString("title", itemBaseBean.getTitle());
        bundle.putString("pic_url", itemBaseBean.getImgUrl());
        bundle.putString("content_url", itemBaseBean.getContent_url());
        final boolean isFavor = FavoriteUtil.isFavor(fdb, itemBaseBean.getId(), itemBaseBean.getModule_id());

        // Options are handled by index: 0 plays, 1 shares and 2 toggles the favorite, so the
        // entries in both string arrays must keep this order.
        MMAlert.showAlert(context, null, isFavor ? context.getResources().getStringArray(R.array.item_22_dialog_cancle) : context.getResources().getStringArray(R.array.item_22_dialog), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:// play in the external player, or open its store page if it is missing
                        // The player is launched directly only when its package is installed;
                        // otherwise an ACTION_VIEW intent opens a web page for getting that
                        // package.
                        if (Util.isApkExist(context, "com.arcsoft.hrmtp")) {
                            goGRTNController(itemBaseBean.getVideo(), itemBaseBean.getTitle());
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.arcsoft.hrmtp");
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                        break;
                    case 1:
                        // The share target is chosen by the module's uniqueid, and bundle already
                        // holds title, brief, link and picture.
                        Go2Util.goShareActivity(context, (String) module_data.get("uniqueid"), bundle, null);
                        break;
                    case 2:
                        // The isFavor value captured when the dialog opened is passed on, and
                        // whichever callback fires shows a short toast confirming removal or
                        // addition.
                        FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {

                            @Override
                            public void removeFavorite() {
                                CustomToast.showToast(context, "取消收藏", 0);
                            }

                            @Override
                            public void addFavorite() {
                                CustomToast.showToast(context, "收藏成功", 0);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Starts the player's splash activity by explicit component, with the video url and title as
     * extras. A result is requested when the context is an Activity; if the cast or that launch
     * throws, it retries with a plain startActivity. Any failure from that retry, such as the
     * activity being absent, is printed and swallowed.
     */
    private void goGRTNController(String url, String displayName) {
        try {
            Intent mIntent = new Intent();
            ComponentName comp = new ComponentName("com.arcsoft.hrmtp", "com.arcsoft.hrmt.SplashScreen");
            mIntent.setComponent(comp);
            mIntent.setAction("android.intent.action.VIEW");
            mIntent.putExtra("url", url);
            mIntent.putExtra("displayName", displayName);
            try {
                ((Activity) context).startActivityForResult(mIntent, ACTIVITY_NORMAL_CHANGE_SUCCESS);
            } catch (Exception e) {
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ItemView22 getInstance(Context context) {
        return new ItemView22(context);
    }

    @Override
    public void setParams(int params1) {
        this.isVodTypeTwo = params1;
    }

    @Override
    public void setImageSize() {
        // The height keeps a 640:375 ratio; with a width of 1080 it is 1080 * 375 / 640 = 632
        // after integer division. Multiplying before dividing keeps the integer result from losing
        // precision.
        index_pic_width = Variable.WIDTH;
        index_pic_height = index_pic_width * 375 / 640;
    }

    @Override
    public void setListener(ListViewHolder holder) {
        final Map<String, String> map = new HashMap<>();
        if (isVodTypeTwo == 1 && TextUtils.equals("vod", itemBaseBean.getModule_id())) {
            map.put("id", itemBaseBean.getId());
            map.put("name", itemBaseBean.getTitle());
            Bundle bundle = new Bundle();
            Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "VodDetailsTypeTwoPlayer", map), itemBaseBean.getOutlink(), "", bundle);
        } else {
            map.put("id", itemBaseBean.getId());
            map.put("title", itemBaseBean.getTitle());
            map.put("content_fromid", itemBaseBean.getContent_fromid());
            final Bundle bundle = new Bundle();
            Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", map), itemBaseBean.getOutlink(), "", bundle);
        }
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
        // brief_tv and vodtime_tv may be absent from the holder, so they are null-checked;
        // title_tv is not.
        if (holder.brief_tv != null)
            holder.brief_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
        if (holder.vodtime_tv != null)
            holder.vodtime_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
    }

    @Override
    public void changeOtherColorAfterClick(TextView view, boolean isReaded) {
        // Unread rows fall back to title_color, so the duration follows the title's configured
        // color.
        if (isReaded) {
            view.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        } else {
            view.setTextColor(title_color);
        }
    }

    @Override
    protected String getBrief(Object data) {
        return itemBaseBean.getColumn_name();
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int color) {

    }
}
