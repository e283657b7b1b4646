/*
 * Binds upcoming broadcast notices into the same row layout as the sort list, showing the extra
 * notice bar with a start-time label and a reminder toggle. Each row's picture height is fixed at
 * 41% of the screen width. Tapping the row opens the configured detail screen. Tapping the toggle
 * either sends a user without a token to login, or calls the notice-remind API and updates the
 * icon from the callback. The current reminder state lives in a view tag, so repeated taps read
 * the state the last callback stored. getStartDate turns a start timestamp into a relative label
 * for the notice bar.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listener.SpotRemindListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class Spot7SortNoticeListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private int width = 0;
    private int height = 0;
    private String sign = "";
    private String className = "";
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    /**
     * Reminder endpoint, looked up from api_data on each toggle tap rather than in the
     * constructor.
     */
    private String remindurl;
    private SparseArray<CountDownTimer> timers;

    public Spot7SortNoticeListAdapter(Context mContext, String sign, Map<String, String> api_data) {
        super(mContext);
        this.sign = sign;
        this.api_data = api_data;
        module_data = ConfigureUtils.getModuleData(sign);
        // Unlike the sort list adapter, no configured scale is read, so the height stays at 41% of
        // the width.
        width = Variable.WIDTH;
        height = (int) (width * 0.41);
        timers = new SparseArray<CountDownTimer>();
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle7LiveDetail2");
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot7_sort_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        RelativeLayout mSpot7_sort_list_item = (RelativeLayout) holder.retrieveView(R.id.spot7_sort_list_item);
        ImageView mSpot7_sort_list_item_img = (ImageView) holder.retrieveView(R.id.spot7_sort_list_item_img);
        ImageView mSpot7_sort_list_item_statu = (ImageView) holder.retrieveView(R.id.spot7_sort_list_item_statu);
        TextView mSpot7_sort_list_item_person = (TextView) holder.retrieveView(R.id.spot7_sort_list_item_person);
        TextView mSpot7_sort_list_item_title = (TextView) holder.retrieveView(R.id.spot7_sort_list_item_title);
        RelativeLayout spot7_sort_notice_item = (RelativeLayout) holder.retrieveView(R.id.spot7_sort_notice_item);
        TextView spot7_sort_notice_item_time = (TextView) holder.retrieveView(R.id.spot7_sort_notice_item_time);
        ImageView spot7_sort_notice_item_status = (ImageView) holder.retrieveView(R.id.spot7_sort_notice_item_status);
        // The notice bar is hidden in the shared layout by default, so it is made visible on every
        // bind.
        spot7_sort_notice_item.setVisibility(View.VISIBLE);
        if (mSpot7_sort_list_item_img.getLayoutParams() != null) {
            mSpot7_sort_list_item_img.getLayoutParams().width = width;
            mSpot7_sort_list_item_img.getLayoutParams().height = height;
        }
        if (mSpot7_sort_list_item_statu.getLayoutParams() != null) {
            // Widens the status badge to 36dp, presumably to fit the notice badge image.
            mSpot7_sort_list_item_statu.getLayoutParams().width = Util.dip2px(36);
        }
        final SpotBean bean = (SpotBean) (items.get(position));
        Util.setText(mSpot7_sort_list_item_title, bean.getTitle());
        int times = ConvertUtils.toInt(bean.getClickCount());
        String clickCount = "";
        if (times > 10000) {
            clickCount = ConvertUtils.round(Float.valueOf((float) (times * 1.0 / 10000)), 1) + "万";
        } else if (times >= 0) {
            clickCount = times + "";
        } else {
            clickCount = "0";
        }
        Util.setText(mSpot7_sort_list_item_person, mContext.getResources().getString(R.string.spot7_person_num, clickCount));

        SpotUtil.loadImage(mContext, bean.getIndexPic(), mSpot7_sort_list_item_img, width, height, 0);
        // An is_open_remind of 1 shows the cancel-reminder icon; any other value shows the
        // open-reminder icon.
        if (bean.getIs_open_remind() == 1) {
            spot7_sort_notice_item_status.setImageDrawable(ThemeUtil.getDrawable(com.zenbefen.android.factory.modspotbase.R.drawable.spot7_statue_cancel_remind));
        } else {
            spot7_sort_notice_item_status.setImageDrawable(ThemeUtil.getDrawable(com.zenbefen.android.factory.modspotbase.R.drawable.spot7_statue_open_remind));
        }
        mSpot7_sort_list_item_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot7_statue_notice));
        spot7_sort_notice_item_time.setText(mContext.getResources().getString(R.string.spot7_notice_start_time, getStartDate(bean.getStart_time())));
        mSpot7_sort_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.startDetailActivity(mContext, sign,
                        className, null, bundle);
            }
        });
        // The tag holds the row's reminder state so the toggle's click handler reads the latest
        // value set by the callback instead of the bean value captured at bind time.
        final boolean remind = bean.getIs_open_remind() == 1 ? true : false;
        spot7_sort_notice_item_status.setTag(R.id.tag_notice_item_status, remind);
        spot7_sort_notice_item_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a user token the reminder request is not sent; the user sees a toast and
                // is routed to login for this site.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.spot_live_login, 100);
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                } else {
                    // The tag read here is the state before the tap, and it is passed to
                    // setSpotNoticeRemind together with the id and start time.
                    boolean remind = (Boolean) v.getTag(R.id.tag_notice_item_status);
                    remindurl = ConfigureUtils.getUrl(api_data, "spot_notice_remind");
                    SpotUtil.setSpotNoticeRemind(mContext, remindurl, bean.getId(), remind, bean.getStart_time(), new SpotRemindListener() {
                        @Override
                        public void setRemindStatue(boolean remind_statue) {
                            // The callback stores the new state in the tag first, so the next tap
                            // sends the updated value, then swaps the icon to match.
                            v.setTag(R.id.tag_notice_item_status, remind_statue);
                            if (remind_statue) {
                                spot7_sort_notice_item_status.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot7_statue_cancel_remind));
                            } else {
                                spot7_sort_notice_item_status.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot7_statue_open_remind));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns a full date more than two days ahead, "明天" plus time for the next day, "今天" plus
     * time within 24 hours, and an empty string for empty input, past times or anything it cannot
     * parse.
     */
    public static String getStartDate(String time) {
        if (Util.isEmpty(time)) {
            return "";
        }
        // A 10-character value is treated as seconds and padded to milliseconds, for example
        // "1700000000" becomes "1700000000000".
        if (time.length() == 10) {
            time += "000";
        }
        StringBuffer sb = new StringBuffer();
        try {
            long t = ConvertUtils.toLong(time);
            //计算时间差
            long timeDiff = t - System.currentTimeMillis();
            //根据时间差来计算时间
            long hour = (long) Math.ceil((timeDiff / 60 / 60 / 1000f));
            // Both values round up, for example 30 hours ahead gives hour 30 and day ceil(1.25)=2,
            // and 5 hours ahead gives hour 5 and day 1.
            long day = (long) Math.ceil(timeDiff / 24 / 60 / 60 / 1000f);
            // Day 3 or more prints the full date, day 2 prints "明天", and day 1 prints "今天" only
            // when hour is 1–23; so 50 hours ahead gives a full date and 30 hours gives "明天".
            if (day - 2 > 0) {
                return sb.append(DataConvertUtil.timestampToString(t, "yyyy-MM-dd HH:mm")).toString();
            } else if (day - 1 > 0) {
                sb.append("明天" + DataConvertUtil.timestampToString(t, "HH:mm"));
            } else if (hour > 0 && hour < 24) {
                sb.append("今天" + DataConvertUtil.timestampToString(t, "HH:mm"));
            }
        } catch (Exception e) {
            // Any parse or format failure returns what the builder holds so far, which is empty
            // unless a branch already appended.
            return sb.append("").toString();
        }
        // Reaching this line with no branch taken, such as for a start time already passed,
        // returns an empty string.
        return sb.toString();
    }
}
