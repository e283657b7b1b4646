package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与网页 js 互相调用的 WebView
 * 网页通过 WebViewJavascriptBridge.callHandler(name, data, callback) 调用 registerHandler 注册的处理，
 * 没有名字时交给 setDefaultHandler 的处理；消息放在网页的队列里，通过 yy:// 地址通知本地来取
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = "yy://return/";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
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

    private Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler;
    /**
     * 页面加载完成前要发给网页的消息
     */
    private List<JSONObject> startupMessage = new ArrayList<>();
    private long uniqueId = 0;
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
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            return;
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        final String js = JS_HANDLE_MESSAGE_FROM_JAVA + json + "');";
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /**
     * 网页有消息时来取
     */
    private void flushMessageQueue() {
        responseCallbacks.put(FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                handleMessages(data);
            }
        });
        loadUrl(JS_FETCH_QUEUE_FROM_JAVA);
    }

    private void handlerReturnData(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int index = rest.indexOf("/");
        String functionName = index < 0 ? rest : rest.substring(0, index);
        String data = index < 0 ? null : rest.substring(index + 1);
        CallBackFunction f = responseCallbacks.remove(functionName);
        if (f != null) {
            f.onCallBack(data);
        }
    }

    private void handleMessages(String data) {
        JSONArray list;
        try {
            list = new JSONArray(data);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            if (m == null) {
                continue;
            }
            String responseId = m.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(m.optString("responseData", null));
                }
                continue;
            }
            final String callbackId = m.optString("callbackId", null);
            CallBackFunction responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                    } catch (JSONException e) {
                        return;
                    }
                    queueMessage(response);
                }
            };
            String handlerName = m.optString("handlerName", null);
            BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
            if (handler != null) {
                handler.handler(m.optString("data", null), responseFunction);
            }
        }
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decoded;
            try {
                decoded = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                decoded = url;
            }
            if (decoded.startsWith(YY_RETURN_DATA)) {
                handlerReturnData(decoded);
                return true;
            } else if (decoded.startsWith(YY_OVERRIDE_SCHEMA)) {
                flushMessageQueue();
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
            view.loadUrl(BRIDGE_JS);
            if (startupMessage != null) {
                List<JSONObject> messages = startupMessage;
                startupMessage = null;
                for (JSONObject m : messages) {
                    dispatchMessage(m);
                }
            }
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
