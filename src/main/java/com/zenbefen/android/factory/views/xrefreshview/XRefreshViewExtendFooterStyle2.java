/*
 * Footer for loading more: it inflates a 50-dip layout with a click area and a content area
 * holding an animated GIF, and switches between them on the XRefreshView state callbacks. When
 * auto loading is off, a tap on the click area asks the refresh view to load more. When loading
 * starts, the click area is hidden and the content is shown; at finish both are hidden, whatever
 * hideFooter says. show does nothing and isShowing always reports true.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLImageLoader;

/**
 * 加载更多的底部组件
 *
 */
public class XRefreshViewExtendFooterStyle2 extends LinearLayout implements IFooterCallBack {
	
	private Context mContext;
	private View mClickView;
	private View mContentView;
	private ImageView mFooterGif;
	private boolean showing = true;

	public XRefreshViewExtendFooterStyle2(Context context) {
		super(context);
		initView(context);
	}

	public XRefreshViewExtendFooterStyle2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		// Inflating with this as the root attaches the layout to the footer and returns the footer
		// itself, so the params below size the footer to full width and 50 dip.
		View moreView = LayoutInflater.from(mContext).inflate(R.layout.xrefreshview_footer_style2, this);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(50)));
		mFooterGif = (ImageView) moreView.findViewById(R.id.xrefreshview_footer_gif);
		mContentView = moreView.findViewById(R.id.xrefresh_footer_content);
		mClickView = moreView.findViewById(R.id.xrefreshview_footer_click);

		HGLImageLoader.loadingGifImg(mContext, R.drawable.pullload_footer, mFooterGif);
	}

	@Override
	public void show(boolean show) {
	}

	@Override
	public boolean isShowing() {
		return showing;
	}

	@Override
	public int getFooterHeight() {
		// Returns the last measured height, which is 0 before the footer has been measured.
		return this.getMeasuredHeight();
	}

	@Override
	public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
		mClickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xRefreshView.notifyLoadMore();
			}
		});
	}

	@Override
	public void onStateReady() {
	}

	@Override
	public void onStateRefreshing() {
		Util.setVisibility(mClickView, View.GONE);
		Util.setVisibility(mContentView, View.VISIBLE);

		show(true);
	}

	@Override
	public void onReleaseToLoadMore() {// 松开加载更多
	}

	@Override
	public void onStateComplete() {
	}

	/**
	 * 加载结束时隐藏点击区域和加载内容
	 * @param hideFooter
	 */
	@Override
	public void onStateFinish(boolean hideFooter) {
		Util.setVisibility(mClickView, View.GONE);
		Util.setVisibility(mContentView, View.GONE);
	}	
	
}
