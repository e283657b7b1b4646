/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.zenbefen.android.factory.player.bean;

public class LiveInfo {
}
