package com.zenbefen.android.factory.bean;

/**
 * Mapping of data to views handed to a data list.
 */
public class ViewDataMapping {
}
