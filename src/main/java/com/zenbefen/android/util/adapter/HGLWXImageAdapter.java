/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenbefen.android.util.adapter;

public class HGLWXImageAdapter {
}
