/*
 * Observer adapter that turns every DataChanger notification into a call to the subclass's single
 * callback, dropping the observable and its data.
 */
package com.zenbefen.android.factory.videocache;

import java.util.Observable;
import java.util.Observer;

public abstract class Watcher implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		ontifyDownloadDataChange();
	}

	public abstract void ontifyDownloadDataChange();
}
