package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * 加载更多及复位获取更多数据
 *
 */
public interface SmartRecyclerDataLoadListener {
	/**
	 * @param isReset 是否是复位，true 全部重新加载，false，加载更多
	 */
	void onLoadMore(SmartRecyclerListener smartRecyclerListener, boolean isReset);
}
