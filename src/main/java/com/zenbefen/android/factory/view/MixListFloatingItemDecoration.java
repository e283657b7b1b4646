package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Group titles for a vertical list: keys maps the adapter position that starts a group to the
 * group's title, which is drawn in a bar above that row. The current group's title stays pinned
 * at the top and is pushed up by the next one. Other rows get a divider line.
 */
public class MixListFloatingItemDecoration extends RecyclerView.ItemDecoration {

    private Map<Integer, String> keys = new HashMap<Integer, String>();
    private int mTitleHeight;
    private int titleLeftPadding;
    private int titleRightPadding;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mDividerPaint = new Paint();
    private final int dividerHeight;
    private final int dividerPadding;
    private final Context mContext;

    /**
     * @param dividerColor  colour of the line between rows of one group
     * @param dividerHeight px; 0 draws no line
     * @param dividerPadding left inset of the line, px
     */
    public MixListFloatingItemDecoration(Context context, int dividerColor, int dividerHeight, int dividerPadding) {
        this.mContext = context;
        this.dividerHeight = dividerHeight;
        this.dividerPadding = dividerPadding;
        mDividerPaint.setColor(dividerColor);
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public void setKeys(Map<Integer, String> keys) {
        this.keys = keys;
    }

    public void setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
    }

    public void setmBackColor(int backColor) {
        mBackgroundPaint.setColor(backColor);
    }

    /**
     * sp
     */
    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, mContext.getResources().getDisplayMetrics()));
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    /**
     * Left and right space of the title text, px.
     */
    public void setTitlePadding(int left, int right) {
        this.titleLeftPadding = left;
        this.titleRightPadding = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, keys.containsKey(position) ? mTitleHeight : dividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (keys.containsKey(position)) {
                drawTitle(c, left, right, child.getTop() - mTitleHeight, keys.get(position));
            } else if (dividerHeight > 0) {
                c.drawRect(left + dividerPadding, child.getTop() - dividerHeight, right, child.getTop(), mDividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || parent.getChildCount() == 0) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String title = getTitle(first);
        if (title == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next group's bar pushes the pinned one up as it arrives.
        View firstView = parent.findViewHolderForAdapterPosition(first) == null ? null
                : parent.findViewHolderForAdapterPosition(first).itemView;
        if (firstView != null && keys.containsKey(first + 1) && firstView.getBottom() < mTitleHeight) {
            top = firstView.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, title);
    }

    /**
     * Title of the group position belongs to: the nearest key at or before it.
     */
    private String getTitle(int position) {
        for (int i = position; i >= 0; i--) {
            if (keys.containsKey(i)) {
                return keys.get(i);
            }
        }
        return null;
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mTitleHeight, mBackgroundPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = top + (mTitleHeight - metrics.bottom - metrics.top) / 2;
        c.save();
        c.clipRect(left, top, right - titleRightPadding, top + mTitleHeight);
        c.drawText(title, left + titleLeftPadding, baseline, mTextPaint);
        c.restore();
    }
}
