/*
 * Builds a paged grid of module shortcuts. initModulePagerGridViews splits the items into pages,
 * inflates a grid per page with a CustomizationAdapter and click routing, and sizes the ViewPager
 * to one page. It then calls initModulePoint to draw one indicator dot per page. The page-change
 * listener and initModulePoint share the same mPointViews list, which scrollModulePoint restyles
 * when a page is selected.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.CustomizationAdapter;
import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.bean.ChannelItem;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixCustomizationUtil {

    /**
     * Index 0 is the unselected circle and index 1 the selected dot; these static instances are
     * shared by every indicator view.
     */
    private static Drawable[] custom_page_indicatorId = {SliderIndicatorDrawable.getCircleDrawable(Color.parseColor("#d9d9d9")), SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#d5d5d5"))};

    public static void initModulePagerGridViews(final Context mContext, final Map<String, String> module_data, final int cardWidth, final ViewPager item_pagerview, final LinearLayout item_indicator_layout, final List data_list, final int cssid){
        List<View> mModuleViews = new ArrayList<View>();
        final ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
        // modulePagerStyle is "rows,columns"; a value without a comma falls back to "2,4", and
        // parts at or below zero fall back to 2 and 4.
        String style = ConfigureUtils.getMultiValue(module_data, "attrs/modulePagerStyle", "2,4");

        // Stays 0 if the configured percent is not a valid float.
        float moduleIconPercent = 0;
        try {
            moduleIconPercent = Float.valueOf(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "1"));
        } catch (Exception e) {
        }

        style = style.contains(",") ? style : "2,4";

        int row = ConvertUtils.toInt(style.split(",")[0], 2) <= 0 ? 2 : ConvertUtils.toInt(style.split(",")[0], 2);
        int column = ConvertUtils.toInt(style.split(",")[1], 4) <= 0 ? 4 : ConvertUtils.toInt(style.split(",")[1], 4);
        // Each page holds up to row*column items; for example, 10 items at 2x4 give pages of 8 and
        // 2.
        List<List> pagerList = Util.splitList(data_list, row * column);
        int tCount = pagerList != null ? pagerList.size() : 0;

        // With a single page the row count shrinks to what the items fill: 5 items in 4 columns
        // give 5/4+1 = 2 rows, and 3 items give 1 row, so the pager is no taller than needed.
        if (tCount == 1){
            row = pagerList.get(0).size() % column == 0 ? pagerList.get(0).size() / column : pagerList.get(0).size() / column + 1;
        }

        int grid_height = 0;
        int l = pagerList.size();
        for (int i = 0; i < l; i++) {
            final ArrayList<Object> item_list = (ArrayList<Object>) pagerList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_modulegrid_pager, null);
            NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.item_modulegrid_grid);
            gridView.setNumColumns(column);
            // i == 0 tells the adapter it is building the first page.
            final CustomizationAdapter mCardModuleAdapter = new CustomizationAdapter(mContext, module_data, row, column, cardWidth, moduleIconPercent, cssid, i == 0);
            mCardModuleAdapter.appendData(item_list);
            gridView.setAdapter(mCardModuleAdapter);
            // Height comes from the first page only, as item height times the row count, and is
            // applied to the pager for every page.
            if (grid_height == 0) {
                grid_height = mCardModuleAdapter.getItemLayoutHeight() * row;
            }

            // The modularCustomizationLink value is the module id given to the "life" entry and
            // marks which click counts as the 'more' entry.
            final String MORE_LINK_SIGN = ConfigureUtils.getMultiValue(module_data, "attrs/modularCustomizationLink", "");
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object object = item_list.get(position);

                    // Only ChannelItem entries react; "life" gets a new bean carrying the link id,
                    // other ids are looked up in Variable.mCusAppMap, and an unknown id does
                    // nothing.
                    if (object instanceof ChannelItem){
                        ChannelItem channel = (ChannelItem) object;
                        ModuleBean bean = null;
                        if (TextUtils.equals("life", channel.getModule_id())){
                            bean = new ModuleBean();
                            bean.setModule_id(MORE_LINK_SIGN);
                        }else {
                            bean = Variable.mCusAppMap.get(channel.getModule_id());
                        }

                        if (bean != null){
                            Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", null);
                            // After navigating to the 'more' entry, a posted task saves the
                            // isMoreClick flag and redraws the adapter.
                            if (TextUtils.equals(MORE_LINK_SIGN, bean.getModule_id())){
                                Util.getHandler(mContext).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferenceService.getInstance(mContext).put("isMoreClick", true);
                                        mCardModuleAdapter.notifyDataSetChanged();
                                        mCardModuleAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            mModuleViews.add(view);
        }

        // The pager must already carry RelativeLayout params, since they are cast directly.
        RelativeLayout.LayoutParams layoutpar = (RelativeLayout.LayoutParams) item_pagerview.getLayoutParams();
        layoutpar.height = grid_height;
        item_pagerview.setLayoutParams(layoutpar);
        item_pagerview.setAdapter(new MyPagerAdapter(mModuleViews));
        item_pagerview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads mPointViews at selection time, so it sees the dots that initModulePoint
                // adds after this listener is set.
                scrollModulePoint(position, mPointViews);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initModulePoint(mContext, item_indicator_layout, tCount, mPointViews);

    }

    /**
     * Rebuilds the indicator from scratch and hides it when there is at most one page; the first
     * dot starts as selected because the list is empty when it is created.
     */
    private static void initModulePoint(Context mContext, LinearLayout item_indicator_layout, int totle_count, ArrayList<ImageView> mPointViews) {
        item_indicator_layout.removeAllViews();
        mPointViews.clear();
        Util.setVisibility(item_indicator_layout, totle_count <= 1 ? View.GONE : View.VISIBLE);
        if (totle_count > 1) {
            for (int count = 0; count < totle_count; count++) {
                ImageView pointView = new ImageView(mContext);
                LinearLayout.LayoutParams pointpar = new LinearLayout.LayoutParams(
                        Util.toDip(6), Util.toDip(6));
                pointpar.setMargins(Util.toDip(3), 0, Util.toDip(3), 0);
                pointView.setBackgroundDrawable(mPointViews.isEmpty() ? custom_page_indicatorId[1] : custom_page_indicatorId[0]);
                mPointViews.add(pointView);
                item_indicator_layout.addView(pointView, pointpar);
            }
        }
    }

    /**
     * Gives only new_position the selected drawable and resets every other dot to the unselected
     * one.
     */
    private static void scrollModulePoint(int new_position, ArrayList<ImageView> mPointViews) {
        for (int i = 0; i < mPointViews.size(); i++) {
            if (new_position != i)
                mPointViews.get(i).setBackgroundDrawable(custom_page_indicatorId[0]);
            else
                mPointViews.get(new_position).setBackgroundDrawable(custom_page_indicatorId[1]);
        }
    }
}
