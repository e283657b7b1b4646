package com.zenbefen.android.factory.cacheserver;

/**
 * One request received by the local server.
 */
public interface IHTTPSession {

    /**
     * The decoded path of the request, without the query string.
     */
    String getUri();
}
