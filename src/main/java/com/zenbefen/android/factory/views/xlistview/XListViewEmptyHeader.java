/*
 * Pull-down header with no visuals of its own. An inflated container starts at zero height, and
 * setVisiableHeight grows or shrinks it and passes the height to the move listener. setState only
 * forwards the hint text for the new state to that listener, so a host can draw the text
 * elsewhere. The ad height stays 0 and finishAnimation does nothing.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.ResourceUtils;

public class XListViewEmptyHeader extends LinearLayout implements IXListViewHeader {

	private LinearLayout mContainer;
	/**
	 * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) sends no text.
	 */
	private int mState = STATE_NORMAL;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	private Context context;
	private int topExtraMargin = 0;
	private IXListViewMoveListener moveListener;
	private int ad_Height = 0;

	public XListViewEmptyHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewEmptyHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		this.context = context;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// The container is inflated with a null parent, so its size comes only from lp; height 0
		// keeps it hidden until setVisiableHeight is called.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_empty_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

	}

	@Override
	public int getAd_Height() {
		return ad_Height;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void initADImage() {

	}

	public void setState(int state, int headerHeight,float totalHeight) {
		// A repeated state returns early, so the listener hears each change only once.
		if (state == mState)
			return;
		switch (state) {
		case STATE_NORMAL:
			if (moveListener != null) {
				moveListener.setRefreshText(ResourceUtils.getString(R.string.xlistview_header_hint_normal));
			}
			break;
		case STATE_READY:
			if (moveListener != null) {
				moveListener.setRefreshText(ResourceUtils.getString(R.string.xlistview_header_hint_ready));
			}
			break;
		case STATE_REFRESHING:
			if (moveListener != null) {
				moveListener.setRefreshText(ResourceUtils.getString(R.string.xlistview_header_hint_loading));
			}
			break;
		default:
		}

		// An unknown state sends no text but is still stored.
		mState = state;
	}

	@Override
	public void finishAnimation(float rotation) {
	}

	@Override
	public void setTopExtraMargin(int topExtraMargin) {
		this.topExtraMargin = topExtraMargin;
	}

	public int getVisiableHeight() {
		return mContainer.getHeight();
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0; for example, -15 sets the container to 0 and reports 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
		if (moveListener != null) {
			moveListener.getHeaderHeight(height);
		}
	}

	@Override
	public void setHeaderMoveListener(IXListViewMoveListener moveListener) {
		this.moveListener = moveListener;
	}
}
