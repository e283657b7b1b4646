package com.zenbefen.android.statistics.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.statistics.util.RequestUtil;
import com.zenbefen.android.util.HGLNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsOkGoImplTest {

    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/stats", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            received.set(exchange.getRequestHeaders().getFirst("Content-Type") + "|" + body.toString("UTF-8"));
            byte[] answer = "{\"ErrorCode\":\"0\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(status, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/stats";
    }

    /** Waits for the answer, running the main thread's tasks, where the listeners are called. */
    private static void awaitOnMainThread(AtomicReference<String> result) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A statistics report goes out as a JSON body and the server's answer reaches the listener. */
    @Test
    public void reportIsPostedAsJsonAndAnswerReachesListener() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", "click");
        params.put("data_num", 3);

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
        String[] request = received.get().split("\\|", 2);
        assertTrue(request[0].startsWith("application/json"));
        JSONObject body = JSON.parseObject(request[1]);
        assertEquals("click", body.getString("op_type"));
        assertEquals(3, body.getIntValue("data_num"));
    }

    @Test
    public void serverErrorReachesTheErrorListener() throws Exception {
        status = 500;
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

        assertTrue(answer.get(), answer.get().startsWith("error 500"));
    }
}
