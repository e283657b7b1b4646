/*
 * Contract for a navigator fed by pager scroll, selection and state events, title-data changes,
 * and attach or detach from its indicator.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

public interface IPagerNavigator {
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	void onPageSelected(int position);
	void onPageScrollStateChanged(int state);
	void notifyDataSetChanged(boolean titleCountChanged);
	void onAttachToMagicIndicator();
	void onDetachFromMagicIndicator();
}
