package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ItemBaseBean;

public interface onItemViewNewsListener {
	/**
	 * 
	 * <listView 刷新监听>
	 * 
	 */
	public abstract void onReFrashListViewListener();

	/**
	 * 
	 * <分享监听>
	 * 
	 * @param itemData 点击的条目的数据
	 */
	public abstract void onShareClickListener(ItemBaseBean itemData);

	/**
	 * 
	 * <收藏监听>
	 * 
	 * @param itemData 点击的条目的数据
	 */
	public abstract void onConllectClickListener(ItemBaseBean itemData);

	/**
	 * 
	 * <下载监听>
	 * 
	 * @param itemData 点击的条目的数据
	 */
	public abstract void onDownloadClickListener(ItemBaseBean itemData);

	/**
	 * 
	 * <设置已读监听>
	 * 
	 * @param itemData 点击的条目的数据
	 */
	public abstract void onReadNewsClickListener(ItemBaseBean itemData);
}
