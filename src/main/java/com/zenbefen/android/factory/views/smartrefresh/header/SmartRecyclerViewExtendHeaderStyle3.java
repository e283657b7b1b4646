/*
 * Pull-to-refresh header that inflates a layout holding an optional ad image above a content strip
 * with a centered arrow icon. While the user drags, onMoving resizes the arrow in proportion to
 * the drag offset. Reaching the released state starts an endless spin, and onFinish shrinks the
 * arrow to nothing. When the offset falls back to 0, both animators are ended and the arrow is
 * restored for the next pull. The isAnimDown flag is shared between onMoving and
 * startScaleAnimator, and it freezes resizing while the finish shrink is pending.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.constant.RefreshState;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * 中央图标
 *
 */
public class SmartRecyclerViewExtendHeaderStyle3 extends SmartRecyclerViewExtendBaseHeader {
	/**
	 * 背景
	 */
	private RelativeLayout smart_refresh_header_content_layout;
	/**
	 * 箭头
	 */
	private ImageView smart_refresh_header_arrow_iv;
	/**
	 * Kept from the constructor and used both for inflating the layout and for loading the ad
	 * image.
	 */
	private Context mContext;
	/**
	 * 广告图片
	 */
	private ImageView smart_refresh_header_adimage_iv;
	/**
	 * 刷新头高度
	 */
	private int refreshContentHeight = SizeUtils.dp2px(55);
	/**
	 * 刷新头图片最大尺寸
	 */
	private int arrowSize = SizeUtils.dp2px(35);
	/**
	 * 箭头动画
	 */
	private ObjectAnimator rotationAnimator;
	/**
	 * 箭头缩放
	 */
	private AnimatorSet scaleAnimatorSet;
	/**
	 * Taken from the arrow view once in initView; onMoving changes its width and height in place
	 * and then applies it again.
	 */
	private RelativeLayout.LayoutParams arrowParams;

	/**
	 * The caller's refreshContentHeight replaces the 55dp default.
	 */
	public SmartRecyclerViewExtendHeaderStyle3(Context context, int refreshContentHeight) {
		this(context, null, refreshContentHeight);
	}

	public SmartRecyclerViewExtendHeaderStyle3(Context context, AttributeSet attrs, int refreshContentHeight) {
		this(context, attrs, 0, refreshContentHeight);
	}

