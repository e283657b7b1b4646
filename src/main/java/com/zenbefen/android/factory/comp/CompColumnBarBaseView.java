/*
 * Builds a horizontally scrolling column (tab) bar. Item views come from an IColumnBarItem
 * provider and sit in a LinearLayout inside a ColumnHorizontalScrollView, and an optional cursor
 * view from IColumnBarCursor slides under the selected item. Configuration arrives first through
 * the fluent setters and setModule_data; showColunmBar then builds the items and, after a post,
 * selects the stored position. Selection flows through setCurrentIndex into updatePosition, which
 * toggles selected state, moves and resizes the cursor, scrolls the chosen item toward screen
 * center, and opens an external link for tags that carry one. move places the cursor between two
 * items by a fractional offset, and fade strips at both edges show or hide as the scroll reaches
 * either end.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.views.ColumnHorizontalScrollView;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.TabPagerView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompColumnBarBaseView extends CompColumnBarBase {
    protected Context mContext;
    protected HogeActionBar actionBar;
    protected RelativeLayout mColumnBarLayout;
    protected LinearLayout mColumnBarlItemLayout;
    protected RelativeLayout mColumnCursorLayout;
    protected View mColumnItem;
    protected View mCursorLine;
    protected View mCursorView;
    protected View mDriverView;
    protected ColumnHorizontalScrollView mScrollLayout;
    protected IColumnBarCursor iColumnBarCursor;
    protected IColumnBarItem iColumnBarItem;
    private ViewPager viewPager;
    protected LayoutParams cursorview_par;
    protected LayoutParams cursorLine_par;
    protected RelativeLayout tabLayout;
    protected TabPagerView tagPagerView;
    /**
     * Item views in tag order, rebuilt by showColunmBar; each view's tag holds its index, which
     * the click listener and updatePosition rely on.
     */
    protected ArrayList<View> tagViews;
    protected ArrayList<TabData> tagsList;
    protected Map<String, String> module_data;
    protected ImageView mFadeRightView, mFadeLeftView;
    private Animation scaleAnimation;
    private Animation reconeryScaleAnimation;
    protected int totalHeight;
    /**
     * Set by initTagWidth: an equal share of the usable width when averaging, otherwise
     * LayoutParams.WRAP_CONTENT so items size to their content.
     */
    protected int itemWidth = 0;
    protected boolean isColumnItemZoom = false;
    protected boolean columnAverage = true;
    protected boolean openColumnSort = false;
    /**
     * Overwritten by setModule_data with half of the configured column spacing.
     */
    protected int tagPading = Util.toDip(12);
    protected float columnFontSize = 15;
    protected int cursorBackground = 0;
    protected int cursorLineColor = 0;
    protected int cursorLineHeight = Util.dip2px(1.5f);
    protected int columnLineWidth = 0;
    protected int columnLineCorner = 0;
    /**
     * Kept as a dp string and parsed only when the bottom divider is created in
     * addColumnBarTagLayout.
     */
    protected String columnBottomLineHeight = "0.5";
    protected int columnBottomLineColor = 0xffcccccc;
    protected int columnBottomLineDistance = 0;
    protected OnPageSelectListener pageSelectListener;
    /**
     * Index of the currently selected tag; written by updatePosition and read again when
     * showColunmBar selects after layout.
     */
    protected int position = 0;
    protected int maxCount = 5;
    protected int extraWidthPixels = 0;
    /**
     * Caches the measured underline width per tag text, so each distinct label is measured with
     * its paint only once.
     */
    protected HashMap<String, Integer> cursorWidthMap = new HashMap<>();
    private int cursorWidth = 0;
    private boolean isMainTab = false, isShowDriver = true;
    /**
     * isHasFadeView is decided by initTagWidth and gates every fade toggle in the scroll listener;
     * isOutLinkTag is reset and possibly set on each selection in updatePosition.
     */
    protected boolean isHasFadeView, isOutLinkTag;
    protected ColorStateList columeFontStateList;
    protected static final int DEFAULT_COUNT = 5;
    protected int columnTextColorBg;
    private LayoutParams fadeleftpar, faderightpar;
    private boolean isCurrentSelect = false;

    public CompColumnBarBaseView(Context context) {
        super(context);
        initView(context);
    }

    public static CompColumnBarBaseView getInstance(Context context) {
        return new CompColumnBarBaseView(context);
    }

    /**
     * Builds the fixed view tree: the scroll view fills this layout, mColumnBarLayout is its
     * single content child, and item and cursor views are added into that later by
     * addColumnBarTagLayout.
     */
    protected void initView(Context context) {
        this.mContext = context;
        mScrollLayout = new ColumnHorizontalScrollView(mContext);
        mScrollLayout.setHorizontalScrollBarEnabled(false);
        mScrollLayout.setScrollbarFadingEnabled(false);
        mScrollLayout.setFadingEdgeLength(0);
        mScrollLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps the fade strips in step with the scroll: at the left end only the right strip
        // shows, at the right end only the left, and in between both.
        mScrollLayout.setOnScrollListener(new ColumnHorizontalScrollView.OnScrollListener() {

            @Override
            public void onLeft() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.GONE);
                    Util.setVisibility(mFadeRightView, View.VISIBLE);
                }
            }

            @Override
            public void onRight() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.VISIBLE);
                    Util.setVisibility(mFadeRightView, View.GONE);
                }
            }

            @Override
            public void onMiddle() {
                if (isHasFadeView) {
                    Util.setVisibility(mFadeLeftView, View.VISIBLE);
                    Util.setVisibility(mFadeRightView, View.VISIBLE);
                }
            }
        });
        addView(mScrollLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mColumnBarLayout = new RelativeLayout(mContext);
        mScrollLayout.addView(mColumnBarLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fade strips are added after the scroll view, so they are later children of this layout
        // and draw over the scrolled content.
        initFadeView();
        scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.textview_scale);
        reconeryScaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.textview_recovery_scale);
    }

    /**
     * Adds each 10dp edge strip only if it does not exist yet, so repeated calls do not stack
     * extra strips.
     */
    protected void initFadeView() {
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeLeftView.setScaleType(ScaleType.FIT_XY);
            fadeleftpar = new RelativeLayout.LayoutParams(Util.toDip(10), ViewGroup.LayoutParams.MATCH_PARENT);
            fadeleftpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(mFadeLeftView, fadeleftpar);
        }
        if (mFadeRightView == null) {
            mFadeRightView = new ImageView(mContext);
            mFadeRightView.setScaleType(ScaleType.FIT_XY);
            faderightpar = new RelativeLayout.LayoutParams(Util.toDip(10), ViewGroup.LayoutParams.MATCH_PARENT);
            faderightpar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(mFadeRightView, faderightpar);
        }

    }

    /**
     * Rejects a null or empty list with a RuntimeException, so later code can assume at least one
     * tag once this setter has been called.
     */
    @Override
    public CompColumnBarBase setTagsList(ArrayList<TabData> tagsList) {
        if (tagsList == null || tagsList.size() == 0) {
            throw new RuntimeException("标签数不能为0");
        }
        this.tagsList = tagsList;
        return this;
    }


    /**
     * On the first call it creates the cursor, the item row, the background and the divider; on
     * later calls it only empties the existing item row, so those one-time settings are not
     * reapplied.
     */
    private void addColumnBarTagLayout() {
        if (mColumnBarlItemLayout != null) {
            mColumnBarlItemLayout.removeAllViews();
        } else {
            // The cursor view is added before the item row, which places it beneath the items in
            // drawing order.
            if (iColumnBarCursor != null) {
                mCursorView = iColumnBarCursor.getCursorView();
                mColumnBarLayout.addView(mCursorView);
            }
            mColumnBarlItemLayout = new LinearLayout(mContext);
            mColumnBarlItemLayout.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            mColumnBarLayout.addView(mColumnBarlItemLayout, lp);
                // For the main tab a configured background colour is applied only when no drawable
                // resource named menu_picture is found; other bars take the module's column
                // background colour.
                if (isMainTab) {
                    int rid = ReflectResourceUtil.getDrawableId(mContext, "menu_picture");
                    if (rid == 0) {
                        mColumnBarLayout.setBackgroundColor(ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuBackgroundColor", "#ffffff")));
                    }
                } else {
                    mColumnBarLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
                }

            // When column sorting is on, 45dp is kept free at the right edge for both the right
            // fade strip and the scroll content.
            if (faderightpar != null) {
                faderightpar.setMargins(0, 0, openColumnSort ? Util.toDip(45) : 0, 0);
                mFadeRightView.setLayoutParams(faderightpar);
            }

            mScrollLayout.setPadding(0, 0, openColumnSort ? Util.toDip(45) : 0, 0);

            // The divider is created once, attached to this layout rather than the scrolling
            // content so it stays fixed, and its height is the dp value parsed from
            // columnBottomLineHeight.
            if (isShowDriver && mDriverView == null) {
                mDriverView = new View(mContext);
                mDriverView.setBackgroundColor(columnBottomLineColor);
                LayoutParams driverpar = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)));
                driverpar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                addView(mDriverView, driverpar);
            }

        }

    }

    /**
     * Replaces many styling fields with module values, so it must run before showColunmBar; it
     * also resets columnAverage, so a setColumnAverage call made earlier is overwritten.
     */
    @Override
    public CompColumnBarBase setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnAverage", "0"));
        // Takes half of columnSpace before converting: the default 30 gives dip2px(15).
        tagPading = Util.dip2px((float) ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpace", 30) * 0.5f);
        cursorBackground = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnCheckedBackgroundColor", "#00000000");
        cursorLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#00000000");
        cursorLineHeight = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineHeight", "2")));
        columnLineWidth = Util.toDip(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineWidth", "0")));
        columnLineCorner = Util.toDip(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineCorner", "0")));
        columnBottomLineDistance = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineDistance", "0")));
        columnBottomLineHeight = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineHeight", "1");
        columnBottomLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBottomLineColor", "#cccccc");
        openColumnSort = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumnSort", "0"));
        return this;
    }

    @Override
    public CompColumnBarBase initNavigatorData(Context mContext, String default_url, final IColumnNavigatorListener mIColumnNavigatorListener) {
        NavigatorUtil.getNavigatorData(mContext, module_data, default_url, "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, response);
                        }
                    }
                });
            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public CompColumnBarBase initNavigatorData(Context mContext, String default_url, String params, final IColumnNavigatorListener mIColumnNavigatorListener) {
        NavigatorUtil.getNavigatorData(mContext, module_data, default_url, params, "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, response);
                        }
                    }
                });
            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public CompColumnBarBase isMainTab(boolean isMainTab) {
        this.isMainTab = isMainTab;
        return this;
    }

    @Override
    public CompColumnBarBase showDriver(boolean isShowDriver) {
        this.isShowDriver = isShowDriver;
        return this;
    }

    @Override
    public CompColumnBarBase setParentLayout(RelativeLayout tabLayout, int height) {
        this.tabLayout = tabLayout;
        totalHeight = height;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnItemZoom(boolean isColumnItemZoom) {
        this.isColumnItemZoom = isColumnItemZoom;
        return this;
    }

    @Override
    public CompColumnBarBase setExtraWidthPixels(int extraWidthPixels) {
        this.extraWidthPixels = extraWidthPixels;
        return this;
    }

    @Override
    public boolean isOutLinkTag() {
        return isOutLinkTag;
    }

    @Override
    public CompColumnBarBase setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnAverage(boolean columnAverage) {
        this.columnAverage = columnAverage;
        return this;
    }

    /**
     * Builds the bar from tagsList: nothing happens with no tags, and no items are made unless an
     * item provider has been set.
     */
    @Override
    public void showColunmBar() {
        if (getTagSize() == 0) {
            return;
        }
        initTagWidth();
        if (tagViews == null) {
            tagViews = new ArrayList<>();
        } else {
            tagViews.clear();
        }
        if (iColumnBarCursor == null) {
            iColumnBarCursor = getiColumnBarCursor();
        }
        if (iColumnBarItem == null) {
            iColumnBarItem = getiColumnBarItem();
        }
        if (iColumnBarItem != null) {
            int j = tagsList.size();
            for (int i = 0; i < j; i++) {
                TabData tabData = tagsList.get(i);
                View tagView = iColumnBarItem.getItemView(i, tabData);
                // Items that are not TextViews only report their index to the page-select
                // listener; TextView items go through setCurrentIndex, but only when a different
                // index is tapped.
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(v instanceof TextView)) {
                            if (pageSelectListener != null) {
                                pageSelectListener.onPageSelect((int) v.getTag());
                            }
                        } else if (position != (int) v.getTag()) {
                            setCurrentIndex((int) v.getTag());
                        }
                    }
                });
                tagView.setTag(i);
                tagViews.add(tagView);
                // Default params are applied only when the provider left the item without its own,
                // using the averaged width when one was computed.
                if (tagView.getLayoutParams() == null) {
                    tagView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
            }

            // Must run before the loop below, because it creates mColumnBarlItemLayout on the
            // first build and clears old items on later ones.
            addColumnBarTagLayout();

            for (View tagView : tagViews) {
                mColumnBarlItemLayout.addView(tagView);
            }

            // Selection waits for a post so the items have been laid out and getLeft and getWidth
            // return real values; when the first item is a TextView it waits a further 300 ms.
            post(new Runnable() {
                @Override
                public void run() {
                    View tagView = tagViews.get(0);
                    if (tagView != null && !(tagView instanceof TextView)) {
                        setCurrentIndex(position);
                    } else {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setCurrentIndex(position);
                            }
                        }, 300);
                    }

                }
            });
        }
    }

    @Override
    public CompColumnBarBase setCurrentSelect(boolean currentSelect) {
        this.isCurrentSelect = currentSelect;
        return this;
    }

    /**
     * With four or fewer tags the bar is always averaged, whatever was configured. Example:
     * Variable.WIDTH 1080, extraWidthPixels 0 and 4 tags give itemWidth 270 and no fade strips.
     */
    protected void initTagWidth() {
        columnAverage = tagsList.size() <= 4 ? true : columnAverage;
        if (columnAverage) {
            itemWidth = (Variable.WIDTH - extraWidthPixels) / tagsList.size();
            isHasFadeView = false;
        } else {
            itemWidth = LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }

    /**
     * Built once and cached: the default colour applies to unselected items and the selected
     * colour falls back to the global colorScheme when the module has no button colour.
     */
    protected ColorStateList getColumnTextColor() {
        if (columeFontStateList == null) {
            int selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
            int defaultColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");
            int[][] states = new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}};
            int[] color = new int[]{defaultColor, selectColor};
            columeFontStateList = new ColorStateList(states, color);
        }
        return columeFontStateList;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public CompColumnBarBase updatePosition(final int pos, boolean widthUnderline) {
        if (tagViews == null || tagViews.size() == 0) {
            return this;
        }
        View vCur;
        if (position < tagViews.size()) {
            vCur = tagViews.get(position);
        } else {
            vCur = tagViews.get(0);
        }

        // A negative pos only deselects the current item and leaves position unchanged.
        if (pos < 0) {
            vCur.setSelected(false);
            return this;
        }
        View vNext;
        if (pos < tagViews.size()) {
            vNext = tagViews.get(pos);
        } else {
            vNext = tagViews.get(0);
        }
        position = pos;

        // Re-selecting the same TextView item at a non-zero index skips cursor movement, scrolling
        // and link handling, and only reapplies the selected state when isCurrentSelect is set.
        if (vNext == vCur && vCur instanceof TextView && pos != 0) {
            if (isCurrentSelect) {
                vCur.setSelected(true);
            }
        } else {
            if (isColumnItemZoom && vNext instanceof TextView) {
                ((TextView) vCur).startAnimation(reconeryScaleAnimation);
                ((TextView) vNext).startAnimation(scaleAnimation);
            }
            vCur.setSelected(false);
            vNext.setSelected(true);

            if (mCursorView != null && widthUnderline) {// 导航条目移动
                int width = vNext.getWidth();
                int posNext = vNext.getLeft();
                cursorview_par = (LayoutParams) mCursorView.getLayoutParams();

                // With a fixed underline width the cursor keeps its current width and is centered
                // on the item. Example: item left 300, item width 200, cursor 40 gives leftMargin
                // 380; otherwise it spans the whole item.
                if(columnLineWidth != 0){
                    cursorview_par.width = mCursorView.getRight()-mCursorView.getLeft();
                    cursorview_par.leftMargin = posNext +(width-cursorview_par.width)/2;
                }else{
                    cursorview_par.width = width;
                    cursorview_par.leftMargin = posNext ;
                }
                mCursorView.setLayoutParams(cursorview_par);
                mCursorView.invalidate();
            }
            // The underline line is sized to the label's text bounds plus 10dp, cached by label
            // text in cursorWidthMap.
            if (mCursorLine != null && vNext instanceof TextView) {
                String text = ((TextView) vNext).getText().toString();
                if (cursorWidthMap.containsKey(text)) {
                    cursorWidth = cursorWidthMap.get(text);
                } else {
                    Rect bounds = new Rect();
                    TextPaint paint = ((TextView) vNext).getPaint();
                    paint.getTextBounds(text, 0, text.length(), bounds);
                    cursorWidth = bounds.width() + Util.toDip(10);
                    cursorWidthMap.put(text, cursorWidth);
                }
                cursorLine_par = (LayoutParams) mCursorLine.getLayoutParams();
                cursorLine_par.width = cursorWidth;
                mCursorLine.setLayoutParams(cursorLine_par);
            }
            int[] location = new int[2];
            vNext.getLocationOnScreen(location);

            // Scrolls so the item's center meets screen center. Example: WIDTH 1080, item at
            // screen x 900 with width 200 has center 1000, so the bar scrolls by 900 - 540 + 100 =
            // 460.
            if (location[0] + vNext.getWidth() / 2 != Variable.WIDTH / 2) {
                mScrollLayout.smoothScrollBy(location[0] - Variable.WIDTH / 2 + vNext.getWidth() / 2, 0);
            }

            isOutLinkTag = false;
            if (pos < tagsList.size() && tagsList.get(pos).getTag() instanceof TagBean) {
                TagBean bean = (TagBean) tagsList.get(pos).getTag();
                String linkUrl = bean.getLinkUrl();
                if (!TextUtils.isEmpty(linkUrl) && !linkUrl.startsWith("mxuinner://") && linkUrl.contains("?") && !linkUrl.endsWith("?")) {
                    isOutLinkTag = true;
                    Go2Util.goTo(mContext, "", linkUrl, "", null);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentIndex(0);
                        }
                    }, 1000);
                }
            }
        }


        return this;
    }

    /**
     * Positions the cursor between the item at currentPosition and the next one by linear
     * interpolation, without changing selection or position.
     */
    @Override
    public CompColumnBarBase move(int currentPosition, float currentPositionOffset) {
        if (mColumnBarlItemLayout == null) {
            return this;
        }
        View currentTab = mColumnBarlItemLayout.getChildAt(currentPosition);
        if (currentTab == null) {
            return this;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // The last item has no neighbour, so there the cursor sits on the current item alone.
        if (currentPositionOffset > 0.0f && currentPosition < tagsList.size() - 1) {
            View nextTab = mColumnBarlItemLayout.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            // Example: offset 0.25, current left 0 and next left 200 give lineLeft 0.25 * 200 +
            // 0.75 * 0 = 50.
            lineLeft = (currentPositionOffset * nextTabLeft + (1.0f - currentPositionOffset) * lineLeft);
            lineRight = (currentPositionOffset * nextTabRight + (1.0f - currentPositionOffset) * lineRight);
        }

        if (mCursorView != null) {// 导航条目移动
            cursorview_par = (LayoutParams) mCursorView.getLayoutParams();
            // A fixed-width cursor keeps its width and is centered in the interpolated span;
            // otherwise it stretches to cover the span.
            if(columnLineWidth != 0){
                cursorview_par.width = mCursorView.getRight()-mCursorView.getLeft();
                cursorview_par.leftMargin = (int)lineLeft+((int)(lineRight-lineLeft-cursorview_par.width))/2;
            }else{
                cursorview_par.width = (int) (lineRight-lineLeft);
                cursorview_par.leftMargin = (int)lineLeft ;
            }
            mCursorView.setLayoutParams(cursorview_par);
            mCursorView.invalidate();
        }
        return this;
    }

    /**
     * Updates the bar first, then moves the pager if one is set, then notifies the page-select
     * listener.
     */
    @Override
    public CompColumnBarBase setCurrentIndex(int index) {
        updatePosition(index, true);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, true);
        }
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(index);
        }
        return this;
    }


    /**
     * Same as setCurrentIndex but without notifying the page-select listener.
     */
    @Override
    public CompColumnBarBase setApngCurrentIndex(int index) {
        updatePosition(index, true);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, true);
        }
        return this;
    }

    /**
     * Takes the pager from the given view; a later setViewPager call replaces it, and the reverse
     * is also true, since the last call wins.
     */
    @Override
    public CompColumnBarBase setTagPagerView(TabPagerView tagPagerView) {
        this.tagPagerView = tagPagerView;
        this.viewPager = tagPagerView.getViewPager();
        return this;
    }


    @Override
    public CompColumnBarBase setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    @Override
    public CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
        return this;
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        this.iColumnBarCursor = iColumnBarCursor;
        return this;
    }

    public IColumnBarCursor getiColumnBarCursor() {
        return iColumnBarCursor;
    }

    @Override
    public CompColumnBarBase setIColumnBarItem(IColumnBarItem iColumnBarItem) {
        this.iColumnBarItem = iColumnBarItem;
        return this;
    }

    public IColumnBarItem getiColumnBarItem() {
        return iColumnBarItem;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public ArrayList<TabData> getTagsList() {
        return tagsList;
    }

    /**
     * Returns 0 when no list has been set, which is the check showColunmBar uses to do nothing.
     */
    @Override
    public int getTagSize() {
        return tagsList == null ? 0 : tagsList.size();
    }

    @Override
    public CompColumnBarBase setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnBarItemBg(int columnTextColor) {
        this.columnTextColorBg = columnTextColor;
        return this;
    }

    /**
     * Only hides the strips; passing false changes nothing, and the scroll listener can show them
     * again when isHasFadeView is set.
     */
    @Override
    public CompColumnBarBase hideFadeView(boolean isHide) {
        if (isHide) {
            Util.setVisibility(mFadeRightView, View.GONE);
            Util.setVisibility(mFadeLeftView, View.GONE);
        }
        return this;
    }
}
