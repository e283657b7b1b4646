package com.zenbefen.android.factory.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Small popup menus placed against an anchor view.
 */
public class CustomPopup {

    /**
     * Told when the popup closes, e.g. to uncheck the button that opened it.
     */
    public interface PopTouchListener {
        void setOnDismissListener();
    }

    /**
     * Shows view in a focusable popup that a touch outside closes.
     *
     * @param type       0 below the anchor, 1 above it; both centred on the anchor
     * @param width      px
     * @param height     px
     * @param animStyle  window animation style; 0 keeps the default
     * @param background popup background; null is transparent
     */
    public static PopupWindow initPopupWindow(View view, View anchor, int type, int width, int height, int animStyle,
                                              Drawable background, final PopTouchListener listener) {
        PopupWindow popupWindow = new PopupWindow(view, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(background != null ? background : new ColorDrawable(Color.TRANSPARENT));
        if (animStyle != 0) {
            popupWindow.setAnimationStyle(animStyle);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.setOnDismissListener();
                }
            }
        });
        int xOff = (anchor.getWidth() - width) / 2;
        if (type == 1) {
            popupWindow.showAsDropDown(anchor, xOff, -(anchor.getHeight() + height));
        } else {
            popupWindow.showAsDropDown(anchor, xOff, 0);
        }
        return popupWindow;
    }
}
