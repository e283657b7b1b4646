/*
 * Wraps a ViewFlipper that scrolls notices vertically, together with a VerticalGestureDetector
 * that comes from the same inflated layout. Callers fill the flipper through addFlipperView, clear
 * it through removeAllFlipperView, and start auto-advance with setLoop(true). A swipe up or down
 * stops flipping, sets animations for that direction, steps one child forward or back, and then
 * starts flipping again. As a result, a swipe leaves the flipper auto-advancing even if setLoop
 * was never called with true.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.modharvestbase.R;
import com.zenbefen.android.factory.ui.views.VerticalGestureDetector;

/**
 * <功能描述> 动态上下翻的 通知
 */
public class HarvestMarqueeFlipper extends LinearLayout{
	private Context mContext;
	private VerticalGestureDetector verticalGestureDetector;
	private ViewFlipper viewFlipper;

	public HarvestMarqueeFlipper(Context context) {
		super(context);
		init(context);
	}

	public HarvestMarqueeFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		// With a null root, the inflated root's layout_ attributes are not applied. addView then
		// gives it this LinearLayout's default params.
		View view = LayoutInflater.from(mContext).inflate(R.layout.harvest_marqueeflipper, null);
		verticalGestureDetector = (VerticalGestureDetector) view.findViewById(R.id.notice_gesture);
		viewFlipper = (ViewFlipper) view.findViewById(R.id.notice_vf);
		setListener();
		addView(view);
	}
	
	private void setListener() {
		verticalGestureDetector.setOnGesture(new VerticalGestureDetector.OnGesture() {
			@Override
			public void up() {
				// Flipping is stopped before the animations change and restarted after showNext,
				// so auto-advance continues in the bottom-to-top direction.
				viewFlipper.stopFlipping();
				viewFlipper.setInAnimation(mContext, R.anim.harvest_in_bottomtop);
				viewFlipper.setOutAnimation(mContext, R.anim.harvest_out_bottomtop);
				viewFlipper.showNext();
				viewFlipper.startFlipping();
			}

			// Horizontal swipes are ignored.
			@Override
			public void right() {

			}

			@Override
			public void left() {
			}

			@Override
			public void down() {
				// Swiping down steps back a child, animating top-to-bottom. Auto-advance then
				// restarts with these reversed animations still set, until the next swipe up or
				// setLoop(true).
				viewFlipper.stopFlipping();
				viewFlipper.setInAnimation(mContext, R.anim.harvest_in_topbottom);
				viewFlipper.setOutAnimation(mContext, R.anim.harvest_out_topbottom);
				viewFlipper.showPrevious();
				viewFlipper.startFlipping();
			}
		});
	}

	/**
	 * Passing false does nothing, so it does not stop a flipper that is already running. Passing
	 * true sets a two-second interval with bottom-to-top animations.
	 */
	public void setLoop(boolean needLoop){
		if (needLoop) {
			viewFlipper.setInAnimation(mContext, R.anim.harvest_in_bottomtop);
			viewFlipper.setOutAnimation(mContext, R.anim.harvest_out_bottomtop);
			viewFlipper.setFlipInterval(2 * 1000);
			viewFlipper.startFlipping();
		}
	}

	/**
	 * 清空viewflipper
	 */
	public void removeAllFlipperView(){
		// Clearing an already empty flipper is skipped.
		if (viewFlipper != null && viewFlipper.getChildCount() > 0) {
			viewFlipper.removeAllViews();
		}
	}


	public void addFlipperView(View childView){
		// A null child is silently ignored.
		if (childView != null && viewFlipper != null) {
			viewFlipper.addView(childView);
		}
	}
}
