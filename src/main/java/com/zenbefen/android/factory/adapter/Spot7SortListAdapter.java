/*
 * Binds a list of live and recorded broadcasts, each row showing a cover picture, optional title,
 * viewer count and a live-or-recorded badge. The constructor reads the site module configuration
 * once to fix the picture height, title visibility, side margin and the detail screen class name.
 * Every bind resizes the picture and overlay views to those values and attaches a click handler.
 * The handler opens either the live play screen or the configured detail screen, choosing by the
 * item's style.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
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

import java.util.Map;

public class Spot7SortListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private int width = 0;
    private int height = 0;
    private String sign = "";
    private String className = "";
    private Map<String, String> module_data;
    private SparseArray<CountDownTimer> timers;
    private int spotListSideMargin;//列表页两侧间隔
    private boolean isShowTitle = false;//是否显示直播title

    public Spot7SortListAdapter(Context mContext, String siteSign) {
        super(mContext);
        this.sign = siteSign;
        module_data = ConfigureUtils.getModuleData(sign);

        width = Variable.WIDTH;
        // Default picture height is 41% of the screen width, for example 1080 gives 442 after
        // truncation.
        height = (int) (width * 0.41);
        //设置直播list图片缩放比例
        String spotListPicScale = ConfigureUtils.getMultiValue(module_data, "attrs/spotListPicScale", "");
        if (!TextUtils.isEmpty(spotListPicScale)) {
            try {
                // A configured scale replaces the default ratio, for example "0.5625" with width
                // 1080 gives 607; a value that fails to parse is swallowed and the 41% height
                // stays.
                height = (int) (Float.valueOf(spotListPicScale) * width);
            } catch (Exception e) {
            }
        }

        //是否显示直播标题
        isShowTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSpotListTitle", "1"));
        // Zero, the default, disables the per-item margins applied in onBindViewHolder.
        spotListSideMargin = ConfigureUtils.getMultiNum(module_data, "attrs/spotListSideMargin", 0);

        timers = new SparseArray<CountDownTimer>();
        // Detail screen opened for any item whose style is not "2"; it defaults to
        // ModSpotStyle7LiveDetail2 when the module data has no value.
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
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        RelativeLayout mSpot7_sort_list_item = (RelativeLayout) holder.retrieveView(R.id.spot7_sort_list_item);
        ImageView mSpot7_sort_list_item_img = (ImageView) holder.retrieveView(R.id.spot7_sort_list_item_img);
        View mSpot7_sort_list_item_cover = holder.retrieveView(R.id.spot7_sort_list_item_cover);
        ImageView mSpot7_sort_list_item_statu = (ImageView) holder.retrieveView(R.id.spot7_sort_list_item_statu);
        TextView mSpot7_sort_list_item_person = (TextView) holder.retrieveView(R.id.spot7_sort_list_item_person);
        TextView mSpot7_sort_list_item_title = (TextView) holder.retrieveView(R.id.spot7_sort_list_item_title);

        // Sizes are reapplied on every bind because recycled rows may arrive with params from
        // elsewhere.
        if (mSpot7_sort_list_item_img.getLayoutParams() != null) {
            mSpot7_sort_list_item_img.getLayoutParams().width = width;
            mSpot7_sort_list_item_img.getLayoutParams().height = height;
        }
        if (mSpot7_sort_list_item_img.getLayoutParams() != null) {
            mSpot7_sort_list_item_cover.getLayoutParams().width = width;
            mSpot7_sort_list_item_cover.getLayoutParams().height = height;
        }
        // Items are stored untyped in the base adapter and are expected to be SpotBean here.
        final SpotBean bean = (SpotBean) (items.get(position));
        if (isShowTitle) {
            Util.setText(mSpot7_sort_list_item_title, bean.getTitle());
            Util.setVisibility(mSpot7_sort_list_item_title, View.VISIBLE);
        } else {
            Util.setVisibility(mSpot7_sort_list_item_title, View.GONE);
        }
        int times = ConvertUtils.toInt(bean.getClickCount());
        String clickCount = "";
        // Counts above 10000 are shown in units of 10000 with one decimal asked of
        // ConvertUtils.round, for example 12345 passes 1.2345; exactly 10000 prints "10000" and
        // negatives print "0".
        if (times > 10000) {
            clickCount = ConvertUtils.round(Float.valueOf((float) (times * 1.0 / 10000)), 1) + "万";
        } else if (times >= 0) {
            clickCount = times + "";
        } else {
            clickCount = "0";
        }
        Util.setText(mSpot7_sort_list_item_person, mContext.getResources().getString(R.string.spot7_person_num, clickCount));

        SpotUtil.loadImage(mContext, bean.getIndexPic(), mSpot7_sort_list_item_img, width, height, 0);
        //设置是直播还是录播 直播：1 录播：2
        if (bean.getTime_status() == 1) {
            // Status 1 shows the live badge and 2 the recorded badge; other values set no
            // drawable, so the view keeps whatever it showed before.
            mSpot7_sort_list_item_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot7_statue_living));
        } else if (bean.getTime_status() == 2) {
            mSpot7_sort_list_item_statu.setImageDrawable(ThemeUtil.getDrawable(R.drawable.spot7_statue_record));
        }
        // The cast assumes the row sits directly in a RecyclerView; the bottom margin is always
        // set to zero.
        if (spotListSideMargin > 0){
            RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(Util.toDip(spotListSideMargin),Util.toDip(spotListSideMargin),Util.dip2px(spotListSideMargin),0);
            holder.itemView.setLayoutParams(params);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // Style "2" always goes to ModSpotStyle7LivePlay, whatever spotLiveDetailStyle is
                // configured.
                if (TextUtils.equals(bean.getStyle(), "2")) {
                    Go2Util.startDetailActivity(mContext, sign,
                            "ModSpotStyle7LivePlay", null, bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, sign,
                            className, null, bundle);
                }
            }
        });
    }

}
