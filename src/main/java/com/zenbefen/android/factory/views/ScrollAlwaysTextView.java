/*
 * Shows a single line of text whose marquee scrolls endlessly without needing focus.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不用获得焦点也一直跑马灯滚动的单行文字
 */
public class ScrollAlwaysTextView extends TextView {

    public ScrollAlwaysTextView(Context context) {
        this(context, null);
    }

    public ScrollAlwaysTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // TextView only runs a marquee on a focused or selected view, so always reporting focus
        // keeps it moving.
        return true;
    }
}
