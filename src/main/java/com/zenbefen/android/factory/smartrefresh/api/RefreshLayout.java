package com.zenbefen.android.factory.smartrefresh.api;

/**
 * A pull-to-refresh layout, as its headers, footers and listeners see it.
 */
public interface RefreshLayout {

    /**
     * Ends a running refresh and lets the header close.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a running load-more and lets the footer close.
     */
    RefreshLayout finishLoadMore();

    /**
     * Opens the header and starts a refresh as if the user had pulled.
     */
    boolean autoRefresh();
}
