/*
 * Login result event posted through EventUtil, carrying a message passed to BaseEvent, an optional
 * action string, and a LOGIN_STATE. The state defaults to LOGIN_SUCCESS when none is given, and
 * LoginUtil switches on it to pick the callback.
 */
package com.zenbefen.android.factory.login;

/**
 * <登录事件>
 */
public class LoginEvent extends BaseEvent {

	public LoginEvent(String msg, LOGIN_STATE state) {
		super(msg);
		this.state = state;
	}

	public LoginEvent(String msg) {
		super(msg);
	}

	public LoginEvent() {
	}

	private LOGIN_STATE state = LOGIN_STATE.LOGIN_SUCCESS;

	public String action;

	public enum LOGIN_STATE {
		LOGIN_SUCCESS, LOGIN_FLAIL, LOGIN_CANCEL, BIND_SUCCESS
	}

	public LOGIN_STATE getState() {
		return state;
	}

	public void setState(LOGIN_STATE state) {
		this.state = state;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
