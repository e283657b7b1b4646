/*
 * Builds a pull-to-refresh vertical list. The constructors wrap a CCRecyclerView with a
 * LinearLayoutManager inside the XRefreshView, turn pull-down refresh on and pull-up loading off,
 * and install a header chosen from Variable.HGRefreshStyle. The chosen header is kept as an
 * IHeaderCallBack so that a move listener given later can be handed to it. Callers fill the list
 * through getRecyclerview.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerView;

public class CCXRefreshRecycleView extends XRefreshView{
	private CCRecyclerView recyclerview;
	private RecyclerHeaderMoveListener headerMoveListener;

	/**
	 * Stores the listener and passes it on to the header; when the style matched no case the
	 * header is null and the listener is only stored here.
	 */
	public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
		this.headerMoveListener = headerMoveListener;
		if(headerCallBack != null){
			headerCallBack.setHeaderMoveListener(headerMoveListener);
		}
	}

	private IHeaderCallBack headerCallBack;
	public CCXRefreshRecycleView(Context context) {
		super(context);
		initView(context);
	}
	public CCXRefreshRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initView(context);
	}
	private void initView(Context context){
		recyclerview = new CCRecyclerView(context);
		recyclerview.setLayoutManager(new LinearLayoutManager(context));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		addView(recyclerview,params);

		setPinnedTime(1000);
		setPullRefreshEnable(true);
		setPullLoadEnable(false);


		// Maps "0" to the animated header, "1" and "2" to Style2 and "3" to Style3; any other
		// value sets no custom header. The string switch needs a non-null style value.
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
	public CCRecyclerView getRecyclerview() {
		return recyclerview;
	}

}
