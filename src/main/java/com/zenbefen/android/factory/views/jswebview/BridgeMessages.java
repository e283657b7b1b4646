package com.zenbefen.android.factory.views.jswebview;

import android.os.Looper;
import android.view.View;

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
 * 桥的消息：BridgeWebView 与 X5BridgeWebView 共用；
 * 网页的 js 由 loadUrl 交给各自的 WebView
 */
public abstract class BridgeMessages {

    /**
     * Used only to post script loads onto the main thread when send is called from another thread.
     */
    private final View webView;
    /**
     * Pending reply callbacks, keyed by callback id and removed when their answer arrives. The
     * FETCH_QUEUE key is registered again for each fetch.
     */
    private Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler;
    /**
     * 页面加载完成前要发给网页的消息
     */
    private List<JSONObject> startupMessage = new ArrayList<>();
    /**
     * The counter combined with a timestamp keeps callback ids unique within one instance.
     */
    private long uniqueId = 0;

    protected BridgeMessages(View webView) {
        this.webView = webView;
    }

    protected abstract void loadUrl(String url);

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // Null handlers are ignored. Registering a name again replaces the earlier handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void send(String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("data", data);
            if (responseCallback != null) {
                // For example, the first send with a callback at time t produces the id
                // "JAVA_CB_1_t". The page echoes this id back as responseId.
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            // If building the JSON fails, the message is dropped and nothing is queued.
            return;
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        // startupMessage stays non-null only until the first onPageFinished; after that, every
        // message is dispatched at once.
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // The JSON is embedded in a single-quoted JS string, so backslashes are escaped before
        // quotes. Doing quotes first would double the backslashes that quote escaping adds. For
        // example, a'b becomes a\'b.
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        final String js = BridgeWebView.JS_HANDLE_MESSAGE_FROM_JAVA + json + "');";
        // Off the main thread, the load is posted to the view instead of called directly.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(js);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /**
     * 页面加载完成：注入 js，发出加载前积下的消息
     */
    public void onPageFinished() {
        // The script is loaded on every page finish. It returns at once if
        // window.WebViewJavascriptBridge already exists.
        loadUrl(BridgeWebView.BRIDGE_JS);
        if (startupMessage != null) {
            // The list is nulled before dispatch, so startup queuing happens only once per
            // instance. Messages sent during later page loads go out immediately.
            List<JSONObject> messages = startupMessage;
            startupMessage = null;
            for (JSONObject m : messages) {
                dispatchMessage(m);
            }
        }
    }

    /**
     * yy:// 地址由桥自己处理，返回 true；其它地址返回 false
     */
    public boolean overrideUrlLoading(String url) {
        String decoded;
        try {
            // The URL is decoded before the prefix tests. Malformed escapes raise
            // IllegalArgumentException, in which case the raw URL is used.
            decoded = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            decoded = url;
        }
        if (decoded.startsWith(BridgeWebView.YY_RETURN_DATA)) {
            handlerReturnData(decoded);
            return true;
        } else if (decoded.startsWith(BridgeWebView.YY_OVERRIDE_SCHEMA)) {
            flushMessageQueue();
            return true;
        }
        return false;
    }

    /**
     * 网页有消息时来取
     */
    private void flushMessageQueue() {
        responseCallbacks.put(BridgeWebView.FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                handleMessages(data);
            }
        });
        loadUrl(BridgeWebView.JS_FETCH_QUEUE_FROM_JAVA);
    }

    private void handlerReturnData(String url) {
        String rest = url.substring(BridgeWebView.YY_RETURN_DATA.length());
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
            // A batch that cannot be parsed is dropped whole. Entries that are not objects are
            // skipped one by one.
            list = new JSONArray(data);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            if (m == null) {
                continue;
            }
            // An entry with responseId answers an earlier Java send. Its callback is removed and
            // called at most once.
            String responseId = m.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(m.optString("responseData", null));
                }
                continue;
            }
            final String callbackId = m.optString("callbackId", null);
            // Built for every request. Without a callbackId it does nothing, so handlers can call
            // it without checking.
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
                    // Replies go through queueMessage, so one made before the first page finish
                    // waits in startupMessage.
                    queueMessage(response);
                }
            };
            String handlerName = m.optString("handlerName", null);
            // A named handler is looked up by name only. An unknown name does not fall back to the
            // default handler, and the message is dropped.
            BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
            if (handler != null) {
                handler.handler(m.optString("data", null), responseFunction);
            }
        }
    }
}
