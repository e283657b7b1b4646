package com.zenbefen.android.factory.views.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    @Test
    public void pageCallsRegisteredHandlerAndGetsItsReply() throws Exception {
        MyBridgeWebView webView = new MyBridgeWebView(RuntimeEnvironment.getApplication());
        final String[] received = new String[1];
        webView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                received[0] = data;
                callBackFunction.onCallBack("{\"name\":\"a'b\"}");
            }
        });
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "http://127.0.0.1/page.html");

        // The page says it has messages; the bridge asks it for its queue.
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        assertEquals(BridgeWebView.JS_FETCH_QUEUE_FROM_JAVA, Shadows.shadowOf(webView).getLastLoadedUrl());

        String queue = "[{\"handlerName\":\"getUserInfo\",\"data\":\"{\\\"uid\\\":1}\",\"callbackId\":\"cb_1\"}]";
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));

        assertEquals("{\"uid\":1}", received[0]);
        String reply = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith(BridgeWebView.JS_HANDLE_MESSAGE_FROM_JAVA));
        assertTrue(reply, reply.contains("\"responseId\":\"cb_1\""));
        // The single quote of the reply is escaped for the javascript string literal.
        assertTrue(reply, reply.contains("a\\'b"));
    }

    @Test
    public void otherLinksGoToTheHogeClient() {
        MyBridgeWebView webView = new MyBridgeWebView(RuntimeEnvironment.getApplication());
        final String[] asked = new String[1];
        webView.setBridgeWebViewClient(new HogeBridgeWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url, boolean defaultResult) {
                asked[0] = url;
                return defaultResult;
            }
        });
        boolean handled = Shadows.shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "http://127.0.0.1/next.html");
        assertEquals("http://127.0.0.1/next.html", asked[0]);
        assertEquals(false, handled);
    }

    @Test
    public void messagesSentBeforeThePageLoadsWaitForIt() {
        MyBridgeWebView webView = new MyBridgeWebView(RuntimeEnvironment.getApplication());
        webView.send("hello");
        assertEquals(null, Shadows.shadowOf(webView).getLastLoadedUrl());
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/");
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().contains("\"data\":\"hello\""));
    }
}
