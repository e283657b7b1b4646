/*
 * Shows a popup beside an anchor view, choosing the position from one vertical and one horizontal
 * placement constant and turning them into showAsDropDown offsets. Windows are created only
 * through Builder, which passes in the content view and an optional dismiss callback. The content
 * is measured just before showing, so its size is known when the offsets are computed.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 相对某个 View 显示的弹窗，位置见 Harvest5VerticalPosition、Harvest5HorizontalPosition
 */
public class Harvest5SmartPopupWindow extends PopupWindow {

    /**
     * Called from the window's dismiss listener on every dismissal, whatever its cause; it may be
     * null.
     */
    private Harvest5PopWindowDismissLisener mDismissListener;

    private Harvest5SmartPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissListener != null) {
                    mDismissListener.disMisss();
                }
            }
        });
    }

    /**
     * @param verticalPos   Harvest5VerticalPosition
     * @param horizontalPos Harvest5HorizontalPosition
     */
    public void showAtAnchorView(View anchor, @Harvest5VerticalPosition int verticalPos, @Harvest5HorizontalPosition int horizontalPos) {
        View contentView = getContentView();
        // UNSPECIFIED specs let the content report its natural size, since it has not been laid
        // out yet.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int x;
        // x is measured from the anchor's left edge. LEFT puts the popup's right edge there, RIGHT
        // puts its left edge at the anchor's right edge, the ALIGN values line up the matching
        // edges, and any other value centres it.
        switch (horizontalPos) {
            case Harvest5HorizontalPosition.LEFT:
                x = -width;
                break;
            case Harvest5HorizontalPosition.RIGHT:
                x = anchor.getWidth();
                break;
            case Harvest5HorizontalPosition.ALIGN_LEFT:
                x = 0;
                break;
            case Harvest5HorizontalPosition.ALIGN_RIGHT:
                x = anchor.getWidth() - width;
                break;
            default:
                x = (anchor.getWidth() - width) / 2;
                break;
        }
        // showAsDropDown 的 y 从 anchor 底部算起
        int y;
        // ABOVE puts the popup's bottom on the anchor's top, ALIGN_TOP and ALIGN_BOTTOM line up
        // the matching edges, and any other value centres it vertically.
        switch (verticalPos) {
            case Harvest5VerticalPosition.ABOVE:
                y = -anchor.getHeight() - height;
                break;
            case Harvest5VerticalPosition.BELOW:
                y = 0;
                break;
            case Harvest5VerticalPosition.ALIGN_TOP:
                y = -anchor.getHeight();
                break;
            case Harvest5VerticalPosition.ALIGN_BOTTOM:
                y = -height;
                break;
            default:
                // With an anchor 100 high and a popup 40 high, y = -70, so the popup covers 30 to
                // 70 of the anchor's height; integer division rounds toward zero.
                y = -(anchor.getHeight() + height) / 2;
                break;
        }
        showAsDropDown(anchor, x, y);
    }

    public static class Builder {
        private View contentView;
        private Harvest5PopWindowDismissLisener dismissListener;

        private Builder(View contentView) {
            this.contentView = contentView;
        }

        /**
         * Starting point for making a window; the returned Builder collects the dismiss callback
         * before createPopupWindow is called.
         */
        public static Builder build(Context context, View contentView) {
            return new Builder(contentView);
        }

        public Builder setOutsideTouchDismissLisener(Harvest5PopWindowDismissLisener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new window from the stored content view and callback.
         */
        public Harvest5SmartPopupWindow createPopupWindow() {
            Harvest5SmartPopupWindow window = new Harvest5SmartPopupWindow(contentView);
            window.mDismissListener = dismissListener;
            return window;
        }
    }
}
