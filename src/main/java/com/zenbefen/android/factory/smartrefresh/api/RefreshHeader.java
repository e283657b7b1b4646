package com.zenbefen.android.factory.smartrefresh.api;

/**
 * The header of a SmartRefreshLayout; InternalAbstract gives the defaults.
 */
public interface RefreshHeader extends RefreshInternal {
}
