package com.zenbefen.android.factory.smartrefresh.api;

import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;

/**
 * The footer of a SmartRefreshLayout; InternalAbstract gives the defaults.
 */
public interface RefreshFooter extends RefreshInternal {

    /**
     * @return true when the footer shows the no-more-data state itself
     */
    boolean setNoMoreData(boolean noMoreData);

    void setSmartRecycleMoveListener(SmartRecycleMoveListener smartRecycleMoveListener);
}
