package com.zenbefen.android.factory.constants;

/**
 * Main UI style.
 */
public enum MainUI {
    /**
     * Constant names are lower case; any lookup by name through valueOf must use this exact case.
     */
    tabbed,
    drawer,
    drawerList,
    drawerRight,
}
