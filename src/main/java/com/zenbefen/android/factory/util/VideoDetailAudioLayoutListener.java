/*
 * Callback contract with two no-argument hooks, audioBack and audioShare.
 */
package com.zenbefen.android.factory.util;

public interface VideoDetailAudioLayoutListener {
	public void audioBack();
	public void audioShare();
}
