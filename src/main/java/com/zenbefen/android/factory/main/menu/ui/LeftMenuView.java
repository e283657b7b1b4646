/*
 * A square, centred menu item whose background colour and opacity come from the configuration map
 * and switch between a normal and a pressed look as it is touched; touch handling only recolours
 * and then defers to LinearLayout.
 */
package com.zenbefen.android.factory.main.menu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

public class LeftMenuView extends LinearLayout {
	
	public LeftMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "menuItemBgNormalColor", ""));
		this.setGravity(Gravity.CENTER);
		getBackground().setAlpha((int)(255*ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "menuItemBgNormalAlpha", "1"))));
	}

	/**
	 * A press sets the pressed colour and alpha, and a release or cancel restores the normal ones;
	 * other actions such as moves leave the colour as it is. Returning the super result keeps
	 * click handling intact.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			this.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "menuItemBgPressColor", ""));
			getBackground().setAlpha((int)(255*ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "menuItemBgPressAlpha", "1"))));
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "menuItemBgNormalColor", ""));
			getBackground().setAlpha((int)(255*ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "menuItemBgNormalAlpha", "1"))));
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * These hold measure specs, not pixel sizes.
	 */
	private int height;
	private int width;

	/**
	 * Both specs become EXACTLY the measured height, so an offer of 200 by 80 gives an 80 by 80
	 * view; an UNSPECIFIED height measures as 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		height = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY); // 高度的规则
		width = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);  // 宽度的规则
		// keep the view square: width follows the height spec
		width = height;
		super.onMeasure(width, height);
	}

}
