/*
 * A Scroller that ignores any requested duration and runs every scroll for 800 ms, which slows the
 * page turns of a pager it is installed in.
 */
package com.zenbefen.android.factory.ui.util;

import android.content.Context;
import android.widget.Scroller;

/**
 * 轮播图翻页用的 Scroller：翻页时间固定，翻得慢一些
 */
public class ViewPagerScroller extends Scroller {

    private static final int SCROLL_DURATION = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped, so even an explicit smooth scroll takes
        // SCROLL_DURATION.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
