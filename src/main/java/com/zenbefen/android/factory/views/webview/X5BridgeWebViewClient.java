package com.zenbefen.android.factory.views.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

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
        String decoded;
        try {
            decoded = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            decoded = url;
        }
        if (decoded.startsWith(BridgeWebView.YY_RETURN_DATA)) {
            webView.handlerReturnData(decoded);
            return true;
        } else if (decoded.startsWith(BridgeWebView.YY_OVERRIDE_SCHEMA)) {
            webView.flushMessageQueue();
            return true;
        }
        if (hogeClient != null) {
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
        webView.onBridgePageFinished();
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
