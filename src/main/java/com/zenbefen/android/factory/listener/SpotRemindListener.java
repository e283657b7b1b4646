/*
 * Callback that passes one boolean, isRemind, to its implementer through setRemindStatue.
 */
package com.zenbefen.android.factory.listener;

public interface SpotRemindListener {
	public void setRemindStatue(boolean isRemind);
}
