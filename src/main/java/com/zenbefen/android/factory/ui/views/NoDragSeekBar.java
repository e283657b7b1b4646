/*
 * A SeekBar whose touch input can be switched off while its progress can still be set from code;
 * dragEnable starts true and is read on each touch event.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 可关闭拖动的 SeekBar（如直播、广告时不能拖动进度）
 */
public class NoDragSeekBar extends SeekBar {

    private boolean dragEnable = true;

    public NoDragSeekBar(Context context) {
        super(context);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean getDragEnable() {
        return dragEnable;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnable) {
            // Returning false declines the event, so the bar never tracks a tap or drag and no
            // touch changes its progress.
            return false;
        }
        return super.onTouchEvent(event);
    }
}
