/*
 * Download lifecycle states, each paired with a fixed integer for storage; valueOf maps an integer
 * back, and any unknown number becomes FAILURE.
 */
package com.zenbefen.android.factory.videocache;

public enum DownloadState {
	WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

	private int value = 0;

	private DownloadState(int value) {
		this.value = value;
	}

	public static DownloadState valueOf(int value) {
		switch (value) {
		case 0:
			return WAITING;
		case 1:
			return STARTED;
		case 2:
			return LOADING;
		case 3:
			return FAILURE;
		case 4:
			return CANCELLED;
		case 5:
			return SUCCESS;
		// For example, valueOf(9) or valueOf(-1) yields FAILURE.
		default:
			return FAILURE;
		}
	}

	public int value() {
		return this.value;
	}
}
