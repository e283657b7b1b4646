/*
 * Gives menu items the same configured normal and pressed backgrounds as the square item, but it
 * does not override measurement, so it takes whatever size its layout gives.
 */
package com.zenbefen.android.factory.main.menu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

public class LeftMenuView2 extends LinearLayout {
	public LeftMenuView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "menuItemBgNormalColor", ""));
		this.setGravity(Gravity.CENTER);
		// Alpha is 255 times the configured fraction, truncated: "0.5" gives 127, and the default
		// "1" gives a fully opaque 255. It is reapplied after each colour change.
		getBackground().setAlpha((int)(255*ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "menuItemBgNormalAlpha", "1"))));
	}
	
	/**
	 * Down shows the pressed look, and up and cancel restore the normal one, so a gesture the
	 * system cancels still resets the background.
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
}
