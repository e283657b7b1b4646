/*
 * A single-line, centred TextView title that switches text color, and optionally background color,
 * on selection. It reports the bounds of its text so indicators can size themselves to it.
 * Transitions are empty here, and subclasses add them.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 文字标题，选中时换颜色和背景色
 */
public class SimplePagerTitleView extends TextView implements IMeasurablePagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;
    /**
     * 选中、未选中时的背景色，都为 0 时不设置背景
     */
    protected int mCheckedBackground;
    protected int mNormalBackground;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = Util.dip2px(10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // The background is set only when either color is non-zero, so a title with neither keeps
        // any background it was given elsewhere.
        if (mCheckedBackground != 0 || mNormalBackground != 0) {
            setBackgroundColor(mCheckedBackground);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mCheckedBackground != 0 || mNormalBackground != 0) {
            setBackgroundColor(mNormalBackground);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        Rect bound = getTextBound();
        // The text width comes from the paint bounds, centred on the view to match the centre
        // gravity; left 200, width 160 and text 60 give 250, and getContentRight gives 310.
        return getLeft() + getWidth() / 2 - bound.width() / 2;
    }

    @Override
    public int getContentTop() {
        // Height comes from font metrics rather than the text, so every title at the same size
        // reports the same content height.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = getTextBound();
        return getLeft() + getWidth() / 2 + bound.width() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    /**
     * Measures the text with the current paint, so scaleX and scaleY from scale transitions are
     * not included.
     */
    private Rect getTextBound() {
        Rect bound = new Rect();
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound;
    }

    /**
     * The colors are only stored; they show on the next selection or transition call.
     */
    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setmCheckedBackground(int checkedBackground) {
        mCheckedBackground = checkedBackground;
    }

    public void setmNormalBackground(int normalBackground) {
        mNormalBackground = normalBackground;
    }
}
