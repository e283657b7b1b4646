/*
 * Column bar style that builds its own cursor and tab item views and decides how wide each tab is.
 * initTagWidth writes the inherited itemWidth and isHasFadeView fields. When an item view is
 * built, it reads itemWidth: a fixed equal width or wrap-content. The cursor is inflated from a
 * layout, and its line is styled by the inherited height, width, corner and color settings.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

/**
 * 适用于栏目均分显示
 */
public class CompColumnBarStyle1 extends CompColumnBarBaseView {

    /**
     * Replaced each time an item view is built, so it holds the layout params of the most recently
     * built item.
     */
    protected LinearLayout.LayoutParams tagviewpar;

    public CompColumnBarStyle1(Context context) {
        super(context);
    }

    /**
     * The bar is built on the application context, not on the context passed in.
     */
    public static CompColumnBarStyle1 getInstance(Context context) {
        return new CompColumnBarStyle1(context.getApplicationContext());
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        return super.setIColumnBarCursor(iColumnBarCursor);
    }

    @Override
    protected void initFadeView(){
        super.initFadeView();
        // The fade images are set after the base setup, so they replace whatever the base put on
        // the fade views.
        ThemeUtil.setImageResource(mContext,mFadeLeftView,R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mContext,mFadeRightView,R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    public IColumnBarCursor getiColumnBarCursor() {
        return new IColumnBarCursor() {
            @Override
            public View getCursorView() {
                // Each call inflates a new cursor and overwrites mCursorView and mCursorLine.
                mCursorView = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
                mCursorLine = mCursorView.findViewById(R.id.comp_columnbar_cursorline);
                mCursorView.setBackgroundColor(cursorBackground);
                RelativeLayout.LayoutParams linepar = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();

                linepar.height = cursorLineHeight;
                // A width of zero keeps the width the line has in the inflated layout.
                if (columnLineWidth != 0) {
                    linepar.width = columnLineWidth;
                }
                // A nonzero corner gives a rounded color drawable; zero gives a plain flat color.
                if (columnLineCorner != 0) {
                    mCursorLine.setBackgroundDrawable(getDrawableBackGround(cursorLineColor,columnLineCorner));
                } else {
                    mCursorLine.setBackgroundColor(cursorLineColor);
                }
                mCursorLine.setLayoutParams(linepar);
                // The bottom padding raises the line by columnBottomLineDistance above the bar's
                // lower edge.
                mCursorView.setPadding(0, 0, 0, columnBottomLineDistance);
                return mCursorView;
            }
        };
    }

    @Override
    public IColumnBarItem getiColumnBarItem() {
        return new IColumnBarItem() {
            @Override
            public View getItemView(int position, TabData bean) {
                TextView textView = Util.getNewTextView(mContext);
                textView.setText(bean.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setTextColor(getColumnTextColor());
                textView.setBackgroundColor(columnTextColorBg);
                textView.setPadding(tagPading, Util.toDip(2.0f), tagPading, Util.toDip(2.0f));
                // A positive itemWidth gives a fixed width. WRAP_CONTENT, which initTagWidth
                // stores when tabs are not averaged, is negative and so falls through to
                // wrap-content. The height fills the bar.
                tagviewpar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(tagviewpar);
                return textView;
            }
        };
    }

    @Override
    protected void initTagWidth() {
        // Three or fewer tabs are always shown with equal widths, whatever was configured.
        columnAverage = tagsList.size() <= 3 ? true : columnAverage;
        // Exactly four tabs are also averaged when their titles total at most 12 characters.
        // Titles of 3, 3, 3 and 3 characters (12) are averaged; 3, 3, 3 and 4 (13) keep the
        // configured setting.
        if (tagsList.size() == 4) {
            String tagStri = "";
            for (int i = 0; i < 4; i++) {
                tagStri += tagsList.get(i).getTitle();
            }
            if (tagStri.length() <= 12) {
                columnAverage = true;
            }
        }
        if (columnAverage) {
            int num = 0;
            // Divides by maxCount when there are more tabs than that, so only maxCount tabs fit
            // across the width at once.
            if (maxCount < tagsList.size()) {
                num = maxCount;
            } else {
                num = tagsList.size();
            }
            // With WIDTH 1080, extraWidthPixels 0, four tabs and maxCount 5, num is 4 and each tab
            // is 270 px wide; with maxCount 3 it is 360.
            itemWidth = (((Variable.WIDTH) - extraWidthPixels) / num) - (columnAverage ? 0 : tagPading * 2);
            isHasFadeView = false;
        } else {
            // Tabs size to their text and may scroll, so the fade edges are enabled.
            itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }

    public Drawable getDrawableBackGround(int bg, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(bg);
        // Eight values give an x and y radius for each of the four corners, all set to the same
        // corner value.
        normal_drawable.setCornerRadii(new float[] { corner, corner, corner, corner, corner, corner, corner, corner });
        return normal_drawable;
    }

}
