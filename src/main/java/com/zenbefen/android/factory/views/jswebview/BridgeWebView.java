package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 与网页 js 互相调用的 WebView
 * 网页通过 WebViewJavascriptBridge.callHandler(name, data, callback) 调用 registerHandler 注册的处理，
 * 没有名字时交给 setDefaultHandler 的处理；消息放在网页的队列里，通过 yy:// 地址通知本地来取
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = "yy://return/";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    /**
     * BridgeMessages appends the escaped JSON and the closing "');".
     */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
    /**
     * Must equal the name in the script's _fetchQueue return URL, or fetched batches never find
     * their callback.
     */
    public static final String FETCH_QUEUE = "_fetchQueue";

    /**
     * 页面加载完成后注入的 js：建立 window.WebViewJavascriptBridge
     */
    public static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var f=document.createElement('iframe');f.style.display='none';document.documentElement.appendChild(f);"
            + "var q=[],h={},c={},u=1;"
            + "function s(m,cb){if(cb){var id='cb_'+(u++)+'_'+new Date().getTime();c[id]=cb;m.callbackId=id;}q.push(m);f.src='yy://__QUEUE_MESSAGE__/';}"
            + "var B=window.WebViewJavascriptBridge={"
            + "init:function(mh){B._messageHandler=mh;},"
            + "send:function(d,cb){s({data:d},cb);},"
            + "registerHandler:function(n,hd){h[n]=hd;},"
            + "callHandler:function(n,d,cb){s({handlerName:n,data:d},cb);},"
            + "_fetchQueue:function(){var t=JSON.stringify(q);q=[];f.src='yy://return/_fetchQueue/'+encodeURIComponent(t);},"
            + "_handleMessageFromNative:function(t){var m=JSON.parse(t);"
            + "if(m.responseId){var r=c[m.responseId];if(r){r(m.responseData);delete c[m.responseId];}return;}"
            + "var cb;if(m.callbackId){var id=m.callbackId;cb=function(d){s({responseId:id,responseData:d});};}"
            + "var hd=m.handlerName?h[m.handlerName]:B._messageHandler;if(hd){hd(m.data,cb);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=B;document.dispatchEvent(e);})();";

    /**
     * Created during field initialisation, before init(). Its loadUrl calls go to this WebView.
     */
    private final BridgeMessages bridge = new BridgeMessages(this) {
        @Override
        protected void loadUrl(String url) {
            BridgeWebView.this.loadUrl(url);
        }
    };
    /**
     * Optional. While null, non-bridge URLs get default WebViewClient behaviour and page events go
     * nowhere else.
     */
    private HogeBridgeWebViewClient hogeClient;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.setWebViewClient(new BridgeWebViewClient());
    }

    /**
     * 页面事件交给 client，yy:// 地址由桥自己处理
     */
    public void setBridgeWebViewClient(HogeBridgeWebViewClient client) {
        hogeClient = client;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        bridge.setDefaultHandler(handler);
    }

    @Override
    public void send(String data) {
        // Sent without a callback, so no reply from the page can be delivered back.
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        bridge.send(data, responseCallback);
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Bridge URLs are consumed here and never reach hogeClient.
            if (bridge.overrideUrlLoading(url)) {
                return true;
            }
            if (hogeClient != null) {
                // defaultResult is always false from this call site.
                return hogeClient.shouldOverrideUrlLoading(view, url, false);
            }
            // With no client, the default WebViewClient result applies and the WebView loads the
            // URL itself.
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
            // The script is injected and startup messages flushed before hogeClient is told, so
            // messages it sends from onPageFinished go out directly.
            bridge.onPageFinished();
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
}
