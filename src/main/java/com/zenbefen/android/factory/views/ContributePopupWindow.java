/*
 * Popup window built from a caller-supplied content view and size, with a transparent background.
 */
package com.zenbefen.android.factory.views;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 爆料编辑页的“更多操作”弹窗，透明背景，点外面关闭
 */
public class ContributePopupWindow extends PopupWindow {

    public ContributePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // Colour 0 is fully transparent, so the background adds no visible fill around the
        // content.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
