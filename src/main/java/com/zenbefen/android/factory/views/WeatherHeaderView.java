/*
 * Pull-to-refresh header that changes its arrow picture as the user drags, then spins one picture
 * while a refresh runs. A caller drives it in two ways. During the drag it calls
 * setVisiableHeight, which resizes the inner container and picks a frame from the loading
 * pictures. When the pull crosses a threshold, or a refresh starts or ends, it calls setState,
 * which swaps the hint text and starts or stops the spin. The frame array is static and filled
 * once from the first instance's context, so every later header shares it.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.util.UIUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class WeatherHeaderView extends LinearLayout{

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private Context context;
	/**
	 * Screen density from the Activity's display, used to turn the 45dp frame threshold into
	 * pixels.
	 */
	private float DESITY;
	private Animation mRotateAnim;
	private LinearLayout mContainer;
	private ImageView mADImageView;
	private ImageView mArrowImageView;
	private TextView mHintTextView;
	private int mState = STATE_NORMAL;
	/**
	 * Frame resource ids shared by all headers. Index 0 shows below the threshold and the last
	 * index is the spinning refresh frame.
	 */
	public static Integer[] loadingpics;

	public WeatherHeaderView(Context context) {
		super(context);
		initView(context, -1);
	}

	public WeatherHeaderView(Context context, int currentState) {
		super(context);
		initView(context, currentState);
	}

	public WeatherHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, -1);
	}

	private void initView(Context context, int currentState) {
		this.context = context;
		// Only the first header built loads the frames; later ones reuse the static array as it
		// stands.
		if(loadingpics == null){
			List<Integer> list = UIUtil.getLoadingPicPath(context, "refresh_weather");
			loadingpics = list.toArray(new Integer[list.size()]);
		}

		// The context is cast to Activity on the next line, so any other Context type fails with a
		// ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		DESITY = dm.density;
		// The container starts at zero height, keeping the header collapsed until
		// setVisiableHeight grows it.
		LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.weather_header_layout, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

		mADImageView = (ImageView) findViewById(R.id.xlistview_header_adimage);
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mHintTextView.setTextColor(Color.WHITE);

		// One full turn about the arrow's centre every 750 ms at constant speed, repeating until
		// setState clears it.
		mRotateAnim = new RotateAnimation(0.0f, 360,  
				Animation.RELATIVE_TO_SELF, 0.5f,  
				Animation.RELATIVE_TO_SELF, 0.5f);  
		mRotateAnim.setInterpolator(new LinearInterpolator());  
		mRotateAnim.setDuration(750);
		mRotateAnim.setFillAfter(false);
		mRotateAnim.setRepeatCount(RotateAnimation.INFINITE);
	}

	/**
	 * When the refresh ad flag is set, the ad image is shown at 30% of the screen width tall (1080
	 * gives 324) and the pull-down ad is loaded into it at that size, if one is given.
	 */
	private void initADImage(){
		if(Variable.HAS_REFRESH_AD){
			Util.setVisibility(mADImageView, View.VISIBLE);
			LinearLayout.LayoutParams adimgpar = (LinearLayout.LayoutParams) mADImageView.getLayoutParams();
			adimgpar.height = (int) (Variable.WIDTH * 0.3);
			mADImageView.setLayoutParams(adimgpar);
			if(!TextUtils.isEmpty(Variable.PULL_DOWN_AD)){
				ImageLoaderUtil.loadingImg(context, Variable.PULL_DOWN_AD, mADImageView, Variable.WIDTH, (int) (Variable.WIDTH * 0.3));
			}
		}
	}

	public void setState(int state) {
		// Repeating the current state returns at once, so the spin is not restarted and the text
		// is not reset on every call.
		if (state == mState) return ;
		if (state == STATE_REFRESHING) {
			ThemeUtil.setImageResource(context, mArrowImageView, loadingpics[loadingpics.length-1]);
			mArrowImageView.startAnimation(mRotateAnim);
		} else {
			mArrowImageView.clearAnimation();
		}
		switch(state){
		case STATE_NORMAL:
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				mHintTextView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		mState = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped to zero, which fully collapses the header.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
		// Frames follow the drag only in the normal and ready states; while refreshing, the
		// spinning last frame is left alone.
		if(mState == STATE_NORMAL || mState == STATE_READY){
			if(height < 45 * DESITY){
				ThemeUtil.setImageResource(context, mArrowImageView, loadingpics[0]);
			}else{
				// Pick the loading frame by how far the header is pulled past 45dp
				height = (int) (height - 45 * DESITY);
				// Each frame covers length*0.5 pixels of pull past the threshold. With 20 frames,
				// density 2 and height 150, the excess is 150-90=60, and 60/10 gives frame 6.
				int d = (int) (height / (loadingpics.length*0.5));
				// Pulls far past the threshold stay on the last frame. With 20 frames, 190px or
				// more past the threshold shows frame 19.
				if(d >= loadingpics.length -1) d = loadingpics.length -1;
				ThemeUtil.setImageResource(context, mArrowImageView, loadingpics[d]);
			}
		}
	}

	/**
	 * Returns the whole header's measured height, not the height last set on the container.
	 */
	public int getVisiableHeight() {
		return getHeight();
	}

}
