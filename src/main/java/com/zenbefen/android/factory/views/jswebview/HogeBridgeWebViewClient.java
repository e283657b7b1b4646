/*
 * Hook class for BridgeWebView page events. The page callbacks do nothing until overridden.
 * shouldOverrideUrlLoading by default ignores defaultResult, loads each non-bridge URL in the same
 * view and reports it as handled.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * BridgeWebView 的页面事件；桥自己的 yy:// 地址不会到这里
 */
public class HogeBridgeWebViewClient {

    /**
     * @param defaultResult 子类判断前的结果
     * @return 默认在当前 WebView 中打开并返回 true
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean defaultResult) {
        view.loadUrl(url);
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
