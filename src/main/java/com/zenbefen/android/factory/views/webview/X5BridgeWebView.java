/*
 * An X5 WebView that owns a BridgeMessages instance for exchanging messages with page scripts, and
 * exposes handler registration and send on top of it. X5BridgeWebViewClient reads the
 * package-private bridge field to hand it URL loads and page-finished events, which is how the
 * bridge receives them. Vertical scroll changes are also reported to an optional listener.
 */
package com.zenbefen.android.factory.views.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.BridgeMessages;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.jswebview.WebViewJavascriptBridge;

/**
 * X5 内核下与网页 js 互相调用的 WebView，协议与 BridgeWebView 相同；
 * 要配合 X5BridgeWebViewClient 使用
 */
public class X5BridgeWebView extends X5WebView implements WebViewJavascriptBridge {

    /**
     * URLs the bridge asks to load are loaded in this WebView.
     */
    final BridgeMessages bridge = new BridgeMessages(this) {
        @Override
        protected void loadUrl(String url) {
            X5BridgeWebView.this.loadUrl(url);
        }
    };
    private OnScrollChangedListener mOnScrollChangedListener;

    public X5BridgeWebView(Context context) {
        super(context);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        bridge.setDefaultHandler(handler);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            // Only the new and old vertical offsets are passed on.
            mOnScrollChangedListener.onScrollChanged(t, oldt);
        }
    }

    @Override
    public void send(String data) {
        // Sending without a callback passes a null response callback to the bridge.
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        bridge.send(data, responseCallback);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int t, int oldt);
    }
}
