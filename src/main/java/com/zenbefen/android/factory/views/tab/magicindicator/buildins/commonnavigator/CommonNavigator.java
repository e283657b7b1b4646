/*
 * Builds a tab strip from a CommonNavigatorAdapter. init replaces all children with a row of
 * titles drawn over an indicator row, placed inside a HorizontalScrollView unless adjust mode
 * splits the width evenly. After each layout the title bounds are collected into mPositionDataList
 * and handed to the indicator, which shares that list. Page callbacks from the host then update
 * title selection, the enter and leave transitions during a scroll, and the scroll offset that
 * keeps the current title at the pivot. mCurrentIndex and mScrollState carry state between these
 * callbacks.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.IPagerNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.ScrollState;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向排列的标题加指示器，标题多时可横向滚动；adjustMode 时标题平分宽度、不滚动
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private LinearLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;

    private CommonNavigatorAdapter mAdapter;

    /**
     * 平分宽度
     */
    private boolean mAdjustMode;
    /**
     * 选中的标题滚动到 navigator 宽度的这个比例处
     */
    private float mScrollPivotX = 0.5f;
    /**
     * A negative value means titles keep their own padding; setTabItemPadding replaces both
     * values, and they are applied only when horizontal is zero or more.
     */
    private int mTabPaddingHorizontal = -1;
    private int mTabPaddingVertical = -1;
    private int mTabMarginLeft;
    private int mTabMarginTop;

    /**
     * One reused list whose instance is also held by the indicator, so preparePositionData
     * clearing and refilling it changes what the indicator reads.
     */
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private int mTotalCount;
    /**
     * Index of the selected title; it is clamped to count-1 when the adapter shrinks, and becomes
     * 0 when there are no titles.
     */
    private int mCurrentIndex;
    /**
     * Last state reported by the pager; titles get enter and leave calls only while it is not
     * idle, and onLayout reapplies the selection only when it is idle.
     */
    private int mScrollState = ScrollState.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Read only while building views, so this and the padding and margin setters take effect on
     * the next setAdapter, notifyDataSetChanged or attach.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * 0.5 centres the current title in the scroll view; 0 puts its centre at the left edge.
     */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /**
     * 每个标题的内边距
     */
    public void setTabItemPadding(int horizontal, int vertical) {
        mTabPaddingHorizontal = horizontal;
        mTabPaddingVertical = vertical;
    }

    /**
     * 每个标题的左、上外边距
     */
    public void setTabItemMargin(int left, int top) {
        mTabMarginLeft = left;
        mTabMarginTop = top;
    }

    /**
     * The same adapter is ignored; otherwise the count is read again, the index is clamped and the
     * view tree is rebuilt, and a null adapter rebuilds an empty container.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mTotalCount = mAdapter.getCount();
            // For example, index 5 with a new count of 3 becomes 2.
            if (mCurrentIndex >= mTotalCount) {
                mCurrentIndex = Math.max(0, mTotalCount - 1);
            }
            init();
        } else {
            mTotalCount = 0;
            init();
        }
    }

    public int getCurrentPosition() {
        return mCurrentIndex;
    }

    public void notifyDataSetChanged() {
        notifyDataSetChanged(true);
    }

    @Override
    public void notifyDataSetChanged(boolean titleCountChanged) {
        if (mAdapter == null) {
            return;
        }
        mTotalCount = mAdapter.getCount();
        if (mCurrentIndex >= mTotalCount) {
            mCurrentIndex = Math.max(0, mTotalCount - 1);
        }
        init();
    }

    /**
     * 重新设置标题颜色
     *
     * @param isChange 为 true 时用 defaultColor、selectColor，否则用栏目本身的颜色
     */
    public void updateTitle(boolean isChange, int selectedPosition, int columnDefaultColor, int columnSelectColor, int defaultColor, int selectColor) {
        if (mTitleContainer == null) {
            return;
        }
        int normal = isChange ? defaultColor : columnDefaultColor;
        int selected = isChange ? selectColor : columnSelectColor;
        // Walks the children by index, so selectedPosition counts children; a child with no
        // SimplePagerTitleView inside is skipped.
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            SimplePagerTitleView titleView = findSimpleTitle(mTitleContainer.getChildAt(i));
            if (titleView == null) {
                continue;
            }
            titleView.setNormalColor(normal);
            titleView.setSelectedColor(selected);
            // Colors are applied at once, so the change shows without waiting for a selection
            // callback.
            titleView.setTextColor(i == selectedPosition ? selected : normal);
        }
    }

    public void updateTitleText(int index, String title) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return;
        }
        View child = mTitleContainer.getChildAt(index);
        TextView textView = findSimpleTitle(child);
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * Depth-first search that returns the first SimplePagerTitleView at or below view, or null.
     */
    private SimplePagerTitleView findSimpleTitle(View view) {
        if (view instanceof SimplePagerTitleView) {
            return (SimplePagerTitleView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SimplePagerTitleView child = findSimpleTitle(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private void init() {
        // The previous tree is dropped, and the scroll view and both containers are recreated, so
        // references to the old ones no longer point at what is shown.
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new LinearLayout(context);
        if (mAdjustMode) {
            // A null scroll view also turns off the automatic scrolling in onPageScrolled.
            mScrollView = null;
            content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the content to at least the navigator width when the titles
            // are narrower than it.
            mScrollView.setFillViewport(true);
            content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Titles wrap their width, so the row can grow past the navigator and scroll.
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        initTitlesAndIndicator();
    }

    private void initTitlesAndIndicator() {
        // Cleared first, so a null adapter leaves no indicator from the previous build.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so the container can hold fewer children than
            // mTotalCount; getTitle and the position data then index by child, not by adapter
            // position.
            if (!(titleView instanceof View)) {
                continue;
            }
            View view = (View) titleView;
            if (mTabPaddingHorizontal >= 0) {
                view.setPadding(mTabPaddingHorizontal, mTabPaddingVertical, mTabPaddingHorizontal, mTabPaddingVertical);
            }
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // Zero width with weight 1 splits the row evenly; four titles in a 1080 px row
                // with no margins get 270 px each.
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.weight = 1;
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            lp.leftMargin = mTabMarginLeft;
            lp.topMargin = mTabMarginTop;
            mTitleContainer.addView(view, lp);
            // The first state is set directly, and later changes arrive through onPageSelected.
            if (i == mCurrentIndex) {
                titleView.onSelected(i, mTotalCount);
            } else {
                titleView.onDeselected(i, mTotalCount);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Title bounds exist only after layout, so the position data is rebuilt on every layout
        // pass.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // When idle, reselects the current page and scrolls to it at offset 0, so a rebuild or
        // size change lands on the right tab; during a drag the pager callbacks do the positioning
        // instead.
        if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0.0f, 0);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0, j = mTitleContainer.getChildCount(); i < j; i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Titles that can measure their text report its bounds, and others use their full
            // bounds as content.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView view = (IMeasurablePagerTitleView) v;
                data.mContentLeft = view.getContentLeft();
                data.mContentTop = view.getContentTop();
                data.mContentRight = view.getContentRight();
                data.mContentBottom = view.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Transitions run only while the pager moves; when it returns to idle, onPageSelected sets
        // the final look.
        if (mScrollState != ScrollState.SCROLL_STATE_IDLE) {
            // 当前页离开、下一页进入
            IPagerTitleView current = getTitle(position);
            // getTitle returns null past the last child, so on the last page only the leave call
            // runs.
            IPagerTitleView next = getTitle(position + 1);
            if (current != null) {
                current.onLeave(position, mTotalCount, positionOffset, true);
            }
            if (next != null) {
                next.onEnter(position + 1, mTotalCount, positionOffset, true);
            }
        }
        if (mScrollView != null && !mPositionDataList.isEmpty() && position >= 0 && position < mPositionDataList.size()) {
            // The last title pairs with itself, so scrolling stops at that title's target.
            int nextPosition = Math.min(mPositionDataList.size() - 1, position + 1);
            PositionData current = mPositionDataList.get(position);
            PositionData next = mPositionDataList.get(nextPosition);
            float scrollTo = current.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            float nextScrollTo = next.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            // Linear blend of the two targets; with view width 1000, pivot 0.5, current centre
            // 600, next centre 800 and offset 0.25, the result is 100 + (300 - 100) * 0.25 = 150,
            // and HorizontalScrollView clamps values outside its range.
            mScrollView.scrollTo((int) (scrollTo + (nextScrollTo - scrollTo) * positionOffset), 0);
        }
    }

    private IPagerTitleView getTitle(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View view = mTitleContainer.getChildAt(index);
        return view instanceof IPagerTitleView ? (IPagerTitleView) view : null;
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        // Stored first, so later layouts and the idle callback select this same page.
        mCurrentIndex = position;
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView titleView = getTitle(i);
            if (titleView == null) {
                continue;
            }
            if (i == position) {
                titleView.onSelected(i, mTotalCount);
            } else {
                titleView.onDeselected(i, mTotalCount);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored even when there is no adapter, so later onPageScrolled calls know whether a drag
        // is under way.
        mScrollState = state;
        if (mAdapter == null) {
            return;
        }
        if (state == ScrollState.SCROLL_STATE_IDLE) {
            // Returning to idle snaps every title to its final selected or deselected look, which
            // undoes any partial transition.
            onPageSelected(mCurrentIndex);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Builds the views once the navigator sits in the indicator; with no adapter this leaves
        // an empty container.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
