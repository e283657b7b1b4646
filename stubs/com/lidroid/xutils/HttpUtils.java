/* Replacement for xUtils' HttpUtils (not served), written from its callers: starts downloads on a shared pool of threads, through okhttp3. */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpUtils {

    private static final int DEFAULT_POOL_SIZE = 3;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE,
            1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /** Sets how many requests of all HttpUtils run at once. */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            synchronized (EXECUTOR) {
                if (threadPoolSize > EXECUTOR.getMaximumPoolSize()) {
                    EXECUTOR.setMaximumPoolSize(threadPoolSize);
                    EXECUTOR.setCorePoolSize(threadPoolSize);
                } else {
                    EXECUTOR.setCorePoolSize(threadPoolSize);
                    EXECUTOR.setMaximumPoolSize(threadPoolSize);
                }
            }
        }
        return this;
    }

    /** Downloads url into the file target; autoRename is not used here (the file keeps its name). */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(CLIENT, url, target, autoResume, callback);
        EXECUTOR.execute(handler);
        return handler;
    }
}
