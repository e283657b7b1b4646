/*
 * Callback for shortcut data; ShortCutUtil passes an ArrayList of ModuleBean.
 */
package com.zenbefen.android.factory.views.func;

public interface IShortCutListener {
	void next(Object data);
}
