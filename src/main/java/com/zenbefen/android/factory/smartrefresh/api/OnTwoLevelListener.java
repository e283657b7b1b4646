package com.zenbefen.android.factory.smartrefresh.api;

/**
 * Asked when the header is pulled far enough to open the second floor.
 */
public interface OnTwoLevelListener {
    /**
     * @return true to open the second floor, false to treat the pull as a plain refresh
     */
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
