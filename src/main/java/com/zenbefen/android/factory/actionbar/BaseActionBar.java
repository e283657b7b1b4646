/*
 * Base for a RelativeLayout action bar that keeps its height, a hide flag, a module data map and a
 * below-action-bar flag for subclasses. When the hide flag is off, a request for GONE inside a
 * MainActivity or ModuleActivity does not hide the bar. Instead the bar drops its children, turns
 * transparent and shrinks to the status bar's height, which leaves a strip where the status bar
 * sits. All other visibility requests pass straight through.
 */
package com.zenbefen.android.factory.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

public abstract class BaseActionBar extends RelativeLayout {
	/**
	 * Default height of 44 converted by Util.toDip; subclasses overwrite it from their styles.
	 */
	public int barHeight = Util.toDip(44);
	protected boolean hide_actionBar;
    protected Map<String, String> module_data;
	private Context mContext;
	
	public BaseActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	public BaseActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

    public BaseActionBar(Context context) {
		super(context);
		mContext = context;
	}
    
    // 设置导航栏是否直接隐藏
    public void setHide_actionBar(boolean hide_actionBar) {
		this.hide_actionBar = hide_actionBar;
	}

	public int getActionBarHeight(){
		return barHeight;
	}
	
	public void setActionBarHeight(int height){
		barHeight = height;
		// Replaces any existing layout params with new full-width ones, so rules or margins set on
		// the old params are lost.
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT , height));
	}
	
	public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

	@Override
	public void setVisibility(int visibility) {
        if (hide_actionBar) {
            super.setVisibility(visibility);
        } else {
            // The cast to Activity below is only reached when the context is one of these two
            // activity types.
            if (visibility == View.GONE && (mContext instanceof MainActivity || mContext instanceof ModuleActivity)) {
                removeAllViewsInLayout();
                setBackgroundColor(Color.TRANSPARENT);
                setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight((Activity) mContext)));
            } else {
                super.setVisibility(visibility);
            }
        }
	}
	
	public boolean isBelowActionBar(){
		return isBelowActionBar;
	}
	
	public void setBelowActionBar(boolean isBelowActionBar){
		this.isBelowActionBar = isBelowActionBar;
	}

    protected boolean isBelowActionBar;
}
