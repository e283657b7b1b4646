/*
 * Binds spot items to rows that show a title, cover image, start and end times, a review-status
 * badge and, for approved items, an action button. The constructor reads the module settings for
 * the given sign, builds three status badge backgrounds and resolves the detail screen name; each
 * bind then picks a badge and a button label from the item's status, time_status and is_device
 * fields. Tapping the button starts one of three detail screens. The choice depends on
 * time_status, is_device and style, and a Bundle carries the sign, the item id and further fields.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class SpotStyle7SpotListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Detail screen opened from the button when the item is neither pushed live by this user nor
     * style "2"; resolved once in the constructor.
     */
    private final String className;
    private String sign;
    private Map<String, String> module_data;
    /**
     * Built once per adapter and shared by every row. Status "2" gets verifyRepulse, "1" gets
     * verifyPass and "0" gets waitVirify; each has a 4dp radius passed through Util.dip2px.
     */
    private Drawable verifyRepulse;
    private Drawable verifyPass;
    private Drawable waitVirify;

    public SpotStyle7SpotListAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        verifyPass = ShapeUtil.getShapeBg(Color.parseColor("#d668adf1"), 0, 0, Util.dip2px(4), 0);
        waitVirify = ShapeUtil.getShapeBg(Color.parseColor("#d6666666"), 0, 0, Util.dip2px(4), 0);
        verifyRepulse = ShapeUtil.getShapeBg(Color.parseColor("#d6ba1214"), 0, 0, Util.dip2px(4), 0);
        // Reads the detail screen name from the module's "attrs/spotLiveDetailStyle" setting,
        // passing ModSpotStyle7LiveDetail2 as the default argument.
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle7LiveDetail2");
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot7_spotlist_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        RoundedImageView spot_icon = (RoundedImageView) holder.retrieveView(R.id.spot6_spot_icon);
        TextView spot_statu = (TextView) holder.retrieveView(R.id.spot6_verify_statu);
        TextView spot6_list_title = (TextView) holder.retrieveView(R.id.spot6_list_title);
        TextView spot6_time = (TextView) holder.retrieveView(R.id.spot6_time);
        TextView spot6_end_time = (TextView) holder.retrieveView(R.id.spot6_end_time);
        TextView spot6_spotlist_start = (TextView) holder.retrieveView(R.id.spot6_spotlist_start);
        final SpotBean spotBean = (SpotBean) items.get(position);
        spot6_list_title.setText(spotBean.getTitle());
        // Hidden first because rows are recycled. Without this reset, a row that once showed the
        // button would keep it for an item that is not approved or not in time_status 1 or 2.
        spot6_spotlist_start.setVisibility(View.GONE);
        // Status is compared as a string. A value other than "0", "1" or "2" leaves the badge
        // untouched, so a recycled row keeps whatever badge it showed before.
        if (TextUtils.equals(spotBean.getStatus(), "0")) {
            spot_statu.setBackgroundDrawable(waitVirify);
            spot_statu.setText(ResourceUtils.getString(R.string.spot_status0));
        } else if (TextUtils.equals(spotBean.getStatus(), "1")) {
            spot_statu.setBackgroundDrawable(verifyPass);
            spot_statu.setText(ResourceUtils.getString(R.string.spot_status1));
            if (spotBean.getTime_status() == 1) { //活动时间内
                spot6_spotlist_start.setVisibility(View.VISIBLE);
                // is_device "1" and any other value get different labels and backgrounds for the
                // same in-progress state.
                if (TextUtils.equals(spotBean.getIs_device(), "1")){
                    spot6_spotlist_start.setText(ResourceUtils.getString(R.string.spot_time_status11));
                    spot6_spotlist_start.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot6_create_palying_bg));
                }else {
                    spot6_spotlist_start.setText(ResourceUtils.getString(R.string.spot_time_status10));
                    spot6_spotlist_start.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot6_create_bg));
                }
            } else if (spotBean.getTime_status() == 2) { //活动回放
                spot6_spotlist_start.setVisibility(View.VISIBLE);
                spot6_spotlist_start.setText(ResourceUtils.getString(R.string.spot_time_status2));
                spot6_spotlist_start.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot6_create_paly_record_bg));
            } else {
                spot6_spotlist_start.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(spotBean.getStatus(), "2")) {
            spot_statu.setBackgroundDrawable(verifyRepulse);
            spot_statu.setText(ResourceUtils.getString(R.string.spot_status2));
        }

        SpotUtil.loadImage(mContext, spotBean.getIndexPic(), spot_icon, Util.toDip(97), Util.toDip(73), 0);
        // start_time and end_time must be numeric strings of seconds. They are multiplied by 1000
        // to give milliseconds, for example "1700000000" becomes 1700000000000L.
        spot6_time.setText(DataConvertUtil.getTimeSpecialToday(Long.parseLong(spotBean.getStart_time()) * 1000, "MM月dd日  HH:mm"));
        spot6_end_time.setText(DataConvertUtil.getTimeSpecialToday(Long.parseLong(spotBean.getEnd_time()) * 1000, "MM月dd日  HH:mm"));
        // The listener is set on every bind, but the button is visible only for status "1" items
        // with time_status 1 or 2, so only those items can start a screen.
        spot6_spotlist_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("id", spotBean.getId());
                // Only an in-progress item whose is_device is exactly "0" opens the push screen,
                // with its style under Constants.Type. A time_status 2 item, or an in-progress
                // item with is_device "1", falls through to the viewing path below.
                if (spotBean.getTime_status() == 1 && TextUtils.equals(spotBean.getIs_device(), "0")) {//活动时间内
                    bundle.putString(Constants.Type, spotBean.getStyle());
                    Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle7LivePush", null, bundle);
                } else {
                    // The viewing screens get extra flags: report authority, the comment and
                    // reward switches, and time_status, so they can tell a live view from a
                    // replay.
                    bundle.putBoolean("SpotReportAuthority", true);
                    bundle.putString("is_comment", spotBean.getIs_comment());
                    bundle.putString("is_reward", spotBean.getIs_reward());
                    bundle.putInt("time_status", spotBean.getTime_status());
                    // Style "2" always goes to ModSpotStyle7LivePlay; every other style uses the
                    // configured className.
                    if (TextUtils.equals(spotBean.getStyle(), "2")){
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle7LivePlay", null, bundle);
                    }else {
                        Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                    }
                }


            }
        });
    }
}
