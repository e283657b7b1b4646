package com.zenbefen.android.factory.interfaces;

/**
 * Three no-argument callbacks for tab paging: scroll point, module data and tab visibility.
 */
public interface TabPagerListener {
    void scrollPoint();

    void setModuleDataToView();

    void setTabVisibility();
}
