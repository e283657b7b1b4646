/*
 * Receives one news-detail result: reshaped JSON on success, text on error.
 */
package com.zenbefen.android.factory.util.newsfeed;

public interface INewsFeedsCallBack {
    void onResponseSuccess(String success);
    void onResponseError(String error);
}
