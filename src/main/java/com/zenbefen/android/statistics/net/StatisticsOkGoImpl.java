/*
 * request sends a GET and postWithJSON a POST. Both build the request through newRequest, which
 * applies the url and the headers, and hand it to execute, which enqueues it on this instance's
 * client. A bad url, a network failure or a non-2xx status goes to the error listener, and a 2xx
 * body goes to the success listener. Every listener call is posted to the main handler and skipped
 * when that listener is null.
 */
package com.zenbefen.android.statistics.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.library.ICoreNet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The statistics requests' own HTTP client, apart from the app's, so reports never change the
 * app's shared client settings. Results are delivered on the main thread.
 */
public class StatisticsOkGoImpl {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Each instance builds its own client, with 30-second connect, read and write timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The header sent when the caller gives none of its own.
     */
    public Map<String, String> createRequestHeader() {
        // A new map on each call, so a caller can add entries without affecting other requests.
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json; charset=utf-8");
        return header;
    }

    public void request(Context context, String url, Map<String, String> header,
                        ICoreNet.SuccessResponseListener successResponseListener, ICoreNet.ErrorResponseListener errorResponseListener) {
        try {
            // url() throws before anything is enqueued, so this path reports through deliverError
            // without touching the network.
            execute(newRequest(url, header).get().build(), successResponseListener, errorResponseListener);
        } catch (IllegalArgumentException e) {
            // Not an http or https address.
            deliverError(errorResponseListener, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Posts the map as a JSON object body.
     */
    public void postWithJSON(Context context, String url, Map<String, String> header,
                             ICoreNet.SuccessResponseListener successResponseListener, ICoreNet.ErrorResponseListener errorResponseListener,
                             HashMap<String, Object> map) {
        // A null map is sent as {}; the map is serialized before the url is checked, e.g.
        // {"op_type":"click"}.
        RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(map == null ? new HashMap<String, Object>() : map));
        try {
            execute(newRequest(url, header).post(body).build(), successResponseListener, errorResponseListener);
        } catch (IllegalArgumentException e) {
            // String.valueOf turns an exception without a message into the text "null".
            deliverError(errorResponseListener, String.valueOf(e.getMessage()));
        }
    }

    private Request.Builder newRequest(String url, Map<String, String> header) {
        Request.Builder builder = new Request.Builder().url(url);
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                // Entries with a null key or value are skipped. header() replaces any value
                // already set under the same name, compared without case, so "Content-Type" and
                // "content-type" leave only the later one.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * A status outside 200-299 counts as an error, reported with the status message.
     */
    private void execute(Request request, final ICoreNet.SuccessResponseListener successResponseListener,
                         final ICoreNet.ErrorResponseListener errorResponseListener) {
        // OkHttp runs these callbacks on its own threads, which is why every result is posted to
        // the main handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(errorResponseListener, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully here, off the main thread; a missing body becomes "". For
                // an error status it is read and then discarded.
                final String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    // isSuccessful means 200-299; a 404 with message Not Found reports "404 Not
                    // Found".
                    deliverError(errorResponseListener, response.code() + " " + response.message());
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(body);
                        }
                    }
                });
            }
        });
    }

    /**
     * Every error path goes through here, so the error listener always runs on the main thread.
     */
    private void deliverError(final ICoreNet.ErrorResponseListener errorResponseListener, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(message);
                }
            }
        });
    }
}
