/*
 * Pull-down refresh header with an animated logo, a hint line and an optional ad image. Its
 * container starts at zero height inside a bottom-aligned layout. setVisiableHeight resizes the
 * container and reports the new height to the move listener. setState swaps the hint text between
 * normal, ready and refreshing, both in its own text view and through the listener.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.ResourceUtils;

public class XListViewHeader extends LinearLayout implements IXListViewHeader {

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ImageView mADImageView;
	private TextView mHintTextView;
	private LinearLayout mHeaderContent;
	private IXListViewMoveListener moveListener;

	/**
	 * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) changes nothing.
	 */
	private int mState = STATE_NORMAL;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	private Context context;
	private int topExtraMargin = 0;
	private int ad_Height = 0;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setTopExtraMargin(int topExtraMargin) {
		this.topExtraMargin = topExtraMargin;
	}

	public void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		this.context = context;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

		// These lookups run after addView, so findViewById on this view reaches the inflated
		// children.
		mHeaderContent = (LinearLayout) findViewById(R.id.xlistview_header_content);
		mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);

		initADImage();

		// Any exception from loading the logo or restyling is swallowed, which leaves the default
		// horizontal layout.
		try {
			HGLImageLoader.loadingGifImg(context, R.drawable.list_refresh_logo, mArrowImageView);
			// TextUtils.equals returns false for a null style, so only the exact value "2" stacks
			// the logo and hint vertically.
			if (TextUtils.equals("2", Variable.HGRefreshStyle)) {
				mHeaderContent.setOrientation(LinearLayout.VERTICAL);
				mHintTextView.setPadding(0, Util.toDip(2), 0, Util.toDip(6));
			}

		} catch (Exception e) {
		}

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
		// Without the flag or an ad address, the image keeps its layout visibility and ad_Height
		// stays 0.
		if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
			// The ad is 30% of Variable.WIDTH tall; for a width of 1080 that is 324, used for both
			// the view height and the loaded image size.
			ad_Height = (int) (Variable.WIDTH * 0.3);
			Util.setVisibility(mADImageView, View.VISIBLE);
			LayoutParams adimgpar = (LayoutParams) mADImageView.getLayoutParams();
			adimgpar.height = ad_Height;
			mADImageView.setLayoutParams(adimgpar);
			ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, ad_Height);
		}
	}

	public void setState(int state, int headerHeight, float totalHeight) {
		// A repeated state returns early, so the text and the listener update once per change.
		if (state == mState)
			return;
		switch (state) {
		case STATE_NORMAL:
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			if (moveListener != null) {
				moveListener.setRefreshText(ResourceUtils.getString(R.string.xlistview_header_hint_normal));
			}
			break;
		case STATE_READY:
			mHintTextView.setText(R.string.xlistview_header_hint_ready);
			if (moveListener != null) {
				moveListener.setRefreshText(ResourceUtils.getString(R.string.xlistview_header_hint_ready));
			}
			break;
		case STATE_REFRESHING:
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			if (moveListener != null) {
				moveListener.setRefreshText(ResourceUtils.getString(R.string.xlistview_header_hint_loading));
			}
			break;
		default:
		}

		mState = state;
	}

	@Override
	public void finishAnimation(float rotation) {
	}

	public int getVisiableHeight() {
		// Reads the laid-out height, which can lag behind a value just passed to setVisiableHeight
		// until the next layout pass.
		return mContainer.getHeight();
	}

	public void setVisiableHeight(int height) {
		// Negative heights become 0 before the container is resized, and the listener is told the
		// same value.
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
