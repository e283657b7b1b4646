package com.zenbefen.android.factory.util.shswiperefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling content of an SHSwipeRefreshLayout page; the layout pulls it down only once it is
 * scrolled to the top.
 */
public class ShareScrollView extends ScrollView {

    public ShareScrollView(Context context) {
        super(context);
    }

    public ShareScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
