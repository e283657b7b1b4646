/*
 * Content categories a cloud statistics event can describe.
 */
package com.zenbefen.android.factory.util.statistics;

public enum CloudContentType {
	content,
	live,
	vod,
	column,
}
