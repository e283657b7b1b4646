/*
 * Draws group titles over a RecyclerView. getItemOffsets reserves mGroupHeight above the first
 * item of each group, and onDrawOver paints a background bar and the name into that gap, keeping
 * the current group's bar pinned at the top. GroupListener gives a name for each adapter position;
 * consecutive equal names form one group, and a null name gets no title. Instances come only from
 * Builder, which sets colors, sizes and alignment.
 */
package com.zenbefen.android.factory.views.recyclerview.sticky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.sticky.listener.GroupListener;

/**
 * 分组标题：每组第一项上面画出组名，当前组的标题停在列表顶部，下一组的标题到来时把它顶上去
 * 组名由 GroupListener 按位置给出，相同组名的连续项为一组，null 为不分组
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private GroupListener mGroupListener;
    private int mGroupHeight;
    private int mSideMargin;
    private boolean isAlignLeft;
    private Paint mGroupPaint;
    private Paint mTextPaint;

    private StickyDecoration(GroupListener groupListener) {
        mGroupListener = groupListener;
        mGroupPaint = new Paint();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private String getGroupName(int position) {
        // Negative positions such as RecyclerView.NO_POSITION (-1) yield null instead of reaching
        // the listener.
        return position < 0 ? null : mGroupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = getGroupName(position);
        // Example: names A, A, B give true at 0, false at 1 and true at 2; an item with a null
        // name is never first.
        return name != null && (position == 0 || !TextUtils.equals(name, getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only group starts get a top gap, which is the space the title bar is drawn into.
        outRect.top = isFirstInGroup(position) ? mGroupHeight : 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String lastName = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = getGroupName(position);
            // Skips ungrouped items, and items of the group just drawn unless they start that
            // group again.
            if (name == null || TextUtils.equals(name, lastName) && !isFirstInGroup(position)) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // 第一个可见项的组标题停在顶部，组的最后一项快滑出时跟着上移
                bottom = Math.max(mGroupHeight, child.getTop());
                int next = position + 1;
                // Example: with mGroupHeight 40, when a group's last child has its bottom at 25,
                // the bar's bottom moves to 25 and its top to -15, so the next group's title
                // pushes it off.
                if (!TextUtils.equals(name, getGroupName(next)) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            } else if (isFirstInGroup(position)) {
                bottom = child.getTop();
            } else {
                // Children below the first one that are not group starts get no bar of their own.
                continue;
            }
            lastName = name;
            int top = bottom - mGroupHeight;
            c.drawRect(left, top, right, bottom, mGroupPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Centres the font's height (fm.bottom - fm.top) inside the bar, then subtracts
            // fm.bottom to get the baseline.
            float baseLine = bottom - (mGroupHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
            float textWidth = mTextPaint.measureText(name);
            // Left alignment starts the text mSideMargin in from the left padding; otherwise the
            // text ends mSideMargin before the right edge.
            float x = isAlignLeft ? left + mSideMargin : right - mSideMargin - textWidth;
            c.drawText(name, x, baseLine, mTextPaint);
        }
    }

    public static class Builder {
        private StickyDecoration mDecoration;

        private Builder(GroupListener groupListener) {
            mDecoration = new StickyDecoration(groupListener);
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int background) {
            mDecoration.mGroupPaint.setColor(background);
            return this;
        }

        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mTextPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int textSize) {
            mDecoration.mTextPaint.setTextSize(textSize);
            return this;
        }

        public Builder setTextSideMargin(int sideMargin) {
            mDecoration.mSideMargin = sideMargin;
            return this;
        }

        public Builder isAlignLeft(boolean alignLeft) {
            mDecoration.isAlignLeft = alignLeft;
            return this;
        }

        public StickyDecoration build() {
            // Returns the same instance on each call, so building twice gives one shared
            // decoration.
            return mDecoration;
        }
    }
}
