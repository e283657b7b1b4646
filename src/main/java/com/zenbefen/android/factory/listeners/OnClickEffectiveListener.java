package com.zenbefen.android.factory.listeners;

import android.view.View;

/**
 * Click listener that drops a second tap arriving too soon after the first, so a double tap opens
 * a page or sends a request only once. Subclasses put their work in onClickEffective.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    public abstract void onClickEffective(View v);

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onClickEffective(v);
        }
    }

    /**
     * Shared by every listener: a tap within one second of the last accepted tap, on any view,
     * counts as a double click.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
