package com.zenbefen.android.factory.views.swipeback;

/**
 * 滑动返回
 */
public interface SwipeBackActivityBase {
	/**
	 * 返回滑动布局
	 *
	 * @return
	 */
	SwipeBackLayout getSwipeBackLayout();

	/**
	 * 设置是否开启滑动返回
	 *
	 * @param enable
	 */
	void setSwipeBackEnable(boolean enable);

	/**
	 * 滑动到屏幕外销毁activity
	 */
	void scrollToFinishActivity();
}