	/**
	 * The height must be stored before initView runs, because initView sizes the content strip
	 * with it.
	 */
	public SmartRecyclerViewExtendHeaderStyle3(Context context, AttributeSet attrs, int defStyleAttr, int refreshContentHeight) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		this.refreshContentHeight = refreshContentHeight;
		initView();
	}

	private void initView() {
		// The layout is inflated with no parent; the cast below assumes the XML places the content
		// strip inside a LinearLayout.
		View refreshView = LayoutInflater.from(mContext).inflate(R.layout.smart_refresh_header_layout3, null);

		smart_refresh_header_adimage_iv = refreshView.findViewById(R.id.smart_refresh_header_adimage_iv);
		smart_refresh_header_content_layout = refreshView.findViewById(R.id.smart_refresh_header_content_layout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) smart_refresh_header_content_layout.getLayoutParams();
		lp.height = refreshContentHeight;
		smart_refresh_header_content_layout.setLayoutParams(lp);

		smart_refresh_header_arrow_iv = refreshView.findViewById(R.id.smart_refresh_header_arrow_iv);
		// The whole inflated layout fills the header's width, and its height wraps the content
		// strip plus any visible ad image.
		addView(refreshView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		arrowParams = (RelativeLayout.LayoutParams) smart_refresh_header_arrow_iv.getLayoutParams();
		initAdImage();
	}

	private void initAdImage() {
		//判断广告条件-开启了广告，广告图片不为空
		if (Variable.HAS_REFRESH_AD && !TextUtils.isEmpty(Variable.PULL_DOWN_AD)) {
			Util.setVisibility(smart_refresh_header_adimage_iv, View.VISIBLE);
			// The ad height is 30% of Variable.WIDTH; for example, a width of 1080 gives 324.
			int adHeight = (int) (Variable.WIDTH * 0.3);
			ImageLoaderUtil.loadingImg(mContext, Variable.PULL_DOWN_AD, smart_refresh_header_adimage_iv, Variable.WIDTH, adHeight);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) smart_refresh_header_adimage_iv.getLayoutParams();
			lp.height = adHeight;
			smart_refresh_header_adimage_iv.setLayoutParams(lp);
		}
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
		// An offset of 0 means the header is fully closed, so the endless spin is stopped here;
		// otherwise it would keep running off screen.
		if (offset == 0 && rotationAnimator != null) {
			rotationAnimator.end();
			rotationAnimator = null;
			isAnimDown = false;
		}
		// The finish animation leaves the arrow at scale 0, so the scale is set back to 1; without
		// this the next pull would show nothing.
		if (offset == 0 && scaleAnimatorSet != null) {
			scaleAnimatorSet.end();
			scaleAnimatorSet = null;
			isAnimDown = false;
			smart_refresh_header_arrow_iv.setScaleX(1.0f);
			smart_refresh_header_arrow_iv.setScaleY(1.0f);
		}
		// While the shrink has been started and the header has not yet closed, the size is left
		// alone so the drag does not fight the animation.
		if (!isAnimDown) {
			// Clamps the offset to the range 0 to refreshContentHeight so the ratio below stays
			// between 0 and 1.
			if (offset < 0) {
				offset = 0;
			}
			if (offset > refreshContentHeight) {
				offset = refreshContentHeight;
			}
			if (arrowParams != null) {
				// width = arrowSize × (offset/height + 0.2), capped at arrowSize. With height 100,
				// arrowSize 70 and offset 50, the width is 70 × 0.7 = 49. At offset 0 it is 14,
				// and it reaches the cap once the offset passes 80% of the height.
				int arrowWidth = (int) (arrowSize * ((offset * 1f / refreshContentHeight * 1f + 0.2)));
				if (arrowWidth > arrowSize) {
					arrowWidth = arrowSize;
				}
				// The height grows without the 0.2 head start; in the same example it is 50/100 ×
				// 70 = 35, and 0 when closed.
				int arrowHeight = (int) (offset * 1f / refreshContentHeight * 1f * arrowSize);
				arrowParams.width = arrowWidth;
				arrowParams.height = arrowHeight;
				smart_refresh_header_arrow_iv.setLayoutParams(arrowParams);
			}
		}

	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		// Starts the shrink and returns 0.
		startScaleAnimator();
		return 0;
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
		switch (newState) {
			// Only RefreshReleased reacts here; every other state change is ignored.
			case RefreshReleased:
				//开始旋转
				startRotateAnimator();
				break;
		}
	}

	/**
	 * 开始旋转
	 */
	private void startRotateAnimator() {
		// Spins from 0 to 359 degrees in 500 ms at constant speed and restarts forever. Only
		// onMoving stops it, once the offset reaches 0.
		rotationAnimator = ObjectAnimator.ofFloat(smart_refresh_header_arrow_iv, "rotation", 0, 359);
		rotationAnimator.setDuration(500);
		rotationAnimator.setInterpolator(new LinearInterpolator());
		rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
		rotationAnimator.start();
	}

	/**
	 * 结束加载动画
	 */
	private boolean isAnimDown = false;

	/**
	 * 动画结束， 返回头
	 */
	private void startScaleAnimator() {
		// Repeated onFinish calls before the header closes start no second set, because isAnimDown
		// is only cleared in onMoving at offset 0.
		if (!isAnimDown) {
			isAnimDown = true;
			scaleAnimatorSet = new AnimatorSet();
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(smart_refresh_header_arrow_iv, "scaleX", 1.0f, 0f);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(smart_refresh_header_arrow_iv, "scaleY", 1.0f, 0f);
			// Both axes go from 1 to 0 together over 250 ms.
			scaleAnimatorSet.setDuration(250);
			scaleAnimatorSet.setInterpolator(new LinearInterpolator());
			scaleAnimatorSet.playTogether(scaleX, scaleY);
			scaleAnimatorSet.start();
		}

	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
		// Adds nothing to the base behaviour.
		super.onStartAnimator(refreshLayout, height, maxDragHeight);
	}
}
