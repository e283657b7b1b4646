/*
 * BridgeWebView with only the one- and two-argument constructors. All bridge behaviour is
 * inherited unchanged.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 新闻详情用的 BridgeWebView
 */
public class SimpleBridgeWebView extends BridgeWebView {

    public SimpleBridgeWebView(Context context) {
        super(context);
    }

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
