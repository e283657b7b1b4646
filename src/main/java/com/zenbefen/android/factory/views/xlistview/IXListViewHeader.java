/*
 * Contract for a pull-down list header: it takes state changes with the pull height, sets and
 * reports its visible height, can show an ad image, and forwards movement to a listener.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.view.View;

public interface IXListViewHeader {

	public void setState(int state, int headerHeight, float totalHeight);

	public void finishAnimation(float rotation);

	public void setVisiableHeight(int height);

	public void setTopExtraMargin(int topExtraMargin);

	public int getVisiableHeight();

	public void setHeaderMoveListener(IXListViewMoveListener moveListener);

	public void initView(Context context);

	public View getView();

	public void initADImage();
	
	public int getAd_Height();

}
