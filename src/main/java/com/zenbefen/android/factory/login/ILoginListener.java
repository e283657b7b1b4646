/*
 * Base for the callbacks handed to LoginUtil: only onLoginSuccess must be implemented, and the
 * other hooks do nothing by default. The optional subscribeAction class name decides whether
 * LoginUtil clears the listener after an event.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;

public abstract class ILoginListener {
	private String subscribeAction;

	/**
	 * 注册自类，防止登录后回调多次
	 * 
	 * @param subscribeAction 当前类名
	 */
	public ILoginListener(String subscribeAction) {
		this.subscribeAction = subscribeAction;
	}

	public ILoginListener() {
	}

	public String getSubscribeAction() {
		return subscribeAction;
	}

	public void onLoginCancel(Context mContext) {
	}

	public void onLoginFailure(Context mContext) {}

	public abstract void onLoginSuccess(Context mContext);

	public void onBindSuccess(Context mContext){};
}
