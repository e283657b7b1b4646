/*
 * Callback interface with one method for releasing resources.
 */
package com.zenbefen.android.factory.list;

public interface OnDestoryListener {

	/**
	 * 释放资源
	 */
	void destory();
}
