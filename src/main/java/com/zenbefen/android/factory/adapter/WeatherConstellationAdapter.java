/*
 * Supplies image views for a FancyCoverFlow carousel from a list of image resource ids passed to
 * ThemeUtil.setImageResource, and makes the list appear endless. getCount reports
 * Integer.MAX_VALUE, and getItem, getItemId and getCoverFlowItem each wrap a position back into
 * the list with a modulo, so position 13 with a 12-entry list shows entry 1. Views are recycled
 * through a ViewHolder stored as the view's tag, and each item gets a fixed size computed once in
 * the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.fancy.FancyCoverFlow;
import com.zenbefen.android.factory.fancy.FancyCoverFlowAdapter;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.List;

public class WeatherConstellationAdapter extends FancyCoverFlowAdapter {

    private List<Integer> list;
    private FancyCoverFlow fancyCoverFlow;
    private Context mContext;

    private int mItemWidth = 0;
    private int mItemHeight = 0;

    public WeatherConstellationAdapter(Context context, FancyCoverFlow fancyCoverFlow, List<Integer> list) {
        this.mContext = context;
        this.fancyCoverFlow = fancyCoverFlow;
        this.list = list;
        // Item size is converted from dp to pixels once here, 100 by 125 dp, and reused for every
        // new item view.
        mItemWidth = Util.dip2px(100f);
        mItemHeight = Util.dip2px(125f);
    }

    @Override
    public int getCount() {
        // Reporting the largest int lets the carousel scroll without reaching an end, while the
        // other methods map positions back into list range.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        int attPos = i;
        if (i >= list.size()) {
            // The list must be non-empty, because positions past its end are reduced modulo its
            // size.
            attPos = i % list.size();
        }
        return list.get(attPos);
    }

    @Override
    public long getItemId(int position) {

        return (position >= list.size()) ? (position % list.size()) : position;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_weather_constellation, null);
            holder = new ViewHolder();
            holder.weather_con_img = (ImageView) convertView.findViewById(R.id.weather_con_img);
            // Layout params are set only when a view is first created; recycled views keep the
            // size set here.
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(mItemWidth, mItemHeight));
            if (convertView != null) convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same wrap as getItem: with 5 entries, position 7 shows list.get(2).
        if (position >= list.size()) {
            ThemeUtil.setImageResource(mContext, holder.weather_con_img, list.get(position % list.size()));
        } else {
            ThemeUtil.setImageResource(mContext, holder.weather_con_img, list.get(position));
        }

        return convertView;
    }

    /**
     * 获取索引对应的可见子视图
     *
     * @param index    星座位置
     * @param positoin 索引
     */
    public void updateItem(int index, int positoin) {
        int firstIndex = fancyCoverFlow.getFirstVisiblePosition();
        fancyCoverFlow.getChildAt(positoin - firstIndex);
    }

    class ViewHolder {
        ImageView weather_con_img;
    }
}
