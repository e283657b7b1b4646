/*
 * Contract for a pager indicator that follows scroll, selection and scroll-state events and
 * receives a list of title position data for placing itself.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
