/*
 * A pager title view that also reports its content bounds as left, top, right and bottom
 * coordinates.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();
    int getContentTop();

    int getContentRight();
    int getContentBottom();
}
