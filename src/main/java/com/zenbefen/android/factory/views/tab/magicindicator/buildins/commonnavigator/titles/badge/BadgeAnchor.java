/*
 * Lists the positions a badge can be anchored to: the edges and centers of the whole item, or
 * those of its content area.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor
{
    // 整个Item锚点
    LEFT, TOP, RIGHT, BOTTOM,

    // 如果有内容区域，例如说文本，就定位他的锚点
    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM,

    // 整个Item中心锚点
    CENTER_X, CENTER_Y,

    // 内容区域中心锚点
    LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y,
}
