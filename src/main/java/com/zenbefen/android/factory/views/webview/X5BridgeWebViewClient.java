/*
 * A WebViewClient that gives the view's bridge the first look at each URL load and at page
 * completion, then forwards page events to an optional HogeX5BridgeWebViewClient. Without that
 * delegate, URL handling falls back to the X5 default.
 */
package com.zenbefen.android.factory.views.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5BridgeWebView 的 WebViewClient：处理桥的 yy:// 地址，其它事件交给 HogeX5BridgeWebViewClient
 */
public class X5BridgeWebViewClient extends WebViewClient {

    private X5BridgeWebView webView;
    private HogeX5BridgeWebViewClient hogeClient;

    public X5BridgeWebViewClient(X5BridgeWebView webView, HogeX5BridgeWebViewClient hogeClient) {
        this.webView = webView;
        this.hogeClient = hogeClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs the bridge consumes stop here and never reach the delegate.
        if (webView.bridge.overrideUrlLoading(url)) {
            return true;
        }
        if (hogeClient != null) {
            // The delegate always receives false as defaultResult, because the bridge has already
            // declined this URL.
            return hogeClient.shouldOverrideUrlLoading(view, url, false);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (hogeClient != null) {
            hogeClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge is notified before the delegate sees the finished page.
        webView.bridge.onPageFinished();
        if (hogeClient != null) {
            hogeClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (hogeClient != null) {
            hogeClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
