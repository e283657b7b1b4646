/*
 * Kinds of user action a cloud statistics event can record.
 */
package com.zenbefen.android.factory.util.statistics;

public enum CloudEvent {
	click,
	comment,
	like,
	share,
	collect,
	duration,
}
