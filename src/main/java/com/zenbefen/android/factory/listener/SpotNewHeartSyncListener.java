/*
 * Callback that passes a single int count, through spotNewHeartSync, to its implementer.
 */
package com.zenbefen.android.factory.listener;

public interface SpotNewHeartSyncListener {
	public void spotNewHeartSync(int count);
}
