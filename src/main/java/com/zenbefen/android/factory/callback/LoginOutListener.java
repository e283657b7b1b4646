/*
 * Callback with a single method, invoked after a logout succeeds.
 */
package com.zenbefen.android.factory.callback;

public interface LoginOutListener {
	/**
	 *退出成功 
	 */
	public void loginOutSuccess();
}
