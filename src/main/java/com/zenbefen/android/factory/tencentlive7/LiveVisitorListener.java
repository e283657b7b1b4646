/*
 * Callback interface with a single hook for reporting a viewing error.
 */
package com.zenbefen.android.factory.tencentlive7;

public interface LiveVisitorListener {
	
	void onViewError();
	
}
