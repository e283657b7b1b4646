/* Replacement for OkGo's CacheMode (not served): the app only sets NO_CACHE, so nothing is cached. */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
