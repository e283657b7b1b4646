/* Replacement for XRefreshView's header move listener (not served), written from its callers: a header passes its moves and its finish on. */
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {

    void onHeaderMove(double headerMovePercent, int offsetY, int moveYPx);

    void onStateFinish();
}
