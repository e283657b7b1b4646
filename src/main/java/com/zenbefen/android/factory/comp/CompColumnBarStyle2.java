/*
 * Column bar style for up to four equal tabs with a line under the selected one. When shown, it
 * hides the action bar and makes the tab layout taller by Variable.BARHEIGHT. The tab layout is
 * then padded down by that amount, so the tabs stay below the added band. initTagWidth sets
 * itemWidth, which the item views read. Item zoom is always forced on.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compcolumnbarstyle2.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

/**
 * 标签样式应该为 最多支持4个列表/选中下方线
 */
public class CompColumnBarStyle2 extends CompColumnBarBaseView {
    public CompColumnBarStyle2(Context context) {
        super(context);
    }

    public static CompColumnBarStyle2 getInstance(Context context) {
        // The bar is built on the application context, not on the context passed in.
        return new CompColumnBarStyle2(context.getApplicationContext());
    }

    /**
     * Replaced each time an item view is built; it holds the params of the most recently built
     * item.
     */
    protected LinearLayout.LayoutParams tagviewpar;

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        return super.setIColumnBarCursor(iColumnBarCursor);
    }

    @Override
    public IColumnBarCursor getiColumnBarCursor() {
        return new IColumnBarCursor() {
            @Override
            public View getCursorView() {
                // Unlike CompColumnBarStyle1, the line always gets a flat color and keeps its
                // layout width; no corner or width settings are applied.
                mCursorView = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
                mCursorLine = mCursorView.findViewById(R.id.comp_columnbar_cursorline);
                mCursorView.setBackgroundColor(cursorBackground);
                mCursorLine.setBackgroundColor(cursorLineColor);
                RelativeLayout.LayoutParams linepar = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
                linepar.height = cursorLineHeight;
                mCursorLine.setLayoutParams(linepar);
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
                textView.setPadding(tagPading, Util.toDip(2.0f), tagPading, Util.toDip(2.0f));
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getColumnTextColor());
                // A positive itemWidth gives a fixed width; WRAP_CONTENT or zero gives
                // wrap-content. The height fills the bar.
                tagviewpar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(tagviewpar);
                return textView;
            }
        };
    }

    @Override
    public CompColumnBarBase setColumnItemZoom(boolean isColnmunItemZoom) {
        // Zoom is always switched on, whatever argument the caller passes.
        return super.setColumnItemZoom(true);
    }

    @Override
    public void showColunmBar() {
        // The base setup runs first; then the action bar is flagged hidden, the tab layout
        // resized, and the action bar view set to GONE.
        super.showColunmBar();
        actionBar.setHide_actionBar(true);
        setActionbarHeight();
        Util.setVisibility(actionBar, View.GONE);
    }

    public void setActionbarHeight() {
        // With BARHEIGHT 60 and totalHeight 120, the tab layout becomes 180 tall, with 60 of top
        // padding above the tabs.
        int actionBarHeight = Variable.BARHEIGHT + totalHeight;
        // Nothing is resized while tabLayout is null.
        if (tabLayout != null) {
            setColumnHeight(actionBarHeight);
            tabLayout.setPadding(0, Variable.BARHEIGHT, 0, 0);
        }
    }

    public void setColumnHeight(int columnHeight) {
        RelativeLayout.LayoutParams tablayoutpar = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        // Existing params get the height as given. New params pass the value through Util.toDip
        // first, so the two paths treat columnHeight differently.
        if (tablayoutpar != null) {
            tablayoutpar.height = columnHeight;
            tabLayout.setLayoutParams(tablayoutpar);
        } else {
            tabLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.toDip(columnHeight)));
        }
    }


    @Override
    protected void initTagWidth() {
        // Four or fewer tabs are always averaged.
        columnAverage = tagsList.size() <= 4 ? true : columnAverage;
        if (columnAverage) {
            int num = 0;
            if (maxCount < tagsList.size()) {
                num = maxCount;
            } else {
                num = tagsList.size();
            }
            // With WIDTH 1080, extraWidthPixels 80, five tabs and maxCount 4, num is 4 and each
            // tab is 250 px wide.
            itemWidth = (((Variable.WIDTH) - extraWidthPixels) / num) - (columnAverage ? 0 : tagPading * 2);
            isHasFadeView = false;
        } else {
            // Tabs size to their text and may scroll, so the fade edges are enabled.
            itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }
}
