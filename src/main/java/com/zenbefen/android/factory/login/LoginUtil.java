/*
 * Routes login requests and their results: goLogin or goBind stores one static ILoginListener and
 * opens a login or bind screen, and results come back as LoginEvent objects through
 * onEventMainThread, which calls that listener and then usually clears it. The shared instance
 * holds the application context and the remembered subscriber. mListener and lastTime are static,
 * so they outlive unregister, which drops the instance so the next getInstance builds a fresh one.
 * The static goLoginGo2 and goLoginComment helpers check the saved user token; when it is empty
 * they show a prompt, start login half a second later, and open the target only after success.
 */
package com.zenbefen.android.factory.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

/**
 * @description 登录工具类
 */


public class LoginUtil {
	private static LoginUtil mInstance;
	/**
	 * Only one pending listener exists at a time: each goLogin or goBind call replaces it, so an
	 * earlier caller still waiting for a result is dropped.
	 */
	private static ILoginListener mListener;
	private static long lastTime = 0;// 发送登录成功广播，防止多次发送。用来做时间比较，2秒内频繁发送登录成功广播不会
										// 导致无效触发。
	private Context mContext;
	private Object subscriber;// 谁调重谁

	private LoginUtil(Context mContext) {
		// Keeps the application context rather than the caller's, so listeners called from
		// onEventMainThread receive this context and not an Activity.
		this.mContext = mContext.getApplicationContext();
	}

	private boolean isunregister;

