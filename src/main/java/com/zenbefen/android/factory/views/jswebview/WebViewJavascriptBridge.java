/*
 * Contract for sending a string, either alone or with a CallBackFunction that receives a response
 * string.
 */
package com.zenbefen.android.factory.views.jswebview;

public interface WebViewJavascriptBridge {
		
		public void send(String data);
		
		public void send(String data, CallBackFunction responseCallback);
		
	}
