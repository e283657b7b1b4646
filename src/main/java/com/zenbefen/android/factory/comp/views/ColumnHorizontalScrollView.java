/*
 * Reports after each scroll change whether the content sits at the left edge, the right edge or in
 * between, measured against the first child. With no listener or no child it reports nothing, and
 * the listener is called on every scroll step, not only when the position class changes.
 */
package com.zenbefen.android.factory.comp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 栏目条的横向滚动：滚动时告知在最左、最右还是中间
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private OnScrollListener onScrollListener;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (l <= 0) {
            onScrollListener.onLeft();
        } else if (l + getWidth() >= child.getWidth()) {
            onScrollListener.onRight();
        } else {
            onScrollListener.onMiddle();
        }
    }

    public interface OnScrollListener {
        void onLeft();

        void onRight();

        void onMiddle();
    }
}
