/*
 * Hosts an XScrollView inside an XRefreshView with the animated header and the extended footer, so
 * its content can be pulled both down and up. Content goes in through addContentView, which then
 * resets the scroll position to the top.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.zenbefen.android.factory.util.Util;

public class XRefreshScrollView extends XRefreshView{
	private Context context;
	private XScrollView scrollView;
	public XRefreshScrollView(Context context) {
		super(context);
		initView(context);
	}
	public XRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initView(context);
	}
	private void initView(Context context){
		this.context = context;
		scrollView = new XScrollView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		addView(scrollView,params);
		
		setPinnedTime(1000); 
		setCustomHeaderView(new XRefreshViewExtendHeader(context));
		setCustomFooterView(new XRefreshViewExtendFooter(context));
	}
	public ScrollView getScrollView() {
		return scrollView;
	}
	/**
	 * A ScrollView accepts only one direct child, so only one addContentView call, of either
	 * overload, can succeed. The scroll reset is posted 80 ms later through the handler from
	 * Util.getHandler, after addView has requested a new layout, instead of running at once.
	 */
	public void addContentView(View view){
		scrollView.addView(view);
		Util.getHandler(context).postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		}, 80);
	}
	public void addContentView(View view,ViewGroup.LayoutParams params){
		scrollView.addView(view, params);
		Util.getHandler(context).postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, 0);
			}
		}, 80);
	}
	
}
