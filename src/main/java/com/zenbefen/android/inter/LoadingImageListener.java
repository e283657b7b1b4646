/*
 * Callback reporting an image load's failure or the loaded resource, typed generically.
 */
package com.zenbefen.android.inter;

public interface LoadingImageListener {

    void onLoadFailed();

    <T> void onResourceReady(T resource);

}
