/* Replacement for xUtils' ResponseInfo (not served): what a finished request gave, e.g. the downloaded file. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
