/*
 * Single-method contract that takes a string payload and a CallBackFunction through which results
 * can be passed on.
 */
package com.zenbefen.android.factory.views.jswebview;

public interface BridgeHandler {
	void handler(String data,CallBackFunction callBackFunction);

}
