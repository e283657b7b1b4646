package com.zenbefen.android.factory.adapter;

/**
 * Row callback handed to a DataListAdapter by its list screen; the screens pass null when their
 * rows need no callback.
 */
public interface ItemViewCallBack {
}
