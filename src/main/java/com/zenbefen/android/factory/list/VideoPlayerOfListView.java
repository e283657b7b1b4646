/*
 * Empty public class with no fields or methods.
 */
package com.zenbefen.android.factory.list;

public class VideoPlayerOfListView {
	
}
