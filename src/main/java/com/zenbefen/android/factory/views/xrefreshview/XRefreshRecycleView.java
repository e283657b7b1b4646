/*
 * Builds a pull-to-refresh vertical list around a plain RecyclerView with a LinearLayoutManager,
 * with pull-down refresh on and pull-up loading off. A header chosen from Variable.HGRefreshStyle
 * is installed during construction and kept as an IHeaderCallBack, so a move listener set
 * afterwards can be handed to it. Callers reach the list through getRecyclerview.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.variable.Variable;

public class XRefreshRecycleView extends XRefreshView{
	private RecyclerView recyclerview;
	/**
	 * Stores the listener and forwards it to the header; if no style case matched, the header is
	 * null and the listener is only kept.
	 */
	public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
		this.headerMoveListener = headerMoveListener;
		if(headerCallBack != null){
			headerCallBack.setHeaderMoveListener(headerMoveListener);
		}
	}

	private RecyclerHeaderMoveListener headerMoveListener;
	public XRefreshRecycleView(Context context) {
		super(context);
		initView(context);
	}
	public XRefreshRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initView(context);
	}
	private IHeaderCallBack headerCallBack;
	private void initView(Context context){
		recyclerview = new RecyclerView(context);
		recyclerview.setLayoutManager(new LinearLayoutManager(context));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		addView(recyclerview,params);
		setPinnedTime(1000); 
		setPullRefreshEnable(true);
		setPullLoadEnable(false);


		// "0" selects the animated header, "1" and "2" select Style2 and "3" selects Style3; other
		// values install no custom header. A null style value would make the string switch throw
		// NullPointerException.
		switch (Variable.HGRefreshStyle){
			case "0": {
				headerCallBack = new XRefreshViewExtendHeader(context);
				setCustomHeaderView((View) headerCallBack);
				break;
			}

			case "1":
			case "2": {
				headerCallBack = new XRefreshViewExtendHeaderStyle2(context);
				setCustomHeaderView((View) headerCallBack);
				break;
			}

			case "3": {
				headerCallBack = new XRefreshViewExtendHeaderStyle3(context);
				setCustomHeaderView((View) headerCallBack);
				break;
			}

		}
	}
	public RecyclerView getRecyclerview() {
		return recyclerview;
	}

}
