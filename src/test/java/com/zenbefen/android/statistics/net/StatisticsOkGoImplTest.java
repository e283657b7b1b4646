/*
 * Checks the statistics calls of RequestUtil against a LoopbackServer on /stats: post must send
 * its parameter map as a JSON body, and request must hand an HTTP 500 to the error listener. The
 * handler records "Content-Type|body" in received and always answers the same small JSON, so the
 * first test can compare the answer exactly and then split the recorded request at the bar.
 * Results are polled on the main thread before any assertion.
 */
package com.zenbefen.android.statistics.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.library.LoopbackServer;
import com.zenbefen.android.statistics.util.RequestUtil;
import com.zenbefen.android.util.HGLNet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsOkGoImplTest {

    /**
     * Content type and body joined by "|", split again with a limit of 2 so that a "|" inside the
     * JSON body stays in the body half.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    @Rule
    public final LoopbackServer server = new LoopbackServer("/stats", (exchange, body) -> {
        received.set(exchange.getRequestHeaders().getFirst("Content-Type") + "|" + body);
        // A fixed answer whatever was posted, so the listener's value can be matched exactly.
        return "{\"ErrorCode\":\"0\"}";
    });

    private String url() {
        return server.url("/stats");
    }

    private static void awaitOnMainThread(AtomicReference<String> result) throws InterruptedException {
        LoopbackServer.awaitOnMainThread(() -> result.get() != null);
    }

    /** A statistics report goes out as a JSON body and the server's answer reaches the listener. */
    @Test
    public void reportIsPostedAsJsonAndAnswerReachesListener() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", "click");
        // Put as an Integer; the body check reads it back with getIntValue and expects 3.
        params.put("data_num", 3);

        // Both listeners write the same reference, the error one with an "error " prefix, so a
        // failure shows up as a mismatch rather than a hang.
        RequestUtil.post(RuntimeEnvironment.getApplication(), url(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                answer.set(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                answer.set("error " + error);
            }
        }, params);
        awaitOnMainThread(answer);

        assertEquals("{\"ErrorCode\":\"0\"}", answer.get());
        // For example "application/json; charset=utf-8|{...}" gives the type in [0] and the whole
        // JSON in [1].
        String[] request = received.get().split("\\|", 2);
        // startsWith, because a charset may follow the media type.
        assertTrue(request[0].startsWith("application/json"));
        JSONObject body = JSON.parseObject(request[1]);
        assertEquals("click", body.getString("op_type"));
        assertEquals(3, body.getIntValue("data_num"));
    }

    @Test
    public void serverErrorReachesTheErrorListener() throws Exception {
        // Set on the rule before the call, so this request is answered with status 500.
        server.status = 500;
        final AtomicReference<String> answer = new AtomicReference<>();
        RequestUtil.request(RuntimeEnvironment.getApplication(), url(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                answer.set("success " + response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                answer.set("error " + error);
            }
        });
        awaitOnMainThread(answer);

        // Only the "error 500" prefix is fixed; the message is passed as the assertion text so a
        // failure shows what actually came back.
        assertTrue(answer.get(), answer.get().startsWith("error 500"));
    }
}
