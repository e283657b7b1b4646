/*
 * Pull-down header whose arrow image grows as the user pulls and spins while refreshing. setState
 * keeps no state of its own. For normal or ready it scales the arrow from the ratio of
 * currentPercent to headerHeight; for refreshing it starts an endless rotation. finishAnimation
 * ends that rotation 500 ms later, and setVisiableHeight resizes the zero-height container and
 * reports the height to the move listener.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class XListViewHeader3 extends LinearLayout implements IXListViewHeader {

	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ImageView mADImageView;
	private IXListViewMoveListener moveListener;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	private Context context;
	private int ad_Height = 0;
	private LinearLayout.LayoutParams arrowParams;
	/**
	 * Holds the last headerHeight passed to setState, the denominator of the arrow scale.
	 */
	private float totalHeight;

	private int arrowSize = SizeUtils.dp2px(35);

	private ObjectAnimator animator;

	public XListViewHeader3(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		this.context = context;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mxu_xlistview_header3, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

		mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);

		// Kept and changed in place, so each resize reuses the same params object.
		arrowParams = (LayoutParams) mArrowImageView.getLayoutParams();

		initADImage();

	}

	@Override
	public int getAd_Height() {
		return ad_Height;
	}

	@Override
	public void initADImage() {
		if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
			ad_Height = (int) (Variable.WIDTH * 0.3);
			Util.setVisibility(mADImageView, View.VISIBLE);
			LayoutParams adimgpar = (LayoutParams) mADImageView.getLayoutParams();
			adimgpar.height = ad_Height;
			mADImageView.setLayoutParams(adimgpar);
			ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, ad_Height);
		}
	}

	public void setState(int state, int headerHeight, float currentPercent) {
		this.totalHeight = headerHeight;
		switch (state) {
			case STATE_NORMAL:
			case STATE_READY:
				// currentPercent is clamped to 0..headerHeight, so the scale ratio stays within
				// 0..1.
				if(currentPercent < 0){
					currentPercent = 0;
				}
				if(currentPercent > this.totalHeight){
					currentPercent = this.totalHeight;
				}
				if(arrowParams != null){
					// Width leads height by 0.2 and is capped at arrowSize. With arrowSize 100 px,
					// a ratio of 0.5 gives width 70 and height 50, and a ratio of 0.9 gives width
					// 110, capped to 100, with height 90. A headerHeight of 0 makes the ratio NaN,
					// which casts to 0 for both sizes.
					int arrowWidth = (int) (arrowSize * (((float)(currentPercent*1.0f/this.totalHeight)*1.0f+0.2)));
					if(arrowWidth>arrowSize){
						arrowWidth = arrowSize;
					}
					int arrowHeight = (int) (arrowSize * ((float)(currentPercent*1.0f/this.totalHeight)*1.0f));
					arrowParams.width = arrowWidth;
					arrowParams.height = arrowHeight;
					mArrowImageView.setLayoutParams(arrowParams);
				}
				break;
			case STATE_REFRESHING:
				// Every refreshing call starts a fresh animator and stores it in animator.
				startRotateAnimator();
				break;
			default:
				break;
		}
	}

	private void startRotateAnimator(){
		// One turn every 500 ms at constant speed, restarting from 0 until it is ended.
		animator = ObjectAnimator.ofFloat(mArrowImageView,"rotation",0,359);
		animator.setDuration(500);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.start();
	}

	@Override
	public void finishAnimation(float rotation) {
		// The end is posted 500 ms later on the handler from Util.getHandler. Clearing animator
		// afterwards makes a second pending end do nothing.
		Util.getHandler(context).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (animator != null) {
					animator.end();
					animator = null;
				}
			}
		}, 500);
	}

	public int getVisiableHeight() {
		return mContainer.getHeight();
	}

	public void setVisiableHeight(int height) {
		// Negative heights become 0, and the listener receives the clamped value.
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
	public View getView() {
		return this;
	}

	@Override
	public void setHeaderMoveListener(IXListViewMoveListener moveListener) {
		this.moveListener = moveListener;
	}

	@Override
	public void setTopExtraMargin(int topExtraMargi) {

	}
}
