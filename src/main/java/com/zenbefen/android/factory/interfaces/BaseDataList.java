/*
 * Declares a contract for a data list component. It takes a view-data mapping with a FinalDb, an
 * adapter type and a load listener, can be reinitialised, shown with or without a header and
 * destroyed, and exposes its ViewPager, column bar, root view and current list layout.
 */
package com.zenbefen.android.factory.interfaces;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

public interface BaseDataList {
    void setMapping(ViewDataMapping mapping, FinalDb finalDb);

    void setListAdapterType(int type);

    void setDataLoadListener(DataLoadListener listener);

    void reinit();

    CompColumnBarBase getCompColumnBarBase();

    boolean isNonLeftView();

    void enableTabBar(boolean flag);

    ViewPager getViewPager();

    void setShowHeader(boolean showHeaderFlag);

    View getView();

    View getCurrentListViewLayout();

    void setTabs(ArrayList<TabData> tabs);

    int getPosition();

    void show(boolean showHeader);

    void destory();

}
