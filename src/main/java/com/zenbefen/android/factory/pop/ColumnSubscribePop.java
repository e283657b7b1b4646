/*
 * Shared base for column-subscription popups. The static factory builds the concrete style by
 * reflection, and callers then call init with a sign and showPop with an anchor view. init loads
 * the module config for that sign, its api map and a request helper into protected fields that
 * subclasses read. onPause and onResume clear the window's animation style and later restore it,
 * so they are meant to follow the host screen's lifecycle.
 */
package com.zenbefen.android.factory.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.Map;

public abstract class ColumnSubscribePop {

	protected PopupWindow popupWindow;
	/** 根view */
	protected View popupWindow_view;
	protected int styleAnim;
	protected Context mContext;

	protected Map<String, String> module_data;
	protected Map<String, String> api_data;
	protected String sign;
	protected DataRequestUtil mRequest;
	
	/**
	 * 动态添加栏目订阅Pop
	 */
	public static ColumnSubscribePop getColumnSubscribePop(Context mContext){
		// The concrete class is named only as a string handed to ReflectUtil, so nothing here
		// refers to it at compile time; the result is cast to this type.
		ColumnSubscribePop pop = (ColumnSubscribePop) ReflectUtil.invokeByConstructor(
				"com.zenbefen.android.factory.pop.ColumnSubscribeStyle1Pop",
				new Class[] { Context.class }, new Object[] { mContext }, "getInstance",new Class[] { Context.class },
				new Object[] { mContext });
		return pop;
	}

	public ColumnSubscribePop(Context mContext) {
		this.mContext = mContext;
	}

	public ColumnSubscribePop init(String sign){
		this.sign = sign;
		module_data = ConfigureUtils.getModuleData(sign);
		// api_data is null when there is no module config for this sign, so subclasses must check
		// it before use.
		api_data = (module_data != null) ? ConfigureUtils.toMap(module_data.get("api")) : null;
		mRequest = DataRequestUtil.getInstance(mContext);
		return this;
	}

	public abstract void showPop(View view, boolean push);

	public void onPause(){
		if (popupWindow != null && isShowing()) {
			// While paused, the showing window runs with animation style 0.
			popupWindow.setAnimationStyle(0);
			popupWindow.update();
		}
	}

	public void onResume(){
		if (popupWindow != null && isShowing()) {
			// The saved styleAnim is put back after a 200 ms delay, and only if the window is
			// still showing at that moment.
			ThreadPoolUtil.executeScheduledThread(new Runnable() {

				@Override
				public void run() {
					if (isShowing()) {
						popupWindow.setAnimationStyle(styleAnim);
						popupWindow.update();
					}
				}
			}, 200);
		}
	}

	public abstract void updateContent();

	public boolean isShowing(){
		return popupWindow == null ? false : popupWindow.isShowing();
	}

	public void dismiss(){
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}
}
