/*
 * An XListView that, when the column count is above 1, wraps the given adapter in RowAdapter so
 * each list row shows that many items side by side. Changes in the original adapter are passed on
 * to the wrapper, so callers keep notifying their own adapter.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 多列的 XListView：每行放 columnNum 项
 */
public class XMListView extends XListView {

    private int columnNum = 1;

    public XMListView(Context context) {
        super(context);
    }

    public XMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param listBottomEmptyHeight 列表底部留出的高度
     * @param loadingImgMarginTop   刷新头部上方留出的高度
     */
    @Override
    public void init(int listBottomEmptyHeight, int loadingImgMarginTop) {
        // The arguments are swapped: the first becomes the bottom spacer and the second the top
        // spacer.
        super.init(loadingImgMarginTop, listBottomEmptyHeight);
    }

    /**
     * 在 setAdapter 之前设置
     */
    public void setColumnNum(int columnNum) {
        // Values below 1 are clamped to 1. The column count is read only in setAdapter.
        this.columnNum = Math.max(1, columnNum);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null || columnNum == 1 ? adapter : new RowAdapter(adapter, columnNum));
    }

    /**
     * 把一列的适配器按行分组
     */
    private static class RowAdapter extends BaseAdapter {
        private final ListAdapter inner;
        private final int columns;

        RowAdapter(ListAdapter inner, int columns) {
            this.inner = inner;
            this.columns = columns;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Rounds up so a partial last row still counts: 7 items in 3 columns give (7 + 2) / 3
            // = 3 rows.
            return (inner.getCount() + columns - 1) / columns;
        }

        @Override
        public Object getItem(int position) {
            // Returns the first item of the row.
            return inner.getItem(position * columns);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built on every call and convertView is not reused; the inner adapter
            // also receives a null convertView.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < columns; i++) {
                int index = position * columns + i;
                // Zero width with weight 1 splits the row evenly. Blank Views fill missing cells
                // so the last row keeps the column widths: with 7 items, row 2 holds index 6 and
                // two blanks.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (index < inner.getCount()) {
                    row.addView(inner.getView(index, null, row), lp);
                } else {
                    row.addView(new View(parent.getContext()), lp);
                }
            }
            return row;
        }
    }
}