	/**
	 * Creates the shared instance on demand; the given context is used only on the first call
	 * after creation or after unregister has reset the instance.
	 */
	public static LoginUtil getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new LoginUtil(mContext);
		}
		return mInstance;
	}


	public boolean needCallback() {
		return true;
	}

	/**
	 * When set to true, onEventMainThread keeps mListener after dispatching, so later events reach
	 * the same listener.
	 */
	public void setUnregister(boolean isunregister) {
		this.isunregister = isunregister;
	}


	/**
	 * Every subscriber is registered with EventUtil, but a BaseSimpleActivity is not remembered as
	 * the subscriber used by onEventMainThread's matching and clearing checks.
	 */
	public void register(Object subscriber) {
		if(!(subscriber instanceof BaseSimpleActivity)){
			this.subscriber = subscriber;
		}
		EventUtil.getInstance().register(subscriber);
	}


	/**
	 * Clearing mInstance also discards subscriber and isunregister for the next instance, while
	 * the static listener and throttle time carry over.
	 */
	public void unregister(Object subscriber) {
		if (subscriber != null) {
			EventUtil.getInstance().unregister(subscriber);
		}
		mInstance = null;
	}

	public void post(LoginEvent event) {
		EventUtil.getInstance().post(event);
	}
	public void post(EventBean event) {
		EventUtil.getInstance().post(event);
	}

	public void onEventMainThread(LoginEvent event) {
		onEventMainThread(event, null);
	}

	/**
	 * The success broadcast at the top runs before the subscriber check, so it is sent even when
	 * this call's subscriber is then rejected.
	 */
	public void onEventMainThread(LoginEvent event, Object _subscriber) {
		if (event.getState() == LoginEvent.LOGIN_STATE.LOGIN_SUCCESS) {
			long currentTime = System.currentTimeMillis();
			// Integer division means at least 2000 ms must pass. With lastTime 10000, a success at
			// 11999 gives 1 and is skipped, while one at 12000 gives 2, posts, and moves lastTime.
			// The first success posts because lastTime starts at 0.
			if ((currentTime - lastTime) / 1000 >= 2) {
				EventUtil.getInstance().post("", "AUTHORITY_LOGIN_SUCCESS",
						null);
				lastTime = currentTime;
			}
		}

		// A mismatched subscriber returns here, so the listener is neither called nor cleared by
		// this event.
		if (_subscriber != null && subscriber != null
				&& !subscriber.equals(_subscriber)) {
			//避免有些类在不应该的时候调用了 置空方法导致换了帐号登录提示“请登录”

			return;
		}
		switch (event.getState()) {
		case LOGIN_SUCCESS:
			if (mListener != null) {
				mListener.onLoginSuccess(mContext);
			}
			break;
		case LOGIN_CANCEL:
			if (mListener != null) {
				mListener.onLoginCancel(mContext);
			}
			break;
		// LOGIN_FLAIL and BIND_SUCCESS reach this branch and also call onLoginSuccess;
		// onLoginFailure and onBindSuccess are not called from this method.
		default:
			if (mListener != null) {
				mListener.onLoginSuccess(mContext);
			}
			break;
		}

		//避免有些类在不该置空监听的时候置空,导致登录失败
		if(mListener != null && !isunregister &&
				(mListener.getSubscribeAction() == null
				|| mListener.getSubscribeAction().equals(subscriber.getClass().getName()))){
			// A listener built without a subscribeAction is cleared after its first event; one
			// built with a class name is cleared only when the remembered subscriber is of exactly
			// that class.
			mListener = null;
		}
	}


	/**
	 * The pending listener is replaced before the login screen opens, so the result of this login
	 * goes to this listener.
	 */
	public void goLogin(String sign, ILoginListener listener) {
		mListener = listener;
		Go2Util.goLoginActivity(mContext, sign);
	}

	public void goLogin(String sign, String action, ILoginListener listener) {
		mListener = listener;
		Go2Util.goLoginActivity(mContext, sign, action);
	}

	/**
	 * Same listener handoff as goLogin, but it opens the bind screen; the resulting event still
	 * goes through onEventMainThread's state switch.
	 */
	public void goBind(String sign, ILoginListener listener) {
		mListener = listener;
		Go2Util.goBindActivity(mContext, sign);
	}

	/**
	 * Without a token, it waits 500 ms after the prompt, then logs in with a listener that applies
	 * the slide transition only when its context is an Activity. It then opens the page joined
	 * from sign and classname with the bundle. With a token, it opens that page at once.
	 */
	public static void goLoginGo2(final Context mContext,final String sign, final String classname, final Bundle bundle){
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			CustomToast.showToast(mContext,
					Util.getString(R.string.login_first), 100);
			Util.getHandler(mContext).postDelayed(new Runnable() {

				@Override
				public void run() {
					LoginUtil.getInstance(mContext).goLogin(sign,
							new ILoginListener() {
								@Override
								public void onLoginSuccess(Context mContext) {
									// 回调的可能是应用上下文，不是Activity
									if (mContext instanceof Activity) {
										((Activity) mContext)
												.overridePendingTransition(
														R.anim.slide_in_left,
														R.anim.slide_out_right);
									}
									Go2Util.goTo(mContext, Go2Util.join(sign,classname,null),
											"", "", bundle);
								}
							});

				}
			}, 500);

		}else{

			Go2Util.goTo(mContext, Go2Util.join(sign,classname,null),
					"", "", bundle);
		}
	}
	/**
	 * Same flow as the four-argument goLoginGo2, but the target is started through
	 * startDetailActivityForResult with requestCode so a result can come back.
	 */
	public static void goLoginGo2(final Context mContext,final String sign,final String classname,final Bundle bundle,final int requestCode){
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			CustomToast.showToast(mContext,
					Util.getString(R.string.login_first), 100);
			Util.getHandler(mContext).postDelayed(new Runnable() {

				@Override
				public void run() {
					LoginUtil.getInstance(mContext).goLogin(sign,
							new ILoginListener() {
								@Override
								public void onLoginSuccess(Context mContext) {
									// 回调的可能是应用上下文，不是Activity
									if (mContext instanceof Activity) {
										((Activity) mContext)
												.overridePendingTransition(
														R.anim.slide_in_left,
														R.anim.slide_out_right);
									}
									Go2Util.startDetailActivityForResult(mContext,null,sign,classname,null,bundle,requestCode);
								}
							});

				}
			}, 500);

		}else{
			Go2Util.startDetailActivityForResult(mContext,null,sign,classname,null,bundle,requestCode);
		}
	}

	/**
	 * Same login-first flow as goLoginGo2, ending in the comment screen for sign with the bundle,
	 * either directly or after login succeeds.
	 */
	public static void goLoginComment(final Context mContext,final String sign,final Bundle bundle){
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			CustomToast.showToast(mContext,
					Util.getString(R.string.login_first), 100);
			Util.getHandler(mContext).postDelayed(new Runnable() {

				@Override
				public void run() {
					LoginUtil.getInstance(mContext).goLogin(sign,
							new ILoginListener() {
								@Override
								public void onLoginSuccess(Context mContext) {
									// 回调的可能是应用上下文，不是Activity
									if (mContext instanceof Activity) {
										((Activity) mContext)
												.overridePendingTransition(
														R.anim.slide_in_left,
														R.anim.slide_out_right);
									}

									Go2Util.goToComment(mContext, sign, true, bundle);
								}
							});

				}
			}, 500);

		}else{
			Go2Util.goToComment(mContext, sign, true, bundle);
		}
	

	}




}
