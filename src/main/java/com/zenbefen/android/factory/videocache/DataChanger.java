/*
 * Singleton Observable that sends a change signal with no payload, so every registered Watcher can
 * refresh its view of video cache progress.
 */
package com.zenbefen.android.factory.videocache;

import java.util.Observable;

public class DataChanger extends Observable {

	private static DataChanger dataChanger = new DataChanger();

	private DataChanger() {
	}

	public static DataChanger getInstance() {
		return dataChanger;
	}

	/**
	 * 通知视频缓存进度数据变化
	 */
	public synchronized void notifyDownloadDataChange() {
		// Marking the change first is required, because notifyObservers does nothing while the
		// changed flag is clear.
		setChanged();
		notifyObservers();
	}
}
