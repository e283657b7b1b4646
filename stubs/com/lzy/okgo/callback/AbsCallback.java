/*
 * Replacement for OkGo's callback base (not served), written from its callers: converts the okhttp3
 * response on the network thread; OkGo then calls onSuccess or onError, and the progress methods, on
 * the main thread.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }
}
