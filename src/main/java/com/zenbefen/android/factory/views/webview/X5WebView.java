/*
 * A plain X5 engine WebView subclass with the two standard constructors, used as the base of
 * X5BridgeWebView.
 */
package com.zenbefen.android.factory.views.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
