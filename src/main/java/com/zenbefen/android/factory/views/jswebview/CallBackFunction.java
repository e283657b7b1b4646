/*
 * Single-method callback that receives one string value through onCallBack.
 */
package com.zenbefen.android.factory.views.jswebview;

public interface CallBackFunction {
	void onCallBack(String data);
}
