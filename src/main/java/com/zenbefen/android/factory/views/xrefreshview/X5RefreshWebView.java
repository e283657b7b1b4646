/*
 * Wraps an X5BridgeWebView in an XRefreshView so the page can be pulled down to refresh, always
 * with the animated XRefreshViewExtendHeader and a pinned time of 1000 ms; callers reach the page
 * through getWebView.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;

public class X5RefreshWebView extends XRefreshView {
	private Context context;
	private X5BridgeWebView webView;
	public X5RefreshWebView(Context context) {
		super(context);
		initView(context, null);
	}
	public X5RefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	private void initView(Context context, AttributeSet attrs){
		this.context = context;
		// The web view receives this view's attribute set, so attributes written on this view in
		// XML reach it as well; the one-argument constructor passes null.
		webView = new X5BridgeWebView(context, attrs);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		addView(webView,params);

		setPinnedTime(1000);
		setCustomHeaderView(new XRefreshViewExtendHeader(context));
	}
	public X5BridgeWebView getWebView() {
		return webView;
	}

}
