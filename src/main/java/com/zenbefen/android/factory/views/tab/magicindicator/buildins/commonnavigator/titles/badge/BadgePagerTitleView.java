/*
 * Wraps one pager title view and an optional badge view in a FrameLayout, and passes each
 * selection and scroll callback on to the inner title when one is set. The inner title fills the
 * frame and the badge is always the last child, so it draws on top. After each layout pass the
 * badge is shifted so its left and top edges sit at an anchor point of the inner title plus a
 * pixel offset, with one BadgeRule per axis. Content bounds come from the inner title when it is
 * measurable, otherwise from this frame's own bounds.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 带角标的标题：里面放一个标题，角标按 x、y 两个规则定位
 */
public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    /**
     * 选中时隐藏角标
     */
    private boolean mAutoCancelBadge;

    /**
     * Either rule may be null, and the badge then keeps the position FrameLayout gave it on that
     * axis.
     */
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        // This only hides the badge; nothing in this class makes it visible again when another tab
        // is selected.
        if (mAutoCancelBadge && mBadgeView != null) {
            mBadgeView.setVisibility(GONE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        mInnerPagerTitleView = innerPagerTitleView;
        // Clearing all children and re-adding the badge afterwards keeps the badge above the inner
        // title in drawing order. An inner title that is not a View still receives callbacks but
        // is never shown.
        removeAllViews();
        if (mInnerPagerTitleView instanceof View) {
            addView((View) mInnerPagerTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mBadgeView != null) {
            addView(mBadgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return mBadgeView;
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView == badgeView) {
            return;
        }
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        // Passing null removes the current badge, and onLayout then skips positioning.
        mBadgeView = badgeView;
        if (mBadgeView != null) {
            addView(mBadgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule badgeRule) {
        mXBadgeRule = badgeRule;
    }

    public void setYBadgeRule(BadgeRule badgeRule) {
        mYBadgeRule = badgeRule;
    }

    public void setAutoCheckBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // There is nothing to place without a badge, or without an inner View to take anchors
        // from.
        if (mBadgeView == null || !(mInnerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        // Slots 0 to 3 hold the inner view's edges in this frame's coordinates, 4 to 7 its content
        // edges, and 8 to 13 derived half points; a rule's anchor ordinal picks the slot.
        int[] position = new int[14];
        position[0] = inner.getLeft();
        position[1] = inner.getTop();
        position[2] = inner.getRight();
        position[3] = inner.getBottom();
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            IMeasurablePagerTitleView view = (IMeasurablePagerTitleView) mInnerPagerTitleView;
            position[4] = view.getContentLeft();
            position[5] = view.getContentTop();
            position[6] = view.getContentRight();
            position[7] = view.getContentBottom();
        } else {
            // Without content bounds, the content edges fall back to the view edges.
            for (int i = 4; i < 8; i++) {
                position[i] = position[i - 4];
            }
        }
        position[8] = inner.getWidth() / 2;
        position[9] = inner.getHeight() / 2;
        position[10] = position[4] / 2;
        position[11] = position[5] / 2;
        // This is midway between content right and view right: content right 160 and right 200
        // give 160 + 20 = 180. Slot 13 does the same vertically.
        position[12] = position[6] + (position[2] - position[6]) / 2;
        position[13] = position[7] + (position[3] - position[7]) / 2;

        if (mXBadgeRule != null) {
            int x = position[mXBadgeRule.getAnchor().ordinal()];
            int newLeft = x + mXBadgeRule.getOffset();
            // offsetLeftAndRight moves the badge by a delta, so the difference from its current
            // left lands it exactly at newLeft; anchor 120, offset -10 and badge left 0 give a
            // shift of 110. super.onLayout re-places the badge on every pass, so the shifts do not
            // add up.
            mBadgeView.offsetLeftAndRight(newLeft - mBadgeView.getLeft());
        }
        if (mYBadgeRule != null) {
            int y = position[mYBadgeRule.getAnchor().ordinal()];
            int newTop = y + mYBadgeRule.getOffset();
            mBadgeView.offsetTopAndBottom(newTop - mBadgeView.getTop());
        }
    }

    @Override
    public int getContentLeft() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // Left and right are moved into the parent's coordinates by adding this frame's left.
            // Top and bottom below are returned as the inner title reports them.
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentLeft();
        }
        return getLeft();
    }

    @Override
    public int getContentTop() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentTop();
        }
        return getTop();
    }

    @Override
    public int getContentRight() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentRight();
        }
        return getRight();
    }

    @Override
    public int getContentBottom() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentBottom();
        }
        return getBottom();
    }
}
