/* SKELETON */
package com.codbking.widget;

public interface OnSureLisener {

}
