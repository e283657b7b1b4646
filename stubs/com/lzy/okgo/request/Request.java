/*
 * Replacement for OkGo's request base (not served), written from its callers: collects url, headers
 * (OkGo's common headers first), params, tag and a per-call client, and hands the call to that
 * client or else to OkGo's okhttp3 client. As in OkGo, the callback's onSuccess/onError run on the
 * main thread, an HTTP 404 or 5xx answer is an error, a timed-out call is retried up to the retry
 * count, and a cancelled call reports nothing.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    protected Object tag;
    protected okhttp3.OkHttpClient client;

    public Request(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R client(okhttp3.OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** Sets method, url and body. */
    protected abstract void generateRequest(okhttp3.Request.Builder builder, AbsCallback<T> callback);

    private Call getRawCall(AbsCallback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        generateRequest(builder, callback);
        return (client != null ? client : OkGo.getInstance().getOkHttpClient()).newCall(builder.build());
    }

    /** Runs the call on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall(null).execute();
    }

    public void execute(final AbsCallback<T> callback) {
        getRawCall(callback).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                } else if (!call.isCanceled()) {
                    deliver(callback, new Response<T>(null, e, null));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliver(callback, new Response<T>(null, new IOException("network error: " + code), response));
                    return;
                }
                try {
                    deliver(callback, new Response<T>(callback.convertResponse(response), null, response));
                } catch (Throwable throwable) {
                    deliver(callback, new Response<T>(null, throwable, response));
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
