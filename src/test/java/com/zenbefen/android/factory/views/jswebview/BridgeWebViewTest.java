package com.zenbefen.android.factory.views.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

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
        // This is a one-element array so the anonymous handler can hand the data it got back to
        // the test.
        final String[] received = new String[1];
        webView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                received[0] = data;
                // The reply holds a single quote so the test can check how the loaded script
                // quotes it.
                callBackFunction.onCallBack("{\"name\":\"a'b\"}");
            }
        });
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        // The page is finished first, so the bridge is in its loaded state before any message
        // arrives.
        client.onPageFinished(webView, "http://127.0.0.1/page.html");

        // The page says it has messages; the bridge asks it for its queue.
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        assertEquals(BridgeWebView.JS_FETCH_QUEUE_FROM_JAVA, Shadows.shadowOf(webView).getLastLoadedUrl());

        // The queue is a JSON array holding one message. Its data field is itself JSON text,
        // escaped inside the string. Its callbackId, cb_1, is what the reply must name as
        // responseId.
        String queue = "[{\"handlerName\":\"getUserInfo\",\"data\":\"{\\\"uid\\\":1}\",\"callbackId\":\"cb_1\"}]";
        // The page returns its queue through the _fetchQueue return url, URL-encoded as it would
        // be inside a url.
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));

        // The handler receives the data field unescaped, as the JSON text {"uid":1}.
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
        // The client returns defaultResult unchanged, so handled shows the bridge's own decision
        // for the link.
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
        // A plain http link is not taken over by the bridge, so the WebView loads it itself.
        assertEquals(false, handled);
    }

    @Test
    public void messagesSentBeforeThePageLoadsWaitForIt() {
        MyBridgeWebView webView = new MyBridgeWebView(RuntimeEnvironment.getApplication());
        webView.send("hello");
        // Nothing is loaded before the page finishes.
        assertEquals(null, Shadows.shadowOf(webView).getLastLoadedUrl());
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/");
        // onPageFinished sends the held message, whose payload appears as its data field.
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().contains("\"data\":\"hello\""));
    }

    /** In a paging or scrolling parent, a vertical swipe stays in the page and a horizontal one goes to the parent. */
    @Test
    public void verticalSwipeStaysInThePageAndHorizontalGoesToTheParent() {
        // Holds the last value the webview passed to its parent's
        // requestDisallowInterceptTouchEvent.
        final boolean[] disallowed = new boolean[1];
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                disallowed[0] = disallowIntercept;
                super.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        };
        MyBridgeWebView webView = new MyBridgeWebView(RuntimeEnvironment.getApplication());
        parent.addView(webView);
        // A move of dx 0, dy 40 is vertical, so the webview bars the parent from intercepting it.
        assertTrue("the parent took a vertical swipe", swipe(webView, 0, 40, disallowed));
        // A move of dx 40, dy 0 is horizontal, so the flag ends false and the parent may take the
        // swipe.
        assertFalse("the page kept a horizontal swipe", swipe(webView, 40, 0, disallowed));
    }

    /** A swipe from (100, 100) by (dx, dy): whether the parent was barred from it as it moved. */
    private static boolean swipe(MyBridgeWebView webView, float dx, float dy, boolean[] disallowed) {
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        // The flag is read after the move and before the up event, so it reflects the decision
        // made on the move.
        boolean barred = disallowed[0];
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        return barred;
    }
}
