/*
 * Reaches an ad and news helper class that is looked up by name at run time, so this code links
 * without it. Each request method finds a static method on that class, builds a dynamic proxy for
 * a callback interface that is also loaded by name, and passes the proxy in. The proxy routes
 * callbacks by method name to an AdCDSPResponseListener. If a class or method cannot be found, or
 * the call throws, the stack trace is printed and the listener is never called.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdCDSPUtil {

	/**
	 * Empty defaults let callers override only the callbacks they need.
	 */
	public static abstract class AdCDSPResponseListener {

		public void successAD(View view) {

		}

		public void click(String url) {

		}

		public void newsDetailData(Bundle b) {

		}
	}

	public static void requestCDSPData(final Context mContext, int width, final int height, final String feedPostID, final AdCDSPResponseListener listener) {
		try {
			Class<?> utilClass = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
			Class<?> listenerInterfaceClass = Class.forName("com.zenbefen.android.factory.AdCSPResponseListener");
			Method method = utilClass.getMethod("getFeedAD", Integer.TYPE, Integer.TYPE, String.class,
					listenerInterfaceClass);
			// The proxy is defined through the context's class loader and returns null for every
			// call, which suits only callback methods that return void or an object type.
			Object obj = Proxy.newProxyInstance(mContext.getClassLoader(), new Class<?>[] { listenerInterfaceClass },
					new InvocationHandler() {

						@Override
						public Object invoke(Object proxy, Method method2, Object[] args) throws Throwable {
							// Only onAdLoadSuccess and onClick are forwarded, with their first
							// argument cast to View and String; any other callback is ignored.
							if (TextUtils.equals(method2.getName(), "onAdLoadSuccess")) {
								if (listener != null) {
									listener.successAD((View) args[0]);
								}
							} else if (TextUtils.equals(method2.getName(), "onClick")) {
								if (listener != null) {
									listener.click((String) args[0]);
								}
							}

							return null;
						}
					});
			// The null receiver works because getFeedAD is static; reflection unboxes width and
			// height to match the int parameters.
			method.invoke(null, width, height, feedPostID, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void requestCDSPBannerData(final Context mContext, final int width, final int height,
			final String bannerPosID, final AdCDSPResponseListener listener) {
		try {
			Class<?> utilClass = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
			Class<?> listenerInterfaceClass = Class.forName("com.zenbefen.android.factory.AdCSPResponseListener");
			Method method = utilClass.getMethod("getBannerAD", Integer.TYPE, Integer.TYPE, String.class,
					listenerInterfaceClass);
			Object obj = Proxy.newProxyInstance(mContext.getClassLoader(), new Class<?>[] { listenerInterfaceClass },
					new InvocationHandler() {

						@Override
						public Object invoke(Object proxy, Method method2, Object[] args) throws Throwable {
							if (TextUtils.equals(method2.getName(), "onAdLoadSuccess")) {
								if (listener != null) {
									listener.successAD((View) args[0]);
								}
							} else if (TextUtils.equals(method2.getName(), "onClick")) {
								if (listener != null) {
									listener.click((String) args[0]);
								}
							}
							return null;
						}
					});
			method.invoke(null, width, height, bannerPosID, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void requestNewsData(final Context mContext, final AdCDSPResponseListener listener) {
		try {
			Class<?> utilClass = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
			Class<?> listenerInterfaceClass = Class.forName("com.zenbefen.android.factory.AdCSPResponseListener");
			// Only newsDetailData is forwarded here, with its first argument cast to Bundle.
			Method method = utilClass.getMethod("getAdDataFromCDSP", listenerInterfaceClass);
			Object obj = Proxy.newProxyInstance(mContext.getClassLoader(), new Class<?>[] { listenerInterfaceClass },
					new InvocationHandler() {

						@Override
						public Object invoke(Object proxy, Method method2, Object[] args) throws Throwable {
							if (TextUtils.equals(method2.getName(), "newsDetailData")) {
								if (listener != null) {
									listener.newsDetailData((Bundle) args[0]);
								}
							}
							return null;
						}
					});
			method.invoke(null, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resetCDSPState(View view, int type) {
		try {
			Class<?> utilClass = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
			// No proxy is needed here, so the view and type go straight to setCSDPState.
			Method method = utilClass.getMethod("setCSDPState", View.class, Integer.TYPE);
			method.invoke(null, view, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
