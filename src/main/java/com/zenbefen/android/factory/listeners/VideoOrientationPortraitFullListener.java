/*
 * Callback that passes one boolean to its implementer, reporting whether vertical full screen is
 * on.
 */
package com.zenbefen.android.factory.listeners;

public interface VideoOrientationPortraitFullListener {
	public void verticalFull(boolean isFull);
}
