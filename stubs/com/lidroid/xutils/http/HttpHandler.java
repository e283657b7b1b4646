/*
 * Replacement for xUtils' HttpHandler (not served), written from its callers: one download run on
 * HttpUtils' threads through okhttp3. It reports to its RequestCallBack on the main thread: onStart,
 * onLoading (at most once a second, and at the end), then onSuccess with the file, onFailure or
 * onCancelled. With autoResume an existing partial file is continued with a Range request.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHandler<T> implements Runnable {

    private static final long RATE = 1000;

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** Unknown values give FAILURE. */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return FAILURE;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final String url;
    private final String target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile Call call;

    public HttpHandler(OkHttpClient client, String url, String target, boolean autoResume, RequestCallBack<T> callBack) {
        this.client = client;
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        if (state == State.WAITING) {
            finish(State.CANCELLED, null, null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) {
            return;
        }
        publish(State.STARTED, 0, 0);
        File file = new File(target);
        long start = autoResume && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (start > 0) {
            request.header("RANGE", "bytes=" + start + "-");
        }
        try {
            call = client.newCall(request.build());
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    finish(State.FAILURE, new HttpException(response.code(), response.message()), response.message());
                    return;
                }
                boolean append = start > 0 && response.code() == 206;
                long current = append ? start : 0;
                long total = response.body().contentLength();
                total = total < 0 ? -1 : total + current;
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    long last = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, len);
                        current += len;
                        long now = System.currentTimeMillis();
                        if (now - last >= RATE) {
                            last = now;
                            publish(State.LOADING, total, current);
                        }
                    }
                } finally {
                    out.close();
                }
                if (cancelled) {
                    finish(State.CANCELLED, null, null);
                } else {
                    publish(State.LOADING, total < 0 ? current : total, current);
                    finish(State.SUCCESS, null, file);
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            if (cancelled) {
                finish(State.CANCELLED, null, null);
            } else {
                finish(State.FAILURE, new HttpException(e), e.getMessage());
            }
        }
    }

    private void publish(final State newState, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                state = newState;
                if (newState == State.STARTED) {
                    callBack.onStart();
                } else {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private void finish(final State newState, final HttpException error, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) {
                    return;
                }
                state = newState;
                if (newState == State.SUCCESS) {
                    callBack.onSuccess(new ResponseInfo<T>((T) result));
                } else if (newState == State.FAILURE) {
                    callBack.onFailure(error, (String) result);
                } else {
                    callBack.onCancelled();
                }
            }
        });
    }
}
