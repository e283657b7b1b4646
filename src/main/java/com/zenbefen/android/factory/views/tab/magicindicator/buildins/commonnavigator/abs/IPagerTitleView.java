package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * A title is told when it is selected, deselected, or partly scrolled into or out of view.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * 相当于ViewPager.onPageScrolled
     * @param index
     * @param totalCount
     * @param leavePercent 离开当前项的百分比
     * @param leftToRight 是否是从左到右滑动
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * 相当于ViewPager.onPageScrolled
     * @param index
     * @param totalCount
     * @param enterPercent 进入当前项的百分比
     * @param leftToRight 是否是从左到右滑动
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
