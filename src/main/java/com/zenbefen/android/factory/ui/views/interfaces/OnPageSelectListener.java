package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * 翻页监听
 */
public interface OnPageSelectListener {

    void onPageSelect(int position);
}
