/*
 * Shows search results for spot items in a RecyclerView, each with a cover image, a title with the
 * search text highlighted, and a relative time or live countdown. When an item's start time is
 * still in the future a CountDownTimer ticks down on the row and blocks taps until it finishes.
 * Timers are held in a SparseArray keyed by the hash code of the row's timer TextView, so a
 * rebound row can cancel the countdown it was still running. Taps open either a live play screen
 * or the configured detail screen.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle7.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class SpotStyle7SearchListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private final String className;
    private Map<String, String> module_data;
    private String sign;
    private int width = 0;
    private int height = 0;
    private double time;
    private SparseArray<CountDownTimer> timers;
    private String searchText;

    /**
     * The cover is 38% of the screen width and 0.57 of that in height; for example a width of 1080
     * gives 410 x 233. The live detail screen name is read once here, defaulting to
     * ModSpotStyle7LiveDetail2.
     */
    public SpotStyle7SearchListAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        width = (int) (Variable.WIDTH * 0.38);
        height = (int) (width * 0.57);
        timers = new SparseArray<CountDownTimer>();
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle7LiveDetail2");
    }

    /**
     * onBindViewHolder checks titles against this value, so it needs to be set before items are
     * bound.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot7_search_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        RoundedImageView spot_img = (RoundedImageView) holder.retrieveView(R.id.spot6_search_spot_img);
        ImageView view = (ImageView) holder.retrieveView(R.id.spot6_search_spot_icon);
        TextView spot6_search_title = (TextView) holder.retrieveView(R.id.spot6_search_title);
        TextView spot6_search_timer = (TextView) holder.retrieveView(R.id.spot6_search_timer);
        if (spot_img.getLayoutParams() != null) {
            spot_img.getLayoutParams().width = width;
            spot_img.getLayoutParams().height = height;
        }

        final SpotBean spotBean = (SpotBean) items.get(position);
        String title = spotBean.getTitle();
        // Only the first match is wrapped in a red font tag; for example the title "abcab"
        // searched for "ab" gives index 0, length 2, and "<font>ab</font>cab". The whole title
        // passes through Html.fromHtml, so any markup in it is parsed as well.
        if (!Util.isEmpty(title) && title.contains(searchText)) {
            int index = title.indexOf(searchText);
            int len = searchText.length();
            Spanned temp = Html.fromHtml(title.substring(0, index)
                    + "<font color=#cd312f>"
                    + title.substring(index, index + len)
                    + "</font>"
                    + title.substring(index + len, title.length()));
            spot6_search_title.setText(temp);
        } else {
            spot6_search_title.setText(title);
        }
        SpotUtil.loadImage(mContext, spotBean.getIndexPic(), spot_img, width, height, 0);
        // The relative date is shown first; for a pending live item the countdown below replaces
        // it on each tick.
        spot6_search_timer.setText(getStandardDate(spotBean.getStart_time(), spotBean.getStart_time_show()));
        // a recycled view may still run the countdown of its previous item
        CountDownTimer oldTimer = timers.get(spot6_search_timer.hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
            timers.remove(spot6_search_timer.hashCode());
        }
        // Status 0 with a start_time (in seconds) still ahead disables the item and starts a
        // one-second countdown; 120 seconds ahead gives CountDownTimer(120000, 1000). Statuses 1
        // and 2 enable the item, and any other status leaves the enable flag unchanged.
        if (spotBean.getTime_status() == 0) {
            time = Long.parseLong(spotBean.getStart_time()) - System.currentTimeMillis() / 1000;
            if (time > 0) {
                spotBean.setEnable(false);
                CountDownTimer countDownTimer = timers.get(spot6_search_timer.hashCode());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer((long) (time * 1000), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The closure writes to the TextView it captured, which is why the timer
                        // must be cancelled when the view is rebound to another item.
                        spot6_search_timer.setText("" + DataConvertUtil.getTimeByLong(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Only the enable flag changes when the countdown ends; the label keeps
                        // its last tick text until the row is bound again.
                        spotBean.setEnable(true);
                    }
                }.start();
                timers.put(spot6_search_timer.hashCode(), countDownTimer);
            } else {
                spotBean.setEnable(true);
            }
        } else if (spotBean.getTime_status() == 1) {
            spotBean.setEnable(true);
        } else if (spotBean.getTime_status() == 2) {
            spotBean.setEnable(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on a disabled item only show a toast. Enabled items with style "2" open
                // ModSpotStyle7LivePlay, and the rest open the configured className; both receive
                // the id and sign.
                if (!spotBean.isEnable()) {
                    ToastUtil.showToast(mContext, "直播还未开始");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", spotBean.getId());
                    bundle.putString("sign", sign);

                    if (TextUtils.equals(spotBean.getStyle(), "2")) {
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle7LivePlay", null, bundle);
                    } else {
                        Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                    }
                }
            }
        });
    }

    /**
     * Turns a start time in seconds into a relative label, checking from the largest unit down.
     * For 90 minutes ago, time is 5400000 ms, which gives hour 2, day 1 and week 1, so the result
     * is "1小时前". For 45 seconds ago, mill is 45 and minute is 1, which gives "45秒前". Past seven
     * days (week of 2 or more) the given startTime text is returned unchanged, a time in the
     * future gives "刚刚", and an unparsable timeStr gives an empty string.
     */
    public static String getStandardDate(String timeStr, String startTime) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        try {
            long t = Long.parseLong(timeStr);
            long time = System.currentTimeMillis() - (t * 1000);
            long mill = (long) Math.ceil(time / 1000);//秒前
            long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
            long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
            long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
            long week = (long) Math.ceil(time / 7 / 24 / 60 / 60 / 1000.0f);// 周前

            if (week - 1 > 0) {
                sb.append(startTime);
            } else if (day - 1 > 0) {
                sb.append((day - 1) + "天前");
            } else if (hour - 1 > 0) {
                if (hour >= 24) {
                    sb.append("1天前");
                } else {
                    sb.append((hour - 1) + "小时前");
                }
            } else if (minute - 1 > 0) {
                if (minute == 60) {
                    sb.append("1小时前");
                } else {
                    sb.append((minute - 1) + "分钟前");
                }
            } else if (mill - 1 > 0) {
                if (mill == 60) {
                    sb.append("1分钟前");
                } else {
                    sb.append(mill + "秒前");
                }
            } else {
                sb.append("刚刚");
            }
        } catch (Exception e) {
            sb.append("");
        }
        return sb.toString();
    }
}
