/*
 * Callback that receives a header's current height and its hint text.
 */
package com.zenbefen.android.factory.views.xlistview;

public abstract class IXListViewMoveListener {

	public abstract void getHeaderHeight(int height);

	public abstract void setRefreshText(String text);

}
