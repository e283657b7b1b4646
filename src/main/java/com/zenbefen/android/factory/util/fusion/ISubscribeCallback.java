/*
 * Callback for a subscription request, called when it starts, when it succeeds with the server
 * data, or when it fails.
 */
package com.zenbefen.android.factory.util.fusion;

public interface ISubscribeCallback {
	void startSubscribe(boolean subscribing);

	void subscribeSuccess(boolean subscribing, String subscribeData);

	void subscribeError(boolean subscribing, String msg);
}
