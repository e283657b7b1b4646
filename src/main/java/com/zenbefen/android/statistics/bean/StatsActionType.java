/*
 * Names the user action kinds recorded: menu click, page, login.
 */
package com.zenbefen.android.statistics.bean;

public enum StatsActionType {
    /**
     * 点击
     */
    menu_click,

    /**
     * 页面
     */
    page, login
}
