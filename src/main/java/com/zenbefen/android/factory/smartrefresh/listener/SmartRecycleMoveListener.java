package com.zenbefen.android.factory.smartrefresh.listener;

import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;

/**
 * Follows the header and footer of a SmartRefreshLayout, e.g. to move a floating player with the
 * list.
 */
public interface SmartRecycleMoveListener {

    void onHeaderMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onFooterMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void onFinish(RefreshLayout layout, boolean success);
}
