/*
 * Callbacks for an ad popup: open with a URL and view, or close.
 */
package com.zenbefen.android.factory.views.popupview.listener;

import android.view.View;

public interface OnAdPopupClickListener {

	void open(String url, View view);

	void close();

}
